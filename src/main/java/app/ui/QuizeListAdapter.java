/*
 * Binds a list of QuizSession entries to quiz rows, choosing each row's frame, lock and clear
 * icons, score, score unit and rank from the session's index and choiceCount. Rows whose session
 * index is 5 use the all frames and distinguish choiceCount 0 to 5. Other rows use the plain frame
 * and distinguish 2 to 5, and any other value leaves those views as the recycled holder had them.
 * A session flagged shuffled plays a one-off scale animation, and every bind attaches a long-press
 * drag starter and a click listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.ListQuizeActivity;
import com.zenritix.cushionsystems.R;

import java.util.ArrayList;

/**
 * Adapter for the RecyclerView in ListQuizeActivity.
 * This adapter takes a list of QuizSession objects and a context to bind the data to the views.
 */
public final class QuizeListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements must all be QuizSession, or the casts in getItemCount, getItemViewType and onBindViewHolder throw.
     */
    public final ArrayList items;
    /**
     * context supplies the score-unit strings during binding, and activity is read by
     * DragStartListener for the ItemTouchHelper; the two may be the same object.
     */
    public final ListQuizeActivity context;
    public final ListQuizeActivity activity;
    public RecyclerView recyclerView;

    /**
     * QuizeListAdapter constructor
     *
     * @param items List of quiz session data
     * @param activity The activity instance for callbacks
     * @param context The context for accessing resources
     */
    public QuizeListAdapter(ArrayList items, ListQuizeActivity activity, ListQuizeActivity context) {
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // The row count follows the list directly, so changes to items must be followed by the
        // matching notify call for the RecyclerView to see them.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Sessions with index 5 get view type 1 and all others get 0. onCreateViewHolder ignores the type, so both
        // inflate the same layout.
        return (((QuizSession) this.items.get(position)).index == 5) ? 1 : 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The reference is kept only while the adapter is attached; onDetachedFromRecyclerView sets it back to null.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, which always builds a QuizeViewHolder, so
        // this cast holds.
        QuizeViewHolder quizeViewHolder = (QuizeViewHolder) holder;
        TextView nameView = quizeViewHolder.nameText;
        View view = holder.itemView;
        // The shuffled flag is cleared before animating, so the animation plays on the first bind
        // after shuffling and not again when the row is rebound.
        if (((QuizSession) this.items.get(position)).shuffled) {
            ((QuizSession) this.items.get(position)).shuffled = false;
            Log.d("hay_anime", "main");
            // Scales from 130 percent down to normal size around the row's centre over 800 ms,
            // once, without keeping the end state; pivot type 1 is relative to the view itself, at
            // 0.5 on both axes.
            Animation scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(800L);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillAfter(false);
            view.startAnimation(scaleAnimation);
        }
        QuizSession session = (QuizSession) this.items.get(position);
        TextView lockLimitView = quizeViewHolder.lockLimitText;
        ImageView clearIcon = quizeViewHolder.clearIcon;
        LinearLayout statusLayout = quizeViewHolder.statusLayout;
        View itemView = quizeViewHolder.itemView;
        ImageView lockIcon = quizeViewHolder.lockIcon;
        TextView scoreView = quizeViewHolder.scoreText;
        TextView scoreUnitView = quizeViewHolder.scoreUnitText;
        TextView classView = quizeViewHolder.classText;
        nameView.setText(((QuizSession) this.items.get(position)).getQuestionName());
        // The name colour is reset to white on every bind because a recycled row may still carry
        // the grey set below for a locked all-frame row.
        nameView.setTextColor(Color.parseColor("#ffffff"));
        // Rank frames and letters, indexed by QuizSession.thresholdLevel.
        int[] thresholdRankDrawableIds = {R.drawable.waku_rank_d, R.drawable.waku_rank_c, R.drawable.waku_rank_b, R.drawable.waku_rank_a};
        // Parallel to the drawable array, so thresholdLevel must return 0 to 3; for example, a
        // level of 2 shows B on the waku_rank_b frame, and any other value throws
        // ArrayIndexOutOfBoundsException.
        String[] thresholdRankLetters = {"D", "C", "B", "A"};
        int index = session.index;
        Context context = this.context;
        // For index 5 rows, choiceCount 0 gives the off frame with a dark closed lock, 1 a white
        // closed lock, 2 an open lock, 3 a score without the clear icon, and 4 and 5 a score with
        // the clear icon.
        if (index == 5) {
            int choiceCount = session.choiceCount;
            if (choiceCount != 0) {
                if (choiceCount != 1) {
                    if (choiceCount != 2) {
                        if (choiceCount != 3) {
                            if (choiceCount != 4) {
                                // State 5 always ranks: the score shows wrongCount with the
                                // unit_60 string, and the rank letter and frame come from
                                // thresholdLevel(wrongCount).
                                if (choiceCount == 5) {
                                    itemView.setBackgroundResource(R.drawable.waku_item_lst_quize_all_on);
                                    statusLayout.setVisibility(View.VISIBLE);
                                    scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).wrongCount));
                                    clearIcon.setVisibility(View.VISIBLE);
                                    lockIcon.setVisibility(View.GONE);
                                    classView.setVisibility(View.VISIBLE);
                                    scoreView.setVisibility(View.VISIBLE);
                                    scoreUnitView.setVisibility(View.VISIBLE);
                                    scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_60));
                                    int level = QuizSession.thresholdLevel(session.wrongCount);
                                    classView.setText(thresholdRankLetters[level]);
                                    classView.setBackgroundResource(thresholdRankDrawableIds[level]);
                                    // The lock-limit text shows session.calendar as formatted by
                                    // Globals.formatDateTime.
                                    lockLimitView.setText(Globals.formatDateTime(session.calendar));
                                }
                            } else {
                                // State 4 starts as a plain score: correctCount with the unit_10
                                // string and no rank.
                                itemView.setBackgroundResource(R.drawable.waku_item_lst_quize_all_on);
                                statusLayout.setVisibility(View.VISIBLE);
                                scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).correctCount));
                                clearIcon.setVisibility(View.VISIBLE);
                                lockIcon.setVisibility(View.GONE);
                                classView.setVisibility(View.GONE);
                                scoreView.setVisibility(View.VISIBLE);
                                scoreUnitView.setVisibility(View.VISIBLE);
                                scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_10));
                                // Any wrong answer switches the row to the ranked form; for
                                // example, correctCount 8 with wrongCount 0 shows 8 with unit_10
                                // and no rank, while wrongCount 3 shows 3 with unit_60 and the
                                // letter for thresholdLevel(3).
                                if (session.wrongCount > 0) {
                                    classView.setVisibility(View.VISIBLE);
                                    scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).wrongCount));
                                    scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_60));
                                    int level = QuizSession.thresholdLevel(session.wrongCount);
                                    classView.setText(thresholdRankLetters[level]);
                                    classView.setBackgroundResource(thresholdRankDrawableIds[level]);
                                }
                                lockLimitView.setText(Globals.formatDateTime(session.calendar));
                            }
                        } else {
                            // State 3 shows correctCount with the unit_10 string but hides the
                            // clear icon and rank, and it leaves the lock-limit text untouched.
                            itemView.setBackgroundResource(R.drawable.waku_item_lst_quize_all_on);
                            statusLayout.setVisibility(View.VISIBLE);
                            scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).correctCount));
                            clearIcon.setVisibility(View.GONE);
                            lockIcon.setVisibility(View.GONE);
                            classView.setVisibility(View.GONE);
                            scoreView.setVisibility(View.VISIBLE);
                            scoreUnitView.setVisibility(View.VISIBLE);
                            scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_10));
                        }
                    } else {
                        // States 2 and 1 both hide the status area and clear icon and differ only
                        // in the lock image: open here, closed below.
                        itemView.setBackgroundResource(R.drawable.waku_item_lst_quize_all_on);
                        statusLayout.setVisibility(View.GONE);
                        clearIcon.setVisibility(View.GONE);
                        lockIcon.setVisibility(View.VISIBLE);
                        lockIcon.setImageResource(R.drawable.lock_open_w);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.waku_item_lst_quize_all_on);
                    statusLayout.setVisibility(View.GONE);
                    clearIcon.setVisibility(View.GONE);
                    lockIcon.setVisibility(View.VISIBLE);
                    lockIcon.setImageResource(R.drawable.lock_close_w);
                }
            } else {
                // State 0 overrides the white name colour with grey and uses the off frame.
                itemView.setBackgroundResource(R.drawable.waku_item_lst_quize_all_off);
                statusLayout.setVisibility(View.GONE);
                clearIcon.setVisibility(View.GONE);
                lockIcon.setVisibility(View.VISIBLE);
                lockIcon.setImageResource(R.drawable.lock_close);
                nameView.setTextColor(Color.parseColor("#979797"));
            }
        } else {
            // Other rows use the plain frame: choiceCount 3, 4 and 5 mirror the index 5 rows, 2
            // hides the status area and both icons, and 0, 1 or any other value skips all of them.
            int choiceCount = session.choiceCount;
            if (choiceCount != 2) {
                if (choiceCount != 3) {
                    if (choiceCount != 4) {
                        if (choiceCount == 5) {
                            itemView.setBackgroundResource(R.drawable.waku_item_lst_quize);
                            statusLayout.setVisibility(View.VISIBLE);
                            scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).wrongCount));
                            clearIcon.setVisibility(View.VISIBLE);
                            lockIcon.setVisibility(View.GONE);
                            classView.setVisibility(View.VISIBLE);
                            scoreView.setVisibility(View.VISIBLE);
                            scoreUnitView.setVisibility(View.VISIBLE);
                            scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_60));
                            int level = QuizSession.thresholdLevel(session.wrongCount);
                            classView.setText(thresholdRankLetters[level]);
                            classView.setBackgroundResource(thresholdRankDrawableIds[level]);
                            lockLimitView.setText(Globals.formatDateTime(session.calendar));
                        }
                    } else {
                        itemView.setBackgroundResource(R.drawable.waku_item_lst_quize);
                        statusLayout.setVisibility(View.VISIBLE);
                        scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).correctCount));
                        clearIcon.setVisibility(View.VISIBLE);
                        lockIcon.setVisibility(View.GONE);
                        classView.setVisibility(View.GONE);
                        scoreView.setVisibility(View.VISIBLE);
                        scoreUnitView.setVisibility(View.VISIBLE);
                        scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_10));
                        // As with index 5 rows, a wrongCount above 0 replaces the correct count
                        // with wrongCount, the unit_60 string and a rank.
                        if (session.wrongCount > 0) {
                            classView.setVisibility(View.VISIBLE);
                            scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).wrongCount));
                            scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_60));
                            int level = QuizSession.thresholdLevel(session.wrongCount);
                            classView.setText(thresholdRankLetters[level]);
                            classView.setBackgroundResource(thresholdRankDrawableIds[level]);
                        }
                        lockLimitView.setText(Globals.formatDateTime(session.calendar));
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.waku_item_lst_quize);
                    statusLayout.setVisibility(View.VISIBLE);
                    scoreView.setText(Integer.toString(((QuizSession) this.items.get(position)).correctCount));
                    clearIcon.setVisibility(View.GONE);
                    lockIcon.setVisibility(View.GONE);
                    classView.setVisibility(View.GONE);
                    scoreView.setVisibility(View.VISIBLE);
                    scoreUnitView.setVisibility(View.VISIBLE);
                    scoreUnitView.setText(context.getString(R.string.cs_q_score_unit_10));
                }
            } else {
                itemView.setBackgroundResource(R.drawable.waku_item_lst_quize);
                statusLayout.setVisibility(View.GONE);
                clearIcon.setVisibility(View.GONE);
                // Unlike index 5 rows, state 2 here shows no lock at all.
                lockIcon.setVisibility(View.GONE);
            }
        }
        // New listeners are created on every bind and replace those from the row's previous
        // position; the drag starter keeps this holder so the drag targets the row now shown.
        view.setOnLongClickListener(new DragStartListener(this, quizeViewHolder));
        view.setOnClickListener(new StageRowClickListener(5, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent for its layout parameters but not attached, since
        // RecyclerView adds item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_quize, viewGroup, false);
        QuizeViewHolder quizeViewHolder = new QuizeViewHolder(view);
        // QuizeViewHolder declares its own itemView that hides the base class field, so it must be
        // set here. Without it, quizeViewHolder.itemView stays null and the binding branches throw
        // when they set the background.
        quizeViewHolder.itemView = view;
        // Each view is looked up once here so binding only reads fields; the layout must contain
        // every id, or the matching field stays null.
        quizeViewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
        quizeViewHolder.statusLayout = (LinearLayout) view.findViewById(R.id.layStatus);
        quizeViewHolder.classText = (TextView) view.findViewById(R.id.tvClass);
        quizeViewHolder.scoreText = (TextView) view.findViewById(R.id.tvScore);
        quizeViewHolder.scoreUnitText = (TextView) view.findViewById(R.id.tvScoreUnit);
        quizeViewHolder.clearIcon = (ImageView) view.findViewById(R.id.ivClear);
        quizeViewHolder.lockIcon = (ImageView) view.findViewById(R.id.ivLock);
        quizeViewHolder.lockLimitText = (TextView) view.findViewById(R.id.tvLockLimit);
        return quizeViewHolder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }
}

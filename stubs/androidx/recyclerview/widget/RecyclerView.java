package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import touch.TouchItemListener;

/**
 * Stand-in for androidx's RecyclerView: a vertical LinearLayout with one row per adapter item,
 * built again on notifyDataSetChanged; touches go to its item touch listeners first.
 */
public class RecyclerView extends LinearLayout {
    public final ArrayList<TouchItemListener> onItemTouchListeners = new ArrayList<>();
    public TouchItemListener interceptingOnItemTouchListener;
    public ArrayList onChildAttachStateListeners;
    public Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds an item decoration: the helper draws nothing here, the row itself moves. */
    public void addItemDecoration(Object decoration) {
    }

    /** Removes an item decoration. */
    public void removeItemDecoration(Object decoration) {
    }

    public void setHasFixedSize(boolean fixed) {
    }

    /**
     * The manager is ignored and rows are always stacked vertically, whereas androidx lays out no
     * children until a layout manager is set.
     */
    public void setLayoutManager(LinearLayoutManager manager) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        // A null adapter throws here, while androidx accepts null to clear the list.
        adapter.observer = this;
        adapter.onAttachedToRecyclerView(this);
        rebind();
    }

    /** Makes and binds one row per item. */
    public void rebind() {
        removeAllViews();
        // Every item gets its own holder and view at once, and onCreateViewHolder gets no view
        // type; androidx creates holders only for rows on screen and recycles them.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public int getChildAdapterPosition(View row) {
        return indexOfChild(row);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every listener sees every event alongside the children, while androidx asks its
        // listeners whether to intercept and gives one that does the rest of the gesture.
        for (TouchItemListener listener : new ArrayList<>(onItemTouchListeners)) {
            listener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Stand-in for RecyclerView.Adapter (not generic here: holders are passed as ViewHolder). */
    public abstract static class Adapter {
        public RecyclerView observer;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        /** The list shows every row again from the items. */
        public final void notifyDataSetChanged() {
            if (observer != null) {
                observer.rebind();
            }
        }
    }

    /** Stand-in for RecyclerView.ViewHolder: itemView is the row's view. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

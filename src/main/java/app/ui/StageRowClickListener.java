/*
 * Handles a tap on a stage row. It finds the tapped view's adapter position in the adapter's
 * items, then either ignores the tap, offers the reward through the list activity, or stores the
 * stage as globals.currentStage and launches the stage select through the activity's
 * resultLauncher. The result of that launch comes back to the list activity's own callback.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenritix.cushionsystems.ListQuizeActivity;
import com.zenritix.cushionsystems.QuizeSelectActivity;

/** Click handlers of the app; kind 5 is a stage row's tap (owner the QuizeListAdapter). */
public final class StageRowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public StageRowClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                QuizeListAdapter adapter = (QuizeListAdapter) owner;
                ListQuizeActivity activity = adapter.activity;
                // getChildAdapterPosition maps the tapped row view to its index in items, and the
                // item there is read as a QuizSession.
                QuizSession stage = (QuizSession) adapter.items.get(adapter.recyclerView.getChildAdapterPosition(view));
                // A locked stage does nothing; the reward stage waiting for its reward offers it.
                if (stage.choiceCount == 0) {
                    return;
                }
                if (stage.index == 5 && stage.choiceCount == 1) {
                    activity.showRewardAnimation(true);
                    return;
                }
                // Stored before the launch, so the stage select opens with this stage already
                // current in the shared globals.
                activity.globals.currentStage = stage;
                Intent intent = new Intent(activity.getApplicationContext(), QuizeSelectActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a stage select is already in the task, the
                // screens above it are cleared and that instance receives the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.resultLauncher.launch(intent);
                break;
        }
    }
}

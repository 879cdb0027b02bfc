package handlers;

import androidx.activity.result.b_2;

import com.zenritix.cushionsystems.ListQuizeActivity;

/** Result callbacks of the app; kind 21: back from stage select, the stage list shows the new states. */
public final class ResultHandler implements b_2 {
    public final int kind;
    public final Object owner;

    public ResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void g(Object result) {
        switch (kind) {
            default:
                ListQuizeActivity activity = (ListQuizeActivity) owner;
                activity.unlockRewardIfEligible();
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}

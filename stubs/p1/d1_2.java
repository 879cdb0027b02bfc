package p1;

import android.view.View;

/** Stand-in for RecyclerView.ViewHolder: a is the row's view. */
public class d1_2 {
    public final View a;

    public d1_2(View itemView) {
        a = itemView;
    }
}

package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import p1.d1_2;

/**
 * The constructor leaves every field null; QuizeListAdapter.f fills them after inflating.
 */
public final class QuizeViewHolder extends d1_2 {
    public View itemView;
    public LinearLayout statusLayout;
    public TextView nameText;
    public TextView classText;
    public TextView lockLimitText;
    public TextView scoreText;
    public TextView scoreUnitText;
    public ImageView lockIcon;
    public ImageView clearIcon;

    public QuizeViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds the views of one quiz row so binding reads fields instead of searching the layout.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor leaves every field null; QuizeListAdapter.onCreateViewHolder fills them after inflating.
 */
public final class QuizeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hides RecyclerView.ViewHolder.itemView, so code reading itemView through a QuizeViewHolder
     * reference sees this separately assigned field.
     */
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

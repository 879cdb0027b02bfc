/*
 * A ViewPager2 callback whose only branch casts owner to CushionSystemsActivity and stores each
 * selected position in that activity's globals.currentIndex, whatever kind holds. The owner must
 * be a CushionSystemsActivity, or the cast throws on the first page change.
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.zenritix.cushionsystems.CushionSystemsActivity;

/** Page-change callbacks of the app; kind 2 remembers the systems viewer's page. */
public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object owner;

    public PageSelectedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            default:
                // The viewer reopens on the page shown last.
                ((CushionSystemsActivity) owner).globals.currentIndex = position;
                break;
        }
    }
}

package app.ui;

import com.zenritix.cushionsystems.CushionSystemsActivity;

/** ViewPager adapter for CushionSystemsActivity */
public final class CushionPagerAdapter extends androidx.viewpager2.adapter.d_2 {
    public final CushionSystemsActivity activity;

    /**
     * CushionPagerAdapter constructor
     *
     * @param activity the owning activity
     * @param fragmentActivity FragmentActivity passed to the base adapter
     */
    public CushionPagerAdapter(CushionSystemsActivity activity, CushionSystemsActivity fragmentActivity) {
        // The second activity is passed to the base adapter; the first is only stored.
        super(fragmentActivity);

        // Store references for later use
        this.activity = activity;
    }

    @Override
    public final int a() {
        // The page count is the static cardCount, read again on each call.
        return CushionSystemsActivity.cardCount;
    }
}

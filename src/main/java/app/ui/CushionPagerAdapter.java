package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenritix.cushionsystems.CushionSystemsActivity;

/** ViewPager adapter for CushionSystemsActivity */
public final class CushionPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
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
    public final int getItemCount() {
        // The page count is the static cardCount, read again on each call.
        return CushionSystemsActivity.cardCount;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each page gets its index, name and image from the activity's items.
        CushionItem item = (CushionItem) activity.items.get(position);
        CueSystemFragment fragment = new CueSystemFragment();
        Bundle args = new Bundle();
        args.putInt("param0", position);
        args.putString("param1", item.name);
        args.putInt("param2", item.imageRes);
        fragment.setArguments(args);
        return fragment;
    }
}

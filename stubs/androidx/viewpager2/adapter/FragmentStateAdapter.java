package androidx.viewpager2.adapter;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.fragment.app.Fragment;

/** Stand-in for androidx's FragmentStateAdapter: the page count and each page's fragment. */
public abstract class FragmentStateAdapter {
    public final FragmentManager fragmentManager;

    public FragmentStateAdapter(Activity fragmentActivity) {
        // Takes the platform fragment manager, where androidx uses the activity's support fragment
        // manager.
        fragmentManager = fragmentActivity.getFragmentManager();
    }

    public abstract int getItemCount();

    public abstract Fragment createFragment(int position);
}

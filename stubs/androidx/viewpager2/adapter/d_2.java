package androidx.viewpager2.adapter;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.fragment.app.Fragment;

/** Stand-in for androidx's FragmentStateAdapter: the page count (a) and each page's fragment. */
public abstract class d_2 {
    public final FragmentManager fragmentManager;

    public d_2(Activity fragmentActivity) {
        fragmentManager = fragmentActivity.getFragmentManager();
    }

    public abstract int a();

    public abstract Fragment createFragment(int position);
}

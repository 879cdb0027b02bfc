package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Stand-in for androidx's ViewPager2: shows the fragment of its current item, tells the registered
 * page-change callbacks when the item changes, and a horizontal swipe goes to the next or previous
 * item.
 */
public class ViewPager2 extends FrameLayout {
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private FragmentStateAdapter adapter;
    private int currentItem;
    private float downX;

    public abstract static class OnPageChangeCallback {
        public abstract void onPageSelected(int position);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public final void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public final void setCurrentItem(int item) {
        // With no adapter set this throws, where ViewPager2 ignores the call; the page is swapped
        // at once rather than scrolled.
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showPage();
        for (OnPageChangeCallback callback : callbacks) {
            callback.onPageSelected(item);
        }
    }

    private void showPage() {
        adapter.fragmentManager.beginTransaction().replace(getId(), adapter.createFragment(currentItem)).commitNow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        // The page changes only on release past a quarter of the width, with no fling or dragging
        // of the page.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
            setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
        }
        return true;
    }
}

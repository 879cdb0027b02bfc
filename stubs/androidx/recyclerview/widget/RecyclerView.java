package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import p1.d1_2;
import p1.f0_2;
import touch.TouchItemListener;

/**
 * Stand-in for androidx's RecyclerView: a vertical LinearLayout with one row per adapter item,
 * built again on notifyDataSetChanged; touches go to its item touch listeners first.
 */
public class RecyclerView extends LinearLayout {
    public final ArrayList<TouchItemListener> L = new ArrayList<>();
    public TouchItemListener M;
    public ArrayList a0;
    public f0_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds an item decoration: the helper draws nothing here, the row itself moves. */
    public void i(Object decoration) {
    }

    /** Removes an item decoration. */
    public void c0(Object decoration) {
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LinearLayoutManager manager) {
    }

    public void setAdapter(f0_2 adapter) {
        if (this.adapter != null) {
            this.adapter.g(this);
        }
        this.adapter = adapter;
        adapter.observer = this;
        adapter.d(this);
        rebind();
    }

    /** Makes and binds one row per item. */
    public void rebind() {
        removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            d1_2 holder = adapter.f(this);
            adapter.e(holder, position);
            addView(holder.a);
        }
    }

    public int getChildAdapterPosition(View row) {
        return indexOfChild(row);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (TouchItemListener listener : new ArrayList<>(L)) {
            listener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }
}

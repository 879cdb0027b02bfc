/*
 * Draws up to four straight green lines on a view that takes the full size its parent offers. The
 * start and goal coordinates of each line come from styled attributes read once in the
 * constructor, and the setters can replace them later. A line is drawn only while all four of its
 * coordinates are zero or more, so the -1dp defaults keep unset lines hidden.
 */
package com.zenritix.cushionsystems;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.ui.ThemeAttrs;

public class CSView extends View {

    /**
     * Index i of these four arrays together describes line i; the setters numbered 01 to 04 write
     * indexes 0 to 3.
     */
    public final float[] startXs = new float[4];
    public final float[] startYs = new float[4];
    public final float[] goalXs = new float[4];
    public final float[] goalYs = new float[4];

    public final Paint linePaint;

    public CSView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.themeAttrs, 0, 0);

        // The width defaults to 10dp, which is 20 px at a density of 2.0.
        float width = a.getDimension(16, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));

        // A -1dp default becomes a negative pixel value at any density, and onDraw treats that as
        // not set.
        startXs[0] = a.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        startYs[0] = a.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalXs[0] = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalYs[0] = a.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));

        startXs[1] = a.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        startYs[1] = a.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalXs[1] = a.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalYs[1] = a.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));

        startXs[2] = a.getDimension(10, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        startYs[2] = a.getDimension(11, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalXs[2] = a.getDimension(8, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalYs[2] = a.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));

        startXs[3] = a.getDimension(14, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        startYs[3] = a.getDimension(15, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalXs[3] = a.getDimension(12, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));
        goalYs[3] = a.getDimension(13, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1f, getResources().getDisplayMetrics()));

        // recycle hands the TypedArray back for reuse, so every value is copied into a field
        // before this call.
        a.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#1DB603"));//#1DB603 緑
        linePaint.setStrokeWidth(width);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            // One negative coordinate hides the whole line, while 0 still counts as a valid
            // position.
            if (startXs[i] >= 0 && startYs[i] >= 0 && goalXs[i] >= 0 && goalYs[i] >= 0) {
                canvas.drawLine(startXs[i], startYs[i], goalXs[i], goalYs[i], linePaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //　幅と高さは親に合わせる
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only the spec sizes are used, whatever their mode, so wrap_content takes all the room
        // the parent offers.
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * The setters only store the value and do not call invalidate, so the change appears the next
     * time the view is drawn.
     */
    public void setLine01StartX(float startX) {
        this.startXs[0] = startX;
    }

    public void setLine01StartY(float startY) {
        this.startYs[0] = startY;
    }

    public void setLine02StartX(float startX) {
        this.startXs[1] = startX;
    }

    public void setLine02StartY(float startY) {
        this.startYs[1] = startY;
    }

    public void setLine03StartX(float startX) {
        this.startXs[2] = startX;
    }

    public void setLine03StartY(float startY) {
        this.startYs[2] = startY;
    }

    public void setLine04StartX(float startX) {
        this.startXs[3] = startX;
    }

    public void setLine04StartY(float startY) {
        this.startYs[3] = startY;
    }

    public void setLine01GoalX(float goalX) {
        this.goalXs[0] = goalX;
    }

    public void setLine01GoalY(float goalY) {
        this.goalYs[0] = goalY;
    }

    public void setLine02GoalX(float goalX) {
        this.goalXs[1] = goalX;
    }

    public void setLine02GoalY(float goalY) {
        this.goalYs[1] = goalY;
    }

    public void setLine03GoalX(float goalX) {
        this.goalXs[2] = goalX;
    }

    public void setLine03GoalY(float goalY) {
        this.goalYs[2] = goalY;
    }

    public void setLine04GoalX(float goalX) {
        this.goalXs[3] = goalX;
    }

    public void setLine04GoalY(float goalY) {
        this.goalYs[3] = goalY;
    }
}

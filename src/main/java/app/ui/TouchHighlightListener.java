/*
 * Shared touch listener chosen by kind. Kind 0 turns the tvChallenge text yellow on press and
 * white on release, and any other kind schedules or cancels a ListPopupWindow's clickRunnable. It
 * returns false in every case, so the touch still reaches the view's own handling.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenritix.cushionsystems.QuizeSelectActivity;
import com.zenritix.cushionsystems.R;

import androidx.appcompat.widget.ListPopupWindow;

/**　TouchListener共通化　*/
public final class TouchHighlightListener implements View.OnTouchListener {
    /**
     * kind 0 expects a QuizeSelectActivity target, and any other value a ListPopupWindow.
     */
    public final int kind;
    public final Object target;

    public TouchHighlightListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
        case 0:/* タップ中は文字色を変える */
            QuizeSelectActivity qsa = (QuizeSelectActivity)target;
            TextView tvChallenge = (TextView)qsa.findViewById(R.id.tvChallenge);
            switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                tvChallenge.setTextColor(Color.YELLOW);
                break;
            case MotionEvent.ACTION_UP:
                tvChallenge.setTextColor(Color.WHITE);
                break;
            // Other actions, such as ACTION_CANCEL, leave the colour as it is.
            default:
            }
            break;
        default:/* ポップアップ内のタッチ */
            ListPopupWindow pPopup = (ListPopupWindow)target;
            ListPopupWindow.ResizePopupRunnable mTouchInterceptor = pPopup.clickRunnable;
            Handler mDelayedClick = pPopup.handler;
            PopupWindow mPopup = pPopup.popupWindow;

            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // A press inside the showing popup posts clickRunnable after 250 ms, and a release
            // within that time removes it before it runs. With a 300x400 popup, a press at (310,
            // 50) is outside and posts nothing.
            if (action == MotionEvent.ACTION_DOWN
                    && mPopup != null && mPopup.isShowing()
                    && x >= 0 && x < mPopup.getWidth()
                    && y >= 0 && y < mPopup.getHeight()) {
                mDelayedClick.postDelayed(mTouchInterceptor, 250L);
            } else if (action == MotionEvent.ACTION_UP) {
                mDelayedClick.removeCallbacks(mTouchInterceptor);
            }
            break;
        }
        return false;
    }
}

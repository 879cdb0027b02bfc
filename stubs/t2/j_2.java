package t2;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import ads.AdRequestSettings;

/** Stand-in for the ads SDK's banner view: a plain grey box of the banner size; no ad is fetched. */
public class j_2 extends FrameLayout {
    public String adUnitId;
    public g_2 adSize;

    public j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads the banner: here it only shows the box at the banner's height. */
    public void a(AdRequestSettings request) {
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(Math.round(Math.max(adSize.height, 0) * getResources().getDisplayMetrics().density));
    }
}

/*
 * Implements several callback interfaces in one object whose final mode field selects behaviour:
 * mode 4 silences the logging callbacks l and n, and any other mode makes them log under the
 * ProfileInstaller tag. o logs an earned reward and calls two methods on the reward item. c builds
 * a v1.e from its argument's fields, while a, k and the two scroll callbacks do nothing beyond k
 * returning false.
 */
package app.ui;

import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.cl0;
import com.google.android.gms.internal.ads.wv;
import com.google.android.gms.internal.measurement.d9;

import n4.s2;

/** Shared implementation of several library callbacks; {@link #mode} selects the behaviour. */
public final class ActionDispatcher implements t2.n_2,
                                                m.w_2,
                                                n1.d_2,
                                                o0.r_2,
                                            u1.a_2 {
    /**
     * Each call allocates a new Path with one open straight segment from (x1, y1) to (x2, y2).
     */
    public static Path createLine(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static ActionDispatcher instance;

    /**
     * Only the value 4 changes behaviour in this class, and only in l and n.
     */
    public final int mode;

    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Fixes mode at 9, so l and n log; API 30 and above creates an o0.u_2 with w set to the view,
     * and lower levels create an s2 instead.
     */
    public ActionDispatcher(View view) {
        this.mode = 9;
        if (Build.VERSION.SDK_INT >= 30) {
            o0.u_2 compat = new o0.u_2(view);
            compat.w = view;
        } else {
            new s2(view);
        }
    }

    @Override
    public final u1.b_2 c(com.google.android.gms.internal.ads.d_2 configuration) {
        // The fields w, x and y must hold a Context, a String and a d9, or the casts throw
        // ClassCastException.
        return new v1.e((Context) configuration.w, (String) configuration.x, (d9) configuration.y, configuration.v);
    }

    @Override
    public void a(m.l_2 menu, boolean closeAll) {
    }

    @Override
    public final boolean k(m.l_2 menu) {
        return false;
    }

    @Override
    public void l() {
        switch (this.mode) {
            case 4:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public void n(int result, Object data) {
        switch (this.mode) {
            case 4:
                break;
            default:
                // Codes without a case, such as 9, keep the empty string and log it at debug
                // level.
                String str = "";
                switch (result) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 log as errors with data cast to Throwable, so data must then be
                // a Throwable or null; for example, 7 logs RESULT_IO_EXCEPTION with data's stack
                // trace, while every other code logs at debug and ignores data.
                if (result != 6 && result != 7 && result != 8) {
                    Log.d("ProfileInstaller", str);
                    break;
                } else {
                    Log.e("ProfileInstaller", str, (Throwable) data);
                    break;
                }
        }
    }

    @Override
    public void o(cl0 reward) {
        Log.d("hay_reward", "The user earned the reward.");
        // The two calls are guarded separately, so a RemoteException from the first still lets the
        // second run; a null item skips both.
        wv rewardItem = (wv) reward.w;
        if (rewardItem != null) {
            try {
                rewardItem.d();
            } catch (RemoteException e) {
                e3.j_2.g("Could not forward getAmount to RewardItem", e);
            }
        }
        if (rewardItem != null) {
            try {
                rewardItem.b();
            } catch (RemoteException e) {
                e3.j_2.g("Could not forward getType to RewardItem", e);
            }
        }
    }

    @Override
    public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
    }

    @Override
    public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
    }
}

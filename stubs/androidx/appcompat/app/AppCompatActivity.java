package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

/**
 * Stand-in for androidx's AppCompatActivity,
 * built on android.app.Activity: result launchers whose results come back to their callbacks,
 * and the platform fragment manager.
 */
public class AppCompatActivity extends Activity {
    private static final int FIRST_REQUEST = 0x7000;
    private final ArrayList<ActivityResultCallback<ActivityResult>> resultCallbacks = new ArrayList<>();

    public final <I> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        resultCallbacks.add(callback);
        // Request codes count up from FIRST_REQUEST by registration order; androidx routes results
        // through its result registry instead.
        return new ActivityResultLauncher<>(this, FIRST_REQUEST + resultCallbacks.size() - 1);
    }

    public final FragmentManager getSupportManager() {
        // The platform fragment manager, not androidx's.
        return getFragmentManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = requestCode - FIRST_REQUEST;
        if (index >= 0 && index < resultCallbacks.size()) {
            resultCallbacks.get(index).onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}

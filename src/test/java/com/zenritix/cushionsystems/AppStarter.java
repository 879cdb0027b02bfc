/*
 * A Robolectric run that resolves the launcher activity from the package manager, builds it
 * through setup, and lets one second of main-looper time pass. It then draws the decor view into
 * an ARGB bitmap saved as a PNG, and walks the view tree printing every visible non-empty text. At
 * xhdpi's factor of 2, the configured 360 by 640 dp screen is 720 by 1280 pixels.
 */
package com.zenritix.cushionsystems;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does, from the launcher intent, leaves a PNG of the first screen
 * in target/start-screen.png and prints the texts it shows. Not a test: run it with
 * mvn -q test -Dtest=AppStarter
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStarter {
    @Test
    public void start() throws Exception {
        Globals app = (Globals) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the activity class; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so the window is attached
        // and its views have sizes to draw at.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Tasks posted with delays up to one second run now; later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a view with zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which for a Maven test run is the module
        // folder.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getSimpleName() + "; screen saved to " + png.getAbsolutePath());
        print(root);
    }

    private static void print(View view) {
        // An invisible or gone view is skipped with its whole subtree, so a visible view inside a
        // hidden parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with text are printed, indented two spaces, in depth-first order of the
        // tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Shows the about screen. The layout is padded clear of the system bars, the version name from the
 * package manager is shown after "Ver. ", and the back button finishes the activity through
 * ClickAction.
 */
package com.zenritix.cushionsystems;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import clicks.ClickAction;

import insets.InsetsListener;

/** The app's name and version, with a way back. */
public class AboutActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.about_main), new InsetsListener(6));
        // NameNotFoundException is a checked exception of getPackageInfo; if it occurs, the trace
        // prints and tvVersion keeps its layout text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText("Ver. " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnTextBack).setOnClickListener(new ClickAction(4, this));
    }
}

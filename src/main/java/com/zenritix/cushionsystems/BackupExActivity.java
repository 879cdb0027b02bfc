/*
 * Sets up the backup screen. It makes two result launchers, one for the document to create and one
 * for the document to open, answered by BackupResultCallback kinds 0 and 1. Four buttons are
 * handled by BackupClickListener kinds 0 to 3. When ads are on, a banner and an interstitial load
 * with one shared request config. readFileText reads a picked document's whole text.
 */
package com.zenritix.cushionsystems;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.activity.result.contract.ActivityResultContracts;

import ads.AdRequestSettings;

import app.ui.AdLoadCallback;
import app.ui.BackupClickListener;
import app.ui.BackupResultCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import insets.InsetsListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Backup screen: the save data to a document the user creates, or back from one the user opens, with
 * the system document picker; the older folder backup (BackupActivity) on request 5001.
 */
public class BackupExActivity extends AppCompatActivity {
    public Globals globals;
    /**
     * Set to null by d_2 kind 2 once the ad has been shown.
     */
    public InterstitialAd interstitialAd;
    public ActivityResultLauncher createFileLauncher;
    public ActivityResultLauncher openFileLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_ex);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.backup_ex_main), new InsetsListener(6));

        globals = (Globals) getApplication();

        // registerForActivityResult must run before the activity reaches STARTED, so both
        // launchers are made here rather than on click.
        createFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupResultCallback(this, 0));
        openFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupResultCallback(this, 1));

        findViewById(R.id.btnBackupFile).setOnClickListener(new BackupClickListener(this, 0));
        findViewById(R.id.btnRestoreFile).setOnClickListener(new BackupClickListener(this, 1));
        findViewById(R.id.btnBackupFolder).setOnClickListener(new BackupClickListener(this, 2));
        findViewById(R.id.btnBack).setOnClickListener(new BackupClickListener(this, 3));

        // With ads off, neither ad is requested and interstitialAd stays null.
        if (globals.isAdEnabled) {
            AdRequestSettings config = Globals.createConfig();
            globals.loadAndShowBannerAd(getString(R.string.ADMOB_BANER_ID), config, findViewById(R.id.layAd), 0);
            InterstitialAd.load(this, getString(R.string.ADMOB_INTER_ID), config, new AdLoadCallback(this, 1));
        }
    }

    /** The folder backup ends with ReStart once it has its storage permission: it is opened again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // All four checks must hold: request 5001, RESULT_OK, a non-null intent and ReStart true.
        // The folder button's own handler then reruns with no view.
        if (requestCode == 5001 && resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("ReStart", false)) {
            new BackupClickListener(this, 2).onClick(null);
        }
    }

    /** The whole text of a document, in the platform charset the backup was written with. */
    public String readFileText(Uri uri) throws IOException {
        StringBuilder text = new StringBuilder();
        // InputStreamReader with no charset decodes with the platform default. Try-with-resources
        // closes the reader and the stream even if a read throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)))) {
            char[] buffer = new char[1024];
            int count;
            // Each read appends only the count of characters it filled, and -1 at the end of the
            // stream stops the loop.
            while ((count = reader.read(buffer)) > 0) {
                text.append(buffer, 0, count);
            }
        }
        return text.toString();
    }
}

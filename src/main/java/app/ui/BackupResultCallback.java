/*
 * Connects the document pickers to the save data held in activity.globals. On save, the entries
 * from buildSaveData are comma-escaped and joined, then prefixed with the app name and passed
 * through TextCodec.convert before being written to the document. On restore, the text is read,
 * passed through the same conversion and checked for that prefix. It is then split, unescaped and
 * handed to restoreSaveData. A successful restore also shows a toast and a snackbar, starts a
 * background save task and closes the screen.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import tasks.BackgroundTask;
import tasks.SaveRunnable;
import codec.TextCodec;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zenritix.cushionsystems.BackupExActivity;
import com.zenritix.cushionsystems.R;
import callbacks.TaskCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Handles two results: mode 0 writes the save data to the chosen document, and any other mode
 * restores from one. Both proceed only when the result code is Activity.RESULT_OK.
 */
public final class BackupResultCallback implements androidx.activity.result.ActivityResultCallback {
  public final int mode;  public final BackupExActivity activity;
  public BackupResultCallback(BackupExActivity activity, int mode) {
    this.mode = mode; this.activity = activity;
  }
  @Override
  public final void onActivityResult(Object f) {
    switch (mode) {
      case 0 -> {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) f;
        // A cancelled picker, or a result without an Intent, skips the whole save path.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
          Uri uri = result.getData().getData();
          String functionName = "";
          ArrayList<String> arr2 = new ArrayList<>();
          ArrayList<String> tmp = activity.globals.buildSaveData();
          int i_size = tmp.size();
          // Commas inside entries are escaped so the saved text can be split on commas.
          for (int i = 0; i < i_size; i++) {
            arr2.add(tmp.get(i).replaceAll(",", "@CoMMa@"));
          }
          int i2_size = arr2.size();
          for (int i2 = 0; i2 < i2_size; i2++) {
            // Each entry is followed by a comma, so [a, b] becomes "a,b,". The next line drops the
            // final comma.
            functionName = functionName + arr2.get(i2) + ",";
          }
          // This needs at least one entry, because an empty functionName makes substring(0, -1)
          // throw, and that call sits outside the try.
          String stringBuilder = functionName.substring(0, functionName.length() - 1);
          String text = activity.getString(R.string.app_name);
          // The app name goes in front so the restore path can recognise the file by that prefix
          // after the same conversion.
          String outxt = TextCodec.convert(text + stringBuilder);
          try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
            if (outputStream != null) {
              // getBytes encodes with the platform default charset.
              outputStream.write(outxt.getBytes());
            }
          } catch (Exception e) {
            e.printStackTrace();
            // A failed write keeps the screen open and says so.
            activity.globals.showCenteredToast(activity.getString(R.string.backup_failed), Toast.LENGTH_SHORT);
            return;
          }
          // The interstitial is shown only when ads are enabled and one has been loaded.
          if (activity.globals.isAdEnabled) {
            InterstitialAd ad = activity.interstitialAd;
            if (ad != null) {
              ad.show(activity);
            }
          }
          // The activity finishes only after a successful pick and write; a cancelled picker leaves it open.
          activity.finish();
        }
      }
      default -> {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) f;
        // A non-OK result does nothing. An OK result with no data or an unreadable file continues
        // with empty text and ends in the msg_restore3 toast.
        if (result.getResultCode() == Activity.RESULT_OK) {
          String line;
          if (result.getData() != null) {
            Uri uri = result.getData().getData();
            try {
              line = activity.readFileText(uri);
            } catch (IOException e) {
              e.printStackTrace();
              line = "";
            }
          } else {
            line = "";
          }
          String inStr = line;
          inStr = TextCodec.convert(inStr);
          String name = activity.getString(R.string.app_name);
          // Text shorter than the app name cannot carry the prefix, so it is treated as invalid.
          String strTmp = inStr.length() >= name.length() ? inStr.substring(0, name.length()) : "";


          // Only text that begins with the app name keeps what follows it. For example, with the
          // name "App", "Appx,y" leaves "x,y" and "Bppx,y" leaves "". Text that is exactly the
          // name also leaves an empty remainder.
          if (name.equals(strTmp)) {
            strTmp = inStr.substring(name.length());
          } else {
            strTmp = "";
          }


          if (!strTmp.equals("")) {
            ArrayList<String> arr2 = new ArrayList<>();
            ArrayList<String> arr3 = new ArrayList<>();
            // split drops trailing empty fields; the block below puts them back.
            String[] arr4 = strTmp.split(",");
            for (String value : arr4) {
              arr3.add(value);
            }
            
            
            // String.split drops trailing empty strings, so each one is put back. For example,
            // "a,b,," splits to [a, b] and becomes [a, b, "", ""].
            String tmp = strTmp.substring(strTmp.length() -1);
            if (tmp != null) {
              if (tmp.equals(",")) {
                while (arr3.size() < strTmp.split(",", -1).length) {
                  arr3.add("");
                }
              }
            }
            
            
            
            int j_size = arr3.size();
            for (int j = 0; j < j_size; j++) {
              // Unescaping reverses the save path, turning each @CoMMa@ back into a comma inside
              // its own entry.
              arr2.add(arr3.get(j).replaceAll("@CoMMa@", ","));
            }

            // Data that restoreSaveData refuses is not saved, and the screen stays open.
            if (!activity.globals.restoreSaveData(arr2)) {
              return;
            }


            tmp = activity.getResources().getString(R.string.msg_restore2);
            // The toast and the snackbar appear before the background save starts.
            activity.globals.showCenteredToast(tmp, Toast.LENGTH_SHORT);
            
            View v = activity.findViewById(android.R.id.content);
            activity.globals.showSaveSnackbar(v);


            TaskCallback task = new TaskCallback(20, activity.globals);
            // isBusy is set before the task is submitted, so it is already true while the save
            // runs.
            activity.globals.isBusy = true;

            BackgroundTask backgroundTask = new BackgroundTask(10);
            backgroundTask.callback = task;
            // The callback and context are set before submit because the SaveRunnable is handed
            // this backgroundTask.
            backgroundTask.context = activity.globals;
            {
              Log.d("debug", "onPreExecute()");
            }
            backgroundTask.executor.submit(new SaveRunnable(15, backgroundTask));


            // The screen closes right after submitting, without waiting for the save to finish.
            activity.finish();
          } else {
            // Reached when the text lacks the app-name prefix or has nothing after it.
            String tmp = activity.getString(R.string.msg_restore3);
            activity.globals.showCenteredToast(tmp, Toast.LENGTH_SHORT);
          }
        }
      }
    }
  }
}

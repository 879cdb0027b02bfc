/*
 * Sets up a backup screen that builds an app-specific folder under external storage, stores its
 * paths in the shared Globals object and checks storage permission before any file work. onCreate
 * has to run first, because it fills globals.backupFiles and globals.isBusy, which onBackup,
 * onRestore and refreshFileList all read. onBackup writes the current save data to a new file or
 * asks before overwriting one. onRestore confirms that the named file exists and then asks for
 * confirmation. refreshFileList rebuilds the visible list from the folder contents, and onAdReturn
 * may show a loaded interstitial before it closes the screen.
 */
package com.zenritix.cushionsystems;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AlertController.AlertParams;

import dialogs.DialogCancelListener;


import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import insets.InsetsListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.ui.AdLoadCallback;
import app.ui.BackupApplication;
import app.ui.BackupButtonListener;
import app.ui.BackupDialogListener;
import app.ui.BackupItemLongClickListener;
import app.ui.ItemClickDispatcher;

import androidx.core.view.ViewCompat;

/**
 * Screen that writes the app's save data to .txt files in a backup folder, lists them and restores
 * one. The paths live in globals.backupFiles, which onCreate sets before anything reads it.
 */
public class BackupActivity extends AppCompatActivity {

    public static final int NONE = 0;

    /**
     * Backed by fileNames; refreshFileList changes that list in place and then calls
     * notifyDataSetChanged, so the adapter must keep this same list object.
     */
    public ArrayAdapter fileAdapter;
    /**
     * Holds the names shown in the list, with no folder part and no .txt, in the order
     * refreshFileList produces.
     */
    public final ArrayList fileNames = new ArrayList<String>();

    /**
     * Read only by onAdReturn, which shows it only when it is non-null.
     */
    public InterstitialAd interstitialAd;
    public ListView fileList;

    public Globals globals;
    public final Intent resultIntent = new Intent();

    /**
     * Set to true once onBackup or onRestore gets past its checks; onAdReturn shows the
     * interstitial only when this is set.
     */
    public boolean dialogPending = false;
    public String pendingName;

    @Override
    public final void finish(){
        // The fade transition is applied after super.finish() so that it replaces the default exit
        // animation when this screen closes.
        super.finish();

        //intentの後のアニメーション（重要）
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        //intentの後のアニメーション（重要）
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.backup_main), new InsetsListener(5));

        // The Application object is cast to Globals, so the app must use Globals as its
        // application class or this cast throws ClassCastException.
        globals = (Globals) getApplication();

        fileList = findViewById(R.id.lvFileList);
        fileAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                fileNames);

        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener(new ItemClickDispatcher(0,this));
        fileList.setOnItemLongClickListener(new BackupItemLongClickListener(this));

        findViewById(R.id.btnBack).setOnClickListener(new BackupButtonListener(this, 0));

        Date date = new Date();
        // The pattern gives a four-digit year, an underscore, month and day, an underscore, then
        // hour and minute, so names built from it sort by time in plain string order, which is
        // what makes refreshFileList show them newest first.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MMdd_HHmm");
        String nowDate = sdf.format(date);

        String APP_NAME = getResources().getString(R.string.app_name);

        Context context = getApplicationContext();
        BackupApplication newData = new BackupApplication();
        newData.fileName = BackupApplication.sanitizeFileName(nowDate);
        String folder = BackupApplication.sanitizeFileName("backup");

        // This is the default for both branches below; on API 29 and up it is replaced by the
        // app-specific Documents directory unless the application context is null.
        File path = Environment.getExternalStorageDirectory();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context != null) {
                //Android 10以上の場合
                path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            }
        }else{
            //Android 9以下の場合
            path = Environment.getExternalStorageDirectory();
        }

        // The folders form the tree <storage>/<app name>/backup, and each level is created only
        // when it is missing.
        File file = new File(path,APP_NAME);
        if (!file.exists()) {
            file.mkdir();
        }
        // バックアップ用フォルダが存在しなければ作成
        if(!folder.equals("")) {
            file = new File(file, folder);
            if (!file.exists()) {
                file.mkdir();
            }
        }

        String folderPath = file.getPath();
        newData.folderPath = folderPath;
        // filePath joins the folder and the timestamp name with '/'.
        newData.filePath = folderPath + "/" + newData.fileName;

        // This must be assigned before refreshFileList and the button listeners run, because they
        // all read globals.backupFiles.
        globals.backupFiles = newData;

        ////////////Permission処理ここから//////////////////
        boolean grantPermission = false;
        // Android 13以上(OSのバージョンコード:33以上)のバージョンの場合の処理
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // isBusy works as the ready flag: true means storage may be used, and onBackup and
            // onRestore refuse to act while it is false. On API 33 and up no runtime request is
            // made, so the screen is ready at once.
            globals.isBusy = true;
            Log.d("backup","onReady");
        }else {
            // パーミッションの確認
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                globals.isBusy = true;
                Log.d("backup","onReady");
            } else {
                //Android 12以下かつ、パーミッション未許可の場合
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                            && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    grantPermission = false;
                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2){
                        grantPermission = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.S){
                        try {
                            PackageManager pm = this.getApplication().getPackageManager();
                            Method method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale",new Class[]{String.class});
                            grantPermission = (boolean) method.invoke(pm,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }catch(NoSuchMethodException | InvocationTargetException | IllegalAccessException ex){
                            grantPermission = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }else{
                        grantPermission = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }

                // Both branches request the same permission with code 1000, and the only
                // difference is the toast shown first when no rationale is due. The answer arrives
                // in onRequestPermissionsResult, which matches on that same code.
                if(grantPermission){
                    //shouldShowRequestPermissionRationale()の返り値がtrue：許可を求めるダイアログを表示→1度拒否された場合
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1000);
                }else{
                    //初めてパーミッションを求める場合：トーストで案内してからパーミッションを要求する
                    Toast.makeText(this, getResources().getString(R.string.please_get_permission_for_storage2), Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1000);
                }

            }
        }
        ////////////Permission処理ここまで//////////////////

        findViewById(R.id.onBackup).setOnClickListener(new BackupButtonListener(this,1));
        findViewById(R.id.onRestore).setOnClickListener(new BackupButtonListener(this,2));

        globals.backupFiles.setFileName(nowDate);
        TextView path_tv = findViewById(R.id.tvPath);
        path_tv.setText(globals.backupFiles.folderPath);

        TextView file_name = findViewById(R.id.etFname);
        String fileName = globals.backupFiles.fileName;

        // getName drops any folder part and replace removes each '.txt', so a stored name such as
        // folder/x.txt shows as x in the name field.
        String replace = new File(fileName).getName();
        replace = replace.replace(".txt","");
        file_name.setText(replace);

        refreshFileList();

        // Ads load only after the file list is filled, and only when globals.isAdEnabled is true.
        if(globals.isAdEnabled) {
            //広告表示
            ads.AdRequestSettings config = Globals.createConfig();
            globals.loadAndShowBannerAd(getString(R.string.ADMOB_BANER_ID), config,findViewById(R.id.layAd), 0);
            InterstitialAd.load(this, getString(R.string.ADMOB_INTER_MOVIE_ID), config, new AdLoadCallback(this,0));
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestPermissions の requestCode にわたした値と一致していればOK
        if (requestCode == 1000) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                globals.isBusy = true;

                Log.d("backup","onReady");

                // When permission is granted the screen closes and the caller receives RESULT_OK
                // with a ReStart extra set to true; when it is denied the screen closes without
                // setting a result.
                Intent return_intent = new Intent();
                return_intent.putExtra("ReStart",true);
                setResult(RESULT_OK, return_intent);
                finish();
            } else {
                //パーミッション取れず終了していた際の処理
                globals.showCenteredToast(getResources().getString(R.string.strage_not_available), Toast.LENGTH_LONG);
                finish();
            }
        }
    }

    public void onBackup(View view){

        // Without storage access this closes the screen, whereas onRestore only shows the toast
        // and stays open.
        if(!globals.isBusy){
            globals.showToast(getResources().getString(R.string.please_get_permission_for_storage));
            finish();
            return;
        }

        TextView file_name = findViewById(R.id.etFname);
        String fileName = file_name.getText().toString();
        // An empty name stops here with a toast and leaves the screen open.
        if(fileName.isEmpty()) {
            globals.showCenteredToast(getResources().getString(R.string.enter_file_name), Toast.LENGTH_SHORT);
            return;
        }

        // This is set before the branch below, so it is true whether the overwrite dialog opens or
        // the file is written directly.
        dialogPending = true;
        // The typed name is passed with .txt appended, and filePath is read only after this call.
        globals.backupFiles.setFileName(fileName + ".txt");

        CharSequence chars;
        // 24dp and 16dp are converted to pixels for the title padding; at a display density of 2.0
        // they become 48 and 32 px.
        int paddHor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, getResources().getDisplayMetrics());
        int paddVer = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());

        String filePath = globals.backupFiles.filePath;
        File file = new File(filePath);

        // An existing file is not written here: Yes goes to BackupDialogListener with code 1, and
        // No goes to DialogCancelListener with code 2.
        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
            AlertParams dialogParam = builder.P;

            TextView textView = new TextView(this);

            textView.setBackgroundColor(this.getColor(android.R.color.holo_blue_dark));
            textView.setTextColor(Color.WHITE);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(paddHor, paddVer, paddHor, paddVer);
            textView.setText(this.getResources().getText(R.string.tytle_overwrite));
            textView.setTextSize(2,18);

            dialogParam.customTitle = textView;

            chars = getResources().getText(R.string.tytle_overwrite);
            dialogParam.title = chars;
            dialogParam.message = getResources().getText(R.string.msg_overwrite);
            dialogParam.positiveText = getResources().getText(R.string.yes);
            dialogParam.positiveListener = new BackupDialogListener(this, 1);
            dialogParam.negativeText = getResources().getString(R.string.no);
            dialogParam.negativeListener = new DialogCancelListener(2);

            builder.create().show();
            return;
        } else {
            // A new file is written straight from globals.buildSaveData(). The list is refreshed
            // whatever the result so that a written file appears, and the boolean returned by
            // writeLines picks the toast text.
            boolean written = globals.backupFiles.writeLines(globals.buildSaveData());
            refreshFileList();
            globals.showCenteredToast(getResources().getString(written ? R.string.backup_completed : R.string.backup_failed), Toast.LENGTH_SHORT);
        }
    }

    public void onRestore(View view){

        if(!globals.isBusy){
            globals.showToast(getResources().getString(R.string.please_get_permission_for_storage));
            return;
        }

        TextView file_name = findViewById(R.id.etFname);
        String fileName = file_name.getText().toString();

        // The path comes from the text field, not from backupFiles.fileName, as folder + '/' +
        // name + '.txt', so typing x checks <folder>/x.txt.
        String filePath = globals.backupFiles.folderPath;
        filePath +=  "/" + fileName;
        filePath = filePath + ".txt";

        File file = new File(filePath);
        // A missing file ends the method with a toast, before dialogPending is set.
        if (!file.exists()) {
            globals.showCenteredToast(getResources().getString(R.string.msg_no_file),Toast.LENGTH_SHORT);
            return;
        }

        dialogPending = true;

        CharSequence chars;
        int paddHor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, getResources().getDisplayMetrics());
        int paddVer = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        AlertParams dialogParam = builder.P;

        TextView textView = new TextView(this);

        textView.setBackgroundColor(this.getColor(android.R.color.holo_blue_dark));
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(paddHor, paddVer, paddHor, paddVer);
        textView.setText(this.getResources().getText(R.string.tytle_restore));
        textView.setTextSize(2,18);

        dialogParam.customTitle = textView;

        chars = this.getResources().getText(R.string.tytle_restore);
        dialogParam.title = chars;
        dialogParam.message = getResources().getText(R.string.msg_restore);
        dialogParam.positiveText = getResources().getText(R.string.yes);
        // Yes goes to BackupDialogListener with code 2 and No to DialogCancelListener with code 3;
        // this method itself reads no file content.
        dialogParam.positiveListener = new BackupDialogListener(this, 2);
        dialogParam.negativeText = getResources().getString(R.string.no);
        dialogParam.negativeListener = new DialogCancelListener(3);

        builder.create().show();

    }

    /**
     * Rebuilds fileNames from the .txt files now in globals.backupFiles.folderPath, in descending
     * name order, then tells the adapter to redraw.
     */
    public final void refreshFileList() {
        BackupApplication data = globals.backupFiles;

        ArrayList<String> fileArray = new ArrayList<>();
        fileArray.clear();

        File folder = new File(data.folderPath);
        String[] names = folder.list();
        // File.list returns null when the folder is missing or cannot be read, and in that case
        // the list ends up empty.
        if (names != null) {
            for (int i = 0; names.length > i; i++) {
                File entry = new File(folder.getPath() + "/" + names[i]);
                // フォルダ以外の.txtファイルのみ対象
                if (!entry.isDirectory() && entry.getName().endsWith(".txt")) {
                    fileArray.add(0, folder.getPath() + "/" + names[i]);
                }
            }
        }
        // 新しい順に並べる
        Collections.sort(fileArray);
        Collections.reverse(fileArray);

        fileNames.clear();

        for (int i = 0; i < fileArray.size(); i++) {
            String filePath = fileArray.get(i);
            String text = new File(filePath).getName();
            // replace strips every '.txt' in the name, not only the suffix, so a.txt.txt would
            // show as a.
            text = text.replace(".txt", "");
            fileNames.add(text);  //情報をリストビューに追加
        }
        fileAdapter.notifyDataSetChanged();
    }

    public final void onAdReturn() {
        Log.d("hay_ad","onReturn");
        if (globals.isAdEnabled) {
            Log.d("hay_ad","onReturn_dspAd");
            if(dialogPending){
                //バックアップ・復元のダイアログを開いた場合のみ広告を表示
                InterstitialAd ad = interstitialAd;
                if (ad != null)
                    ad.show(this);
            }
        }
        // finish runs in every case, with or without an ad, so each call closes the screen.
        finish();
    }

}

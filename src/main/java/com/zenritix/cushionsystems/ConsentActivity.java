/*
 * Runs the consent step: onCreate calls loadConsent, which asks the UMP ConsentInformation for an
 * update and, when the launching intent carries isReset=true, first wipes the stored consent
 * state. hasConsent reads the IAB TCF strings from the default SharedPreferences and combines
 * hasConsentFor and hasConsentOrLegitimateInterestFor, both built on the 1-based hasBitAt. If that
 * check already passes, onCreate ends the activity at once through finishWithResult with
 * RESULT_OK. loadAndShowForm must run on the main thread and hands the form it builds to the
 * success and failure handlers it creates.
 */
package com.zenritix.cushionsystems;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;

import app.ui.ActionDispatcher;

import androidx.appcompat.app.AppCompatActivity;

import builder.BuilderFactory;

import callbacks.TaskCallback;

import clicks.ClickAction;

import com.google.android.gms.internal.consent_sdk.a0_2;
import com.google.android.gms.internal.consent_sdk.b7_2;
import com.google.android.gms.internal.consent_sdk.d_2;
import com.google.android.gms.internal.consent_sdk.f0_2;
import com.google.android.gms.internal.consent_sdk.g_2;
import com.google.android.gms.internal.consent_sdk.h0_2;
import com.google.android.gms.internal.consent_sdk.n1_2;
import com.google.android.gms.internal.consent_sdk.o_2;
import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.s_2;
import com.google.android.gms.internal.consent_sdk.w_2;
import com.google.android.gms.internal.consent_sdk.y5_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import events.EventHandler;

import handlers.ResultHandler;

import insets.InsetsListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Queue;

import loader.LoaderFactory;

import androidx.core.view.ViewCompat;

public class ConsentActivity extends AppCompatActivity

{
    public static final int defaultValue = 0;
    /**
     * Assigned on every loadConsent call, and the reset branch reaches into its stored state, so
     * loadConsent must run before other code reads this field.
     */
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    /**
     * GDPRが必要な有効範囲である場合に関する同意はあるかどうか
     * @param context コンテキスト
     * @return boolean
     */
    public static boolean hasConsent(Context context) {
        // Missing keys read as the empty string, and the check below turns that into false, so a
        // device with no stored TCF data counts as having no consent.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        String purposeConsent = sharedPrefs.getString("IABTCF_PurposeConsents", ""); //目的ごとの同意
        String vendorConsent = sharedPrefs.getString("IABTCF_VendorConsents", ""); //ベンダーごとの同意
        String vendorLI = sharedPrefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = sharedPrefs.getString("IABTCF_PurposeLegitimateInterests", "");

        //すべて入ってるかチェック
        if (purposeConsent.equals("")||vendorConsent.equals("")||vendorLI.equals("")||purposeLI.equals("")) {return false;}

        // GoogleのベンダーIDは755
        boolean googleVendorOk = hasBitAt(vendorConsent, 755);
        boolean googleVendorLiOk = hasBitAt(vendorLI, 755);

        // 目的番号1の同意をチェック
        ArrayList<Integer> appPurposesConsent = new ArrayList<>(); appPurposesConsent.add(1);
        // Purpose 1 needs real consent, meaning its bit in the purpose consent string plus the
        // vendor consent bit; legitimate interest does not count for it.
        boolean appPurposesConsentOK = hasConsentFor(appPurposesConsent, purposeConsent, googleVendorOk);
        Log.d("app_consent", "hasConsentFor=" + Boolean.toString(appPurposesConsentOK));

        // 目的番号2,7,9,10は同意または正当な利益をチェック
        ArrayList <Integer> appPurposesLI = new ArrayList<>();
        appPurposesLI.add(2);
        appPurposesLI.add(7);
        appPurposesLI.add(9);
        appPurposesLI.add(10);
        // Each purpose passes on its own route: purpose 7, for example, passes with bit 7 of
        // purposeLI set and vendor LI true even if its consent bit is 0, and one failing purpose
        // fails the whole list.
        boolean appPurposesLiOK = hasConsentOrLegitimateInterestFor(appPurposesLI, purposeConsent, purposeLI, googleVendorOk, googleVendorLiOk);
        Log.d("app_consent", "hasConsentOrLegitimateInterestFor=" + Boolean.toString(appPurposesLiOK));

        // Both groups must pass; the two log lines above report each half separately under the
        // app_consent tag.
        return appPurposesConsentOK && appPurposesLiOK;
    }

    // ベンダーが要求している該当のコンセントが取れているか確認
    public static boolean hasConsentFor(ArrayList<Integer> list, String purposeConsent, boolean hasVendorConsent) {
        // Starts true, so an empty list reduces the result to hasVendorConsent alone; the loop
        // never breaks, so every listed purpose is checked.
        boolean purposesAllowed = true;
        for (Integer p : list) {
            if (!hasBitAt(purposeConsent, p)) {purposesAllowed = false;}
        }
        return purposesAllowed && hasVendorConsent;
    }

    // ベンダーが要求している正当な利益を取れているか確認
    public static boolean hasConsentOrLegitimateInterestFor(
            ArrayList<Integer> list, String purposeConsent, String purposeLI, boolean hasVendorConsent, boolean hasVendorLI) {
        // Unlike hasConsentFor, an empty list returns true whatever the vendor flags are.
        boolean permissionSet = true;
        for (Integer p : list) {
            if (!((hasBitAt(purposeLI, p) && hasVendorLI) || (hasBitAt(purposeConsent, p) && hasVendorConsent))) {permissionSet = false;}
        }
        return permissionSet;
    }

    //ビットが埋まってるか確認　indexはゼロからの文字並びなのに7の場合6を対象にする動き
    public static boolean hasBitAt(String input, int index) {
        // Return false if shared preference string value isn't populated
        if (index <= input.length()) {
            // Positions are 1-based: for input "0101" and index 2 the substring is (1,2), which is
            // "1", giving true; index 5 on that 4-character string takes the else branch and
            // returns false.
            String bit = input.substring(index - 1, index); //7の場合は-1
            return input.length() >= index && bit.equals("1");
        } else {
            return false;
        }
    }

    /**
     * Activity作成.
     *
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        //表示する際のシステムバーをEdgeToEdge（端から端まで広げる）に設定する
        EdgeToEdge.enable(this);
        //メインレイアウトにWindowInsetsのリスナーを設定する
        View mainView = findViewById(R.id.consent_main);
        InsetsListener insetsListener = new InsetsListener(7);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        Log.d("app_consent", "consent_onCreate");

        //同意を得る処理
        loadConsent(getIntent().getBooleanExtra("isReset", false));

        findViewById(R.id.btnConsent).setOnClickListener(new ClickAction(3, this));

        //すでに済み
        if (hasConsent(this)) {
            // loadConsent has already sent its update request before this check, so that request
            // still goes out even when stored consent closes the activity immediately.
            finishWithResult();
        }

    }

    /**
     * With false it only requests an update; with true it first clears the stored consent entries
     * and the written key set, then requests the update.
     */
    public final void loadConsent(boolean isReset) {

        // ConsentInformationを取得
        consentInformation = (ConsentInformation) d_2.q(this).h.c();

        // 同意のリセット
        if (isReset) {
            consentInformation.c.c.set(null);
            com.google.android.gms.internal.consent_sdk.h storedState = consentInformation.a;
            Application application = storedState.a;
            HashSet writtenKeys = storedState.c;

            //すべての同意、LI状態の削除
            h0_2.e(application, writtenKeys);
            // The key set is emptied only after h0_2.e has been given it, so that call still sees
            // every written key.
            writtenKeys.clear();
            // commit() writes synchronously, so these removals are on disk before the update
            // request below is sent.
            storedState.b
                    .edit()
                    .remove("stored_info")
                    .remove("consent_status")
                    .remove("consent_type")
                    .remove("privacy_options_requirement_status")
                    .remove("is_pub_misconfigured")
                    .remove("written_values")
                    .commit();

            // The flag is changed only while holding consentInformation.d as a lock.
            synchronized (consentInformation.d) {
                consentInformation.f = false;
            }
        }

        w_2 debugSettings = new w_2(this);
        debugSettings.a = 1;
        debugSettings.b();
        // Per the UMP API, requestConsentInfoUpdate takes request parameters, then a success
        // listener and a failure listener; this object fills the parameters slot, and TaskCallback
        // and the second ActionDispatcher fill the listener slots.
        ActionDispatcher requestParameters = new ActionDispatcher(14);

        //同意情報の更新をリクエスト
        consentInformation.requestConsentInfoUpdate(this, requestParameters, new TaskCallback(19, this), new ActionDispatcher(0));

    }

    /**
     * Load and show the consent form.
     */
    public final void loadAndShowForm() {

        // Both handlers receive this activity. loadFailureListener also receives the error when no form is
        // available.
        EventHandler loadSuccessListener = new EventHandler(15, this);
        ResultHandler loadFailureListener = new ResultHandler(20, this);

        // The call time is queued before the main-thread check, so a call from another thread
        // still adds an entry before the exception is thrown.
        d_2 components = d_2.q(this);

        //呼び出し時刻を記録
        ((Queue) ((a0_2) components.g.c()).g.get()).add(System.currentTimeMillis());

        o_2 formSource = (o_2) components.e_2.c();

        formSource.getClass();

        Handler mainHandler = f0_2.a;

        //メインスレッド以外からの呼び出しは不可
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }

        p_2 availableForm = formSource.c.get();
        // When no form is held, the error goes to loadFailureListener and the method returns without building
        // anything.
        if (availableForm == null) {
            // Invokes callback with form error if strong ref is null
            loadFailureListener.onConsentFormLoadFailure(new n1_2("No available form can be built.", 3).a());
            return;
        }

        //フォームを組み立てる部品を取得
        com.google.android.gms.internal.consent_sdk.c_2 builderParts = (com.google.android.gms.internal.consent_sdk.c_2) formSource.a.c();

        builderParts.getClass();

        d_2 partComponents = builderParts.v;

        y5_2 basePart = partComponents.b;

        // The base part is wrapped once, and the same wrapped instance goes to both LoaderFactory
        // and formDependencies, so both share one object.
        b7_2 wrappedBasePart = b7_2.a(
                new y5_2(3, basePart));
        y5_2 sourceProvider = new y5_2(7, availableForm);

        // formProvider starts with an empty w field that is filled near the end of the method;
        // LoaderFactory already holds it, and the builder holds LoaderFactory through
        // formDependencies, so the loader and the builder reach each other through this provider.
        y5_2 formProvider = new y5_2(6);

        b7_2 loaderPart = partComponents.f;
        g_2 formAddress = partComponents.i;
        b7_2 sharedPart = partComponents.c;
        LoaderFactory formLoader = new LoaderFactory(basePart,
                                                                    wrappedBasePart,
                                                                    loaderPart,
                                                                    formAddress,
                                                                    formProvider,
                                                                    sharedPart);

        s_2 formDependencies = new s_2(wrappedBasePart, formLoader);

        b7_2 builderPart = partComponents.d;
        b7_2 requestTimes = partComponents.g;
        b7_2 formBuilder = b7_2.a(
                new BuilderFactory(
                       basePart,
                       builderPart,
                        wrappedBasePart,
                        sharedPart,
                        sourceProvider,
                        formDependencies,
                        requestTimes)
        );

        //二重設定は不可
        if (formProvider.w != null) { throw new IllegalStateException();}
        // w must be null here; a second assignment throws IllegalStateException. It is set before
        // formProvider.c() below is called.
        formProvider.w = formBuilder;

        // Works only after w has been set above; the result is cast to ConsentForm and then given
        // both listeners created at the start of the method.
        ConsentForm loadedForm = (ConsentForm) formProvider.c();
        loadedForm.getClass();
        loadedForm.b(loadSuccessListener, loadFailureListener);
    }

    /*
     * Set the result and finish the ConsentActivity if the requirements around the consent form are met.
     */
    public final void finishWithResult() {
        // The empty Intent carries no data, so the caller's launcher receives only RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}

package com.zenritix.cushionsystems;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.viewpager2.widget.ViewPager2;

import ads.AdRequestSettings;

import app.ui.CushionItem;
import app.ui.CushionPagerAdapter;
import app.ui.PageSelectedCallback;

import androidx.appcompat.app.AppCompatActivity;

import clicks.ClickAction;

import insets.InsetsListener;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

public class CushionSystemsActivity extends AppCompatActivity
{
    public ViewPager2 viewPager;
    public Globals globals;
    public final ArrayList items = new ArrayList<>();
    /**
     * The order must match the cs_lst_name string array, because entries are paired by index. If
     * the array has fewer than 7 names, temp[index] throws ArrayIndexOutOfBoundsException.
     */
    public final int[] imageResIds = {
            R.drawable.cs_bankc, R.drawable.cs_banks, R.drawable.cs_five1, R.drawable.cs_five2, R.drawable.cs_five3, R.drawable.cs_seven, R.drawable.cs_plustwo
    };

    //カードの枚数
    static public int cardCount = 5;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cushion_systems);
        //表示する際のシステムバーをEdgeToEdge（端から端まで広げる）に設定する
        EdgeToEdge.enable(this);
        //メインレイアウトにWindowInsetsのリスナーを設定する
        View mainView = findViewById(R.id.cushion_systems_main);
        InsetsListener insetsListener = new InsetsListener(8);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        //GlobalsClassを使うための参照設定
        globals = (Globals) this.getApplication();

        // itemsの中身を初期化
        String[] temp = this.getResources().getStringArray(R.array.cs_lst_name);

        //CushionItemに代入する名前と参照IDの設定
        for (int index = 0; index < imageResIds.length; ++index) {
            //CushionItemデータの作成とリストの追加
            String name = temp[index];
            int imageResId = imageResIds[index];
            CushionItem item = new CushionItem();
            item.name = name;
            item.imageRes = imageResId;
            items.add(item);
        }

        //ViewPagerの参照設定とアダプター設定
        cardCount = items.size();
        // cardCount is static and has already been overwritten from items, 7 with the ids above,
        // replacing the initial 5 before the adapter reads it.
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new CushionPagerAdapter(this, this));

        // ViewPagerのページが切り替わったときの挙動
        viewPager.registerOnPageChangeCallback(new PageSelectedCallback(2, this));
        // 戻るボタンのクリック設定
        findViewById(R.id.btnTextBack).setOnClickListener(new ClickAction(4, this));

        // 強制的に再表示
        // The stored index is read first: the listener added above overwrites currentIndex with
        // the dummy pages on the way.
        int index = globals.currentIndex;
        viewPager.setCurrentItem(1);    //ダミー
        // Setting the same page twice does not report a page change. Going to 1, then 0, then the
        // stored index makes the listener added above fire even when the stored index is 0.
        viewPager.setCurrentItem(0);
        viewPager.setCurrentItem(index);

        // AdMob対応
        if (globals.isAdEnabled) {
            AdRequestSettings conf = Globals.createConfig();
            String unitId = getString(R.string.ADMOB_BANER_ID);
            ViewGroup viewGroup = findViewById(R.id.layAd);
            globals.loadAndShowBannerAd(unitId, conf, viewGroup, 320);
        }
    }
}

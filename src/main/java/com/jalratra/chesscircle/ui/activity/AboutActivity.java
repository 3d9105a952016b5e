package com.jalratra.chesscircle.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.hotupdate.prefs.HotUpdatePrefs;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.SharePopupWindow;

public class AboutActivity extends BaseActivity {

    TextView appVersionView;
    TextView gameVersionView;

    SharePopupWindow shareDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        // title
        setHeadTitle(R.string.settings_column_aboutus);
        // The title's right button offers sharing. AboutClickListener holds this activity so it
        // can open the share popup.
        setHeadRightButton(R.string.share, new AboutClickListener(this));


        bindVersionInfo();
    }

    /**
     * 绑定版本号
     */
    private void bindVersionInfo() {
        // 程序版本号
        appVersionView = (TextView) findViewById(R.id.tv_app_version);
        gameVersionView = (TextView) findViewById(R.id.tv_game_version);

        // The app version comes from the installed package. The game version comes from the hot
        // update preferences, so the two can differ.
        String appVersion = DensityUtil.getVersionName(getApplicationContext());
        String gameVersion =  HotUpdatePrefs.getInstance(getApplicationContext()).getGameVersion();

        // Each version string fills the placeholder in its labelled format resource.
        appVersionView.setText(getString(R.string.about_app_version,appVersion));
        gameVersionView.setText(getString(R.string.about_game_version,gameVersion));

    }

    /**
     * 分享
     */
    public void showShareDialog() {
        // The popup and its listener are built on the first tap only and reused after that.
        if (shareDialog == null) {
            shareDialog = new SharePopupWindow(this);
            shareDialog.setOnShareListener(new AboutShadowListener(this));
        }

        shareDialog.show2();
    }

}

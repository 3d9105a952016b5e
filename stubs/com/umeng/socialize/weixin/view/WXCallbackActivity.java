// Stand-in for Umeng social share's WeChat callback activity
// (com.umeng.socialize.weixin.view.WXCallbackActivity). No WeChat app here to call it back: if
// started, it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

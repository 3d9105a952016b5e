// Stand-in for Umeng social share's Weibo callback activity
// (com.umeng.socialize.media.WBShareCallBackActivity). No Weibo app here to call it back: if started,
// it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

package com.jalratra.chesscircle.umeng;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.Log;

public class ShareConfig {

    /**
     * 初始化分享配置
     */
    public static void initShare() {
        // 设置平台
        setPlatformKeys();

        // Runs after the platform keys are registered; clears the toast-tip flag, then the SDK's
        // log flag.
        Config.IsToastTip = false;

        Log.LOG = false;
    }
    
    /**
     * 各个平台的配置
     */
    public static void setPlatformKeys(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
    }
}

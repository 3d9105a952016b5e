package com.jalratra.chesscircle.umeng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信返回的Activity
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {

}

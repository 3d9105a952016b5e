/*
 * Lazily creates one OSS client for a fixed endpoint, with credentials from OssTokenProvider.
 * getInstance is synchronized, so concurrent first calls build only one client.
 */
package com.jalratra.chesscircle.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;

/**
 * 牌谱文件的OSS客户端，凭证由OssTokenProvider从服务器获取（STS）
 */
public class OssClient extends OSSClient {

    private static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";

    private static OssClient instance;

    private OssClient(Context context) {
        super(context, ENDPOINT, new OssTokenProvider());
    }

    public static synchronized OssClient getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds an Activity
            // alive.
            instance = new OssClient(context.getApplicationContext());
        }
        return instance;
    }
}

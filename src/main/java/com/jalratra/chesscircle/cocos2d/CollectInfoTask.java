package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.chesscircle.vip.CollectLimitProvider;

import java.io.File;

        /**
         * 获取收藏信息, 回调格式为<br/>
         * {"collectedLimit": 100, "collectedNum": 10}
         */
        final class CollectInfoTask implements Runnable {
            final String path;

            final int callbackId;

            CollectInfoTask(String path, int callbackId) {
                this.path = path;
                this.callbackId = callbackId;
            }

            @Override
            public void run() {
                // Stays empty, so Lua gets an empty string, when the file is missing or does not
                // parse as a hand record.
                String data = "";

                int l = CollectLimitProvider.getCollectLimit();
                int n = PokerActivity.mHandCollectAction.getCollectedCount();

                String filepath = AudioFileUtil.getFilePath(ChatCache.getContext(), path);
                File file = new File(filepath);
                if (file.exists()) {
                    HandRecord record = AudioFileUtil.parseHandRecord(file);
                    if (record != null) {
                        JSONObject info = new JSONObject();
                        if (l > 9999) {
                            info.put("collectedLimit", "\u221e");
                        } else {
                            info.put("collectedLimit", l);
                        }
                        info.put("collectedNum", n);
                        Log.d("PokerActivity", info.toJSONString());
                        data = info.toJSONString();
                    }
                }

                // Lua is called back exactly once, whether or not data was filled.
                PokerActivity.doLuaFunction(callbackId, data);
            }
        }

/*
 * Rock-paper-scissors attachment of type 4 holding one Gesture, sent under the data key "value" as
 * its code from 1 to 3. A new instance picks a random gesture, and a received one takes its
 * gesture from parseData.
 */
package com.jalratra.chesscircle.chat.session.attachment;

import java.util.Random;

/**
 * 石头剪刀布消息
 */
public class RpsAttachment extends BaseAttachment {

    public enum Gesture {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        Gesture(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Any code outside 1 to 3 falls back to Shitou.
         */
        static Gesture fromCode(int in){
            for (Gesture a : Gesture.values()) {
                if (a.getCode() == in) {
                    return a;
                }
            }
            return Shitou;
        }

        private int code;
        private String label;

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

    private static final String KEY_GESTURE = "value";

    private Gesture gesture;

    public RpsAttachment() {
        super(AttachmentTypes.TYPE_FOUR);
        randomizeGesture();
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // getInteger returns null when "value" is absent, and unboxing that null for fromCode
        // throws; inside AttachmentParser, this becomes a null attachment.
        gesture = Gesture.fromCode(data.getInteger(KEY_GESTURE));
    }

    @Override
    protected com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put(KEY_GESTURE, gesture.getCode());
        return data;
    }

    private void randomizeGesture() {
        Random random = new Random();
        // nextInt(3) gives 0 to 2, so the code is 1 to 3 with each gesture equally likely; for
        // example, a draw of 1 gives code 2, which is Jiandao.
        gesture = Gesture.fromCode(random.nextInt(3) + 1);
    }

    public Gesture getGesture() {
        return gesture;
    }
}

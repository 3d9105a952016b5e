package com.jalratra.chesscircle.chat.session.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 聊天自定义消息解析器
 */
public class AttachmentParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null for an unknown type or any parse error, since every exception is caught.
     */
    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {

            com.alibaba.a.e object = com.alibaba.a.a_2.b(json);
            int type = object.m(KEY_TYPE);
            com.alibaba.a.e data = object.d(KEY_DATA);

            switch (type) {
                case AttachmentTypes.TYPE_ONE:
                    // GameRoomAttachment parses in its constructor and again through applyData
                    // below.
                    attachment = new BillAttachment(data.a());
                    break;
                case AttachmentTypes.TYPE_TWO:
                    attachment = new PaipuAttachment(data.a());
                    break;
                case AttachmentTypes.TYPE_THREE:
                    attachment = new GameRoomAttachment(data.a());
                    break;
                case AttachmentTypes.TYPE_FOUR:
                    // Starts with a random gesture; applyData below replaces it when data is
                    // present.
                    attachment = new RpsAttachment();
                    break;
                default:
                    break;
            }
            // For types 1 to 3 missing data throws earlier and yields null; type 4 keeps its
            // random gesture.
            if (attachment != null) {
                attachment.applyData(data);
            }

        } catch (Exception e) {}


        return attachment;
    }

    /**
     * Type is always written and data only when non-null; parse reads both keys back.
     */
    public static String encode(int type, com.alibaba.a.e data) {
        com.alibaba.a.e object = new com.alibaba.a.e();
        object.a(KEY_TYPE, type);
        if (data != null) {
            object.a(KEY_DATA, data);
        }
        return object.a();
    }
}

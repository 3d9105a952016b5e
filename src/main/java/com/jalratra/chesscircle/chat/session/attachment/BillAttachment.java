/*
 * A message attachment that carries one game record as JSON text. The text is what gets stored:
 * buildData reparses it for sending. parseData saves the text and converts it into a ChessRecord
 * through the org.json parser.
 */
package com.jalratra.chesscircle.chat.session.attachment;

import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单消息：一局牌的战绩（ChessRecord 的 JSON，即 ChessRecord.getData()）
 */
public class BillAttachment extends BaseAttachment {

    String json = "";

    ChessRecord record;

    public BillAttachment(String json) {
        super(AttachmentTypes.TYPE_ONE);
        parseData(com.alibaba.fastjson.JSON.parseObject(json));
    }

    @Override
    protected com.alibaba.fastjson.JSONObject buildData() {
        return com.alibaba.fastjson.JSON.parseObject(json);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        json = data.toJSONString();
        try {
            record = CircleJsonParser.parseRecord(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ChessRecord getRecord() {
        return record;
    }
}

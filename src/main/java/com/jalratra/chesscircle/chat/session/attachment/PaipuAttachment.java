/*
 * Holds a shared hand record as a chat message attachment and converts it between three forms: a
 * JSON string, its own fields, and a HandRecord model. The constructor parses the string into the
 * fields through parseData. buildData writes the fields back under the same keys, and toPaipuInfo
 * builds a HandRecord from them. The static fromPaipuInfo goes the other way and flattens a
 * HandRecord into a JSONObject with the same key set, so that object, once serialized, can feed
 * the constructor.
 */
package com.jalratra.chesscircle.chat.session.attachment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.model.UserInfo;

import java.util.ArrayList;

public class PaipuAttachment extends BaseAttachment {

    private static final String TAG = "PaipuAttachment";

    /**
     * Keeps the exact string passed to the constructor, so toPaipuInfo can attach it unchanged as
     * the record's raw data; the empty default is overwritten before any parsing.
     */
    String json = "";

    String gameId;
    String tableId;
    String gameName;
    String owner;
    int smallBlind;
    int durations;
    int publicMode;
    int anteMode;
    int tiltMode;
    /**
     * Read from and written to the "type" key of the JSON, and copied into GameInfo.setType.
     */
    int type3;
    int status;
    long createTime;
    int winChips;
    int cardType;

    /**
     * Card values as parsed ints; parseData always replaces these lists, so they are non-null once
     * construction finishes.
     */
    ArrayList<Integer> handCards;
    ArrayList<Integer> poolCards;
    ArrayList<Integer> cardTypeCards;

    String uid; // 玩牌者账户ID
    int handsCount; // 玩牌的手数
    String fileName; // 牌谱文件名
    String filePath; // 牌谱文件路径

    public PaipuAttachment(String json) {
        // Passes 2 to the base class; PaipuMessageViewHolder sets its type label only when
        // getType() returns 2.
        super(2);
        this.json = json;

        JSONObject jsonObject = JSON.parseObject(json);
        parseData(jsonObject);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Logs the whole incoming object before any field is read.
        Log.d(TAG, data.toString());

        this.gameId = data.getString("gid");
        this.tableId = data.getString("tid");
        this.gameName = data.getString("name");
        this.owner = data.getString("owner");
        // fastjson's getIntValue and getLongValue give 0 for a missing or null key, while
        // getString gives null, so an absent "owner" leaves owner null but an absent "sblinds"
        // leaves smallBlind at 0.
        this.smallBlind = data.getIntValue("sblinds");
        this.durations = data.getIntValue("durations");
        this.publicMode = data.getIntValue("public_mode");
        this.anteMode = data.getIntValue("ante_mode");
        this.tiltMode = data.getIntValue("tilt_mode");
        this.type3 = data.getIntValue("type");
        this.status = data.getIntValue("status");
        this.createTime = data.getLongValue("create_time");
        this.uid = data.getString("uid");
        this.handsCount = data.getIntValue("hands_cnt");
        this.fileName = data.getString("file_name");
        this.filePath = data.getString("file_path");

        // A fresh list is made before parsing, so a missing key, a null array or an empty array
        // all leave an empty list rather than null.
        handCards = new ArrayList<Integer>();
        // If an element cannot be read as an int, the exception is caught and logged; elements
        // added before it stay, so a partly read list is possible.
        try {
            if (data.containsKey("hand_cards")) {
                JSONArray poolArray = data.getJSONArray("hand_cards");
                if (poolArray != null && poolArray.size() != 0) {
                    for (int i = 0; i < poolArray.size(); i++) {
                        handCards.add(poolArray.getIntValue(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same pattern as hand_cards: always a new list, filled only from a non-empty array, with
        // failures caught per list.
        poolCards = new ArrayList<Integer>();
        try {
            if (data.containsKey("pool_cards")) {
                JSONArray poolArray = data.getJSONArray("pool_cards");
                if (poolArray != null && poolArray.size() != 0) {
                    for (int i = 0; i < poolArray.size(); i++) {
                        poolCards.add(poolArray.getIntValue(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The third list follows the same rules, and a failure here does not undo the two lists
        // already parsed.
        cardTypeCards = new ArrayList<Integer>();
        try {
            if (data.containsKey("cardtype_cards")) {
                JSONArray typeArray = data.getJSONArray("cardtype_cards");
                if (typeArray != null && typeArray.size() != 0) {
                    for (int i = 0; i < typeArray.size(); i++) {

                        cardTypeCards.add(typeArray.getIntValue(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.winChips = data.getIntValue("win_chips");
        this.cardType = data.getIntValue("card_type");
    }

    /**
     * Writes exactly the keys parseData reads, so building and then reparsing yields the same
     * field values.
     */
    @Override
    protected JSONObject buildData() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("gid", gameId);
        jsonObj.put("tid", tableId);
        jsonObj.put("name", gameName);
        jsonObj.put("owner", owner);
        jsonObj.put("sblinds", smallBlind);
        jsonObj.put("durations", durations);
        jsonObj.put("public_mode", publicMode);
        jsonObj.put("ante_mode", anteMode);
        jsonObj.put("tilt_mode", tiltMode);
        jsonObj.put("type", type3);
        jsonObj.put("status", status);
        jsonObj.put("create_time", createTime);
        jsonObj.put("win_chips", winChips);
        jsonObj.put("card_type", cardType);
        jsonObj.put("uid", uid);
        jsonObj.put("hands_cnt", handsCount);
        jsonObj.put("file_name", fileName);
        jsonObj.put("file_path", filePath);

        // A null or empty list still produces an empty JSONArray under its key, so the three array
        // keys are never left out.
        JSONArray handCardsJsonArray = new JSONArray();
        if (handCards != null && handCards.size() != 0) {
            for (int handCard : handCards) {
                handCardsJsonArray.add(handCard);
            }
        }
        jsonObj.put("hand_cards", handCardsJsonArray);

        JSONArray poolCardsJsonArray = new JSONArray();
        if (poolCards != null && poolCards.size() != 0) {
            for (int poolCard : poolCards) {
                poolCardsJsonArray.add(poolCard);
            }
        }
        jsonObj.put("pool_cards", poolCardsJsonArray);

        JSONArray typeCardsJsonArray = new JSONArray();
        if (cardTypeCards != null && cardTypeCards.size() != 0) {
            for (int cardTypeCard : cardTypeCards) {
                typeCardsJsonArray.add(cardTypeCard);
            }
        }
        jsonObj.put("cardtype_cards", typeCardsJsonArray);

        return jsonObj;
    }

    /**
     * Builds the attachment JSON straight from a model record, using the same keys as buildData;
     * scalar game fields come from the record's GameInfo and the rest from the record itself.
     */
    public static JSONObject fromPaipuInfo(HandRecord data) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("gid", data.getGameInfo().getGid());
        jsonObj.put("tid", data.getGameInfo().getTid());
        jsonObj.put("name", data.getGameInfo().getName());
        // The owner is reduced to its account string; parseData later reads it back as a plain
        // string.
        jsonObj.put("owner", data.getGameInfo().getOwner().getAccount());
        jsonObj.put("sblinds", data.getGameInfo().getSblinds());
        jsonObj.put("durations", data.getGameInfo().getDurations());
        jsonObj.put("public_mode", data.getGameInfo().getPublicMode());
        jsonObj.put("ante_mode", data.getGameInfo().getAnteMode());
        jsonObj.put("tilt_mode", data.getGameInfo().getTiltMode());
        jsonObj.put("type", data.getGameInfo().getType());
        jsonObj.put("status", data.getGameInfo().getStatus());
        jsonObj.put("create_time", data.getGameInfo().getCreateTime());
        jsonObj.put("win_chips", data.getWinChips());
        jsonObj.put("card_type", data.getCardType());
        jsonObj.put("uid", data.getUid());
        jsonObj.put("hands_cnt", data.getHandsCount());
        jsonObj.put("file_name", data.getFileName());
        jsonObj.put("file_path", data.getFilePath());

        // Null or empty lists on the record become empty arrays, as in buildData.
        JSONArray handCardsJsonArray = new JSONArray();
        ArrayList<Integer> handCards = data.getHandCards();
        if (handCards != null && handCards.size() != 0) {
            for (int handCard : handCards) {
                handCardsJsonArray.add(handCard);
            }
        }
        jsonObj.put("hand_cards", handCardsJsonArray);

        ArrayList<Integer> poolCards = data.getPoolCards();
        JSONArray poolCardsJsonArray = new JSONArray();
        if (poolCards != null && poolCards.size() != 0) {
            for (int poolCard : poolCards) {
                poolCardsJsonArray.add(poolCard);
            }
        }
        jsonObj.put("pool_cards", poolCardsJsonArray);

        ArrayList<Integer> cardTypeCards = data.getCardTypeCards();
        JSONArray typeCardsJsonArray = new JSONArray();
        if (cardTypeCards != null && cardTypeCards.size() != 0) {
            for (int cardTypeCard : cardTypeCards) {
                typeCardsJsonArray.add(cardTypeCard);
            }
        }
        jsonObj.put("cardtype_cards", typeCardsJsonArray);

        return jsonObj;
    }

    /**
     * Rebuilds a HandRecord and a fresh GameInfo from the parsed fields; the view holder calls
     * this on each bind.
     */
    public HandRecord toPaipuInfo() {
        HandRecord data = new HandRecord();
        GameInfo gameInfo = new GameInfo();
        gameInfo.setGid(gameId);
        gameInfo.setTid(tableId);
        gameInfo.setName(gameName);
        // Only the account is known after parsing, so the owner becomes a UserInfo with just that
        // value set.
        UserInfo userInfo = new UserInfo();
        userInfo.setAccount(owner);
        gameInfo.setOwner(userInfo);
        gameInfo.setSblinds(smallBlind);
        gameInfo.setDurations(durations);
        gameInfo.setPublicMode(publicMode);
        gameInfo.setAnteMode(anteMode);
        gameInfo.setTiltMode(tiltMode);
        gameInfo.setType(type3);
        gameInfo.setStatus(status);
        gameInfo.setCreateTime(createTime);
        data.setGameInfo(gameInfo);
        // The attachment's own list objects are handed to the record's setters.
        data.setHandCards(handCards);
        data.setPoolCards(poolCards);
        data.setUid(uid);
        data.setHandsCount(handsCount);
        data.setFilePath(filePath);
        data.setFileName(fileName);
        data.setCardTypeCards(cardTypeCards);
        data.setWinChips(winChips);
        data.setCardType(cardType);
        // Attaches the original JSON string alongside the parsed values.
        data.setRawData(json);
        return data;
    }
}

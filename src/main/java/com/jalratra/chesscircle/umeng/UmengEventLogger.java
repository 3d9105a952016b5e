/*
 * Named analytics events for game and shop actions, each forwarding to MobclickAgent through three
 * generic senders at the bottom of the class. Actions with details put string attributes into a
 * HashMap, turning numbers into strings with String.valueOf, then call onEventWithMap; actions
 * without details send only the event id through onEventById. The event ids are private constants
 * grouped by leading digit: 1xxx for game and room actions, 2xxx and 3xxx for pages, 4xxx for
 * purchases.
 */
package com.jalratra.chesscircle.umeng;

import android.content.Context;

import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventLogger {

    /****************** event id define start ************** **/

    /**
     * 开始游戏
     */
    private static final String ACTION_START_GAME = "1001";

    /**
     * 进入房间
     */
    private static final String ACTION_JOIN_ROOM = "1002";

    /**
     * Event id sent by logRoomExit, with no attributes.
     */
    private static final String ACTION_ROOM_EXIT = "1003";

    /**
     * 邀请好友进入牌局
     */
    private static final String ACTION_GAME_INVITE = "1004";

    /**
     * Page ids 2001 to 2003 and 3001 to 3002 back logPageOne through logPageFive in that order.
     */
    private static final String PAGE_ONE = "2001";

    private static final String PAGE_TWO = "2002";

    private static final String PAGE_THREE = "2003";

    private static final String PAGE_FOUR = "3001";

    private static final String PAGE_FIVE = "3002";

    /**
     * 充值额度点击
     */
    private static final String BUY_TOPUP = "4001";

    /**
     * 购买商品点击
     */
    private static final String BUY_GOODS = "4002";

    /****************** event id define end ************** **/

    /**
     * 开始对弈
     */
    public static void logGameStart(Context context, String gameType, int blindCount, int tableTime) {
        // Example: logGameStart(ctx, "x", 2, 30) sends id 1001 with type "x", blind "2" and
        // duration "30".
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("type", gameType);
        attrs.put("blind", String.valueOf(blindCount));
        attrs.put("duration", String.valueOf(tableTime));
        onEventWithMap(context, ACTION_START_GAME, attrs);
    }

    /**
     * 进入房间
     */
    public static void logJoinRoom(Context context, String joinRoomWay) {
        HashMap<String, String> attrs = new HashMap<>();
        // The join method string is sent as given under the key "joinWay".
        attrs.put("joinWay", joinRoomWay);
        onEventWithMap(context, ACTION_JOIN_ROOM, attrs);
    }

    public static void logRoomExit(Context context) {
        // Sends id 1003 with no attributes through the plain sender.
        onEventById(context, ACTION_ROOM_EXIT);
    }

    public static void logGameInvite(Context context) {
        onEventById(context, ACTION_GAME_INVITE);
    }

    public static void logPageOne(Context context) {
        onEventById(context, PAGE_ONE);
    }

    public static void logPageTwo(Context context) {
        onEventById(context, PAGE_TWO);
    }

    public static void logPageThree(Context context) {
        onEventById(context, PAGE_THREE);
    }

    public static void logPageFour(Context context) {
        onEventById(context, PAGE_FOUR);
    }

    public static void logPageFive(Context context) {
        onEventById(context, PAGE_FIVE);
    }

    /**
     * 商品购买点击
     */
    public static void logGoodsPurchase(Context context, GoodsInfo goodsInfo) {
        HashMap<String, String> attrs = new HashMap<>();
        // goodsInfo must be non-null, since its id is read before sending; the id is sent as the
        // string attribute "goodsId" under event 4002.
        attrs.put("goodsId", String.valueOf(goodsInfo.getId()));
        onEventWithMap(context, BUY_GOODS, attrs);
    }

    /**
     * 充值额度点击
     */
    public static void logTopupPurchase(Context context, DiamondGoods diamondGoods) {
        HashMap<String, String> attrs = new HashMap<>();
        // Same pattern as logGoodsPurchase, but with key "topupId" and event 4001.
        attrs.put("topupId", String.valueOf(diamondGoods.getId()));
        onEventWithMap(context, BUY_TOPUP, attrs);
    }

    /**
     * 自定义事件
     */
    public static void onEventById(Context context, String eventId) {
        // Base sender for events that carry only an id.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 自定义事件(map 形式提交)
     */
    public static void onEventWithMap(Context context, String eventId, HashMap<String, String> attrs) {
        // Base sender for events with string attributes; every detailed logger above goes through
        // here.
        MobclickAgent.onEvent(context, eventId, attrs);
    }

    /**
     * 自定义事件(map 形式提交，带数值)
     */
    public static void onEventWithMapAndValue(Context context, String eventId, Map<String, String> attrs,
                                               int count) {
        // onEventValue attaches count as a numeric value in addition to the string attributes, so
        // the SDK can total it rather than only count occurrences.
        MobclickAgent.onEventValue(context, eventId, attrs, count);
    }

}

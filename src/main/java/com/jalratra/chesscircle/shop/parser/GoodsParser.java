/*
 * Turns the goods-list reply into model lists: getArray finds the named array under "data", and
 * each parse method maps every element onto a fresh model object. Any parse failure gives an empty
 * list rather than null.
 */
package com.jalratra.chesscircle.shop.parser;

import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.shop.model.GoodsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析商品列表: {"code":0,"data":{"goods":[...],"topup":[...]}}
 */
public class GoodsParser {

    /**
     * 金币及VIP商品; a reply that does not parse gives an empty list.
     */
    public static ArrayList<GoodsInfo> parseGoods(String response) {
        ArrayList<GoodsInfo> list = new ArrayList<>();
        // Null when the body is not JSON or has no "data" object or no such array; the loop then
        // runs zero times.
        JSONArray array = getArray(response, "goods");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            GoodsInfo info = new GoodsInfo();
            // optInt gives 0 for a missing or non-numeric field, so a missing field does not stop
            // the element from being added.
            info.setId(item.optInt("id"));
            info.setName(item.optString("name"));
            info.setDescription(item.optString("description"));
            info.setType(item.optInt("type"));
            info.setCount(item.optInt("count"));
            // optDouble gives NaN for a missing field, not 0.
            info.setDiscount(item.optDouble("discount"));
            info.setPrice(item.optInt("price"));
            list.add(info);
        }
        return list;
    }

    /**
     * 钻石充值项; a reply that does not parse gives an empty list.
     */
    public static ArrayList<DiamondGoods> parseTopupItems(String response) {
        ArrayList<DiamondGoods> list = new ArrayList<>();
        JSONArray array = getArray(response, "topup");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            DiamondGoods goods = new DiamondGoods();
            goods.setId(item.optInt("id"));
            goods.setName(item.optString("name"));
            goods.setDescription(item.optString("description"));
            goods.setAmount(item.optInt("amount"));
            goods.setPrice(item.optInt("price"));
            goods.setBonus(item.optInt("bonus"));
            list.add(goods);
        }
        return list;
    }

    private static JSONArray getArray(String response, String key) {
        try {
            // optJSONObject returns null rather than throwing when "data" is missing or is not an
            // object.
            JSONObject data = new JSONObject(response).optJSONObject("data");
            return data == null ? null : data.optJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

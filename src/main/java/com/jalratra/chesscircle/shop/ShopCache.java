/*
 * Keeps the shop's goods list and diamond top-up list, parsed from one goods-list reply, in a
 * single process-wide instance so the shop screen can use them without asking again. setData
 * parses the same reply twice, once per list, and replaces both fields together; each getter
 * returns the stored list object itself.
 */
package com.jalratra.chesscircle.shop;

import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.shop.parser.GoodsParser;

import java.util.ArrayList;

/**
 * 商城数据缓存：主界面取回的商品列表，商城打开时直接使用
 */
public class ShopCache {

    private static ShopCache instance;

    private ArrayList<GoodsInfo> goods;
    private ArrayList<DiamondGoods> topupItems;

    /**
     * Synchronized so two threads calling first at the same time still share one instance.
     */
    public static synchronized ShopCache getInstance() {
        if (instance == null) {
            instance = new ShopCache();
        }
        return instance;
    }

    /**
     * 保存商品列表接口的返回内容（金币、VIP商品和钻石充值项）
     */
    public void setData(String response) {
        goods = GoodsParser.parseGoods(response);
        topupItems = GoodsParser.parseTopupItems(response);
    }

    /**
     * null until setData has run.
     */
    public ArrayList<GoodsInfo> getGoods() {
        return goods;
    }

    public ArrayList<DiamondGoods> getTopupItems() {
        return topupItems;
    }
}

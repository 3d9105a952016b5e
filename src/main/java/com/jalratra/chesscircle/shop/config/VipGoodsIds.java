/*
 * Tells the two VIP goods ids apart from every other goods id through one shared instance.
 */
package com.jalratra.chesscircle.shop.config;

/**
 * 会员商品id：3001 白金会员，3002 黑金会员；其余商品在金币列表中显示
 */
public class VipGoodsIds {

    public static final int VIP_WHITE = 3001;
    public static final int VIP_BLACK = 3002;

    private static final VipGoodsIds instance = new VipGoodsIds();

    public static VipGoodsIds getInstance() {
        return instance;
    }

    /**
     * Only 3001 and 3002 count as VIP; any other id, 0 included, gives false.
     */
    public boolean contains(int goodsId) {
        return goodsId == VIP_WHITE || goodsId == VIP_BLACK;
    }
}

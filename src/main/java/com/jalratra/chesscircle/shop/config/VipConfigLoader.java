/*
 * Builds the rows for the VIP comparison table as four-cell string arrays, starting with a header
 * row. The collect row reads each level's limit from CollectLimitProvider, and the statistics and
 * analysis rows show no for ordinary users and yes for both VIP levels.
 */
package com.jalratra.chesscircle.shop.config;

import android.content.Context;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;

import java.util.ArrayList;

/**
 * 会员特权对照表：每行为 {特权, 普通用户, 白金会员, 黑金会员}
 */
public class VipConfigLoader {

    public static ArrayList<String[]> loadVipConfigs(Context context) {
        ArrayList<String[]> configs = new ArrayList<>();
        // Header row: the column titles are the three level names, in the same order the adapter
        // fills its columns.
        configs.add(new String[]{context.getString(R.string.shop_vip_config_title),
                context.getString(R.string.vip_level_none),
                context.getString(R.string.vip_level_white),
                context.getString(R.string.vip_level_black)});
        // One call per level, each formatted on its own, so a level with no real limit shows the
        // infinity sign.
        configs.add(new String[]{context.getString(R.string.shop_vip_config_collect),
                formatLimit(CollectLimitProvider.getCollectLimit(VipLevel.NONE)),
                formatLimit(CollectLimitProvider.getCollectLimit(VipLevel.WHITE)),
                formatLimit(CollectLimitProvider.getCollectLimit(VipLevel.BLACK))});
        // 牌局统计和数据分析仅对会员开放
        String no = context.getString(R.string.shop_vip_config_no);
        String yes = context.getString(R.string.shop_vip_config_yes);
        configs.add(new String[]{context.getString(R.string.shop_vip_config_statistics), no, yes, yes});
        configs.add(new String[]{context.getString(R.string.shop_vip_config_analysis), no, yes, yes});
        return configs;
    }

    /**
     * Above 9999 shows as "∞", as the poker table shows the collect limit.
     */
    private static String formatLimit(int limit) {
        // For example, a limit of 10000 shows as "∞", while 9999 shows as "9999".
        return limit > 9999 ? "\u221e" : String.valueOf(limit);
    }
}

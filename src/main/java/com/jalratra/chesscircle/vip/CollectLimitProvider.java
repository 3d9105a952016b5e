package com.jalratra.chesscircle.vip;

import com.jalratra.chesscircle.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VIP level and its expiry, read from the IM user extension ({"vip": level, "vip_expire":
 * unix seconds}), and what each level allows: how many hands can be collected.
 */
public class CollectLimitProvider {

    /** Hands that can be collected at each level; black VIP is unlimited. */
    public static final int[] COLLECT_LIMITS = {20, 200, Integer.MAX_VALUE};

    public static int getVipLevel(String extension) {
        JSONObject json = parse(extension);
        int level = json == null ? VipLevel.NONE : json.optInt("vip", VipLevel.NONE);
        if (level < VipLevel.NONE || level > VipLevel.BLACK) {
            return VipLevel.NONE;
        }
        return level;
    }

    public static long getVipExpireTime(String extension) {
        JSONObject json = parse(extension);
        return json == null ? 0 : json.optLong("vip_expire");
    }

    public static int getCollectLimit(int vipLevel) {
        return COLLECT_LIMITS[vipLevel];
    }

    public static String getVipLevelName(int vipLevel) {
        switch (vipLevel) {
            case VipLevel.WHITE:
                return "白金会员";
            case VipLevel.BLACK:
                return "黑金会员";
            default:
                return "普通用户";
        }
    }

    public static int getLevelTitleRes(int vipLevel) {
        switch (vipLevel) {
            case VipLevel.WHITE:
                return R.string.vip_level_white;
            case VipLevel.BLACK:
                return R.string.vip_level_black;
            default:
                return R.string.vip_level_none;
        }
    }

    private static JSONObject parse(String extension) {
        if (extension == null || extension.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(extension);
        } catch (JSONException e) {
            return null;
        }
    }
}

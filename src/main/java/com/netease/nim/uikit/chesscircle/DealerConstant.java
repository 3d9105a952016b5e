/*
 * Identifies the dealer account by exact string match with a fixed id; null never matches.
 */
package com.netease.nim.uikit.chesscircle;

/**
 * 荷官(客服)账号：没有个人资料页，不能加好友。
 */
public class DealerConstant {

    /** 荷官账号，“我”页面的荷官入口与其会话 */
    public static final String DEALER_ACCOUNT = "8";

    public static boolean isDealer(String account) {
        return DEALER_ACCOUNT.equals(account);
    }
}

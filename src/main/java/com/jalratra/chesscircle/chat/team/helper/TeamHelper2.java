/*
 * Static helpers for team screens. They convert between verify types and their localized labels,
 * build contact-picker options that hide current members and cap how many can be added, and rank
 * member roles for sorting. The rank map is filled in the static initializer and read by
 * MemberTypeComparator through MEMBER_COMPARATOR.
 */
package com.jalratra.chesscircle.chat.team.helper;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.item.ContactIdFilter;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群辅助类
 */
public class TeamHelper2 {
    private static final String TAG = "TeamHelper";
    /**
     * Maps each role to its sort rank, with lower ranks first; it is filled once in the static
     * block below.
     */
    static Map<TeamMemberType, Integer> memberTypeRank = new HashMap<TeamMemberType, Integer>(4);

    public static VerifyTypeEnum parseVerifyType(String value) {
        VerifyTypeEnum type = null;

        // Matching is by label text in the current locale, so value must be non-null and one of
        // the strings from getVerifyTypeLabels; any other text, such as the cancel label, yields
        // null.
        if (value.equals(ChatCache.getContext().getString(R.string.team_allow_anyone_join))) {
            type = VerifyTypeEnum.Free;
        } else if (value.equals(ChatCache.getContext().getString(R.string.team_need_authentication))) {
            type = VerifyTypeEnum.Apply;
        } else if (value.equals(ChatCache.getContext().getString(R.string.team_not_allow_anyone_join))) {
            type = VerifyTypeEnum.Private;
        }

        return type;
    }

    /**
     * 获取验证类型字符数组
     *
     * @return 字符数组
     */
    public static List<String> getVerifyTypeLabels() {
        // Order matters: entries 0 to 2 are the Free, Apply and Private labels that
        // parseVerifyType recognizes, and the last entry is the cancel option.
        int[] resIds = {
                R.string.team_allow_anyone_join,
                R.string.team_need_authentication,
                R.string.team_not_allow_anyone_join,
                R.string.cancel
        };

        List<String> items = new ArrayList<String>();
        for (int resId : resIds) {
            items.add(ChatCache.getContext().getString(resId));
        }

        return items;
    }

    public static int getVerifyTypeLabel(VerifyTypeEnum type) {
        // Any type other than Free or Apply, including null, maps to the not-allowed label.
        return type == VerifyTypeEnum.Free ? R.string.team_allow_anyone_join :
                type == VerifyTypeEnum.Apply ? R.string.team_need_authentication : R.string.team_not_allow_anyone_join;
    }

    /**
     * 创建联系人选择器的配置字段--只能选择限制数量的联系人
     */
    public static ContactSelectActivity.ContactSelectOptions createMemberCapacityOptions(ArrayList<String> memberAccountList, int limitMax) {
        // Remaining slots: for example, limitMax 200 with 150 current members allows 50 more
        // picks.
        int limit = limitMax - memberAccountList.size();
        ContactSelectActivity.ContactSelectOptions options = createInviteOptions(memberAccountList) ;
        options.maxSelectCount = limit;
        // The tip shows the full limit, not the remaining count.
        options.maxSelectTip = NimUIKit.getContext().getString(R.string.reach_team_member_capacity, Integer.valueOf(limitMax));
        return options;
    }

    /**
     * 创建联系人选择器的配置字段-添加群成员时配置
     */
    public static ContactSelectActivity.ContactSelectOptions createInviteOptions(List<String> memberAccountList) {
        final ContactSelectActivity.ContactSelectOptions options = new ContactSelectActivity.ContactSelectOptions();

        options.title = ChatCache.getContext().getString(R.string.invite_member);
        // The current member ids are copied into a new list for the filter; a null list gives an
        // empty one.
        ArrayList<String> exists = new ArrayList<>();
        if (memberAccountList != null) {
            exists.addAll(memberAccountList);
        }
        options.itemFilter = new ContactIdFilter(exists);
        return options;
    }

    /**
     * Sorts members by memberTypeRank through MemberTypeComparator.
     */
    public static Comparator<TeamMember> MEMBER_COMPARATOR = new MemberTypeComparator();

    static {
        memberTypeRank.put(TeamMemberType.Owner, 0);
        memberTypeRank.put(TeamMemberType.Manager, 1);
        memberTypeRank.put(TeamMemberType.Normal, 2);
        memberTypeRank.put(TeamMemberType.Apply, 3);
    }

}

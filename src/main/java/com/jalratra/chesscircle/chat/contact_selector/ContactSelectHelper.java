/*
 * Builds selector options from the current member accounts and a member limit, then launches
 * ContactSelectActivity for a result.
 */
package com.jalratra.chesscircle.chat.contact_selector;

import android.app.Activity;

import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.team.helper.TeamHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开联系人选择：已在群里的人不可选，最多选到群人数上限
 */
public class ContactSelectHelper {

    public static ContactSelectActivity.ContactSelectOptions getContactSelectOptions(List<String> memberAccounts, int memberLimit) {
        // Passes a fresh ArrayList copy rather than the caller's own list.
        return TeamHelper2.createMemberCapacityOptions(new ArrayList<String>(memberAccounts), memberLimit);
    }

    public static void startContactSelector(Activity activity, ContactSelectActivity.ContactSelectOptions options, int requestCode) {
        ContactSelectActivity.startForResult(activity, options, requestCode);
    }
}

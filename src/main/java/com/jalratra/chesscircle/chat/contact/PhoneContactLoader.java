/*
 * Queries the phone-number rows of the device contacts and turns each distinct normalized number
 * into a ContactInfo, optionally filtered by a keyword. load reads the name and number from the
 * cursor by the column order of PROJECTION. normalize strips each number to digits, and a list of
 * numbers already kept drops repeats.
 */
package com.jalratra.chesscircle.chat.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jalratra.chesscircle.chat.contact.model.ContactInfo;

import java.util.ArrayList;

/**
 * 读取手机通讯录：每个号码一条 ContactInfo，account 为联系人名字，avatar 为去掉空格、横线和 +86 的号码
 */
public class PhoneContactLoader {

    /**
     * Column order matters: load reads index 0 as the name and index 1 as the number.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    public static ArrayList<ContactInfo> load(Context context) {
        return load(context, null);
    }

    /**
     * keyword 不为空时只留名字或号码含有它的联系人；读不到通讯录时为空列表
     */
    public static ArrayList<ContactInfo> load(Context context, String keyword) {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        ArrayList<String> phones = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION, null, null, null);
            // A null cursor from the resolver skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String phone = normalize(cursor.getString(1));
                // Only numbers that passed the keyword check are remembered, so a repeat is
                // dropped only after its first kept row. A number made only of non-digits becomes
                // empty and is skipped.
                if (TextUtils.isEmpty(phone) || phones.contains(phone)) {
                    continue;
                }
                String name = cursor.getString(0);
                if (TextUtils.isEmpty(name)) {
                    // A nameless contact shows its number as its name, so keyword matching still
                    // has text to test.
                    name = phone;
                }
                if (!TextUtils.isEmpty(keyword) && !name.contains(keyword) && !phone.contains(keyword)) {
                    continue;
                }
                phones.add(phone);
                ContactInfo contact = new ContactInfo();
                contact.setAccount(name);
                contact.setAvatar(phone);
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            // Without the contacts permission the query throws; the error is only logged and the
            // list built so far is returned, which is empty when the query itself throws.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    static String normalize(String number) {
        if (number == null) {
            return null;
        }
        // Keeps digits only, then drops a leading 86 from a 13-digit result. For example, "+86
        // 123-4567-8901" becomes "8612345678901" (13 digits) and then "12345678901"; an 11-digit
        // number is left as it is.
        String phone = number.replaceAll("[^0-9]", "");
        if (phone.length() == 13 && phone.startsWith("86")) {
            phone = phone.substring(2);
        }
        return phone;
    }
}

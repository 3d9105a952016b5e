/*
 * Renders NimUserInfo rows in a list: each row shows the buddy avatar, the display name from
 * NimUserInfoCache and, optionally, the signature. In search mode the name goes through
 * StringUtils.highlight with the keyword set by setKeyWord, and setting it redraws every visible
 * row.
 */
package com.jalratra.chesscircle.chat.contact.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;

/**
 * 用户列表（搜索结果、转发时的好友）：头像、名字（搜索时关键字高亮）、签名
 */
public class UserAdapter extends ListBaseAdapter<NimUserInfo> {

    /**
     * Fixed at construction; when false the keyword is ignored and names show as plain text.
     */
    private final boolean isSearch;
    private final boolean showSignature;
    private String keyWord;

    public UserAdapter(Activity activity, ArrayList<NimUserInfo> list, boolean isSearch) {
        this(activity, list, isSearch, true);
    }

    public UserAdapter(Activity activity, ArrayList<NimUserInfo> list, boolean isSearch, boolean showSignature) {
        super(activity, list);
        this.isSearch = isSearch;
        this.showSignature = showSignature;
    }

    /**
     * Call after each query change; notifyDataSetChanged rebinds the visible rows so the new
     * highlight appears.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nim_contacts_item, parent, false);
        }
        NimUserInfo user = list.get(position);
        ((HeadImageView) convertView.findViewById(R.id.contacts_item_head)).loadBuddyAvatar(user.getAccount());
        String name = NimUserInfoCache.getInstance().getUserDisplayName(user.getAccount());
        ((TextView) convertView.findViewById(R.id.contacts_item_name)).setText(highlight(name));
        TextView desc = (TextView) convertView.findViewById(R.id.contacts_item_desc);
        // The signature line is shown only when signatures are enabled and this user has a
        // non-empty one; otherwise it is GONE so the name sits alone.
        boolean hasSignature = showSignature && !TextUtils.isEmpty(user.getSignature());
        desc.setVisibility(hasSignature ? View.VISIBLE : View.GONE);
        // The text is cleared as well, because convertView may be a recycled row that still holds
        // another user's signature.
        desc.setText(hasSignature ? user.getSignature() : "");
        return convertView;
    }

    private CharSequence highlight(String name) {
        return isSearch ? StringUtils.highlight(name, keyWord) : name;
    }
}

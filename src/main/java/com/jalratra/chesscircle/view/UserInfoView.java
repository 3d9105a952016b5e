/*
 * Shows a user's card and forwards edit and VIP taps to an optional listener. The constructor
 * inflates the layout into this view and looks up its child views. setUserInfo stores the user and
 * draws the card; refresh swaps in the cached copy of the same account and draws again. Setting
 * the listener also decides whether the edit button is visible.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料卡：头像、昵称、ID、地区、签名与 VIP 等级；设置了功能监听时（我的页面）可编辑资料，点 VIP 进商城
 */
public class UserInfoView extends RelativeLayout {

    public interface OnUserFunctionClickListener {
        void onEditUserInfo();

        void onShopClick();
    }

    HeadImageView headImage;
    TextView nicknameText;
    TextView accountText;
    TextView regionText;
    TextView signatureText;
    TextView vipText;
    TextView editButton;

    /**
     * The user being shown; the drawing and refresh methods all read it and do nothing while it is
     * null.
     */
    NimUserInfo userInfo;
    OnUserFunctionClickListener functionClickListener;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this);
        headImage = (HeadImageView) findViewById(R.id.iv_user_head);
        nicknameText = (TextView) findViewById(R.id.tv_user_nickname);
        accountText = (TextView) findViewById(R.id.tv_user_account);
        regionText = (TextView) findViewById(R.id.tv_user_region);
        signatureText = (TextView) findViewById(R.id.tv_user_signature);
        vipText = (TextView) findViewById(R.id.tv_user_vip);
        editButton = (TextView) findViewById(R.id.tv_user_edit);
        // Until a listener is set, taps on the edit button do nothing.
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionClickListener != null) {
                    functionClickListener.onEditUserInfo();
                }
            }
        });
        // The VIP label stays clickable with no listener, but then a tap does nothing.
        vipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionClickListener != null) {
                    functionClickListener.onShopClick();
                }
            }
        });
    }

    public void setOnUserFuntionClick(OnUserFunctionClickListener listener) {
        this.functionClickListener = listener;
        // A null listener hides the edit button, so only a card that has a listener can be edited.
        editButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setUserInfo(NimUserInfo userInfo) {
        this.userInfo = userInfo;
        showUserInfo();
    }

    /**
     * Shows the same user again as the user info cache now holds it (after an edit or a VIP
     * purchase); does nothing before setUserInfo.
     */
    public void refresh() {
        if (userInfo == null) {
            return;
        }
        // The account is looked up again in the cache; if the cache has no entry, the previous
        // object is kept and shown again.
        NimUserInfo cached = NimUserInfoCache.getInstance().getUserInfo(userInfo.getAccount());
        if (cached != null) {
            userInfo = cached;
        }
        showUserInfo();
    }

    private void showUserInfo() {
        if (userInfo == null) {
            return;
        }
        // The avatar is loaded by account, not taken from the info object.
        headImage.loadBuddyAvatar(userInfo.getAccount());
        nicknameText.setText(userInfo.getName());
        // The account is passed into the user_info_account format string as its argument.
        accountText.setText(getContext().getString(R.string.user_info_account, userInfo.getAccount()));
        regionText.setText(getRegionName(userInfo));
        signatureText.setText(userInfo.getSignature());
        // CollectLimitProvider gives NONE for an empty or malformed extension or a level outside
        // 0..2, so for example {"vip":5} shows "普通用户" and {"vip":2} shows "黑金会员".
        vipText.setText(CollectLimitProvider.getVipLevelName(CollectLimitProvider.getVipLevel(userInfo.getExtension())));
    }

    /**
     * The user's region (area_id in the IM extension, as the server keeps it) as its full name; ""
     * without one.
     */
    public static String getRegionName(NimUserInfo info) {
        // info itself must not be null, because getExtension is called on it.
        if (TextUtils.isEmpty(info.getExtension())) {
            return "";
        }
        try {
            // A missing or non-numeric area_id makes optInt return 0, and that 0 goes to
            // getFullName. Only JSON that fails to parse reaches the catch below.
            return RegionDBTools.getFullName(new JSONObject(info.getExtension()).optInt("area_id"), " ");
        } catch (JSONException e) {
            return "";
        }
    }
}

/*
 * Row view for a request to buy chips. setInfo(message, account) binds the applicant's name, the
 * game, the chip count and an optional remark, then calls setInfo(message). setInfo(message) can
 * be called again on its own to refresh the countdown and the processing state. The agree and
 * decline handlers come from the caller through setOperatorListeners.
 */
package com.jalratra.chesscircle.chat.app_msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.chat.app_msg.c.AppMessageHelper;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 买入筹码申请：申请人、牌局与筹码数，未处理且未过期时显示剩余时间和同意/拒绝按钮，否则显示处理状态
 */
public class BuyChipsView extends LinearLayout {

    TextView nameText;
    TextView infoText;
    TextView remarkText;
    TextView statusText;
    Button agreeButton;
    Button declineButton;
    /**
     * The account currently bound to this view. It lets a late profile lookup tell whether the
     * view still shows the same applicant.
     */
    String account;

    public BuyChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_buy_chips, this);
        nameText = (TextView) findViewById(R.id.tv_buy_chips_name);
        infoText = (TextView) findViewById(R.id.tv_buy_chips_info);
        remarkText = (TextView) findViewById(R.id.tv_buy_chips_remark);
        statusText = (TextView) findViewById(R.id.tv_buy_chips_status);
        agreeButton = (Button) findViewById(R.id.btn_buy_chips_agree);
        declineButton = (Button) findViewById(R.id.btn_buy_chips_decline);
    }

    public void setInfo(AppMessage message, final String fromAccount) {
        BuyChipsMessage chips = (BuyChipsMessage) message.getAttachment();
        account = fromAccount;
        // The cached display name is shown at once. If the user is not cached yet, a remote lookup
        // follows and may replace the name later.
        nameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(fromAccount));
        if (!NimUserInfoCache.getInstance().hasUser(fromAccount)) {
            // 申请人资料未缓存：取回后显示昵称
            NimUserInfoCache.getInstance().getUserInfoFromRemote(fromAccount, new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo info, Throwable exception) {
                    // The callback can arrive after the view has been rebound to another
                    // applicant. The name is set only while account still equals the account the
                    // lookup was made for.
                    if (info != null && fromAccount.equals(account)) {
                        nameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(fromAccount));
                    }
                }
            });
        }
        // The string resource takes the game name and the chip count as its two format arguments.
        infoText.setText(getContext().getString(R.string.buy_chips_info, chips.getGameName(), chips.getChipsCount()));
        remarkText.setText(chips.getRemark());
        // A null or empty remark hides the remark line.
        remarkText.setVisibility(TextUtils.isEmpty(chips.getRemark()) ? GONE : VISIBLE);
        setInfo(message);
    }

    /**
     * 刷新处理状态与剩余时间
     */
    public void setInfo(AppMessage message) {
        BuyChipsMessage chips = (BuyChipsMessage) message.getAttachment();
        // Both times are in seconds, so the milliseconds are divided by 1000. For example,
        // createTime 1000, limit 300 and a clock of 1,200,000 ms give 1000 + 300 − 1200 = 100
        // seconds left.
        long restSeconds = chips.getCreateTime() + chips.getLimit() - TimeUtil2.currentTimeMillis() / 1000;
        // Buttons appear only for an untreated request with time left. A restSeconds of 0 or less
        // already counts as expired.
        if (AppMessageHelper.isBuyChipsUntreated(message) && restSeconds > 0) {
            // The seconds are split into minutes and seconds: 100 shows as 1 and 40.
            statusText.setText(getContext().getString(R.string.buy_chips_rest_time, restSeconds / 60, restSeconds % 60));
            agreeButton.setVisibility(VISIBLE);
            declineButton.setVisibility(VISIBLE);
        } else {
            // An untreated request that ran out of time shows the expired text. Any request that
            // has been handled shows the helper's status text instead.
            statusText.setText(AppMessageHelper.isBuyChipsUntreated(message)
                    ? getContext().getString(R.string.message_status_expired) : AppMessageHelper.getStatusText(message));
            agreeButton.setVisibility(GONE);
            declineButton.setVisibility(GONE);
        }
    }

    /**
     * The listeners are attached once, separately from setInfo; hiding the buttons leaves their
     * listeners in place.
     */
    public void setOperatorListeners(View.OnClickListener agreeListener, View.OnClickListener declineListener) {
        agreeButton.setOnClickListener(agreeListener);
        declineButton.setOnClickListener(declineListener);
    }
}

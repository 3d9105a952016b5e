/*
 * Shows one player's line in a game record: avatar, name, hands joined, ruchi hands, wins, losses,
 * net chips and net insurance result. Like the header view, it inflates its layout once in the
 * constructor and caches the children. setRecordInfo then fills them from a single BillItem. Gains
 * and losses are colored by sign, and the insurance row is hidden or shown according to the
 * insurance mode passed in.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.message.MessageFormatter;
import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.UserInfo;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class RecordDetailsUserView extends RelativeLayout {

    /**
     * 用户头像
     */
    HeadImageView currentAvatar;

    /**
     * 用户昵称
     */
    TextView currentNicknameText;

    /**
     * 参与手数
     */
    TextView joinHandsText;

    /**
     * 入池手数
     */
    TextView ruchiHandsText;

    /**
     * 赢手数
     */
    TextView winText;

    /**
     * 输手数
     */
    TextView loseText;

    /**
     * 当前用户赢取金额
     */
    TextView winChipsText;

    /**
     * 保险 输 赢 金额
     */
    TextView insuranceChipsText;

    /**
     * 保险赢取金额 layout
     */
    LinearLayout insuranceLayout;

    /**
     * Inflated layout root, added as this view's only child.
     */
    View contentView;

    /**
     * Used for format strings and color lookups in setRecordInfo.
     */
    Context context;

    public RecordDetailsUserView(Context context) {
        super(context);
        initView(context);
    }

    public RecordDetailsUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordDetailsUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflated without a parent, then attached with explicit MATCH_PARENT params. A second call
     * would add a duplicate child.
     */
    public void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_record_details_user, null);
        currentAvatar = (HeadImageView)contentView.findViewById(R.id.iv_game_current_userhead);
        currentNicknameText = (TextView)contentView.findViewById(R.id.tv_game_current_nickname);
        joinHandsText = (TextView)contentView.findViewById(R.id.tv_game_join_hands);
        ruchiHandsText = (TextView)contentView.findViewById(R.id.tv_game_ruchi_hands);
        winText = (TextView)contentView.findViewById(R.id.tv_game_win);
        loseText = (TextView)contentView.findViewById(R.id.tv_game_lose);
        winChipsText = (TextView)contentView.findViewById(R.id.tv_game_win_chips);
        insuranceChipsText = (TextView)contentView.findViewById(R.id.tv_game_insurance_chips);
        insuranceLayout = (LinearLayout)contentView.findViewById(R.id.ll_game_insurance_chips);
        this.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null bill item leaves every widget untouched. Otherwise the item's user info must be
     * non-null, since its account and avatar are read directly.
     */
    public void setRecordInfo(BillItem billItem, int insuranceMode) {
        if (billItem != null) {
            UserInfo userInfo = billItem.getUserInfo();

            currentAvatar.loadBuddyAvatarByUrl(userInfo.getAccount(), userInfo.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
            currentNicknameText.setText(MessageFormatter.getDisplayName(userInfo));

            int allHands = billItem.getJoinHands();
            int ruchiHands = billItem.getRuchiHands();
            int winHands = billItem.getWinHands();
            // Losses are derived, not stored: joined hands minus won hands. For example, 20 joined
            // and 7 won gives 13 shown as lost. Ruchi hands play no part in this count.
            int loseHands = billItem.getJoinHands() - billItem.getWinHands();
            int winChips = billItem.getWinChips();

            joinHandsText.setText(String.format(context.getString(R.string.record_details_join_hand), allHands));
            ruchiHandsText.setText(String.format(context.getString(R.string.record_details_ruchi_hand), ruchiHands));
            winText.setText(String.format(context.getString(R.string.record_details_win), winHands));
            loseText.setText(String.format(context.getString(R.string.record_details_lose), loseHands));

            // Positive amounts get an explicit "+" and the gain color. Negative amounts already
            // carry their minus sign from valueOf and use the lose color. Zero shows "0" in the
            // gain color. For example, 150 becomes "+150" and -80 becomes "-80".
            if (winChips > 0) {
                winChipsText.setText("+" + winChips);
                winChipsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
            } else if (winChips < 0) {
                winChipsText.setText(String.valueOf(winChips));
                winChipsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
            } else {
                winChipsText.setText(winChips + "");
                winChipsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
            }

            // Net insurance result is income minus paid. For example, income 300 and paid 500
            // gives -200, shown in the lose color. The same sign rules as the chip amount apply.
            int insuranceChips = billItem.getInsuranceIncome() - billItem.getInsurancePaid();
            if (insuranceChips > 0) {
                insuranceChipsText.setText("+" + insuranceChips);
                insuranceChipsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
            } else if (insuranceChips < 0) {
                insuranceChipsText.setText(String.valueOf(insuranceChips));
                insuranceChipsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
            } else {
                insuranceChipsText.setText(insuranceChips + "");
                insuranceChipsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
            }

            // Only mode 0 hides the insurance row; any other value shows it. The insurance text is
            // filled in either way.
            if (insuranceMode == 0) {
                //保险：关
                insuranceLayout.setVisibility(View.GONE);
            } else {
                //保险：开
                insuranceLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Renders the summary header of a finished game record: blinds, duration, total hands, the creator
 * and the MVP player, each with an avatar and display name. The view inflates its own layout once
 * at construction and caches the child views, so setInfo only pushes text and images into them.
 * Data comes from one ChessRecord. The MVP is found by matching the record's MVP account against
 * the users in its bill items.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.message.MessageFormatter;
import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class RecordDetailsInfoView extends RelativeLayout {

    /**
     * 创建者头像
     */
    HeadImageView creatorAvatar;

    /**
     * MVP 头像
     */
    HeadImageView mvpAvatar;

    /**
     * 盲注
     */
    TextView blindsText;

    /**
     * 总手数
     */
    TextView allHandText;

    /**
     * 时长
     */
    TextView durationText;

    /**
     * 赢家昵称
     */
    TextView mvpNicknameText;

    /**
     * 创建者昵称
     */
    TextView creatorNicknameText;

    /**
     * Root of the inflated layout. It is this layout's only child, and all cached widgets are
     * looked up inside it.
     */
    View contentView;

    /**
     * Kept so that setInfo can resolve format strings.
     */
    Context context;

    /********************************** 构造方法 ******************************************/
    public RecordDetailsInfoView(Context context) {
        super(context);
        initView(context);
    }

    public RecordDetailsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordDetailsInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflated with a null parent, so the XML root's own layout params are dropped; the explicit
     * MATCH_PARENT params below make it fill this view. Each call adds another child, so this runs
     * once, from the constructors.
     */
    public void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_record_details_info, null);
        creatorAvatar = (HeadImageView)contentView.findViewById(R.id.iv_userhead_creator);
        mvpAvatar = (HeadImageView)contentView.findViewById(R.id.iv_game_mvp_userhead);
        blindsText = (TextView)contentView.findViewById(R.id.tv_game_blinds);
        allHandText = (TextView)contentView.findViewById(R.id.tv_game_all_hand);
        durationText = (TextView)contentView.findViewById(R.id.tv_game_duration);
        mvpNicknameText = (TextView)contentView.findViewById(R.id.tv_game_mvp_nickname);
        creatorNicknameText = (TextView)contentView.findViewById(R.id.tv_game_creator_nickname);
        this.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Fields are only overwritten, never cleared. Anything this call does not reach keeps whatever
     * the view showed before.
     */
    public void setInfo(ChessRecord chessRecord) {
        GameInfo gameInfo = chessRecord.getGameInfo();
        // With no game info, the blinds, creator and duration widgets keep their previous content.
        // When game info is present, its owner must be non-null, because the owner's account is
        // read.
        if (gameInfo != null) {
            blindsText.setText(TeamUtils.formatBlinds(gameInfo.getSblinds()));
            UserInfo userInfo = gameInfo.getOwner();
            creatorNicknameText.setText(MessageFormatter.getDisplayName(userInfo));
            creatorAvatar.loadBuddyAvatarByUrl(userInfo.getAccount(), userInfo.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
            durationText.setText(TeamUtils.formatDuration(gameInfo.getDurations()));
        }

        allHandText.setText(String.format(context.getString(R.string.record_details_all_hand), chessRecord.getAllHands()));
        String winnerId = chessRecord.getMvpAccount();
        List<BillItem> billItems = chessRecord.getBillItems();
        // The first bill item whose account equals the MVP account supplies the avatar and name.
        // If none match, or the MVP account is null, the MVP widgets are left unchanged. Each item
        // needs a non-null user and account.
        if (billItems != null) {
            for (BillItem item : billItems) {
                UserInfo userInfo = item.getUserInfo();
                if (userInfo.getAccount().equals(winnerId)) {
                    mvpAvatar.loadBuddyAvatarByUrl(winnerId, userInfo.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
                    mvpNicknameText.setText(MessageFormatter.getDisplayName(userInfo));
                    break;
                }
            }
        }
    }
}

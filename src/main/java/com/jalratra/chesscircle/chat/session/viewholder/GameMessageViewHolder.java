/*
 * Renders a GameRoomAttachment message as a game card showing name, blinds and duration, plus ante
 * and insurance labels that appear only when their modes are non-zero. Each bind decides whether
 * the game is still running from its create time, duration and status. A running card gets
 * GameStatusClickListener, which leads to dispatchGameAction, the method that joins the game
 * through the activity's gameHelper. A finished card gets greyed colours, a mask sized to the info
 * area, and GameDetailClickListener.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.activity.BaseMessageActivity;
import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

public class GameMessageViewHolder extends MsgViewHolderBase {

    private static final String TAG = "GameAction";

    /**
     * Set lazily from BaseMessageActivity.gameHelper on the first dispatch; if the context is some
     * other type it stays null.
     */
    GameAction actionSender;

    public GameMessageViewHolder() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_game_item;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        RelativeLayout rl_message_game = (RelativeLayout) findViewById(R.id.rl_message_game);

        TextView tv_game_name = (TextView) findView(R.id.tv_game_name);
        TextView tv_game_blind = (TextView) findView(R.id.tv_game_blind);
        TextView tv_game_time = (TextView) findView(R.id.tv_game_time);
        TextView tv_game_status = (TextView) findView(R.id.tv_game_status);
        TextView tv_game_ante = (TextView) findView(R.id.tv_game_ante);
        TextView tv_game_insurance = (TextView) findView(R.id.tv_game_insurance);

        // The attachment is converted to a fresh GameInfo on each bind.
        final GameInfo gameInfo = ((GameRoomAttachment)message.getAttachment()).toGameRoom();

        // Becomes true only in the finished branch and decides whether updateFinishMask shows the
        // mask.
        boolean gameFinish = false;

        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tv_game_name,
                getMessageContent(), ImageSpan.ALIGN_BOTTOM);
        tv_game_name.setMovementMethod(LinkMovementMethod.getInstance());
        tv_game_name.setText(gameInfo.getName());
        tv_game_blind.setText(TeamUtils.formatBlinds(gameInfo.getSblinds()));
        tv_game_time.setText(TeamUtils.formatDuration(gameInfo.getDurations()));

        // An ante mode of 0 hides the ante label entirely.
        if(gameInfo.getAnteMode() == 0)
        {
            tv_game_ante.setVisibility(View.GONE);
        }
        else
        {
            tv_game_ante.setVisibility(View.VISIBLE);
            // The ante shown is the small blind times the ante mode, for example sblinds 10 and
            // ante mode 2 give 20.
            tv_game_ante.setText(String.format(context.getString(R.string.game_message_ante), (gameInfo.getSblinds()*gameInfo.getAnteMode())));
        }

        if(gameInfo.getTiltMode() == 0)
        {
            tv_game_insurance.setVisibility(View.GONE);
        }
        else
        {
            tv_game_insurance.setVisibility(View.VISIBLE);
            // The insurance label is anchored to the blinds label when the ante label is gone, and
            // to the time label otherwise; addRule replaces any earlier ALIGN_LEFT anchor, so a
            // reused view picks up the new one.
            if(gameInfo.getAnteMode() == 0)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_game_insurance.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.tv_game_blind);
            }
            else
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_game_insurance.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.tv_game_time);
            }
        }

        // 当前时间
        long currentTime = TimeUtil2.currentTimeMillis() / 1000;
        // 经过的时间（秒）
        long passedTime = (currentTime - gameInfo.getCreateTime());

        // Whole minutes left equal the duration's minutes minus elapsed whole minutes. For
        // example, durations 3600 with 3590 s passed gives 60 - 59 = 1, so the game counts as
        // running; at 3600 s it gives 0 and counts as finished. A status of 2 also means finished,
        // whatever the time.
        if(gameInfo.getDurations()/60 - (int)(passedTime/60) > 0 && gameInfo.getStatus() != 2)
        {
            tv_game_name.setTextColor(context.getResources().getColor(R.color.message_game_text_color));
            tv_game_blind.setTextColor(context.getResources().getColor(R.color.message_game_text_color));
            tv_game_time.setTextColor(context.getResources().getColor(R.color.message_game_text_color));
            tv_game_ante.setTextColor(context.getResources().getColor(R.color.message_game_text_color));
            tv_game_insurance.setTextColor(context.getResources().getColor(R.color.message_game_text_color));

            tv_game_status.setText(context.getString(R.string.game_status_ing));
            tv_game_status.setVisibility(View.VISIBLE);

            // Running games open the join flow through GameStatusClickListener.
            rl_message_game.setOnClickListener(new GameStatusClickListener(this, gameInfo));

        }
        else
        {
            tv_game_status.setText(context.getString(R.string.game_status_finished));
            // The finished text is set but the label is hidden; finished state is shown by colours
            // and the mask.
            tv_game_status.setVisibility(View.GONE);

            rl_message_game.setOnClickListener(new GameDetailClickListener(this, gameInfo));

            gameFinish = true;
            tv_game_name.setTextColor(context.getResources().getColor(R.color.charroom_game_finish_text_color));
            tv_game_blind.setTextColor(context.getResources().getColor(R.color.charroom_game_finish_text_color));
            tv_game_time.setTextColor(context.getResources().getColor(R.color.charroom_game_finish_text_color));
            tv_game_ante.setTextColor(context.getResources().getColor(R.color.charroom_game_finish_text_color));
            tv_game_insurance.setTextColor(context.getResources().getColor(R.color.charroom_game_finish_text_color));
        }

        // Both branches keep the inherited long-click listener on the card container.
        rl_message_game.setOnLongClickListener(longClickListener);
        updateFinishMask(gameFinish);

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getMessageContent() {
        return message.getContent();
    }

    /**
     * Joins the game through actionSender. Type 0 calls joinGame with "4", or with "3" when the
     * table id names a cached team of type Advanced. Type 1 calls joinByTeam with "5" and a
     * callback that ignores the result. Any other type does nothing.
     */
    public void dispatchGameAction(GameInfo info)
    {
        if(actionSender == null && context instanceof BaseMessageActivity) {
            actionSender = ((BaseMessageActivity)context).gameHelper;
        }

        if(info.getType() == 0)
        {
            String type = "4";
            // An empty table id or a team missing from TeamDataCache keeps the "4" default.
            if(!TextUtils.isEmpty(info.getTid()) && !(TeamDataCache.getInstance().getTeamById(info.getTid()) == null)){
                if(TeamDataCache.getInstance().getTeamById(info.getTid()).getType()== TeamTypeEnum.Advanced)
                {
                    type = "3";
                }
            }

            actionSender.joinGame(type, info, false, false);
        }
        else if(info.getType() == 1)
        {
            actionSender.joinByTeam("5", info, new EmptyAttachmentCallback(this));
        }

    }

    /**
     * Sizes the finish mask to the info area and picks the left or right backgrounds by message
     * direction; the mask is shown only when showMask is true.
     */
    private void updateFinishMask(boolean showMask)
    {
        final RelativeLayout rl_message_game_info = (RelativeLayout)findViewById(R.id.rl_message_game_info);
        final RelativeLayout rl_game_finish_mask = (RelativeLayout)findViewById(R.id.rl_game_finish_mask);

        // Measuring with UNSPECIFIED specs gives the info area's natural height before layout,
        // which is then used as the mask height.
        rl_message_game_info.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        int infoHeight = rl_message_game_info.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,infoHeight);
        rl_game_finish_mask.setLayoutParams(layoutParams);

        if (isReceivedMessage())
        {
            rl_message_game_info.setBackgroundResource(R.drawable.chatroom_game_friend_item_bg);
            rl_game_finish_mask.setBackgroundResource(R.drawable.chatroom_game_mask_friend_item_bg);
            if(showMask)
            {
                rl_game_finish_mask.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the mask's space in the layout.
                rl_game_finish_mask.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            rl_message_game_info.setBackgroundResource(R.drawable.chatroom_game_my_item_bg);
            rl_game_finish_mask.setBackgroundResource(R.drawable.chatroom_game_mask_my_item_bg);
            if(showMask)
            {
                rl_game_finish_mask.setVisibility(View.VISIBLE);
            }
            else
            {
                rl_game_finish_mask.setVisibility(View.INVISIBLE);
            }
        }
    }
}

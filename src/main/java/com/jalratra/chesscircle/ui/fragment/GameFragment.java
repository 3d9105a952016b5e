/*
 * Shows the game tab: buttons to create or join a game, a six-digit code entry for joining by
 * code, and a list of recent games. Each resume calls refresh; it starts a countdown timer and an
 * SDK query for recent contacts, and countdownRunning blocks a repeat while set. toggleHistory
 * fades the create and join panels and either slides or fades the history list; the refreshing
 * flag ignores new toggles while one is in progress. The history list is a LinearLayout rebuilt
 * from RecentGameAdapter rows each time, not an AdapterView.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.ui.activity.GameCreateActivity;
import com.jalratra.chesscircle.ui.adapter.RecentGameAdapter;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.view.gridpasswordview.GridPasswordView;
import com.jalratra.chesscircle.widget.ReboundScrollView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏页：创建牌局、输入六位牌局码加入、最近牌局
 */
public class GameFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Length of each fade and slide, in milliseconds.
     */
    private static final long ANIM_DURATION = 300L;
    /**
     * Passed as the countdown's total length, with a 1000 ms tick.
     */
    private static final long REQUEST_INTERVAL = 5000L;

    View rootView;
    View contentLayout;
    View createLayout;
    View joinLayout;
    View joinCodeLayout;
    View arrowDownLayout;
    Button createTopButton;
    Button joinTopButton;
    Button createButton;
    Button joinButton;
    Button joinByCodeButton;
    GridPasswordView codeView;
    ReboundScrollView historyScrollView;
    LinearLayout historyList;
    TextView historyEmptyText;
    ObjectAnimator animator;

    /**
     * Height of the create panel, read by measureButtons.
     */
    int bottomMarginPx;
    /**
     * 40dp in pixels, read by measureButtons.
     */
    int scrollOffsetPx;
    boolean layoutMeasured;
    /**
     * Set while a toggle is running; toggleHistory ignores calls until it is cleared again.
     */
    boolean refreshing;
    boolean compactHistory;
    /**
     * Set when a countdown starts; onDestroyView clears it.
     */
    boolean countdownRunning;
    /**
     * Which state the latest toggle asked for; the arrow flips it.
     */
    boolean historyExpanded;

    RecentGameAdapter recentAdapter;
    GameAction gameAction;
    /**
     * The adapter holds this same list, so setRecentGames changes it in place instead of replacing
     * it.
     */
    ArrayList<GameInfo> recentGames = new ArrayList<GameInfo>();
    /**
     * Unread count per team session id, from the latest recent-contacts query.
     */
    Map<String, Integer> teamUnread = new HashMap<String, Integer>();
    RequestCountdownTimer countdownTimer;
    String joinCode;
    String roomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game, container, false);
        contentLayout = rootView.findViewById(R.id.rl_game_content);
        createLayout = rootView.findViewById(R.id.ll_game_create);
        joinLayout = rootView.findViewById(R.id.ll_game_join);
        joinCodeLayout = rootView.findViewById(R.id.ll_game_join_code);
        arrowDownLayout = rootView.findViewById(R.id.rl_game_arrow_down);
        createTopButton = (Button) rootView.findViewById(R.id.btn_game_create_top);
        joinTopButton = (Button) rootView.findViewById(R.id.btn_game_join_top);
        createButton = (Button) rootView.findViewById(R.id.btn_game_create);
        joinButton = (Button) rootView.findViewById(R.id.btn_game_join);
        joinByCodeButton = (Button) rootView.findViewById(R.id.btn_game_join_code);
        codeView = (GridPasswordView) rootView.findViewById(R.id.gpv_game_code);
        historyScrollView = (ReboundScrollView) rootView.findViewById(R.id.sv_game_history);
        historyList = (LinearLayout) rootView.findViewById(R.id.ll_game_history);
        historyEmptyText = (TextView) rootView.findViewById(R.id.tv_game_history_empty);

        createButton.setOnClickListener(this);
        createTopButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        joinTopButton.setOnClickListener(this);
        arrowDownLayout.setOnClickListener(this);
        joinByCodeButton.setOnClickListener(this);
        // Join by code starts disabled; hideJoinCode disables it again.
        joinByCodeButton.setEnabled(false);
        codeView.setOnPasswordChangedListener(new PasswordInputListener(this));
        codeView.setOnFocusChangeListener(new CodeFocusChangeListener(this));
        historyScrollView.setOnScrollYCallback(new ScrollPositionListener(this));
        historyScrollView.setOnClickCallback(new ScrollClickListener(this));

        recentAdapter = new RecentGameAdapter(getActivity(), recentGames);
        countdownTimer = new RequestCountdownTimer(this, REQUEST_INTERVAL, 1000L);
        gameAction = new GameAction(getActivity(), null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_game_join || id == R.id.btn_game_join_top) {
            // Both join buttons go through runWhenReady with a callback, and both create buttons
            // open creation in mode 1.
            GameCreateActivity.runWhenReady(getActivity(), new DelayedInitCallback(this));
        } else if (id == R.id.btn_game_create || id == R.id.btn_game_create_top) {
            GameCreateActivity.startForMode(getActivity(), 1);
        } else if (id == R.id.btn_game_join_code) {
            gameAction.fetchTidThenJoin("2", joinCode, null);
            // The code view is cleared right after the request is made, so the same code is not
            // left filled in.
            codeView.clearPassword();
        } else if (id == R.id.rl_game_arrow_down) {
            toggleHistory(!historyExpanded);
        }
    }

    /**
     * 刷新最近牌局（倒计时内不重复请求）
     */
    public void refresh() {
        // Repeated resumes while a countdown runs send no new query.
        if (!countdownRunning) {
            startCountdown();
        }
    }

    void startCountdown() {
        countdownRunning = true;
        countdownTimer.start();
        // The result comes back later, through TeamUnreadCallback.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new TeamUnreadCallback(this));
    }

    /**
     * 最近会话中各群的未读数
     */
    public void collectTeamUnread(List<RecentContact> contacts) {
        // Clearing first means teams no longer in the recent list drop out; only team sessions are
        // counted, and a repeated id keeps its last count.
        teamUnread.clear();
        for (RecentContact contact : contacts) {
            if (contact.getSessionType() == SessionTypeEnum.Team) {
                teamUnread.put(contact.getContactId(), contact.getUnreadCount());
            }
        }
    }

    public void refreshRecentGames() {
        gameAction.getHistory(new JsonResponseCallback(this));
    }

    void setRecentGames(List<GameInfo> games) {
        recentGames.clear();
        // Copies into the list the adapter holds, so the adapter sees the new games without being
        // rebuilt.
        recentGames.addAll(games);
    }

    public void refreshRecentList() {
        // Responses can arrive after the fragment is detached, and then its views must not be
        // touched.
        if (!isAdded()) {
            return;
        }
        historyList.removeAllViews();
        for (int i = 0; i < recentAdapter.getCount(); i++) {
            // Every row is rebuilt with no convertView. Example: 4 games give 4 new rows and hide
            // the empty text; 0 games show it.
            historyList.addView(recentAdapter.getView(i, null, historyList));
        }
        historyEmptyText.setVisibility(recentGames.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 列表收起时用紧凑样式
     */
    void updateHistoryStyle(boolean compact) {
        // Compact rows use the compact color, and otherwise the background is transparent; the
        // list is redrawn so the change shows.
        recentAdapter.setBackgroundId(compact ? R.color.game_history_compact_bg : android.R.color.transparent);
        refreshRecentList();
    }

    void measureButtons() {
        // getHeight is 0 before layout, so call this only after the views are measured.
        bottomMarginPx = createLayout.getHeight();
        scrollOffsetPx = DensityUtil.dpToPx(getActivity(), 40);
    }

    /**
     * 展开或收起最近牌局：创建和加入按钮收到顶部
     */
    void toggleHistory(boolean expand) {
        // Only one toggle runs at a time; refreshing must be cleared again before the next toggle
        // can run.
        if (refreshing) {
            return;
        }
        refreshing = true;
        historyExpanded = expand;
        // Expanding fades the create panel from 1 to 0, and collapsing fades it from 0 to 1.
        ObjectAnimator create = ObjectAnimator.ofFloat(createLayout, "alpha", expand ? 1f : 0f, expand ? 0f : 1f);
        create.setDuration(ANIM_DURATION);
        create.addListener(new ToggleViewsAnimListener(this, expand));
        create.addUpdateListener(new NoOpAnimatorCallback(this));
        create.start();
        ObjectAnimator join = ObjectAnimator.ofFloat(joinLayout, "alpha", expand ? 1f : 0f, expand ? 0f : 1f);
        join.setDuration(ANIM_DURATION);
        join.addListener(new ToggleGridAnimListener(this, expand));
        join.addUpdateListener(new NoOpAnimatorCallbackB(this));
        join.start();
        if (expand) {
            // Expanding posts the slide so it runs after the scroll view's next layout; collapsing
            // just fades the history list in.
            historyScrollView.post(new AdvancedPanelSlideRunnable(this));
        } else {
            ObjectAnimator history = ObjectAnimator.ofFloat(historyScrollView, "alpha", 0f, 1f);
            history.setDuration(ANIM_DURATION);
            history.addListener(new ScrollViewAnimListener(this, false));
            history.start();
        }
    }

    /**
     * 弹出牌局码输入
     */
    void animateJoinCodeOut(boolean show) {
        // The listener variant depends on whether the top join button is visible, that is, on
        // which panel state the code entry opens from.
        ObjectAnimator codeAnimator = ObjectAnimator.ofFloat(joinCodeLayout, "alpha", 0f, 1f);
        codeAnimator.setDuration(ANIM_DURATION);
        if (joinTopButton.getVisibility() == View.VISIBLE) {
            codeAnimator.addListener(new FocusCodeAltAnimListener(this, show));
        } else {
            codeAnimator.addListener(new FocusCodeAnimListener(this, show));
        }
        codeAnimator.start();
    }

    void hideJoinCode() {
        // Closing the code entry disables its button and shows the create, join and history views
        // again.
        joinCodeLayout.setVisibility(View.GONE);
        joinByCodeButton.setEnabled(false);
        createLayout.setVisibility(View.VISIBLE);
        joinLayout.setVisibility(View.VISIBLE);
        historyScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 收到好友发来的房间卡时记下房间号
     */
    public void setRoomId(String roomId) {
        // Only stored here.
        this.roomId = roomId;
    }

    /**
     * 群里新建了牌局：刷新最近牌局
     */
    public void onGameCreated(String sessionId, String roomId, String roomName) {
        // Only refreshes when attached, because the refresh ends in view updates; the arguments
        // are not read here.
        if (isAdded()) {
            refreshRecentGames();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countdownTimer.cancel();
        // Clearing the flag together with cancelling the timer lets the next onResume after the
        // view is rebuilt start a fresh query.
        countdownRunning = false;
        gameAction.release();
    }
}

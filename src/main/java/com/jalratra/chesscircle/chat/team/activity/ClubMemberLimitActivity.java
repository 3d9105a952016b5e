/*
 * Screen for raising a club's member limit. It reads the team from TeamDataCache using the team_id
 * extra and lets the user pick a limit from MEMBER_LIMITS and a duration in months, which the
 * summary line then shows. The upgrade button opens a confirm dialog whose answer goes to
 * ClubMemberLimitCancelListener. requestPurchase turns the chosen limit into a goods id and sends
 * it with the months through EditClubInfoAction. The result, shop, info and duration listeners are
 * separate classes that hold this activity and call back into its public methods. A team observer
 * is registered in onCreate and removed in onDestroy, where pending edit requests are also
 * cancelled.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.team.model.TeamLimitConfig;
import com.jalratra.chesscircle.ui.action.EditClubInfoAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 俱乐部人数上限升级：选人数上限和时长，用钻石购买；钻石不足时去商城
 */
public class ClubMemberLimitActivity extends BaseActivity implements View.OnClickListener {

    /** 可升级到的人数上限，依次对应商品 3001、3002、3003 */
    static final int[] MEMBER_LIMITS = {200, 300, 400};
    /**
     * Added to the 1-based position of the chosen limit to form the goods id. For example, 300
     * sits at index 1, so it is level 2 and goods id 3002.
     */
    static final int GOODS_ID_BASE = 3000;

    Team team;
    String teamId;
    /**
     * Months picked in the duration group. It starts at the first TeamLimitConfig value and is put
     * back to that value whenever it is found to be zero.
     */
    int selectedMonths = TeamLimitConfig.values[0];
    int selectedMemberLimit = MEMBER_LIMITS[0];
    /**
     * Extra days added on top of selectedMonths * 30 when refreshExpectProgress computes its
     * target.
     */
    int currentDays;
    View progressBar;
    View progressMarker;
    Dialog infoDialog;
    Dialog shopDialog;
    boolean purchased;

    TextView nameText, currentLimitText, selectedLimitText;
    RadioGroup limitGroup;
    EditClubInfoAction editAction;

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new ClubMemberLimitTeamObserver(this);

    public static void start(Activity activity, String teamId) {
        Intent intent = new Intent(activity, ClubMemberLimitActivity.class);
        intent.putExtra("team_id", teamId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member_limit);
        setHeadTitle(R.string.club_member_limit_head);
        teamId = getIntent().getStringExtra("team_id");
        team = TeamDataCache.getInstance().getTeamById(teamId);
        editAction = new EditClubInfoAction(this, null);

        nameText = (TextView) findViewById(R.id.tv_memberlimit_club_name);
        currentLimitText = (TextView) findViewById(R.id.tv_memberlimit_current);
        selectedLimitText = (TextView) findViewById(R.id.tv_memberlimit_selected);
        progressBar = findViewById(R.id.v_memberlimit_progress);
        progressMarker = findViewById(R.id.iv_memberlimit_marker);
        ((RadioGroup) findViewById(R.id.rg_memberlimit_time)).setOnCheckedChangeListener(new ClubMemberLimitCheckListener(this));
        limitGroup = (RadioGroup) findViewById(R.id.rg_memberlimit_count);
        limitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to an index: count_3 gives 2, count_2 gives 1, and any
                // other id, including -1 when the group is cleared, gives 0.
                int index = checkedId == R.id.rb_memberlimit_count_3 ? 2 : checkedId == R.id.rb_memberlimit_count_2 ? 1 : 0;
                selectedMemberLimit = MEMBER_LIMITS[index];
                refreshLimitInfo();
            }
        });
        findViewById(R.id.btn_memberlimit_upgrade).setOnClickListener(this);
        findViewById(R.id.tv_memberlimit_info).setOnClickListener(this);
        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);

        refreshTeamInfo();
        refreshLimitInfo();
        refreshExpectProgress();
    }

    public void refreshTeamInfo() {
        if (team == null) {
            return;
        }
        nameText.setText(team.getName());
        currentLimitText.setText(getString(R.string.club_member_limit_current, ClubConstant.getClubMemberLimit(team)));
    }

    public void refreshLimitInfo() {
        // A zero limit falls back to the first option and checks its button so the UI agrees. That
        // check fires the group listener, which sets the same value and calls back in here; the
        // value is no longer zero by then, so the recursion stops after one pass.
        if (selectedMemberLimit == 0) {
            selectedMemberLimit = MEMBER_LIMITS[0];
            limitGroup.check(R.id.rb_memberlimit_count_1);
        }
        if (selectedMonths == 0) {
            selectedMonths = TeamLimitConfig.values[0];
        }
        selectedLimitText.setText(getString(R.string.club_member_limit_current, selectedMemberLimit) + "  "
                + getString(R.string.club_member_limit_month, selectedMonths));
    }

    public void refreshExpectProgress() {
        // The runnable is posted instead of run directly, so it executes on a later pass of the
        // handler's loop rather than inside the current call. The target is in days at 30 per
        // month: 3 months with currentDays 0 gives 90.
        getHandler().post(new ClubMemberLimitProgressRunnable(this, selectedMonths * 30 + currentDays));
    }

    public void requestPurchase() {
        // level stays 0 if selectedMemberLimit matches no entry, giving goods id 3000. A match
        // gives index + 1, so 400 gives level 3 and id 3003.
        int level = 0;
        for (int i = 0; i < MEMBER_LIMITS.length; i++) {
            if (MEMBER_LIMITS[i] == selectedMemberLimit) {
                level = i + 1;
            }
        }
        // The outcome goes to ClubMemberLimitResultCallback, which holds this activity.
        editAction.upgradeClub(teamId, GOODS_ID_BASE + level, selectedMonths, new ClubMemberLimitResultCallback(this));
    }

    public void showPurchaseResult(boolean success) {
        ToastUtils.show(getApplicationContext(), success ? R.string.club_member_limit_upgrade_success
                : R.string.club_member_limit_upgrade_failed, Toast.LENGTH_SHORT).show();
    }

    public void showShopDialog() {
        // The dialog is kept in shopDialog, and ClubMemberLimitShopListener handles the user's
        // answer.
        shopDialog = DialogFactory.createConfirmDialog(this, null, getString(R.string.club_member_limit_no_diamond), true,
                new ClubMemberLimitShopListener(this));
        shopDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The info link shows a tip dialog and returns. The only other view given this listener is
        // the upgrade button, which falls through to the confirm dialog.
        if (v.getId() == R.id.tv_memberlimit_info) {
            infoDialog = DialogFactory.createTipDialog(this, null, getString(R.string.club_member_limit_info), getString(R.string.ok),
                    true, new ClubMemberLimitDismissListener(this));
            infoDialog.show();
            return;
        }
        // The confirm text is filled with the chosen limit and months, and
        // ClubMemberLimitCancelListener, given this activity, handles the reply.
        DialogFactory.createConfirmDialog(this, null, getString(R.string.club_member_limit_confirm, selectedMemberLimit, selectedMonths),
                true, new ClubMemberLimitCancelListener(this)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in onCreate so the cache stops calling into this
        // finished screen, then cancels requests made through editAction.
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
        editAction.cancelRequests();
    }
}

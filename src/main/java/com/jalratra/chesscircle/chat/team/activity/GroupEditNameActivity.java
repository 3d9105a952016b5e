/*
 * Edits a group's name. The current name from the Intent fills a text field limited to 20
 * characters without emoji, and updateTeamName sends the new name to the NIM TeamService. It uses
 * the same layout as the club item editor. The finish button's GroupNameClickListener handles the
 * tap, and EditGroupNameCallback, given the new name, receives the server reply.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.filter.EmojiFilter;
import com.jalratra.chesscircle.ui.filter.MaxLengthFilter;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

/**
 * 编辑群名
 */
public class GroupEditNameActivity extends BaseActivity {

    ClearableEditTextWithIcon nameEdit;
    private Button finishButton;
    private String teamName;

    String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item);
        // Both extras must come from the starting screen, since this class has no start helper of
        // its own.
        teamId = getIntent().getStringExtra("team_id");
        teamName = getIntent().getStringExtra("team_name");

        showTitle();

        bindViews();
    }

    private void bindViews() {
        nameEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_group_name);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new GroupNameClickListener(this));
        nameEdit.setFilters(new InputFilter[]{new MaxLengthFilter(20), new EmojiFilter()});
        nameEdit.setText(teamName);
    }

    private void showTitle() {
        setHeadTitle(R.string.group_edit_name_head);
    }

    public void updateTeamName(String id, String name, String err, VerifyTypeEnum verifyType, TeamFieldEnum field) {
        // Without a network only a long toast is shown and no request is sent.
        if(!NetworkUtils.isNetworkAvailable(GroupEditNameActivity.this)) {
            ToastUtils.show(GroupEditNameActivity.this, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        } else {
            // The loading dialog cannot be dismissed by an outside tap, so it stays up while the
            // update runs.
            LoadingDialog.show(GroupEditNameActivity.this, getString(R.string.club_edit_ing), false).setCanceledOnTouchOutside(false);
            // Updates only the given field of the team with this id to name; the outcome arrives
            // later in EditGroupNameCallback.
            NIMClient.getService(TeamService.class).updateTeam(id, field, name).setCallback(new EditGroupNameCallback(this, name));
        }
    }
}

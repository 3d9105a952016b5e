/*
 * Lets the club creator change the avatar, name, introduction and area. Name and introduction open
 * EditClubItemActivity with item codes 1 and 2. Area opens RegionActivity, which submits the area
 * itself. A picked and cropped avatar is uploaded to OSS, and its public URL then goes to
 * ClubEditAvatarUploadCallback. The team observer redraws the screen on every change to this club
 * and closes it if the club is removed. onNewIntent updates the area label as soon as
 * RegionActivity returns. uploadTask marks the running upload, and clearing it makes later OSS
 * results be dropped.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.photo.PhotoPicker;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.activity.RegionActivity;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.oss.OssClient;
import com.jalratra.chesscircle.ui.action.EditClubInfoAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 编辑俱乐部资料（创建者）：头像（上传OSS后交给服务器）、名称与简介（EditClubItemActivity）、
 * 地区（RegionActivity 选定后由它提交，再回到这里）。服务器改好后写进群资料，这里随群资料更新显示
 */
public class ClubEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_AVATAR = 1;

    /** 俱乐部头像所在的OSS存储空间 */
    private static final String AVATAR_BUCKET = "texasclub-hand";

    String teamId;
    /**
     * Null until showTeam runs; onClick ignores every tap until then.
     */
    Team team;
    EditClubInfoAction clubManager;

    HeadImageView avatarImage;
    TextView nameText, areaText, introduceText;

    /**
     * Non-null only while an upload is wanted. deliver checks it to drop the results of uploads
     * that were cancelled or already handled.
     */
    OSSAsyncTask uploadTask;

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Looks only for this club among the changed teams; the first match is shown and the
            // rest are ignored.
            for (Team t : teams) {
                if (t.getId().equals(teamId)) {
                    showTeam(t);
                    return;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team t) {
            // When this club is removed from the cache, the editor closes.
            if (t.getId().equals(teamId)) {
                finish();
            }
        }
    };

    public static void start(Activity activity, String teamId) {
        Intent intent = new Intent(activity, ClubEditActivity.class);
        intent.putExtra("team_id", teamId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_edit);
        setHeadTitle(R.string.club_edit_head);
        teamId = getIntent().getStringExtra("team_id");
        clubManager = new EditClubInfoAction(this, null);

        avatarImage = (HeadImageView) findViewById(R.id.iv_club_edit_avatar);
        nameText = (TextView) findViewById(R.id.tv_club_edit_name);
        areaText = (TextView) findViewById(R.id.tv_club_edit_area);
        introduceText = (TextView) findViewById(R.id.tv_club_edit_introduce);
        findViewById(R.id.ll_club_edit_avatar).setOnClickListener(this);
        findViewById(R.id.ll_club_edit_name).setOnClickListener(this);
        findViewById(R.id.ll_club_edit_area).setOnClickListener(this);
        findViewById(R.id.ll_club_edit_introduce).setOnClickListener(this);

        // The observer is registered before the cache check. If the team is not cached, the screen
        // closes at once, and onDestroy still unregisters the observer.
        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);
        Team cached = TeamDataCache.getInstance().getTeamById(teamId);
        if (cached == null) {
            finish();
            return;
        }
        showTeam(cached);
    }

    void showTeam(Team team) {
        this.team = team;
        nameText.setText(team.getName());
        // The introduction is trimmed for display; null or empty shows as blank.
        introduceText.setText(TextUtils.isEmpty(team.getIntroduce()) ? "" : team.getIntroduce().trim());
        // The area id and the avatar URL are read from the team's server extension through
        // ClubConstant.
        showArea(ClubConstant.getClubExtAreaId(team.getExtServer()));
        avatarImage.loadClubAvatarByUrl(team.getId(), ClubConstant.getClubExtAvatar(team.getExtServer()), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
    }

    private void showArea(int areaId) {
        // An id of 0 or less means no area and shows blank. A positive id shows the full region
        // name with its parts joined by single spaces.
        areaText.setText(areaId > 0 ? RegionDBTools.getFullName(areaId, " ") : "");
    }

    /**
     * 地区选定并提交成功后 RegionActivity 带着 region_data 回到这里
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry region_data change the label; other new intents leave it as it
        // is.
        Region region = (Region) intent.getSerializableExtra("region_data");
        if (region != null) {
            showArea(region.getId());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the team is loaded do nothing, since the name and introduction editors are
        // given the team's current values.
        if (team == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_club_edit_avatar:
                PhotoPicker.PickOptions options = new PhotoPicker.PickOptions();
                options.titleRes = R.string.club_edit_avatar;
                options.multiSelect = false;
                // Asks for a single image with cropping; it comes back through onActivityResult
                // under REQUEST_PICK_AVATAR.
                options.cropEnabled = true;
                PhotoPicker.showPicker(this, REQUEST_PICK_AVATAR, options);
                break;
            case R.id.ll_club_edit_name:
                // Code 1 is the name and code 2 is the introduction. The current value is passed
                // as the starting text.
                EditClubItemActivity.start(this, teamId, 1, team.getName());
                break;
            case R.id.ll_club_edit_introduce:
                EditClubItemActivity.start(this, teamId, 2, team.getIntroduce());
                break;
            case R.id.ll_club_edit_area:
                // RegionActivity submits the chosen area itself and comes back with region_data
                // through onNewIntent.
                RegionActivity.start(this, 0, teamId, null, null, RegionActivity.SOURCE_CLUB_EDIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the picker request code, RESULT_OK and a non-null intent. A cancelled pick or an
        // empty path starts no upload.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(PickImageActivity.EXTRA_FILE_PATH);
            if (!TextUtils.isEmpty(path)) {
                uploadAvatar(path);
            }
        }
    }

    /**
     * 头像先传到OSS，成功后 ClubEditAvatarUploadCallback 把地址交给服务器
     */
    void uploadAvatar(String path) {
        // The dialog is cancelable, and ClubEditCancelListener handles the user backing out while
        // the upload runs.
        LoadingDialog.show(this, getString(R.string.club_edit_ing), true).setOnCancelListener(new ClubEditCancelListener(this));
        // The key has the form club/<teamId>_<millis>.jpg, so each upload of the same club gets a
        // new object name.
        final String key = "club/" + teamId + "_" + System.currentTimeMillis() + ".jpg";
        final ClubEditAvatarUploadCallback callback = new ClubEditAvatarUploadCallback(this);
        PutObjectRequest request = new PutObjectRequest(AVATAR_BUCKET, key, path);
        final OssClient client = OssClient.getInstance(this);
        // The task is kept so showUpdateResult can cancel it and deliver can tell whether its
        // result is still wanted.
        uploadTask = client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                // The public URL of the uploaded key is handed to the callback with code 200.
                final String url = client.presignPublicObjectURL(AVATAR_BUCKET, key);
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(200, url, null);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                // Failures also go through deliver, so an upload that was already cancelled or
                // handled reports nothing.
                deliver(new ClubEditUpdateFailedTask(ClubEditActivity.this));
            }
        });
    }

    /**
     * OSS回调在后台线程：回到主线程，且只交付仍在进行的那次上传的结果
     */
    private void deliver(final Runnable result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. A null uploadTask, cleared by dismissProgressDialog, or
                // a destroyed activity drops the result silently.
                if (uploadTask != null && !isActivityDestroyed()) {
                    result.run();
                }
            }
        });
    }

    void dismissProgressDialog() {
        // Clearing the task before hiding the dialog turns any later OSS callback into a no-op in
        // deliver.
        uploadTask = null;
        LoadingDialog.dismiss();
    }

    public void showUpdateResult(int resId) {
        if (uploadTask != null) {
            // Cancels an upload that is still running, then clears the task and the dialog, so the
            // toast is the last word on this edit.
            uploadTask.cancel();
        }
        dismissProgressDialog();
        ToastUtils.show(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
        // Cancels outstanding EditClubInfoAction requests when the screen goes away.
        if (clubManager != null) {
            clubManager.cancelRequests();
        }
    }
}

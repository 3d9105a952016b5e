/*
 * Screen for editing the signed-in user's own profile. onCreate fetches the user's IM profile
 * remotely, and a fetch callback fills the fields; the three rows open the photo picker, the
 * nickname editor or the region picker. A picked avatar file goes through uploadAvatar, whose OSS
 * callbacks return through deliver on the main thread. uploadTask marks an upload still in
 * progress, and finishUpload or showUpdateMessage clears it so any later result is dropped.
 * Nickname changes are picked up by fetching the profile again; region changes arrive through
 * onNewIntent.
 */
package com.jalratra.chesscircle.chat.contact.activity;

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
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.photo.PhotoPicker;
import com.jalratra.chesscircle.chat.region.activity.RegionActivity;
import com.jalratra.chesscircle.oss.OssClient;
import com.jalratra.chesscircle.ui.action.EditUserInfoAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.UserInfoView;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 编辑我的资料：头像（上传OSS，地址写进IM资料再交给APP服务器）、昵称（EditUserItemActivity）、
 * 地区（RegionActivity 选定后由它提交服务器，再带着 region_data 回到这里）
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell the avatar picker result from the nickname
     * editor result.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    private static final int REQUEST_EDIT_NICKNAME = 2;

    /** 头像所在的OSS存储空间 */
    private static final String AVATAR_BUCKET = "texasclub-hand";

    /**
     * Account of the signed-in user, taken from ChatCache; the profile fetches, the editors and
     * the avatar object key are all built from it.
     */
    String account;
    /**
     * Remote profile that showUserInfo reads, so it must be set before that is called.
     */
    NimUserInfo userInfo;
    EditUserInfoAction editAction;

    HeadImageView avatarImage;
    TextView accountText, nicknameText, regionText;
    String avatarUrl;
    boolean avatarUploaded;

    /**
     * Non-null only while an avatar upload is in progress; deliver checks it to discard results
     * that arrive after the upload was cancelled or finished.
     */
    OSSAsyncTask uploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        setHeadTitle(R.string.user_info_edit);
        account = ChatCache.getAccount();
        editAction = new EditUserInfoAction(this, null);

        avatarImage = (HeadImageView) findViewById(R.id.iv_user_avatar);
        accountText = (TextView) findViewById(R.id.tv_user_account);
        nicknameText = (TextView) findViewById(R.id.tv_user_nickname);
        regionText = (TextView) findViewById(R.id.tv_user_region);
        findViewById(R.id.ll_user_avatar).setOnClickListener(this);
        findViewById(R.id.ll_user_nickname).setOnClickListener(this);
        findViewById(R.id.ll_user_region).setOnClickListener(this);

        // The fields stay empty until this fetch returns through EditUserInfoFetchCallback.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new EditUserInfoFetchCallback(this));
    }

    /**
     * Fills the four views from userInfo; the region text comes from UserInfoView.getRegionName.
     */
    void showUserInfo() {
        avatarImage.loadBuddyAvatarByUrl(account, userInfo.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        accountText.setText(getString(R.string.user_info_account, userInfo.getAccount()));
        nicknameText.setText(userInfo.getName());
        regionText.setText(UserInfoView.getRegionName(userInfo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_avatar:
                PhotoPicker.PickOptions options = new PhotoPicker.PickOptions();
                options.titleRes = R.string.user_info_avatar;
                options.multiSelect = false;
                options.cropEnabled = true;
                // Single picture with cropping; the result comes back to onActivityResult under
                // REQUEST_PICK_AVATAR.
                PhotoPicker.showPicker(this, REQUEST_PICK_AVATAR, options);
                break;
            case R.id.ll_user_nickname:
                // Passes the nickname shown now as the starting text; the editor answers under
                // REQUEST_EDIT_NICKNAME.
                EditUserItemActivity.startForResult(this, account, 1, nicknameText.getText().toString(), REQUEST_EDIT_NICKNAME);
                break;
            case R.id.ll_user_region:
                // The region picker is started without a request code, so its answer comes back
                // through onNewIntent rather than onActivityResult.
                RegionActivity.start(this, 0, account, null, null, RegionActivity.SOURCE_USER_EDIT);
                break;
        }
    }

    /**
     * 地区选定并提交成功后 RegionActivity 带着 region_data（地区全名）回到这里
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String region = intent.getStringExtra("region_data");
        // New intents without region_data leave the region text unchanged.
        if (region != null) {
            regionText.setText(region);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_AVATAR && data != null) {
            String path = data.getStringExtra(PickImageActivity.EXTRA_FILE_PATH);
            // An empty path from the picker starts no upload.
            if (!TextUtils.isEmpty(path)) {
                uploadAvatar(path);
            }
        } else if (requestCode == REQUEST_EDIT_NICKNAME) {
            // The nickname editor's result is not read here; the whole profile is fetched again
            // and redrawn instead.
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new EditUserInfoFetchCallback(this));
        }
    }

    /**
     * 头像先传到OSS，成功后 EditUserAvatarCallback 把地址写进IM资料，EditUserHeadCallback 再交给APP服务器
     */
    void uploadAvatar(String path) {
        // A loading dialog covers the upload; cancelling it hands control to
        // EditUserCancelListener.
        LoadingDialog.show(this, getString(R.string.empty), true).setOnCancelListener(new EditUserCancelListener(this));
        // The timestamp gives each upload its own object: account abc at 1234 ms gets the key
        // avatar/abc_1234.jpg.
        final String key = "avatar/" + account + "_" + System.currentTimeMillis() + ".jpg";
        final EditUserAvatarCallback callback = new EditUserAvatarCallback(this);
        final OssClient client = OssClient.getInstance(this);
        uploadTask = client.asyncPutObject(new PutObjectRequest(AVATAR_BUCKET, key, path),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                // The object's public URL is built from the same bucket and key, then passed on as
                // a result with code 200 and no error.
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
                // Failures also go through deliver, so they too reach the main thread only while
                // the upload is still current.
                deliver(new EditUserFailedRunnable(EditUserInfoActivity.this));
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
                // Skips the result when uploadTask was cleared (cancelled or finished) or the
                // activity is destroyed, so late callbacks touch no dead views.
                if (uploadTask != null && !isActivityDestroyed()) {
                    result.run();
                }
            }
        });
    }

    void finishUpload() {
        // Clearing uploadTask first makes deliver drop any result still on its way.
        uploadTask = null;
        LoadingDialog.dismiss();
    }

    /**
     * 头像已写进IM资料：显示它，并交给APP服务器（EditUserUploadCallback）
     */
    void setAvatarUrl(String url) {
        avatarUrl = url;
        avatarImage.loadBuddyAvatarByUrl(account, url, HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        // Passes url in the avatar slot and null for every other profile value.
        editAction.resetUserInfo(account, null, null, url, null, null, new EditUserUploadCallback(this));
    }

    void setAvatarUploaded(boolean uploaded) {
        avatarUploaded = uploaded;
    }

    void showUpdateMessage(int textRes) {
        // Cancels an upload still running, then clears state and shows the message; with no upload
        // running it just closes the dialog and shows the message.
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        finishUpload();
        ToastUtils.show(getApplicationContext(), textRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding profile requests; a running OSS upload is left to deliver, which
        // drops its result once the activity is destroyed.
        editAction.cancelRequests();
    }
}

package com.jalratra.chesscircle.chat.contact.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.ui.action.EditUserInfoAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.filter.EmojiFilter;
import com.jalratra.chesscircle.ui.filter.MaxLengthFilter;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 编辑我的资料：从服务器取回我的用户信息，修改昵称后提交APP服务器
 */
public class EditUserInfoActivity extends BaseActivity {

    String account;
    NimUserInfo userInfo;
    EditUserInfoAction editAction;

    TextView accountText;
    ClearableEditTextWithIcon nicknameInput;
    String avatarUrl;
    boolean avatarUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        setHeadTitle(R.string.user_info_edit);
        account = ChatCache.getAccount();
        editAction = new EditUserInfoAction(this, null);

        accountText = (TextView) findViewById(R.id.tv_user_account);
        nicknameInput = (ClearableEditTextWithIcon) findViewById(R.id.edt_nickname);
        nicknameInput.setFilters(new InputFilter[]{new MaxLengthFilter(10), new EmojiFilter()});
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname(StringUtils.sanitize(nicknameInput.getText().toString()));
            }
        });

        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new EditUserInfoFetchCallback(this));
    }

    void showUserInfo() {
        accountText.setText(getString(R.string.user_info_account, userInfo.getAccount()));
        nicknameInput.setText(userInfo.getName());
    }

    void saveNickname(String nickname) {
        editAction.resetUserInfo(account, nickname, null, null, null, new RequestCallback2() {
            @Override
            public void onError(int code, String message, Throwable exception) {
                if (code == 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    void finishUpload() {
        LoadingDialog.dismiss();
    }

    void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    void setAvatarUploaded(boolean uploaded) {
        avatarUploaded = uploaded;
    }

    void showUpdateMessage(int textRes) {
        LoadingDialog.dismiss();
        ToastUtils.show(getApplicationContext(), textRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editAction.cancelRequests();
    }
}

/*
 * Edits one text value chosen by the integer editKey: 1 a nickname, 3 a signature, 10 a friend's
 * alias, with 10 used when the extra is missing. Callers launch it through start or
 * startForResult, passing the account in session_id and the current value in data. onCreate reads
 * these, fixes the length limit, builds the views and filters, then fills title, prompt and text
 * for the key. On Finish, non-empty input goes to the friend service for the alias, to
 * UserInfoUpdater for the signature, or to EditUserInfoAction.resetUserInfo otherwise; a
 * successful result ends the activity with RESULT_OK through finishEdit.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.message.UserInfoUpdater;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.EditUserInfoAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.filter.EmojiFilter;
import com.jalratra.chesscircle.ui.filter.MaxLengthFilter;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class EditUserItemActivity extends BaseActivity {
    // constant
    private static final int DEFAULT_MAX_LENGTH = 10;

    // data
    private String sessionId;
    /**
     * Selects the edit mode; read once in onCreate and then checked by updateMaxLength,
     * applyEditMode, initViews and the Finish handler.
     */
    int editKey;
    /**
     * Value supplied by the caller; it prefills the field for keys 1 and 3 and is written back
     * into the field after a successful alias or signature update.
     */
    private String data;
    private int maxLength = DEFAULT_MAX_LENGTH;
    /**
     * Created in onCreate after initViews; the Finish handler only reaches it on click, and
     * onDestroy cancels its pending requests.
     */
    EditUserInfoAction loadingPopup;

    // view
    ClearableEditTextWithIcon editText;
    private Button finishButton;
    TextView promptText;

    /**
     * Both launchers put the same three extras; only startForResult lets the caller see the
     * RESULT_OK set by finishEdit.
     */
    public static void start(Activity context, String keyId, int editKey, String data) {
        Intent intent = new Intent(context, EditUserItemActivity.class);
        intent.putExtra("session_id", keyId);
        intent.putExtra("edit_key", editKey);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, String keyId, int editKey, String data,
                                      int requestCode) {
        Intent intent = new Intent(context, EditUserItemActivity.class);
        intent.putExtra("session_id", keyId);
        intent.putExtra("edit_key", editKey);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item);
        sessionId = getIntent().getStringExtra("session_id");
        data = getIntent().getStringExtra("data");
        // A missing edit_key extra falls back to 10, the alias mode.
        editKey = getIntent().getIntExtra("edit_key", 10);
        // Must run before initViews, which reads maxLength when it builds the input filters;
        // applyEditMode in turn needs the views found by initViews.
        updateMaxLength();
        initViews();

        loadingPopup = new EditUserInfoAction(this, null);
        applyEditMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingPopup != null) {
            loadingPopup.cancelRequests();
            loadingPopup = null;
        }
    }

    /**
     * Keys 1 and 10 allow 10 characters and key 3 allows 60; any other key keeps
     * DEFAULT_MAX_LENGTH, which is also 10.
     */
    private void updateMaxLength(){
        switch (editKey){
            case 1:
                maxLength = 10;
                break;
            case 3:
                maxLength = 60;
                break;
            case 10:
                maxLength = 10;
                break;
            default:
                break;
        }
    }

    /**
     * Starts from the alias title and prompt with an empty text, so an unknown key shows those
     * with an empty field and leaves the field's other settings unchanged.
     */
    public void applyEditMode() {
        int etTitleId = R.string.edit_alias_head;
        int editPromptText = R.string.edit_userinfo_alias_desc;
        String editText = "";

        switch (editKey){
            case 1:{
                etTitleId = R.string.edit_userinfo_nickname;
                editPromptText = R.string.edit_userinfo_nickname_desc;
                editText = data;
                this.editText.setHint(R.string.edit_userinfo_nickname_hint);
                this.editText.setSingleLine(true);
                this.editText.setShowDeleteBtn(true);
                this.editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            break;
            case 3:{
                etTitleId = R.string.edit_userinfo_signature;
                editPromptText = R.string.edit_userinfo_signature_desc;
                editText = data;
                this.editText.setSingleLine(false);
                this.editText.setShowDeleteBtn(false);
                this.editText.setLines(3);
                this.editText.setGravity(Gravity.LEFT | Gravity.TOP);
            }
            break;
            case 10:{
                etTitleId = R.string.edit_alias_head;
                editPromptText = R.string.edit_userinfo_alias_desc;
                // The alias prefill comes from the cached friend for sessionId, not from data; no
                // cached friend or an empty alias leaves the field empty.
                Friend friend = FriendDataCache.getInstance().getFriendByAccount(sessionId);
                if (friend == null || TextUtils.isEmpty(friend.getAlias())) {
                    editText = "";
                } else {
                    editText = friend.getAlias();
                }
                this.editText.setHint(R.string.edit_userinfo_nickname_hint);
                this.editText.setSingleLine(true);
                this.editText.setShowDeleteBtn(true);
                this.editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            break;
            default:
                break;
        }
        setHeadTitle(etTitleId);
        this.promptText.setText(editPromptText);
        this.editText.setText(editText);

    }

    private void initViews() {
        editText = (ClearableEditTextWithIcon) findViewById(R.id.edt_group_name);
        finishButton = (Button) findViewById(R.id.btn_finish);
        promptText = (TextView) findViewById(R.id.tv_edit_prompt);

        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
            // Empty input is refused for keys 1, 3 and 10; for any other key an empty string
            // continues into resetUserInfo.
            if (TextUtils.isEmpty(input)
            && (1 == editKey
            || 10 == editKey
            || 3 == editKey)) {
        ToastUtils.show(EditUserItemActivity.this, "字段不能为空~~", Toast.LENGTH_LONG).show();
        return;
        }
                // Alias and signature changes go straight to the IM services. Every other key goes
                // through loadingPopup.simpleEdit and reports back via inputListener.
                switch (editKey){
                    case 10:{
                        updateAlias(input);
                    }
                    break;
                    case 3:{
                        UserInfoUpdater.updateField(UserInfoFieldEnum.Signature, input, requestCallback);
                    }
                    break;
                    default:{
                        // Only key 1 passes the input as the nickname argument; every other key
                        // passes null there.
                        loadingPopup.resetUserInfo(sessionId, editKey == 1 ? input : null, null, null, null, null, inputListener);
                    }
                    break;
                }
            }
        });

        // the signature (key 3) accepts any length and emoji
        if (editKey != 3){
            // MaxLengthFilter takes the maxLength set by updateMaxLength, so that method has to
            // have run first.
            editText.setFilters(new InputFilter[]{
                    new MaxLengthFilter(maxLength),
                    new EmojiFilter()
            });
        }

        // Every key event with the Enter keycode, press and release alike, is consumed here before
        // the field handles it.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_ENTER){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }



    /**
     * Hides the keyboard before finishing and always reports RESULT_OK.
     */
    final void finishEdit() {
        showKeyboard(false);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Callback for the resetUserInfo path: onError closes the screen via finishEdit, while
     * onFailed and onFailure dismiss the loading dialog, show a message and leave the screen open.
     */
    RequestCallback2 inputListener = new RequestCallback2() {
        @Override
        public void onError(int code, String response, Throwable error) {
            finishEdit();
        }

        public void onFailed(int code) {
            LoadingDialog.dismiss();
            // The response code is turned into readable text by NetworkUtils.getStatusMsg.
            String error = NetworkUtils.getStatusMsg(code);
            ToastUtils.show(EditUserItemActivity.this, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure() {
            LoadingDialog.dismiss();
            int error = R.string.network_is_not_available;
            ToastUtils.show(EditUserItemActivity.this, error, Toast.LENGTH_LONG).show();
        }
    };


    // ***************************** 请求服务器   **************************************************************

    public void updateAlias(String alias) {
        // Without a network the method stops before the loading dialog is shown, so there is
        // nothing to dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        LoadingDialog.show(this, getString(R.string.edit_userinfo_alias_ing), false);

        Map<FriendFieldEnum, Object> valueMap = new HashMap<>();
        valueMap.put(FriendFieldEnum.ALIAS, alias);
        // sessionId is used as the friend account whose alias field is changed.
        NIMClient.getService(FriendService.class).updateFriendFields(sessionId, valueMap)
                .setCallback(requestCallback);
    }


    /**
     * Shared by the alias and signature paths. It dismisses the loading dialog first; on
     * RES_SUCCESS it writes data back into the field and finishes, otherwise it shows the status
     * message and stays open so the user can try again.
     */
    RequestCallbackWrapper requestCallback = new RequestCallbackWrapper<Void>() {
        @Override
        public void onResult(int code, Void result, Throwable exception) {
            LoadingDialog.dismiss();
            if (code == ResponseCode.RES_SUCCESS) {
                editText.setText(data);
                finishEdit();
            } else {
                String error = NetworkUtils.getStatusMsg(code);
                ToastUtils.show(EditUserItemActivity.this, error, Toast.LENGTH_LONG).show();
            }
        }
    };


}

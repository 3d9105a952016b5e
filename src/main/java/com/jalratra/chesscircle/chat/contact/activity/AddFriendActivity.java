/*
 * Offers the ways to find new contacts: tapping the search row or the search field opens
 * SearchActivity, the phone-contacts row opens PhoneContactActivity, and the social row shows a
 * share popup. Pressing the keyboard's search action instead looks the typed account up remotely
 * through NimUserInfoCache, showing a loading dialog until the callback arrives and opening
 * UserProfileActivity when a user comes back. The popup is built once on demand and kept in
 * socialHelper, which also receives activity results and is released when the activity is
 * destroyed.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.main.activity.SearchActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.SharePopupWindow;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 更多好友
 */

public class AddFriendActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout searchLayout;
    private RelativeLayout addByPhoneLayout;
    private RelativeLayout addBySocialLayout;
    private RelativeLayout addByQrcodeLayout;
    ClearableEditTextWithIcon searchEdit;

    /**
     * Null until the social row is first tapped; after that the same popup is reused, fed every
     * activity result, and released and cleared in onDestroy.
     */
    SharePopupWindow socialHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_add);
        setHeadTitle(R.string.add);
        initViews();
    }

    private void initViews(){
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        addByPhoneLayout = (RelativeLayout) findViewById(R.id.rl_addfriends_by_phone_constact);
        addBySocialLayout = (RelativeLayout) findViewById(R.id.rl_addfriends_by_social_constact);
        addByQrcodeLayout = (RelativeLayout) findViewById(R.id.rl_addfriends_by_qrcode);

        searchEdit = (ClearableEditTextWithIcon)findViewById(R.id.edit_search_friend);
        // Only the IME search action runs searchUser and is consumed by returning true; any other
        // action returns false so the field keeps its default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    searchUser();
                    return true;
                }
                return false;
            }
        });

        // The field shares the row's click handling, so tapping it opens SearchActivity, while the
        // keyboard search key on this screen runs searchUser directly.
        searchEdit.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        addByPhoneLayout.setOnClickListener(this);
        addBySocialLayout.setOnClickListener(this);
        addByQrcodeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both ids fall through to the same branch.
            case R.id.rl_search:
            case R.id.edit_search_friend:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_addfriends_by_phone_constact:
                Intent intent2 = new Intent(this, PhoneContactActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_addfriends_by_social_constact:
                openSocialContacts();
                break;
            case R.id.rl_addfriends_by_qrcode:
                break;
            default:
                break;
        }
    }

    public void openSocialContacts() {
        // Lazy creation keeps a single popup and registers the dismiss listener only once.
        if (socialHelper == null) {
            socialHelper = new SharePopupWindow(this);
            socialHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onDialogDismiss();
                }
            });
        }
        socialHelper.show2();
    }

    public void onDialogDismiss(){
    }


    private void searchUser(){
        // Each of the three callback paths dismisses this dialog, so it stays up until the remote
        // lookup settles.
        LoadingDialog.show(this, null, false);
        // The query is lowercased before use, so typing "Alice" looks up "alice", and that same
        // lowercased string, not the account from the result, is what the profile screen receives.
        final String query = searchEdit.getText().toString().toLowerCase();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(query, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo user) {

                LoadingDialog.dismiss();
                // A null result or one with no account is reported as a missing user rather than
                // opening a profile.
                if (user != null && user.getAccount() != null) {
                    UserProfileActivity.start(AddFriendActivity.this, query);
                } else {
                    Toast.makeText(AddFriendActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure codes and exceptions end the same way, with the dialog dismissed and a
                // generic search-failed toast.
                LoadingDialog.dismiss();
                Toast.makeText(AddFriendActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                LoadingDialog.dismiss();
                Toast.makeText(AddFriendActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the popup first, whatever the request code, and only then to the base
        // class.
        if (socialHelper != null){
            socialHelper.handleActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if(socialHelper != null){
            // Released before super.onDestroy and cleared so the null checks above see it as gone.
            socialHelper.release();
            socialHelper = null;
        }
        super.onDestroy();
    }
}

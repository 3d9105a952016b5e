/*
 * Runs a keyword search in stages: search() checks the network and asks SearchManager,
 * SearchResultCallback parses the reply into userAccounts and teams, loadUserInfos fetches
 * profiles, and UserInfoCallback stores users and calls showUserResults then showTeamResults. Both
 * show methods read the shared users and teams fields, so a lone result opens its detail screen
 * only when the other list is empty. updateEmptyState shows the empty message only when both lists
 * are empty, and showSearchFailed hides every section behind an error whose retry repeats the
 * search. searchPhoneContacts separately fills a phone-contact section from the registered map.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cache.PhoneContactCache;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact.PhoneContactLoader;
import com.jalratra.chesscircle.chat.contact.model.ContactInfo;
import com.jalratra.chesscircle.chat.contact.activity.SearchUserActivity;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.chat.contact.adapter.PhoneContactAdapter;
import com.jalratra.chesscircle.chat.contact.adapter.UserAdapter;
import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;
import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubSearchActivity;
import com.jalratra.chesscircle.chat.team.adapter.ClubSearchAdapter;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.SearchManager;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ResultDataView;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.CustomListView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户搜索和搜索的结果响应，搜索好友、搜索俱乐部、匹配通讯录的结果都在这里
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchActivity";

    // 通许录
    LinearLayout phoneContactLayout;
    CustomListView phoneContactListView;
    /**
     * Contacts from the last phone-contact search, annotated in place by searchPhoneContacts.
     */
    ArrayList<ContactInfo> phoneContacts;
    /**
     * One entry per loaded contact, including empty ones; only its size is used, to decide whether
     * the section shows.
     */
    ArrayList<String> phoneNumbers;
    PhoneContactAdapter phoneContactAdapter;

    // 搜索到的用户
    LinearLayout userListLayout;
    CustomListView userListView;
    TextView userMoreButton;

    // 搜索到的群
    LinearLayout teamListLayout;
    CustomListView teamListView;
    TextView teamMoreButton;

    TextView cancelButton;
    ClearableEditTextWithIcon searchEdit;
    ResultDataView resultView;

    /**
     * Filled by SearchResultCallback from the search reply; loadUserInfos fetches profiles for
     * these accounts.
     */
    ArrayList<String> userAccounts;
    /**
     * Profiles set by UserInfoCallback; loadUserInfos clears this to null when there are no
     * accounts, so an earlier search's users don't count in the empty and single-result checks.
     */
    List<NimUserInfo> users;
    ArrayList<TeamEntity> teams;

    ClubSearchAdapter teamAdapter;
    UserAdapter userAdapter;
    SearchManager searchManager;

    /**
     * Maps a phone number to the accounts registered with it; the empty map is replaced in
     * onCreate by the cached one.
     */
    Map<String, ArrayList<String>> registeredMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        // Loaded after initViews and before any phone-contact search, which reads it for every
        // contact.
        registeredMap = PhoneContactCache.getRegisteredMap(getApplicationContext());
        initResultView();
        // Focus is requested now and again 200 ms later by SearchFocusRunnable, which also opens
        // the keyboard.
        searchEdit.requestFocus();

        searchManager = new SearchManager(this, null);

        // 延迟请求输入框焦点
        new Handler().postDelayed(new SearchFocusRunnable(this), 200);
    }

    public void searchPhoneContacts(String keyword) {
        phoneNumbers = new ArrayList<>();
        phoneContacts = PhoneContactLoader.load(getApplicationContext(), keyword);
        // A null result from the loader is treated as no contacts.
        int contactCount = (phoneContacts == null) ? 0 : phoneContacts.size();

        for (int i = 0; i < contactCount; i++) {
            ContactInfo info = phoneContacts.get(i);

            // The value used as this contact's phone number is read from getAvatar().
            String phoneNumber = info.getAvatar();
            phoneNumbers.add(phoneNumber);

            // A contact is marked REGISTERED only when its number is non-empty and a key of the
            // map; its phone is set to the first account only when the list has one, e.g. a number
            // mapped to two accounts gets the first.
            if (!TextUtils.isEmpty(info.getAvatar()) && registeredMap.containsKey(phoneNumber)) {
                ArrayList<String> accounts = registeredMap.get(phoneNumber);
                if (accounts != null && accounts.size() != 0) {
                    String account = accounts.get(0);
                    info.setPhone(account);
                }
                phoneContacts.get(i).setType(ContactStatus.REGISTERED);
            }
            Log.d(TAG, phoneContacts.get(i).getAccount() + ":" + phoneContacts.get(i).getAvatar());
            // Every contact, registered or not, gets its nickname replaced by the
            // contact_from_phone text built from the number.
            phoneContacts.get(i).setNickname(String.format(getString(R.string.contact_from_phone), (phoneNumber)));
        }

        // Because phoneNumbers has one entry per contact, the section hides only when no contacts
        // were loaded.
        if (phoneNumbers == null || phoneNumbers.size() == 0) {
            phoneContactLayout.setVisibility(View.GONE);
            return;
        }
        phoneContactLayout.setVisibility(View.VISIBLE);
        phoneContactAdapter = new PhoneContactAdapter(this, phoneContacts, false, false);
        phoneContactAdapter.setKeyWord(keyword);
        phoneContactListView.setAdapter(phoneContactAdapter);
    }

    private void initResultView() {
        resultView = (ResultDataView) findViewById(R.id.mResultDataView);
        // Retry from the error state runs ReloadDataListener, which repeats the search; the view
        // starts hidden.
        resultView.setReloadDataCallBack(new ReloadDataListener(this));
        resultView.hide();
    }

    private void initViews() {
        userListLayout = (LinearLayout) findViewById(R.id.ll_userlist);
        userListView = (CustomListView) findViewById(R.id.lv_user);
        userMoreButton = (TextView) findViewById(R.id.tv_user_more);
        userMoreButton.setOnClickListener(this);

        teamListView = (CustomListView) findViewById(R.id.lv_team);
        teamListLayout = (LinearLayout) findViewById(R.id.ll_teamlist);
        teamMoreButton = (TextView) findViewById(R.id.tv_team_more);
        teamMoreButton.setOnClickListener(this);

        phoneContactLayout = (LinearLayout) findViewById(R.id.ll_phonecontact);
        phoneContactListView = (CustomListView) findViewById(R.id.lv_phonecontact);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        searchEdit = (ClearableEditTextWithIcon) findViewById(R.id.edit_search);
        cancelButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        teamListView.setOnItemClickListener(new TeamItemClickListener(this));
    }

    public void search(String keyword) {
        // Without a network the error view is shown and no request is made; result sections keep
        // their previous content.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            resultView.showError(getApplicationContext(), R.string.network_is_not_available);
            return;
        }

        searchManager.search(keyword, new SearchResultCallback(this));
    }

    public void loadUserInfos() {
        // With no accounts there is nothing to fetch, so users is cleared, and team results plus
        // the empty check run here directly instead of in UserInfoCallback.
        if (userAccounts == null || userAccounts.size() == 0) {
            users = null;
            userListLayout.setVisibility(View.GONE);
            showTeamResults();
            updateEmptyState();
            return;
        }

        NimUserInfoCache.getInstance().getUserInfoFromRemote(userAccounts, new UserInfoCallback(this));
    }

    public void showUserResults() {
        // Phone-contact results are hidden whenever user results are shown.
        phoneContactLayout.setVisibility(View.GONE);
        if (users == null || users.size() == 0) {
            userListLayout.setVisibility(View.GONE);
        } else {
            // A lone user with no teams skips the list: the current account gets a toast, and any
            // other account opens its profile. Both paths return before updateEmptyState. For
            // example, one user and one team falls through to the list.
            if (users.size() == 1 && (teams == null || teams.size() == 0)) {
                String account = users.get(0).getAccount();
                if (account.equals(ChatCache.getAccount())) {
                    Toast.makeText(getApplicationContext(), R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
                    return;
                }

                UserProfileActivity.start(this, account);
                return;
            }

            userListLayout.setVisibility(View.VISIBLE);
            userAdapter = new UserAdapter(this, (ArrayList) users, true);
            userAdapter.setKeyWord(searchEdit.getText().toString());
            userListView.setAdapter(userAdapter);

            // The more button appears past three results, e.g. with 4 users; it opens
            // SearchUserActivity with the whole list.
            if (users.size() > 3) {
                userMoreButton.setVisibility(View.VISIBLE);
            } else {
                userMoreButton.setVisibility(View.GONE);
            }
        }
        updateEmptyState();
    }

    public void showTeamResults() {
        if (teams == null || teams.size() == 0) {
            teamListLayout.setVisibility(View.GONE);
        } else {
            // Mirrors the user shortcut: one team and no users opens ClubInfoActivity directly and
            // returns before updateEmptyState.
            if (teams.size() == 1 && (users == null || users.size() == 0)) {
                ClubInfoActivity.start(this, teams.get(0).getId(), 1);
                return;
            }

            teamAdapter = new ClubSearchAdapter(this, teams, true);
            teamAdapter.setKeyWord(searchEdit.getText().toString());
            teamListView.setAdapter(teamAdapter);
            teamListLayout.setVisibility(View.VISIBLE);
            if (teams.size() > 3) {
                teamMoreButton.setVisibility(View.VISIBLE);
            } else {
                teamMoreButton.setVisibility(View.GONE);
            }
        }
        updateEmptyState();
    }

    public void showSearchFailed() {
        teamListLayout.setVisibility(View.GONE);
        userListLayout.setVisibility(View.GONE);
        phoneContactLayout.setVisibility(View.GONE);
        resultView.showError(getApplicationContext(), R.string.search_failed);
    }

    public void updateEmptyState() {
        // Phone-contact results are not counted: the empty message appears when both users and
        // teams are null or empty, and it also hides both their sections.
        if ((teams == null || teams.size() == 0)
                && (users == null || users.size() == 0)) {
            resultView.showEmpty(R.string.search_null);
            userListLayout.setVisibility(View.GONE);
            teamListLayout.setVisibility(View.GONE);
        } else {
            resultView.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchManager != null) {
            searchManager.release();
            searchManager = null;
        }
        phoneContacts = null;
        userAccounts = null;
        users = null;
        teams = null;
        teamAdapter = null;
        phoneContactAdapter = null;
        userAdapter = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_user_more:
                // Both more buttons hand over the full users or teams list.
                SearchUserActivity.start(this, (ArrayList) users);
                break;
            case R.id.tv_team_more:
                ClubSearchActivity.start(this, teams);
                break;
            default:
                break;
        }
    }
}

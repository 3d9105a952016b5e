/*
 * Shows the full list of found users. When started with an accounts list, it fetches those users'
 * profiles; with only search_key, it runs the search through SearchManager. showSearchResult fills
 * the list with the searched key highlighted, and showFailure shows the error view. The result
 * view's retry listener is SearchRetryListener.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.adapter.UserAdapter;
import com.jalratra.chesscircle.ui.action.SearchManager;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ResultDataView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索结果的完整列表：带着已找到的用户进入（搜索页的“更多”），或带着关键字 search_key 进入后再搜索
 */
public class SearchUserActivity extends BaseActivity {

    String searchKey;
    /**
     * Accounts to show; null when only a keyword was given.
     */
    ArrayList<String> searchResults;
    ResultDataView loadingView;
    ListView listView;
    SearchManager searchManager;

    /**
     * users 为 NimUserInfo 列表，只带上它们的账号，进入后重新取资料
     */
    public static void start(Activity activity, ArrayList users) {
        // Each element must be a NimUserInfo, or the cast throws. Only the accounts go in the
        // intent; the new screen fetches the profiles again.
        ArrayList<String> accounts = new ArrayList<>();
        for (Object user : users) {
            accounts.add(((NimUserInfo) user).getAccount());
        }
        Intent intent = new Intent(activity, SearchUserActivity.class);
        intent.putStringArrayListExtra("accounts", accounts);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        setHeadTitle(R.string.search_user_head);
        loadingView = (ResultDataView) findViewById(R.id.rdv_search_user);
        loadingView.setReloadDataCallBack(new SearchRetryListener(this));
        listView = (ListView) findViewById(R.id.lv_search_user);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUserInfo user = (NimUserInfo) parent.getItemAtPosition(position);
                UserProfileActivity.start(SearchUserActivity.this, user.getAccount());
            }
        });
        searchManager = new SearchManager(this, null);

        searchKey = getIntent().getStringExtra("search_key");
        searchResults = getIntent().getStringArrayListExtra("accounts");
        // An accounts extra wins over search_key, and an empty list still goes to showResults and
        // shows the empty message.
        if (searchResults != null) {
            showResults();
        } else {
            // With neither extra, search gets a null key and ends in showResults with nothing to
            // show.
            search(searchKey);
        }
    }

    /**
     * 没有关键字时（带着用户进入）重新取这些用户的资料
     */
    void search(String key) {
        loadingView.showLoading();
        // Example: a call with no key while accounts are present fetches their profiles again
        // instead of searching.
        if (TextUtils.isEmpty(key)) {
            showResults();
            return;
        }
        // Kept so showSearchResult highlights the key that was actually searched.
        searchKey = key;
        searchManager.search(key, new SearchUserCallback(this));
    }

    void showResults() {
        // Empty results clear the adapter so earlier rows are not left on screen.
        if (searchResults == null || searchResults.isEmpty()) {
            listView.setAdapter(null);
            loadingView.showEmpty(R.string.search_null);
            return;
        }
        loadingView.showLoading();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(searchResults, new SearchUserRequestCallback(this));
    }

    void showFailure() {
        loadingView.showError(getApplicationContext(), R.string.search_failed);
    }

    void showSearchResult(List<NimUserInfo> users) {
        // Users are copied into a new list for the adapter; an empty list still gets an adapter,
        // and then the empty message is shown.
        UserAdapter adapter = new UserAdapter(this, new ArrayList<>(users), true);
        adapter.setKeyWord(searchKey);
        listView.setAdapter(adapter);
        if (users.isEmpty()) {
            loadingView.showEmpty(R.string.search_null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases SearchManager together with the screen.
        searchManager.release();
    }
}

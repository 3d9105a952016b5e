/*
 * Lists the device contacts and marks which numbers belong to registered users. onCreate shows a
 * loading view and calls requestPhoneUids, which reads the numbers through PhoneContactLoader and
 * sends them to the server. The answer is carried into contactList, the list the adapter was built
 * with, through PhoneUidCallback, UploadPhoneContactsCallback and the loadContacts and refreshList
 * runnables. A friend observer redraws the rows so add buttons follow friend changes, and leaving
 * after the guide opens the main screen.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.PhoneContactLoader;
import com.jalratra.chesscircle.chat.contact.adapter.PhoneContactAdapter;
import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;
import com.jalratra.chesscircle.chat.contact.model.ContactInfo;
import com.jalratra.chesscircle.entity.PhoneUidEntity;
import com.jalratra.chesscircle.ui.action.UserAction;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ResultDataView;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机通讯录：号码交服务器换成已注册的 uid，已注册的排在前面，可加为好友
 */
public class PhoneContactActivity extends BaseActivity {

    /** 从注册后的好友引导页进入：返回时进入主页面 */
    public static final int FROM_GUIDE = 1;

    /**
     * Taken from start's extra; 0 when the activity was started without it.
     */
    int from;
    ListView listView;
    ResultDataView loadingView;
    PhoneContactAdapter adapter;
    ContactComparator comparator;
    UserAction userAction;

    final ArrayList<ContactInfo> contactList = new ArrayList<>();
    final ArrayList<String> sectionKeys = new ArrayList<>();
    final HashMap<String, ArrayList<String>> phoneUidMap = new HashMap<>();
    ArrayList<PhoneUidEntity> phoneUidList;

    final PhoneContactObserver friendObserver = new PhoneContactObserver(this);

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, PhoneContactActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contact);
        setHeadTitle(R.string.phone_contact_head);
        from = getIntent().getIntExtra("from", 0);

        loadingView = (ResultDataView) findViewById(R.id.rdv_phone_contact);
        listView = (ListView) findViewById(R.id.lv_phone_contact);
        comparator = new ContactComparator(this);
        adapter = new PhoneContactAdapter(this, contactList, true, true);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row data is read by position from contactList, so it must stay in the adapter's
                // row order. Registered rows hold the user's uid in phone, which opens the
                // profile; unregistered rows do nothing.
                ContactInfo contact = contactList.get(position);
                if (contact.getType() == ContactStatus.REGISTERED) {
                    UserProfileActivity.start(PhoneContactActivity.this, contact.getPhone());
                }
            }
        });
        // Removed again in onDestroy.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendObserver, true);
        userAction = new UserAction(this, null);

        // The loading view stays until the contacts arrive or the empty message replaces it.
        setLoading(true);
        requestPhoneUids();
    }

    void requestPhoneUids() {
        ArrayList<String> phones = new ArrayList<>();
        // Reads the contacts on the calling thread. Avatar holds each normalized number, so the
        // server receives digits only, without a leading 86 on 13-digit numbers.
        for (ContactInfo contact : PhoneContactLoader.load(getApplicationContext())) {
            phones.add(contact.getAvatar());
        }
        // Also reached when the contacts permission is missing, since the loader then returns an
        // empty list; no request is sent.
        if (phones.isEmpty()) {
            loadingView.showMessage(R.string.phone_contact_null, View.GONE);
            return;
        }
        userAction.fetchUidsList(phones, new PhoneUidCallback(this, true));
    }

    void loadUserInfos(List<String> uids) {
        // Fetches the IM profiles of the given uids, with the result going to
        // UploadPhoneContactsCallback.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(uids, new UploadPhoneContactsCallback(this));
    }

    void loadContacts() {
        // Posted to the main thread so it can be triggered from other threads; on the main thread
        // it runs at once.
        runOnUiThread(new LoadContactsThread(this));
    }

    void refreshList() {
        // Uses the same threading as loadContacts, running SortContactsRunnable on the main
        // thread.
        runOnUiThread(new SortContactsRunnable(this));
    }

    void setLoading(boolean loading) {
        if (loading) {
            loadingView.showLoading();
        } else {
            loadingView.hide();
        }
    }

    void onFriendsChanged(List<String> accounts) {
        // Only redraws: each row asks FriendDataCache when drawn, so a new friend's button turns
        // into the added label.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen first; the default back action then closes this one.
        if (from == FROM_GUIDE) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendObserver, false);
        // Cancels the uid request along with the screen.
        userAction.cancelRequests();
    }
}

/*
 * Shows the friend list with search, lets the user pick contacts into a horizontal avatar strip,
 * and confirms the pick with the OK button. It runs in one of two modes, chosen by whether
 * share_data was passed. With share data, the chosen accounts go to a ShareToSessionDialog as P2P
 * targets. Without it, they are returned to the caller as a string list under RESULT_DATA.
 * Listener helper classes call back into setSearchMode and refreshSelectionState, which keep the
 * bottom bar, the button label and the strip width in step with the selected avatars.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact_selector.adapter.ContactSelectAvatarAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.fragment.ContactsFragment;
import com.jalratra.chesscircle.view.ShareToSessionDialog;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择联系人：邀请入群、建群，或把牌局/牌谱分享给选中的好友
 */
public class ContactSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent keys; a caller of startForResult reads the chosen account ids back under RESULT_DATA.
     */
    public static final String EXTRA_OPTIONS = "options";
    public static final String RESULT_DATA = "RESULT_DATA";

    /**
     * 选择参数
     */
    public static class ContactSelectOptions implements Serializable {
        public String title;
        public boolean multiSelect = true;
        /**
         * Defaults to Integer.MAX_VALUE, so there is no practical cap unless the caller sets one.
         */
        public int maxSelectCount = Integer.MAX_VALUE;
        public String maxSelectTip;
        public boolean searchVisible = true;
        public ContactItemFilter itemFilter;
    }

    ContactSelectOptions option;
    ContactSearchAdapter contactAdapter;
    ContactSelectAvatarAdapter selectedContactAdapter;
    ListView contactListView;
    SearchView searchView;
    HorizontalScrollView scrollView;
    GridView selectedGrid;
    Button okButton;
    String queryText;

    int shareType;
    /**
     * Non-null only when the activity is launched through start with share data;
     * onContactsSelected branches on this.
     */
    Object shareData;
    int fromSource;
    ShareToSessionDialog shareDialog;

    /**
     * Launches in share mode. shareData is cast to Serializable for the intent, so an object that
     * is not serializable throws ClassCastException here.
     */
    public static void start(Activity activity, ContactSelectOptions options, int shareType, Object shareData, int from) {
        Intent intent = new Intent(activity, ContactSelectActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_data", (Serializable) shareData);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, int shareType, Object shareData, int from) {
        ContactSelectOptions options = new ContactSelectOptions();
        options.title = activity.getString(R.string.contact_select);
        start(activity, options, shareType, shareData, from);
    }

    /**
     * Launches in result mode: no share data is put, so onContactsSelected sets the result and
     * finishes.
     */
    public static void startForResult(Activity activity, ContactSelectOptions options, int requestCode) {
        Intent intent = new Intent(activity, ContactSelectActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        option = (ContactSelectOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        // A missing options extra falls back to the defaults: multi-select, search visible and no
        // filter.
        if (option == null) {
            option = new ContactSelectOptions();
        }
        shareType = getIntent().getIntExtra("share_type", 0);
        shareData = getIntent().getSerializableExtra("share_data");
        fromSource = getIntent().getIntExtra("from", 0);
        setHeadTitle(TextUtils.isEmpty(option.title) ? getString(R.string.contact_select) : option.title);

        contactListView = (ListView) findViewById(R.id.lv_contact_select);
        scrollView = (HorizontalScrollView) findViewById(R.id.hsv_contact_select_area);
        selectedGrid = (GridView) findViewById(R.id.gv_contact_select_area);
        okButton = (Button) findViewById(R.id.btn_contact_select_ok);
        searchView = (SearchView) findViewById(R.id.sv_contact_select);

        contactAdapter = new ContactSearchAdapter(this, this, new ContactGroupStrategy(), new ContactsFragment.FriendsProvider());
        if (option.itemFilter != null) {
            contactAdapter.setDisableFilter(option.itemFilter);
        }
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
        contactListView.setOnScrollListener(new ContactListScrollListener(this));

        selectedContactAdapter = new ContactSelectAvatarAdapter(this, new ArrayList<IContact>());
        selectedGrid.setAdapter(selectedContactAdapter);
        selectedGrid.setOnItemClickListener(new SelectedItemRemoveListener(this));

        searchView.setVisibility(option.searchVisible ? View.VISIBLE : View.GONE);
        searchView.setOnSearchClickListener(new ContactSearchClickListener(this));
        searchView.setOnCloseListener(new ContactSearchCloseListener(this));
        // Submitting only hides the keyboard, because onQueryTextChange already filters on every
        // keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showKeyboard(false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The latest query is stored so that setSearchMode can clear it when search
                // closes.
                queryText = newText;
                contactAdapter.query(newText);
                return true;
            }
        });

        // Single-select mode hides OK, and setSearchMode then keeps the bottom bar hidden as well.
        okButton.setVisibility(option.multiSelect ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(this);
        // A null query loads the full friend list before any search.
        contactAdapter.query(null);
        // With nothing selected yet, this disables OK and shows a count of zero.
        refreshSelectionState();
    }

    public void setSearchMode(boolean searchMode) {
        // The bottom bar is hidden while searching and always in single-select mode. Leaving
        // search clears the query and restores the full list.
        findViewById(R.id.ll_contact_select_bottom).setVisibility(searchMode || !option.multiSelect ? View.GONE : View.VISIBLE);
        if (!searchMode) {
            queryText = null;
            contactAdapter.query(null);
        }
    }

    public void refreshSelectionState() {
        int count = selectedContactAdapter.getCount();
        okButton.setEnabled(count > 0);
        okButton.setText(getString(R.string.contact_select_ok, count));
        selectedContactAdapter.notifyDataSetChanged();
        // 已选头像条随选中人数变宽，滚到最后一个
        int width = count * getResources().getDimensionPixelSize(R.dimen.contact_select_avatar_size);
        selectedGrid.getLayoutParams().width = width;
        selectedGrid.setNumColumns(Math.max(count, 1));
        selectedGrid.requestLayout();
        // Posted to the handler rather than run now, so the scroll happens after the pending
        // layout has applied the new width.
        getHandler().post(new ScrollRunnable(this, width, 0));
    }

    public void onContactsSelected(ArrayList<String> selects) {
        // Share mode keeps the activity open behind the dialog; result mode returns the ids and
        // closes.
        if (shareData != null) {
            // The dialog is built once and reused, so it keeps the shareType, shareData and
            // fromSource read in onCreate.
            if (shareDialog == null) {
                shareDialog = new ShareToSessionDialog(this, shareType, shareData, fromSource);
            }
            shareDialog.showForTargets(selects, SessionTypeEnum.P2P);
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_DATA, selects);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_contact_select_ok) {
            ArrayList<String> selects = new ArrayList<>();
            // Account ids are collected in the order in which the avatar adapter returns the
            // selected contacts.
            for (IContact contact : selectedContactAdapter.getSelectedContacts()) {
                selects.add(contact.getContactId());
            }
            onContactsSelected(selects);
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed so it does not outlive the destroyed
        // activity's window.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Lists the user's collected hands with paging. onCreate builds the views, then a background
 * thread fills the list from the local cache or, if the cache is empty, from the server. Later
 * pages are requested with the hid of the last record as a cursor, while isLoading blocks
 * overlapping requests. The helper listeners and callbacks read and change this activity's
 * package-private fields directly, and refreshList and appendPaipu keep lastCursor in step with
 * the list.
 */
package com.jalratra.chesscircle.hands.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.hands.adapter.PaipuCollectAdapter;
import com.jalratra.chesscircle.ui.action.HandCollectAction;
import com.jalratra.chesscircle.ui.activity.BasePaipuActivity;
import com.jalratra.chesscircle.view.ContactCountView;
import com.jalratra.chesscircle.view.DismissiblePopup.PaipuItemActionListener;
import com.jalratra.chesscircle.view.DismissiblePopup.ShadowVisibilityListener;
import com.jalratra.chesscircle.view.ResultDataView;

import java.util.ArrayList;

/**
 * 手牌界面
 */
public class PaipuCollectActivity extends BasePaipuActivity {

    private static final String TAG = "PaipuCollectActivity";
    ListView listView;
    PaipuCollectAdapter adapter;

    HandCollectAction paipuManager;
    /**
     * Backing list for the adapter: callbacks and the cache loader add to it, and
     * UnCollectCallback removes from it.
     */
    ArrayList<HandRecord> paipuList = new ArrayList<>();

    /**
     * True from loadMore until the page reply or a failure arrives.
     */
    boolean isLoading = false;
    /**
     * hid of the last record in paipuList, or empty when the list is empty. An empty value makes
     * the next request fetch the first page and lets showLoadError replace the list with an error.
     */
    String lastCursor = "";

    private ResultDataView resultDataView;

    PaipuItemActionListener itemActionListener;
    ShadowVisibilityListener shadowListener;
    ContactCountView footerView;

    public PaipuCollectActivity() {
        itemActionListener = new CollectItemActionListener(this);
        shadowListener = new CollectShadowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // from decides tap routing, whether the record-screen button appears and which adapter
        // constructor is used; it defaults to 0.
        from = getIntent().getIntExtra("from", 0);
        if(paipuManager == null) {
            paipuManager = new HandCollectAction(this, null);
        }
        setupTitleBar();
        // setupListView must run first, because it finds listView and the result view that the
        // scroll listener, the adapter and showLoading use.
        setupListView();
        setupScrollListener();
        setupAdapter();

        resultDataView.showLoading();
        loadCollects();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCount();
    }

    public void updateCount() {
        int count = paipuManager.getCollectCount();
        footerView.setCount(String.format(getString(R.string.me_column_paipu_count),count));
    }

    public void loadCollects() {
        new CollectLoadThread(this).start();
    }

    /**
     * An empty paipuId requests the first page; CollectLoadCallback uses the same emptiness test
     * to choose between replacing and appending.
     */
    public void requestPaipu(String paipuId) {
        paipuManager.requestHistory(paipuId, new CollectLoadCallback(this, paipuId));
    }

    public void loadMore(String paipuId) {
        if(!isLoading) {
            isLoading = true;
            requestPaipu(paipuId);
        }
    }

    /**
     * Called after the whole list changes. An empty list shows the empty view, hides the list and
     * clears the cursor; otherwise the list is shown, so with three records the cursor becomes the
     * third record's hid.
     */
    public void refreshList() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if(paipuList == null || paipuList.size() == 0) {
            lastCursor = "";
            resultDataView.showEmpty(R.string.paipu_collect_null, R.mipmap.img_paipu_null);
            listView.setVisibility(View.GONE);
        } else {
            resultDataView.hide();
            listView.setVisibility(View.VISIBLE);
            lastCursor = paipuList.get(paipuList.size() - 1).getHid();
        }
    }

    /**
     * A null or empty page leaves the list and cursor unchanged, so the same cursor is requested
     * again on the next scroll to the end.
     */
    public void appendPaipu(ArrayList<HandRecord> historyList) {
        if(historyList == null || historyList.isEmpty()) {
            adapter.notifyDataSetChanged();

        } else {
            paipuList.addAll(historyList);
            adapter.notifyDataSetChanged();
            lastCursor = paipuList.get(paipuList.size() - 1).getHid();
        }
    }

    public void showLoadError() {
        // The error view appears only when nothing has been loaded yet; with records on screen, a
        // failed request leaves them visible.
        if(TextUtils.isEmpty(lastCursor)) {
            listView.setVisibility(View.GONE);
            resultDataView.showError(getApplicationContext(), R.string.error_try_again);
        }
    }

    public void onLoadMoreFailed() {
        // nothing to do when loading more fails
    }

    private void setupTitleBar() {
        setHeadTitle(R.string.me_column_paipu);
        if(from != 2 && from != 3) {
            setHeadRightButton(R.string.record_handcard, new OpenRecordClickListener(this));
        }
    }

    private void setupListView() {
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        setupResultView();
    }

    private void setupResultView() {
        resultDataView = (ResultDataView) findViewById(R.id.mResultDataView);
        resultDataView.setReloadDataCallBack(new ReloadCallback(this));
        resultDataView.hide();
    }

    private void setupScrollListener() {
        listView.setVisibility(View.GONE);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setupAdapter() {
        if(from != 2 && from != 3) {
            adapter = new PaipuCollectAdapter(this.getApplicationContext(), paipuList, getWindow().getDecorView(), itemActionListener, shadowListener);
        } else {
            adapter = new PaipuCollectAdapter(this.getApplicationContext(), paipuList, getWindow().getDecorView(), itemActionListener, shadowListener, false);
        }

        footerView = new ContactCountView(this.getApplicationContext());
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing paipuManager lets CollectRefreshRunnable detect a destroyed screen and skip its
        // update.
        if(paipuManager != null) {
            paipuManager.release();
            paipuManager = null;
        }
    }
}

/*
 * Lists the user's chess records: the list is first filled from the local RecordDao cache, then
 * either that cache alone is shown when offline, or a page is requested from the server through
 * RecordAction. Server responses, scrolling and item taps go to listener classes that are given
 * this activity, whose public methods update the shared records list and its adapter and switch
 * between list, empty, loading and error views. loadMore sets the loading flag and ignores calls
 * while it is set, and onDestroy cancels pending requests and detaches the scroll listener.
 */
package com.jalratra.chesscircle.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cache.RecordDao;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.RecordAction;
import com.jalratra.chesscircle.ui.adapter.GameRecordListAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ResultDataView;

import java.util.ArrayList;

public class RecordListActivity extends BaseActivity{
	private static final String LOG_TAG = "RecordListActivity";

	/**
	 * Load modes; from takes its value from the "from" extra and falls back to LOAD_FIRST.
	 */
	public static final int LOAD_FIRST = 0;
	public static final int LOAD_MORE = 1;
	public static final int LOAD_REFRESH = 2;
	public int from = LOAD_FIRST;

	private GameRecordListAdapter adapter;

	/**
	 * Backing list shared with the adapter; created in initListView and changed in place, so the
	 * adapter picks up changes on notifyDataSetChanged.
	 */
	ArrayList<ChessRecord> records;
	ResultDataView dataView;
	RecordAction loader;
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * nextPage drives the first load and retries, while page drives pull-to-refresh, which always
	 * resets it to 1.
	 */
	public int nextPage = 1;
	public int page = 1;

	/**
	 * Set by loadMore so repeat calls are dropped while a paging request is outstanding.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(com.jalratra.chesscircle.R.layout.activity_record_list);		
		setHeadTitle(R.string.record_paiju);
		from = getIntent().getIntExtra("from", LOAD_FIRST);

		// initListView must come first: it creates records, which the cache load below fills, and
		// listView, which initRefresh gives a scroll listener.
		initListView();
		// The loader has to exist before any loadPage call, including the one at the end of
		// onCreate.
		loader = new RecordAction(this, null);
		initRefresh();
		initDataView();
		records.addAll(RecordDao.loadAll(getApplicationContext()));
		// Offline with cached rows shows the cache only; online, or offline with nothing cached,
		// requests page nextPage, and what follows is up to the response callback.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && records != null && records.size() != 0) {
			refreshList();
		}else {
			loadPage(nextPage);
		}
	}

	private void initRefresh() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		// Moves the spinner's end position down by 40 dp, converted to pixels for this screen's
		// density.
		refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadPage(page);
			}
		});

		listView.setOnScrollListener(new RecordListScrollListener(this));
	}
	
	private void initDataView() {
		dataView = (ResultDataView) findViewById(R.id.mResultDataView);
		// Retrying from the data view repeats the request for nextPage.
		dataView.setReloadDataCallBack(new ResultDataView.OnRetryListener() {
			@Override
			public void onRetry() {
				loadPage(nextPage);
			}
		});
	}
	
	private void initListView() {
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setOnItemClickListener(new RecordListItemClickListener(this));

		records = new ArrayList<>();
		adapter = new GameRecordListAdapter(getApplicationContext(), records);
		listView.setAdapter(adapter);
	}

	/**
	 * Shows the full-screen loading state only when nothing is listed yet, so refreshes and paging
	 * keep the current rows visible; the callback is told which page it answers.
	 */
	public synchronized void loadPage(final int futurePage) {
		if (records == null || records.size() == 0) {
            dataView.showLoading();
        }
		loader.loadRecordList(futurePage, new RecordListResponseCallback(this, futurePage));
	}

	public void loadMore(int nextPage) {
		if (loading) {
			return;
		}
		loading = true;
		loadPage(nextPage);
	}

	/**
	 * Hides both the list and its refresh container and stops the spinner before showing the error
	 * view.
	 */
	public void showLoadFailed() {
		listView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
		dataView.showError(getApplicationContext(),R.string.load_failed);
	}

	public void onEmpty() {
	}

	public void refreshList() {
		dataView.hide();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes to the cache on a new background thread so database work stays off the UI thread; no
	 * result is reported back.
	 */
	public void saveRecords(final ArrayList<ChessRecord> records) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				RecordDao.saveRecords(getApplicationContext(), records);
			}
		});
		thread.start();
	}

	/**
	 * With rows, shows the list and hides the data view; with none, hides the list and shows the
	 * empty image and text instead.
	 */
	public void updateEmptyState() {
		if (records != null && records.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			dataView.hide();
		}else {
			listView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			dataView.showEmpty(R.string.record_null, R.mipmap.img_record_null);
		}

	}

	/**
	 * Appends in place to the shared list; an empty page leaves the adapter alone. The argument
	 * must not be null.
	 */
	public void appendRecords(ArrayList<ChessRecord> records) {
		if (!records.isEmpty()) {
			this.records.addAll(records);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loader != null) {
			loader.cancelRequests();
			loader = null;
		}

		// Detaches the scroll listener, which was given this activity.
		listView.setOnScrollListener(null);
	}
}

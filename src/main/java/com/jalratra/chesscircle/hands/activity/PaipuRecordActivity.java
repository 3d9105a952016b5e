/*
 * Shows the locally recorded hands grouped by group id. A background thread loads the
 * hand-key-to-hid map of collected hands and the recorded hands. refreshList then counts records
 * per group on the UI thread, marks records already collected and builds a new adapter. Collect
 * and uncollect actions from the popup update recordList and collectIdMap through the request
 * callbacks.
 */
package com.jalratra.chesscircle.hands.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.hands.adapter.PaipuRecordAdapter;
import com.jalratra.chesscircle.ui.action.HandCollectAction;
import com.jalratra.chesscircle.ui.activity.BasePaipuActivity;
import com.jalratra.chesscircle.view.DismissiblePopup.PaipuItemActionListener;
import com.jalratra.chesscircle.view.DismissiblePopup.ShadowVisibilityListener;
import com.jalratra.chesscircle.view.ResultDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 手牌录制列表界面
 */
public class PaipuRecordActivity extends BasePaipuActivity{

    private static final String TAG = "PaipuRecordActivity";
    private ListView listView;
    PaipuRecordAdapter adapter;

    /**
     * Created lazily by RecordItemActionListener on the first collect or uncollect action, so it
     * is null until then.
     */
    HandCollectAction paipuManager;
    ArrayList<HandRecord> recordList = new ArrayList<>();
    /**
     * Per group id, the number of records in that group, filled by refreshList.
     */
    Map<Integer, Integer> collectCountMap = new HashMap<>();
    /**
     * Per group id, the index in recordList of the group's first record.
     */
    Map<Integer, Integer> firstIndexMap = new HashMap<>();
    /**
     * Maps a hand key to the server hid of its collected copy; it is loaded from the cache and
     * updated by the collect callbacks.
     */
    Map<String, String> collectIdMap = new HashMap<>();
    private ResultDataView resultDataView;

    PaipuItemActionListener itemActionListener;
    ShadowVisibilityListener shadowListener;

    public PaipuRecordActivity() {
        itemActionListener = new RecordItemActionListener(this);
        shadowListener = new RecordShadowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // from decides tap routing, and values 2 and 3 select the adapter variant with the extra
        // false argument.
        from = getIntent().getIntExtra("from", 0);
        setupTitleBar();
        setupViews();
        loadRecords();
    }

    /**
     * The loading view stays until refreshList replaces it with the empty view or hides it.
     */
    public void loadRecords() {
        resultDataView.showLoading();
        new RecordLoadThread(this).start();
    }

    private void setupTitleBar() {
        setHeadTitle(R.string.record_handcard);
        setHeadRightButton(R.string.my_collect, new OpenCollectClickListener(this));
    }

    private void setupViews() {
        listView = (ListView) findViewById(R.id.lv_list);
        resultDataView = (ResultDataView) findViewById(R.id.mResultDataView);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    public void refreshList() {
        int size = recordList == null ? 0 : recordList.size();
        // With no records the empty view is shown and no adapter is built.
        if(size == 0) {
            resultDataView.showEmpty(R.string.paipu_record_null, R.mipmap.img_paipu_null);

            return;
        }
        resultDataView.hide();
        // count records per group and remember the first index of each group
        for(int i = 0; i < size; i++) {
            // For group ids 5, 5, 7 in that order, the counts become 5→2 and 7→1, and the first
            // indexes become 5→0 and 7→2.
            HandRecord record = recordList.get(i);
            int id = record.getGroupId();
            if(collectCountMap.containsKey(id)) {
                int count = collectCountMap.get(id) + 1;
                collectCountMap.put(id, count);
            } else {
                collectCountMap.put(id, 1);
            }

            if(!firstIndexMap.containsKey(id)) {
                firstIndexMap.put(id, i);
            }
        }
        // Restores collected state from the map, so a record collected earlier shows as collected
        // with its hid.
        for(HandRecord record : recordList) {
            if(collectIdMap.containsKey(record.getHandKey())) {
                record.setCollected(true);
                record.setHid(collectIdMap.get(record.getHandKey()));
            }
        }

        if(from != 2 && from != 3) {
            adapter = new PaipuRecordAdapter(this.getApplicationContext(), recordList, collectCountMap, firstIndexMap, getWindow().getDecorView(), itemActionListener, shadowListener);
        } else {
            adapter = new PaipuRecordAdapter(this.getApplicationContext(), recordList, collectCountMap, firstIndexMap, getWindow().getDecorView(), itemActionListener, shadowListener, false);
        }

        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(paipuManager != null) {
            paipuManager.release();
            paipuManager = null;
        }
    }

}

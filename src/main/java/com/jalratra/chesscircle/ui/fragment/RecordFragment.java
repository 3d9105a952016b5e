/*
 * Record tab showing the player's game statistics. onCreate builds the RecordAction used for
 * requests. onCreateView binds the views, styles the two circular bars and calls loadStats, which
 * shows cached stats at once and then requests fresh ones; RecordStatsCallback replaces
 * recordStats and calls showStats. onResume restyles the lock views when the VIP level has
 * changed. The statistics and data analysis rows open their screens only for a level other than
 * VipLevel.NONE and otherwise ask MainActivity for an upgrade dialog, and onDestroy cancels
 * pending requests.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cache.RecordCache;
import com.jalratra.chesscircle.hands.activity.PaipuRecordActivity;
import com.jalratra.chesscircle.hands.view.HandCardView;
import com.jalratra.chesscircle.model.PlayerStats;
import com.jalratra.chesscircle.ui.action.RecordAction;
import com.jalratra.chesscircle.ui.activity.DataAnalysisActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.RecordListActivity;
import com.jalratra.chesscircle.ui.activity.StatisticsActivity;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.jalratra.chesscircle.view.CircularProgressBar;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;

/**
 * 战绩
 */

public class RecordFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "RecordFragment";

    View rootView;

    // 数据
    private int vipLevel = -1;// -1 为初始化
    /**
     * Latest stats, from the cache or the network; null until one of them supplies a value.
     */
    PlayerStats recordStats;

    RecordAction recordManager;

    // 功能菜单
    RelativeLayout statisticsLayout;
    RelativeLayout dataAnalysisLayout;
    RelativeLayout paijuLayout;
    RelativeLayout handCardLayout;

    // 主要战绩数据
    TextView paijuCountText;
    TextView winRateText;
    TextView handsCountText;

    // 进度条
    CircularProgressBar primaryProgressBar;// 入池x%
    CircularProgressBar secondaryProgressBar;
    TextView ruchiText;// 入池百分比

    // 牌谱数据
    HandCardView handCardView;

    // 权限相关
    ImageView dataAnalysisLockIcon;
    ImageView statisticsLockIcon;
    TextView statisticsLockText;
    TextView dataAnalysisLockText;
    TextView statisticsText;
    TextView dataAnalysisText;

    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();
        return fragment;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Resetting this on create makes the next updateLockState compare against the initial
        // value.
        vipLevel = -1;

        // Built with the activity available in onCreate; onDestroy cancels its requests and drops
        // it.
        recordManager = new RecordAction(getActivity(), null);
        setPageName(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_record, container, false);
        setTitleBar(rootView, R.string.main_tab_record);

        // initViews and initProgressBars must run before loadStats, because showStats writes to
        // the text views and bars at once when a cached value exists.
        initViews();
        initProgressBars();
        loadStats();
        return rootView;
    }

    private void initProgressBars(){
        primaryProgressBar = (CircularProgressBar) rootView.findViewById(R.id.circularProgressbar);
        primaryProgressBar.setColor(getResources().getColor(R.color.record_yellow_color));
        primaryProgressBar.setSecondColor(getResources().getColor(R.color.record_orange_color));
        primaryProgressBar.setBackgroundColor(getResources().getColor(R.color.record_gray_color));

        secondaryProgressBar = (CircularProgressBar) rootView.findViewById(R.id.sencondCircularProgressbar);
        secondaryProgressBar.setColor(getResources().getColor(R.color.record_orange_color));
        secondaryProgressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    private void initViews(){
        handCardView =(HandCardView) rootView.findViewById(R.id.mHandCardView);
        statisticsLayout = (RelativeLayout)rootView.findViewById(R.id.rl_record_statistics);
        dataAnalysisLayout = (RelativeLayout)rootView.findViewById(R.id.rl_record_data_analysis);
        paijuLayout = (RelativeLayout)rootView.findViewById(R.id.rl_record_paiju);
        handCardLayout = (RelativeLayout)rootView.findViewById(R.id.rl_record_handcard);
        statisticsLayout.setOnClickListener(this);
        dataAnalysisLayout.setOnClickListener(this);
        paijuLayout.setOnClickListener(this);
        handCardLayout.setOnClickListener(this);

        paijuCountText = (TextView) rootView.findViewById(R.id.tv_record_paiju_count);
        ruchiText = (TextView) rootView.findViewById(R.id.tv_record_ruchi);
        winRateText = (TextView) rootView.findViewById(R.id.tv_record_winrate_in);
        handsCountText = (TextView) rootView.findViewById(R.id.tv_record_hands_count);

        dataAnalysisLockIcon = (ImageView) rootView.findViewById(R.id.iv_record_data_analysis_lock);
        statisticsLockIcon = (ImageView) rootView.findViewById(R.id.iv_record_statistics_lock);
        statisticsLockText = (TextView) rootView.findViewById(R.id.tv_record_statistics_lock);
        dataAnalysisLockText = (TextView) rootView.findViewById(R.id.tv_record_data_analysis_lock);
        statisticsText = (TextView) rootView.findViewById(R.id.tv_record_statistics);
        dataAnalysisText = (TextView) rootView.findViewById(R.id.tv_record_data_analysis);
    }

    public void updateLockState() {
        Log.d(TAG, "vipLevel :"+ vipLevel+";myLevel:"+ CollectLimitProvider.getVipLevel());
        // Example: starting from -1, the first call adopts the provider's level and styles the
        // views; later calls with the same level do nothing.
        if(vipLevel != CollectLimitProvider.getVipLevel()) {
            vipLevel = CollectLimitProvider.getVipLevel();
            // NONE shows the lock icons and labels and greys the titles; any other level hides the
            // locks and restores the normal title colour.
            if (vipLevel == VipLevel.NONE) {
                dataAnalysisLockIcon.setVisibility(View.VISIBLE);
                statisticsLockIcon.setVisibility(View.VISIBLE);
                statisticsLockText.setVisibility(View.VISIBLE);
                dataAnalysisLockText.setVisibility(View.VISIBLE);

                statisticsText.setTextColor(getResources().getColor(R.color.gray_auxiliary_text_color));
                dataAnalysisText.setTextColor(getResources().getColor(R.color.gray_auxiliary_text_color));
            } else {
                dataAnalysisLockIcon.setVisibility(View.GONE);
                statisticsLockIcon.setVisibility(View.GONE);
                statisticsLockText.setVisibility(View.GONE);
                dataAnalysisLockText.setVisibility(View.GONE);

                statisticsText.setTextColor(getResources().getColor(R.color.record_column_title_color));
                dataAnalysisText.setTextColor(getResources().getColor(R.color.record_column_title_color));
            }
        }
    }

    // 首先加载缓存的成绩，再加载网络请求的最新成绩
    public void loadStats(){
        // Cached stats show at once so the screen has data while the network request is in flight;
        // a null cache just waits for the response.
        recordStats = RecordCache.load(context);

        if (recordStats != null) {
            showStats();
        }

        // The callback overwrites recordStats and calls showStats again, which also writes the new
        // value back to the cache.
        recordManager.loadGameRecord(new RecordStatsCallback(this));
    }

    public void showStats(){
        if(recordStats != null){
            // Saving here writes the cached stats back too, and each network result becomes the
            // cache for the next load.
            RecordCache.save(this.context, recordStats);

            int paijuCount = recordStats.getGameCount();
            int handCount = recordStats.getHandCount();
            int ruchi = recordStats.getRuchiRate();
            // Win rate is scaled by the ruchi percentage: ruchi 40 and win rate 50 give 50 * 0.4 =
            // 20 on the secondary bar, while the label keeps the unscaled 50%.
            int winrate = (int) (recordStats.getWinRate() * (ruchi / 100.0f));
            primaryProgressBar.setProgressWithAnimation(ruchi);
            secondaryProgressBar.setProgressWithAnimation(winrate);

            paijuCountText.setText(String.valueOf(paijuCount));
            handsCountText.setText(String.valueOf(handCount));
            ruchiText.setText(ruchi + "%");
            winRateText.setText(recordStats.getWinRate() + "%");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so a level change made elsewhere updates the locks when the user
        // returns.
        updateLockState();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(recordManager != null){
            // Pending requests are cancelled before the reference is dropped.
            recordManager.cancelRequests();
            recordManager = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_record_paiju:
                getActivity().startActivity(new Intent(getActivity(), RecordListActivity.class));
                break;
            case R.id.rl_record_handcard:
                getActivity().startActivity(new Intent(getActivity(), PaipuRecordActivity.class));
                break;
            case R.id.rl_record_statistics:
                // The level is read from the provider at click time, not from the vipLevel field.
                if (CollectLimitProvider.getVipLevel() == VipLevel.NONE) {
                    showUpgradePrompt();
                } else {
                    Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                    // recordStats may still be null if neither cache nor network has supplied it;
                    // it is put in the extra either way.
                    intent.putExtra("data", recordStats);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.rl_record_data_analysis:
                if (CollectLimitProvider.getVipLevel() == VipLevel.NONE) {
                    showUpgradePrompt();
                } else {
                    Intent dataAnalysisIntent = new Intent(getActivity(), DataAnalysisActivity.class);
                    // handCount is only added when stats exist, so DataAnalysisActivity may get no
                    // extra.
                    if (recordStats != null) {
                        dataAnalysisIntent.putExtra("handCount", recordStats.getHandCount());
                    }
                    getActivity().startActivity(dataAnalysisIntent);
                }
                break;
            default:
                break;
        }
    }

    private void showUpgradePrompt() {
        // Only a MainActivity host can show the upgrade dialog; in any other host the click does
        // nothing.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showUpgradeDialog();
        }
    }

}

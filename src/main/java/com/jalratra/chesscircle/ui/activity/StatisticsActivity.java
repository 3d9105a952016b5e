/*
 * Shows a player's record statistics, which arrive in the launching intent under "data". The
 * screen has counts, four win rates shown as text and animated bars, four gain figures coloured by
 * sign, a pie chart of win shares and a per-day gain chart. onCreate binds the views before
 * filling them, then wires the two radio groups, each of which swaps between a pair of layouts.
 * The daily list is rebuilt into a fixed window of 34 past days, today and 4 future days, oldest
 * first, with missing days as zero. That list goes to DailyGainView, with the largest absolute
 * daily gain, when the daily tab is chosen.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.DailyRecord;
import com.jalratra.chesscircle.model.PlayerStats;
import com.jalratra.chesscircle.util.DayTimeUtil;
import com.jalratra.chesscircle.record.view.PieChart3DView;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.format.CountFormatter;
import com.jalratra.chesscircle.view.HorizontalProgressBar;
import com.jalratra.chesscircle.view.statistics.DailyGainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 棋牌记录-数据统计界面
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final static String LOG_TAG = "StatisticsActivity";

    ImageView recordButton;
    TextView handCountTitleView;
    TextView handCardCountView;

    TextView winrateAllView;
    TextView winrateShowdownView;
    TextView winrateLookCardView;
    TextView winrateFollowView;

    TextView gainAllView;
    TextView gainHundredHandView;
    TextView gainHundredHandBigBlindView;
    TextView gainAllinView;

    HorizontalProgressBar winrateAllBar;
    HorizontalProgressBar winrateShowdownBar;
    HorizontalProgressBar winrateLookCardBar;
    HorizontalProgressBar winrateFollowBar;

    RadioGroup radioGroupGain;
    RadioButton distributionRadio;
    RadioButton analysisRadio;

    RadioGroup radioGroupWinrate;
    RadioButton gainInfoRadio;
    RadioButton dailyGainRadio;

    LinearLayout winrateLayout;
    LinearLayout chartAnalysisLayout;
    LinearLayout gainInfoLayout;
    LinearLayout dailyGainLayout;

    TextView analysisTableTitle;
    TextView gainTableTitle;

    PieChart3DView pieChart;

    PlayerStats statisticsData;

    DailyGainView dailyGainView;

    /**
     * Daily records for the chart; after showStatistics it holds one entry per day of the display
     * window, oldest first.
     */
    ArrayList<DailyRecord> dailyRecords;

    /**
     * Maps day time to win chips for the incoming records and is built by fillRecordsFromMap; when
     * a day appears twice, the later record's value replaces the earlier one.
     */
    Map<Long, Integer> winChipMap;
    /**
     * Largest absolute daily win-chip value, handed to DailyGainView as the chart scale; it starts
     * at 0 and is raised while records are scanned.
     */
    private int maxAbsGain = 0;

    /**
     * Makes the daily chart scroll automatically only the first time its tab is opened.
     */
    boolean needsDailyGainScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);
        // May be null when the extra is absent; showStatistics then skips every stat view and only
        // builds zero-valued daily days.
        statisticsData = (PlayerStats) getIntent().getSerializableExtra("data");

        setHeadTitle(R.string.record_statistics);
        // Views must be bound before showStatistics writes to them and before the radio groups are
        // wired.
        findViews();
        showStatistics();
        initRadioGroups();
    }

    /**
     * Listeners are registered before the check calls so that a resulting change event reaches
     * onCheckedChanged and sets which layout of each pair is visible. The gain group starts on the
     * distribution view and the win-rate group starts on the gain info view.
     */
    private void initRadioGroups() {
        radioGroupGain.setOnCheckedChangeListener(this);
        radioGroupWinrate.setOnCheckedChangeListener(this);

        radioGroupGain.check(R.id.radioBtn_distribution);
        radioGroupWinrate.check(R.id.radioBtn_gaininfo);
        distributionRadio.setChecked(true);
        gainInfoRadio.setChecked(true);
    }

    /**
     * Fills the stat views from statisticsData, then normalises dailyRecords: an absent or empty
     * daily list falls back to zero-valued days, and any other list is re-keyed by day.
     */
    private void showStatistics() {

        if (statisticsData != null) {
            handCountTitleView.setText(String.valueOf(statisticsData.getGameCount()));
            handCardCountView.setText(String.valueOf(statisticsData.getHandCount()));

            winrateAllView.setText(statisticsData.getWinrateAll() + "%");
            winrateShowdownView.setText(statisticsData.getWinrateShowdown() + "%");
            winrateLookCardView.setText(statisticsData.getWinrateLookCard() + "%");
            winrateFollowView.setText(statisticsData.getWinrateFollow() + "%");

            int gainAll = statisticsData.getGainAll();
            int gainHundredHand = statisticsData.getGainHundredHand();
            int gainHundredHandBigBlind = statisticsData.getGainHundredHandBigBlind();
            int gainAllin = statisticsData.getGainAllin();

            // The sign decides format and colour. A positive gain gets a leading plus and the gain
            // colour, a negative one is formatted as is and gets the lose colour, and zero is
            // printed as plain digits in the gain colour. The other three gain figures follow the
            // same rule.
            if (gainAll > 0) {
                gainAllView.setText("+" + CountFormatter.formatCount(gainAll));
                gainAllView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
            } else if (gainAll < 0) {
                gainAllView.setText(CountFormatter.formatCount(gainAll));
                gainAllView.setTextColor(getResources().getColor(R.color.record_item_earnings_lose_color));
            } else {
                gainAllView.setText(String.valueOf(gainAll));
                gainAllView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
            }

            // Per-hundred-hand figures are shown only once at least 100 hands are recorded; with
            // 99 hands the view shows the not-reached text in the table title colour instead.
            if (statisticsData.getHandCount() >= 100) {
                if (gainHundredHand > 0) {
                    gainHundredHandView.setText("+" + CountFormatter.formatCount(gainHundredHand));
                    gainHundredHandView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
                } else if (gainHundredHand < 0) {
                    gainHundredHandView.setText(CountFormatter.formatCount(gainHundredHand));
                    gainHundredHandView.setTextColor(getResources().getColor(R.color.record_item_earnings_lose_color));
                } else {
                    gainHundredHandView.setText(String.valueOf(gainHundredHand));
                    gainHundredHandView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
                }
            } else {
                gainHundredHandView.setText(R.string.hundred_hand_not_reached);
                gainHundredHandView.setTextColor(getResources().getColor(R.color.statistics_table_title_color));
            }


            // Applies the same 100-hand threshold to the big-blind figure.
            if (statisticsData.getHandCount() >= 100) {
                if (gainHundredHandBigBlind > 0) {
                    gainHundredHandBigBlindView.setText("+" + CountFormatter.formatCount(gainHundredHandBigBlind));
                    gainHundredHandBigBlindView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
                } else if (gainHundredHandBigBlind < 0) {
                    gainHundredHandBigBlindView.setText(CountFormatter.formatCount(gainHundredHandBigBlind));
                    gainHundredHandBigBlindView.setTextColor(getResources().getColor(R.color.record_item_earnings_lose_color));
                } else {
                    gainHundredHandBigBlindView.setText(String.valueOf(gainHundredHandBigBlind));
                    gainHundredHandBigBlindView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
                }
            } else {
                gainHundredHandBigBlindView.setText(R.string.hundred_hand_not_reached);
                gainHundredHandBigBlindView.setTextColor(getResources().getColor(R.color.statistics_table_title_color));
            }

            if (gainAllin > 0) {
                gainAllinView.setText("+" + CountFormatter.formatCount(gainAllin));
                gainAllinView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
            } else if (gainAllin < 0) {
                gainAllinView.setText(CountFormatter.formatCount(gainAllin));
                gainAllinView.setTextColor(getResources().getColor(R.color.record_item_earnings_lose_color));
            } else {
                gainAllinView.setText(String.valueOf(gainAllin));
                gainAllinView.setTextColor(getResources().getColor(R.color.record_item_earnings_gain_color));
            }

            // The bars are animated here, inside the null check, because animateWinrateBars reads
            // statisticsData directly.
            animateWinrateBars();
            // The fold share is whatever remains of 100 after showdown and look-card wins; for
            // example, showdown 30 and look-card 20 give 50. Values go to the chart in look-card,
            // showdown, fold order.
            int percentFold = 100 - statisticsData.getWinrateShowdown() - statisticsData.getWinrateLookCard();
            pieChart.setChartData(new int[]{statisticsData.getWinrateLookCard(), statisticsData.getWinrateShowdown(), percentFold}, new String[]{"1", "2", "3"});
            //日流水
            dailyRecords = statisticsData.getDailyRecords();
        }

        // Both branches rebuild dailyRecords into the same 39-day window, so the chart gets the
        // same layout whether or not records were passed in.
        if (dailyRecords == null || dailyRecords.size() == 0) {
            dailyRecords = new ArrayList<>();
            fillDefaultDays();
        } else {
            fillRecordsFromMap();
        }

    }

    /**
     * Builds the day window with zero win chips. Today goes in first, days -1 to -34 are each
     * inserted at the front so that -34 ends at index 0, and days +1 to +4 are appended, giving 39
     * entries from oldest to newest.
     */
    public void fillDefaultDays() {

        dailyRecords.clear();

        long today = DayTimeUtil.getTodayTime();
        DailyRecord todayRecord = new DailyRecord(0, today);
        dailyRecords.add(todayRecord);

        // Inserting at index 0 in increasing offset order keeps the list sorted: after -1 and -2
        // it reads [-2, -1, today].
        for (int i = 1; i <= 34; i++) {
            long dayTime = DayTimeUtil.getDayTimeByOffset(-i);
            DailyRecord record = new DailyRecord(0, dayTime);
            dailyRecords.add(0, record);
        }

        for (int i = 1; i <= 4; i++) {
            long dayTime = DayTimeUtil.getDayTimeByOffset(i);
            DailyRecord record = new DailyRecord(0, dayTime);
            dailyRecords.add(record);
        }

        for (int i = 0; i < dailyRecords.size(); i++) {
            DailyRecord record = dailyRecords.get(i);
            if (Math.abs(record.getWinChip()) > maxAbsGain) {
                maxAbsGain = record.getWinChip();
            }
        }

    }

    /**
     * 从Map中构建每日记录
     */
    public void fillRecordsFromMap() {

        // The incoming list is first indexed by day time so each display day can be looked up.
        // Records dated outside the window are dropped from the rebuilt list but still count
        // toward maxAbsGain.
        winChipMap = new HashMap<>();

        for (int i = 0, count = dailyRecords.size(); i < count; i++) {
            DailyRecord record = dailyRecords.get(i);
            winChipMap.put(record.getDayTime(), record.getWinChip());
            if (Math.abs(record.getWinChip()) > maxAbsGain) {
                maxAbsGain = Math.abs(record.getWinChip());
            }
            Log.d(LOG_TAG, record.getDayTime() + " : " + record.getWinChip());
        }

        // The list is cleared only after the map holds every value, because the same list object
        // is reused for the rebuilt window.
        dailyRecords.clear();

        // Today goes first and the 34 past days are prepended before it. Each day takes its stored
        // win chips, or 0 when no record's day time equals the value DayTimeUtil returns for that
        // day exactly.
        long today = DayTimeUtil.getTodayTime();
        if (winChipMap.containsKey(today)) {
            DailyRecord todayRecord = new DailyRecord(winChipMap.get(today), today);
            dailyRecords.add(0, todayRecord);
        } else {
            DailyRecord todayRecord = new DailyRecord(0, today);
            dailyRecords.add(0, todayRecord);
        }

        for (int i = 1; i <= 34; i++) {
            long dayTime = DayTimeUtil.getDayTimeByOffset(-i);
            if (winChipMap.containsKey(dayTime)) {
                Log.d(LOG_TAG, "containsKey dayTime : " + dayTime + ";winchip:" + String.valueOf(winChipMap.get(dayTime)));
                DailyRecord record = new DailyRecord(winChipMap.get(dayTime), dayTime);
                dailyRecords.add(0, record);
            } else {
                Log.d(LOG_TAG, "dayTime : " + dayTime + ";winchip:" + "0");
                DailyRecord record = new DailyRecord(0, dayTime);
                dailyRecords.add(0, record);
            }
        }

        // The 4 future days are always zero, padding the chart past today.
        for (int i = 1; i <= 4; i++) {
            long dayTime = DayTimeUtil.getDayTimeByOffset(i);
            DailyRecord record = new DailyRecord(0, dayTime);
            dailyRecords.add(record);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 胜率条添加到动画中
     */
    private void animateWinrateBars() {
        // Each bar gets its own decelerating interpolator before its animated progress is set, so
        // every bar's animation eases out.
        winrateAllBar.setInterpolator(new DecelerateInterpolator());
        winrateShowdownBar.setInterpolator(new DecelerateInterpolator());
        winrateLookCardBar.setInterpolator(new DecelerateInterpolator());
        winrateFollowBar.setInterpolator(new DecelerateInterpolator());
        winrateAllBar.setProgressWithAnimation(statisticsData.getWinrateAll());
        winrateShowdownBar.setProgressWithAnimation(statisticsData.getWinrateShowdown());
        winrateLookCardBar.setProgressWithAnimation(statisticsData.getWinrateLookCard());
        winrateFollowBar.setProgressWithAnimation(statisticsData.getWinrateFollow());
    }

    /**
     * Binds every view the other methods use and wires recordButton to this activity's onClick.
     */
    private void findViews() {

        recordButton = (ImageView) findViewById(R.id.btn_record);

        handCountTitleView = (TextView) findViewById(R.id.tv_statistics_paiju_count);
        handCardCountView = (TextView) findViewById(R.id.tv_statistics_handcard_count);

        winrateAllView = (TextView) findViewById(R.id.tv_statistics_winrate_all);
        winrateShowdownView = (TextView) findViewById(R.id.tv_statistics_winrate_showdown);
        winrateLookCardView = (TextView) findViewById(R.id.tv_statistics_winrate_look_card);
        winrateFollowView = (TextView) findViewById(R.id.tv_statistics_winrate_follow);

        gainAllView = (TextView) findViewById(R.id.tv_statistics_gain_all);
        gainHundredHandView = (TextView) findViewById(R.id.tv_statistics_gain_hundred_hand);
        gainHundredHandBigBlindView = (TextView) findViewById(R.id.tv_statistics_gain_hundred_hand_bigblind);
        gainAllinView = (TextView) findViewById(R.id.tv_statistics_gain_allin);

        winrateAllBar = (HorizontalProgressBar) findViewById(R.id.proBar_winrate_all);
        winrateShowdownBar = (HorizontalProgressBar) findViewById(R.id.proBar_winrate_showdown);
        winrateLookCardBar = (HorizontalProgressBar) findViewById(R.id.proBar_winrate_look_card);
        winrateFollowBar = (HorizontalProgressBar) findViewById(R.id.proBar_winrate_follow);

        radioGroupGain = (RadioGroup) findViewById(R.id.radioGroup_gain);
        distributionRadio = (RadioButton) findViewById(R.id.radioBtn_distribution);
        analysisRadio = (RadioButton) findViewById(R.id.radioBtn_analysis);

        radioGroupWinrate = (RadioGroup) findViewById(R.id.radioGroup_winrate);
        gainInfoRadio = (RadioButton) findViewById(R.id.radioBtn_gaininfo);
        dailyGainRadio = (RadioButton) findViewById(R.id.radioBtn_dailygain);

        recordButton.setOnClickListener(this);

        winrateLayout = (LinearLayout) findViewById(R.id.ll_winrate);
        chartAnalysisLayout = (LinearLayout) findViewById(R.id.ll_chart_analysis);
        gainInfoLayout = (LinearLayout) findViewById(R.id.ll_gain_info);
        dailyGainLayout = (LinearLayout) findViewById(R.id.ll_daily_gain);

        analysisTableTitle = (TextView) findViewById(R.id.tv_analysis_table_title);
        gainTableTitle = (TextView) findViewById(R.id.tv_gain_table_title);

        dailyGainView = (DailyGainView) findViewById(R.id.mDailyGainView);

        // The placeholder data set just below stays on screen when no statistics were passed in,
        // since showStatistics replaces it only inside its null check.
        pieChart = (PieChart3DView) findViewById(R.id.mPieChart3DView);

        //临时占位
        pieChart.setChartData(new int[]{100, 0, 0}, new String[]{"1"});
    }

    /**
     * Only the record button is handled; it opens the record list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                Intent intent = new Intent(this, RecordListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Both radio groups share this listener, and their button ids are distinct, so one switch
     * serves both. Each case shows one layout of its pair and hides the other with INVISIBLE,
     * which keeps its space reserved.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioBtn_distribution:
                winrateLayout.setVisibility(View.VISIBLE);
                chartAnalysisLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioBtn_analysis:
                winrateLayout.setVisibility(View.INVISIBLE);
                chartAnalysisLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.radioBtn_gaininfo:
                gainInfoLayout.setVisibility(View.VISIBLE);
                dailyGainLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioBtn_dailygain:
                gainInfoLayout.setVisibility(View.INVISIBLE);
                dailyGainLayout.setVisibility(View.VISIBLE);
                // Data is pushed again on every switch to this tab.
                dailyGainView.setData(dailyRecords, maxAbsGain);
                // With more than 8 days, a scroll task is posted to the view's message queue so it
                // runs after the current work on the UI thread. Clearing the flag means it is
                // posted only once per activity instance.
                if (needsDailyGainScroll && dailyRecords != null && dailyRecords.size() > 8) {
                    dailyGainView.post(new StatisticsScrollTask(this));
                    needsDailyGainScroll = false;
                }
                break;
            default:
                break;
        }
    }
}

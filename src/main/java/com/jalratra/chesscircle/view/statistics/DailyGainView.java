/*
 * Shows a horizontal strip of daily win/loss bars, with a title and date for the selected day.
 * setData builds one item per DailyRecord, sizing a gain or lose bar against maxBalance; only
 * items with four records on each side get bars and clicks, so the first and last four are
 * padding. Selecting a day, either by a click or when GainScrollListener sees the scroll stop,
 * updates the texts, scrolls so the item sits four slots from the left, and moves the highlight.
 * itemWidth is a ninth of this view's width, so setData needs a laid-out width.
 */
package com.jalratra.chesscircle.view.statistics;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.DailyRecord;
import com.jalratra.chesscircle.util.DayTimeUtil;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.view.ScrollListenerHorizontalScrollView;

import java.util.ArrayList;

/**
 * 每日盈利统计
 */
public class DailyGainView extends LinearLayout {
    private static final String TAG = "DailyGainView";

    Context context;
    View rootView;                              // layout
    LinearLayout headerContainer, itemContainer;
    ScrollListenerHorizontalScrollView scrollView;
    TextView gainText, dateText;                // 日期和盈利

    /**
     * Fields here are package-visible because GainScrollListener reads records, itemWidth and
     * scrollView directly.
     */
    ArrayList<DailyRecord> records;
    /**
     * One label per record at the same index as records, padding items included; selectItem
     * recolors entries by index.
     */
    ArrayList<TextView> dayTexts;
    /**
     * Index of the highlighted label; it starts at 4, the first clickable item, which the first
     * selectItem resets to the normal color.
     */
    private int selectedIndex = 4;              //默认选中第5位
    /**
     * Captured once at construction and compared with getDayTime in selectItem to choose between
     * the today and other-day title strings.
     */
    private long todayKey;

    /**
     * Pixel width of one day slot, so nine slots fill the visible strip; it stays zero until
     * setData runs.
     */
    int itemWidth = 0;

    public DailyGainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public DailyGainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DailyGainView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 初始化控件
     */
    public void initViews(Context context) {
        this.context = context;
        todayKey = DayTimeUtil.getTodayTime();
        // Inflated without a parent and added to this layout at the end of initViews.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_daily_gain, null);

        scrollView = (ScrollListenerHorizontalScrollView) rootView.findViewById(R.id.mDailyHorizontalScrollView);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_daily_gain);
        gainText = (TextView) rootView.findViewById(R.id.tv_daily_gain_show);
        dateText = (TextView) rootView.findViewById(R.id.tv_daily_gain_date);

        // The listeners are attached to scrollView, so this call must come after the findViewById
        // lookups.
        setListeners();

        addView(rootView);
    }

    /**
     * 设置监听器
     */
    public void setListeners() {
        scrollView.setOnTouchListener(new GainTouchListener(this));
        scrollView.setHandler(new Handler());
        scrollView.setOnScrollStateChangedListener(new GainScrollListener(this));
    }

    /**
     * 设置数据（仅在尚无数据时生效）
     */
    public void setData(ArrayList<DailyRecord> array, int maxBalance) {
        // Once records holds data, later calls are ignored, so the strip cannot be refilled by
        // calling again.
        if (records != null && records.size() != 0) {
            return;
        }
        // Example: a width of 900 px gives itemWidth 100; a width of 0 before layout gives
        // zero-width items.
        itemWidth = getWidth()/9;
        Log.d(TAG, "itemWidth :" + itemWidth);

        // The container is cleared before the null/empty check, so empty input leaves an empty
        // strip and a later call can still set data.
        itemContainer.removeAllViews();
        records = array;

        if (records == null || records.size() == 0) {
            return;
        }

        Log.d(TAG, "maxBalance :" + maxBalance);

        int calibration;                        // 基准线
        float calibrationHeight;                // 基准高度
        // Bar height is |winchip| / calibration * calibrationHeight, and calibrationHeight is 78
        // dp / 200, so a day equal to maxBalance (above 5000) gets 100 steps, or 39 dp. Example:
        // maxBalance 20000 gives calibration 200, and a winchip of 4000 gives 20 steps; at 234 px
        // per 78 dp that is 20 * 1.17 = 23.4, drawn as 23 px. At or below 5000 the scale is fixed
        // at 50 chips per step.
        if (maxBalance > 5000) {
            calibration = maxBalance/100;
        } else {
            calibration = 50;
        }
        calibrationHeight = DensityUtil.dpToPx(context, 78f) / 200f;
        Log.d(TAG, DensityUtil.dpToPx(context, 78f)/2 + "");

        dayTexts = new ArrayList<>();

        // 初始化
        int size = records.size();
        String day;
        for (int i = 0; i < size; i++) {
            int winchip = records.get(i).getWinChip();

            View view = LayoutInflater.from(context).inflate(R.layout.view_daily_gain_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.ll_daily_gain_item);
            TextView dayView = (TextView) view.findViewById(R.id.tv_daily_gain_day);
            View gainView = view.findViewById(R.id.view_daily_gain);
            View loseView = view.findViewById(R.id.view_daily_lose);

            day = String.valueOf(records.get(i).getDayTime());
            dayView.setText(TimeUtil2.formatDay(day));

            // Only indexes 4 to size-5 get bars and clicks. With 10 records that is items 4 and 5;
            // with fewer than 9 records no item is active.
            if (i >= 4 && i < records.size()-4) {
                // 点击事件
                itemLayout.setOnClickListener(new ItemClickListener(i));
                dayView.setTextColor(getResources().getColor(R.color.daily_gain_item_normal_text_color));
                float height;
                // Values under 50 chips, or a density where one step is under a pixel, get a fixed
                // 5 px stub instead of the scaled height.
                if (Math.abs(winchip) < 50 || calibrationHeight < 1) {
                    height = 5;
                } else {
                    height = ((float) Math.abs(winchip))/calibration*calibrationHeight;
                }
                // A zero winchip sets neither bar, leaving both at their layout heights.
                if (winchip > 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gainView.getLayoutParams();
                    params.height = (int) height;
                    gainView.setLayoutParams(params);
                } else if (winchip < 0){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loseView.getLayoutParams();
                    params.height = (int) height;
                    loseView.setLayoutParams(params);
                }
                Log.d(TAG, "height :" + height + ";" + "winchip :" + winchip + ";" + "calibration :" + calibration
                        + ";" + "calibrationHeight :" + calibrationHeight);
            } else {
                dayView.setTextColor(getResources().getColor(R.color.daily_gain_item_invalid_text_color));
            }

            dayTexts.add(dayView);

            itemContainer.addView(view);
        }

    }

    /**
     * 选中位置
     *
     * @param scroll   是否平滑滚动
     */
    public void selectItem(int position, boolean scroll) {
        // Requires setData to have filled records and dayTexts; a position outside them throws
        // IndexOutOfBoundsException.
        int winchip = records.get(position).getWinChip();
        if (records.get(position).getDayTime() == todayKey) {
            gainText.setText(String.format(context.getString(R.string.daily_gain_title), String.valueOf(records.get(position).getWinChip())));
        } else {
            gainText.setText(String.format(context.getString(R.string.other_gain_title), String.valueOf(records.get(position).getWinChip())));
        }
        // Zero counts as a gain for the text color.
        if (winchip >= 0) {
            gainText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        } else {
            gainText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
        }

        String day = String.valueOf(records.get(position).getDayTime());
        dateText.setText(TimeUtil2.formatDate(day));

        // Shifting by four slots puts the chosen item fifth of nine, the middle slot. Example:
        // position 7 with itemWidth 100 scrolls to x = 300.
        int scrollPosition = position-4;
        if (scroll) {
            scrollView.smoothScrollTo(scrollPosition*itemWidth, 0);
        } else {
            scrollView.scrollTo(scrollPosition*itemWidth, 0);
        }

        // The old label is reset before selectedIndex moves, and then the new one is highlighted.
        dayTexts.get(selectedIndex).setTextColor(context.getResources().getColor(R.color.daily_gain_item_normal_text_color));
        selectedIndex = position;
        dayTexts.get(selectedIndex).setTextColor(context.getResources().getColor(R.color.daily_gain_item_selected_text_color));

    }

    /**
     * 点击事件
     */
    class ItemClickListener implements OnClickListener {

        /**
         * Record index fixed when setData built the item.
         */
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectItem(position, true);
        }
    }

}

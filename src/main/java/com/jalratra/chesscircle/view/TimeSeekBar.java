/*
 * Time-picking control built from a SeekBar, with one labelled stop for each entry in
 * TeamUtils.TIME_OPTIONS. Progress runs from 0 to (stops - 1) * 10, which is ten units per stop.
 * progressToSegment turns a progress value into a stop index. onProgressChanged enlarges the new
 * stop's label, shrinks the previous one and refreshes the dots, while onStopTrackingTouch snaps
 * the thumb to the stop's exact multiple of ten. currentPosition and lastPosition carry the
 * selected stop from one callback to the next.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.util.DensityUtil;

import java.util.ArrayList;

/**
 * 时间控制条。拖动结束时吸附到一个档位
 *
 */
public class TimeSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "TimeSeekBar";
	View rootView;
	Context context;
	LinearLayout timeLabelContainer;
	RelativeLayout pointContainer;
	SeekBar seekBar;
	int timeCount = TeamUtils.TIME_OPTIONS.length;// 时间档数
	/**
	 * Stop k sits at progress k * 10; for example, seven options give a max of 60.
	 */
	int maxProgress = (timeCount - 1) * 10;// 最大值
	// 进度0-5为第0档，5-15为第1档，依此类推
	public  int currentPosition = 0;
	/**
	 * -1 means no stop has been shown yet, so the first change enlarges a label without shrinking
	 * any other.
	 */
	public int lastPosition = -1;// 上一个位置
	/**
	 * One label per stop, indexed by stop number.
	 */
	ArrayList<TextView> timeLabels;
	/**
	 * Holds no entry for stop 0, so entry i belongs to stop i + 1.
	 */
	ArrayList<View> pointViews;





	public TimeSeekBar(Context context) {
		super(context);
		initView(context);
	}

	public TimeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TimeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void initView(Context context) {
		this.context = context;
		timeLabels = new ArrayList<TextView>(timeCount);
		rootView = LayoutInflater.from(context).inflate(R.layout.view_time_seekbar, null);
		timeLabelContainer = (LinearLayout) rootView.findViewById(R.id.ll_time);
		pointContainer = (RelativeLayout) rootView.findViewById(R.id.rl_time_point);
		seekBar = (SeekBar) rootView.findViewById(R.id.mSeekBar);
		// The max is set before the listener is attached, so any progress adjustment made by
		// setMax cannot reach onProgressChanged while timeLabels is still empty.
		seekBar.setMax(maxProgress);
		seekBar.setOnSeekBarChangeListener(this);
		buildTimeLabels();
		addView(rootView);
	}
	
	/**
	 * 初始化时间标签
	 * 
	 */
	public void buildTimeLabels() {
		// (水平 - 左右边距20dp * 2 - 点的宽度4dp) / 6
		int itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 20) * 2 
				 - DensityUtil.dpToPx(context, 4)) / 6;
		pointViews = new ArrayList<View>();
		for (int i = 0; i < timeCount; i++) {
			TextView view = new TextView(context);
			view.setText(TeamUtils.formatDuration(TeamUtils.TIME_OPTIONS[i] * 60));
			view.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			view.setTextColor(context.getResources().getColor(android.R.color.white));
			view.setTextSize(10);
			// Weight 1 gives each label an equal share of the container's width.
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT,
					1));
			
			timeLabelContainer.addView(view);
			timeLabels.add(view);
			
			// Stop 0 gets a label but no dot, so pointViews ends with timeCount - 1 entries.
			if (i != 0) {
				View pointView = LayoutInflater.from(context).inflate(R.layout.view_time_seekbar_point, null);
				LayoutParams params = new LayoutParams(
						DensityUtil.dpToPx(context, 8),
						DensityUtil.dpToPx(context,8));
				// Dot i sits i columns in from the left, shifted back 4 dp to centre the 8 dp dot.
				// For example, on a 1080 px screen at 3x density, itemWidth is (1080 - 120 - 12) /
				// 6 = 158, so dot 2 gets 2 * 158 - 12 = 304 px.
				int leftmargin = i * itemWidth  - DensityUtil.dpToPx(context, 4);
				// The last dot is pinned to the right edge instead of using the computed margin.
				if (i == timeCount - 1) {
					params.addRule(ALIGN_PARENT_RIGHT);
				}
				else {
					params.setMargins(leftmargin, 0, 0, 0);
				}
				
				pointViews.add(pointView);
				pointContainer.addView(pointView,params);
			}
		}
	}

	/**
	 * 根据当前进度返回对应的档位
	 */
	public int getCurrentTimeProgress() {
		// Reads the live progress, so during a drag it reports the stop whose band the thumb is in
		// rather than a snapped value.
		int  progress  = seekBar.getProgress();
		return progressToSegment(progress);
	}
	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.d(TAG,"onProgressChanged");
		
		// Labels and dots change only when the stop changes, so moving within one band does not
		// restart the animations.
		currentPosition = progressToSegment(progress);
		if (currentPosition != lastPosition) {
			Log.d(TAG,"currentPosition :" + currentPosition + ";lastPosition:" + lastPosition);
			//放大当前
			scaleTimeLabel(currentPosition, true);
			updatePointStates(currentPosition);
			//缩小上一个
			if (lastPosition != -1) {
				scaleTimeLabel(lastPosition, false);
			}
		}
		
		// Recorded on every call, so the next callback compares against this stop.
		lastPosition = currentPosition;
	}
	
	/**
	 * 亮起过了的point
	 * 
	 * @param index 当前档位
	 */
	public void updatePointStates(int index) {
		int pointSize = pointViews.size();
		for (int i = 0; i < pointSize; i++) {
			View pointView = pointViews.get(i);
			// Dot i belongs to stop i + 1, and dots for stops below index are disabled. For
			// example, at stop 3, dots 0 and 1 (stops 1 and 2) are disabled and dot 2 onward is
			// enabled; at stops 0 and 1, every dot is enabled.
			if (i < index - 1) { // currentPosition first is empty
				pointView.setEnabled(false);
			}
			else {
				pointView.setEnabled(true);
			}
		}
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(TAG,"onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(TAG,"onStopTrackingTouch");
		int progress = seekBar.getProgress();
		// Snaps to the stop's exact progress: a release at 23 maps to stop 2 and sets 20, and a
		// release at 27 maps to stop 3 and sets 30. This setProgress fires onProgressChanged
		// again, but the stop is unchanged, so no animation restarts.
		this.seekBar.setProgress(progressToSegment(progress) * 10);
	}
	
	/**
	 * 进度转化为档位
	 * 
	 * @param progress 进度
	 * @return 档位
	 */
	public int progressToSegment(int progress) {
		// Bands are half-open and centred on multiples of ten, so 14 gives 1 and 15 gives 2. Any
		// progress of 55 or more, or below 0, returns 6.
		int result = 6;
		if (0 <= progress && progress < 5) { // 0档
			result = 0;
		}
		else if (5 <= progress && progress < 15) { // 1档 
			result = 1;
		}
		else if (15 <= progress && progress < 25) {	// 2档
			result = 2;
		}
		else if (25 <= progress && progress < 35) { // 3档
			result = 3;
		}
		else if (35 <= progress && progress < 45) {	// 4档
			result = 4;
		}
		else if (45 <= progress && progress < 55) { // 5档
			result = 5;
		}
		
		return result;
	}
	
	/**
	 * 档位值缩放
	 * 
	 * @param segment 档位
	 * @param isScaleBig 是否放大
	 */
	public void scaleTimeLabel(int segment, boolean isScaleBig) {
		Animation animation;
		if (isScaleBig) {
			animation = AnimationUtils.loadAnimation(context, R.anim.scale_big_anim);
		}
		else {
			animation = AnimationUtils.loadAnimation(context, R.anim.scale_small_anim);
		}
		// Fill-after keeps the label at its final scale once the animation ends, so a selected
		// label stays enlarged until its shrink animation runs.
		animation.setFillAfter(true);
		// segment has to be a valid index into timeLabels, that is, from 0 to timeCount - 1.
		TextView textView = timeLabels.get(segment);
		textView.startAnimation(animation);
	}
	
	
	public void scaleTimeLabelCopy(int segment, boolean isScaleBig) {
		Animation animation;
		if (isScaleBig) {
			animation = AnimationUtils.loadAnimation(context, R.anim.scale_big_anim);
		}
		else {
			animation = AnimationUtils.loadAnimation(context, R.anim.scale_small_anim);
		}
		animation.setFillAfter(true);
		TextView textView = timeLabels.get(segment);
		textView.startAnimation(animation);
	}
	

}

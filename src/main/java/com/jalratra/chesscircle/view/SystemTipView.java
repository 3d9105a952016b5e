/*
 * RelativeLayout that inflates view_system_tip, keeps its tv_system_tip TextView, and lets callers
 * replace the tip with either a literal string or a string resource id.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 默认提示。
 * 显示 text
 *
 */
public class SystemTipView extends RelativeLayout {
	View rootView;
	TextView tipText;
	
	public SystemTipView(Context context) {
		super(context);
		initView(context);
	}

	public SystemTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SystemTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void initView(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.view_system_tip, null);
		tipText = (TextView) rootView.findViewById(R.id.tv_system_tip);
		addView(rootView);
	}
	
	public void setTip(String tip) {
		tipText.setText(tip);
	}
	
	/**
	 * The int is read as a string resource id, not as a number to display; an id with no matching
	 * string makes setText throw Resources.NotFoundException.
	 */
	public void setTip(int stringid) {
		tipText.setText(stringid);
	}

}

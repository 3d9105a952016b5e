/*
 * SeekBar subclass whose three constructors each call initView after the platform constructor, so
 * setup placed there runs whether the view is built in code or inflated from XML.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {
	
	public CustomSeekBar(Context context) {
		super(context);
		initView(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	
	public void initView(Context context) {
		
	}
	
}

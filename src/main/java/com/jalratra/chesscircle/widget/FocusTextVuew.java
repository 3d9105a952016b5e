/*
 * TextView that reports itself as focused at every check, so a marquee ellipsize keeps scrolling
 * without the view holding real input focus.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *  跑马灯效果需要获取焦点
 */
public class FocusTextVuew extends TextView {
	public FocusTextVuew(Context context) {
		super(context);
	}

	public FocusTextVuew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusTextVuew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override 
	public boolean isFocused() {
		  return true;
	}
}

/*
 * GridView that measures itself at the full height of all its rows, so it shows every item when
 * placed inside a scrolling list instead of being cut to one row.
 */
package com.jalratra.chesscircle.chat.team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 用来处理ListView嵌套Gridview使得Gridview item排列不全的问题
 *
 */
public class TeamInfoGridView extends GridView {

	public TeamInfoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TeamInfoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeamInfoGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(
            int widthMeasureSpec, 
            int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. Under AT_MOST, GridView sums all row heights up to that bound.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * GridView that measures to the full height of its rows instead of scrolling, for use inside a
 * scrolling parent.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView 完全展开
 */
public class CustomGridView extends GridView{
	   
    public CustomGridView(Context context, AttributeSet attrs) {   
        super(context, attrs);   
    }   
  
    public CustomGridView(Context context) {   
        super(context);   
    }   
  
    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {   
        super(context, attrs, defStyle);   
    }   
  
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets every row be measured. The shift by two keeps the size
		// within the bits a MeasureSpec leaves beside its two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
			MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

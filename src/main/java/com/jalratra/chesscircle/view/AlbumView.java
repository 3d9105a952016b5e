/*
 * Image gallery view that inflates a layout holding a ViewPager and a row for page dots, then adds
 * it to itself filling the parent. setImages must be called before anything shows: it builds an
 * AlbumPagerAdapter from the image list and display mode, resets the page index, attaches the
 * adapter and rebuilds the dots. Dots, a page-change listener and a click listener are set only
 * when there is more than one image; with the first dot shown as focused, page changes are handed
 * to AlbumPageListener along with the dot row.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.AlbumPagerAdapter;

import java.util.ArrayList;

/**
 * 基于ViewPager的自定义图集控件
 */
public class AlbumView extends RelativeLayout {

	// UI
	Context context;
	/**
	 * The inflated layout, added as this view's only child.
	 */
	public View rootView;
	/**
	 * Null until setImages runs; getAlbumSize checks it for that reason.
	 */
	AlbumPagerAdapter adapter;
	ViewPager viewPager;
	LinearLayout indicatorLayout;

	// data
	int pageIndex = 0;
	/**
	 * Starts at 0 and is never assigned here.
	 */
	int pageCount = 0;

	
	/** 显示单张照片 **/
	public static final int MODE_SINGLE = 0;
	/** 显示多张照片 **/
	public static final int MODE_MULTI = 1;

	public AlbumView(Context context) {
		super(context);
		initView(context);
	}

	public AlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AlbumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		this.context = context;
		// Inflating with a null parent drops the layout root's own layout params, so addView below
		// supplies MATCH_PARENT params explicitly.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_ablum, null);
		viewPager = (ViewPager)rootView.findViewById(R.id.mAlbumViewPager);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_indicator);
		addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void setImages(ArrayList<String> images, int mode) {
		adapter = new AlbumPagerAdapter(context, images, mode);
		// Starts each new image set on the first page, matching the dot that setOvalLayout marks
		// focused.
		pageIndex = 0;
		viewPager.setAdapter(adapter);
		// Runs after setAdapter so getAlbumSize counts the new adapter's pages.
		setOvalLayout(indicatorLayout);
	}
	
	/**
	 * 获取图片数量
	 */
	public int getAlbumSize(){
		// Returns 0 before setImages has been called.
		if(adapter != null){
			return adapter.getCount();
		}
		return 0;
	}
	
	/**
	 * 设置下面的小圆点的布局
	 */
	private void setOvalLayout(LinearLayout layout) {
		if(layout == null){
			return;
		}
		// Clears dots from an earlier setImages call so repeated calls do not stack extra dots.
		layout.removeAllViews();
		int countPage = getAlbumSize();
		// With zero or one image no dots are drawn and the page listener is removed, so an old
		// listener from an earlier, larger set stops reacting.
		if(countPage > 1){
			for (int i = 0; i < countPage; i++) {
				View view = LayoutInflater.from(context).inflate(R.layout.view_banner_indicator, null);
				layout.addView(view);
			}
			// Marks the first dot focused, since the pager starts on page 0.
			View v_banner_indicator = layout.getChildAt(0).findViewById(R.id.v_banner_indicator);
			v_banner_indicator.setBackgroundResource(R.mipmap.page_indicator_focused);
			viewPager.setOnPageChangeListener(new AlbumPageListener(this, layout));
			viewPager.setOnClickListener(new AlbumClickListener(this));
		} else {
			viewPager.setOnPageChangeListener(null);
		}
	}

}

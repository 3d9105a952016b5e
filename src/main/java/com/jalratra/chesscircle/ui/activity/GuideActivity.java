/*
 * Shows a swipeable introduction of three pages, one inflated view per entry in guideImages. The
 * views are handed to GuidePagerAdapter, and the page change listener receives the activity. On
 * the last page the entry area becomes visible and carries the skip listener.
 */
package com.jalratra.chesscircle.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.GuidePagerAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Pager that displays pageViews; it is assigned in initPages.
	 */
	ViewPager viewPager;
	
	GuidePagerAdapter pagerAdapter;
	
	ArrayList<View> pageViews;
	/**
	 * Three indicator views, matching the three guide pages.
	 */
	ImageView indicatorOne;
	ImageView indicatorTwo;
	ImageView indicatorThree;
	
	//引导页图片数据
	private int[] guideImages = new int[] {
			R.mipmap.login_bg,
			R.mipmap.login_bg,
			R.mipmap.login_bg
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initPages();
	}
	
	private void initPages() {
		// 三个页面
		viewPager = (ViewPager)findViewById(R.id.mViewPager);
		// Each view is inflated without a parent, since the adapter adds it to the pager later.
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		
		for (int i = 0, length = guideImages.length; i < length; i++) {
			View itemView = inflater.inflate(R.layout.list_guide_item, null);
			
			ImageView imageDesc = (ImageView)itemView.findViewById(R.id.iv_guide_desc);
			imageDesc.setImageResource(guideImages[i]);
			
			RelativeLayout layoutGuideItem = (RelativeLayout)itemView.findViewById(R.id.rl_guide_item);
			layoutGuideItem.setBackgroundResource(guideImages[i]);
			
			// Only the last page shows the entry area, so earlier pages offer no way to leave
			// except swiping on.
			if (i == length - 1) {
				RelativeLayout layoutEnter = (RelativeLayout)itemView.findViewById(R.id.rl_guide_enter);
				layoutEnter.setVisibility(View.VISIBLE);
				layoutEnter.setOnClickListener(new GuideSkipListener(this));
				
			}
			pageViews.add(itemView);
		}
		
		// 指示器
		indicatorOne = (ImageView)findViewById(R.id.iv_indicator_one);
		indicatorTwo = (ImageView)findViewById(R.id.iv_indicator_two);
		indicatorThree = (ImageView)findViewById(R.id.iv_indicator_three);
		
		pagerAdapter = new GuidePagerAdapter(pageViews);
		// The page change listener is attached before the adapter is set.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setAdapter(pagerAdapter);
	}
}

/*
 * Header strip showing the account's diamond and coin counts and its VIP level, each with an add
 * button beside it. initView inflates layout_wealth and binds the views. refreshWealth reads
 * current values from AccountManager and CollectLimitProvider and must be called to fill the
 * texts. setAddButtonsEnabled decides, for each row, whether its add button shows and whether taps
 * on that row reach this view's onClick.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;
import com.jalratra.chesscircle.ui.format.CountFormatter;
import com.jalratra.chesscircle.user.AccountManager;

/**
 * 幸运币，钻石，VIP
 *
 */
public class WealthView extends RelativeLayout implements View.OnClickListener  {
	View rootView;
	Context context;
	
	TextView diamondText;
	TextView coinText;
	TextView vipText;
	
	ImageView diamondAddButton;
	ImageView coinAddButton;
	ImageView vipAddButton;
	
	RelativeLayout diamondLayout;
	RelativeLayout coinLayout;
	RelativeLayout vipLayout;
	
	ImageView vipIcon;
	
	
	public WealthView(Context context) {
		super(context);
		initView(context);
	}

	public WealthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WealthView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void initView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_wealth, null);
		bindViews();
		addView(rootView);
	}
	
	private void bindViews() {
		diamondLayout = (RelativeLayout) rootView.findViewById(R.id.rl_diamond);
		coinLayout = (RelativeLayout) rootView.findViewById(R.id.rl_coin);
		vipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vip);
		
		diamondText = (TextView) rootView.findViewById(R.id.tv_diamond);
		coinText = (TextView) rootView.findViewById(R.id.tv_coin);
		vipText = (TextView) rootView.findViewById(R.id.tv_vip);
		
		diamondAddButton = (ImageView) rootView.findViewById(R.id.btn_diamond_add);
		coinAddButton = (ImageView) rootView.findViewById(R.id.btn_coin_add);
		vipAddButton = (ImageView) rootView.findViewById(R.id.btn_vip_add);
	
		vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip);
	}
	
	/**
	 * 设置数据
	 */
	public void refreshWealth() {
		// Both counts pass through CountFormatter.formatCount, and AccountManager is obtained with
		// this view's context on each call.
		diamondText.setText(CountFormatter.formatCount(AccountManager.getInstance(context).getDiamond()));
		coinText.setText(CountFormatter.formatCount(AccountManager.getInstance(context).getCoins()));
		int level = CollectLimitProvider.getVipLevel();
		vipText.setText(CollectLimitProvider.getVipLevelName(level));
		// BLACK and WHITE each get their own icon; any other level value shows icon_vip_not.
		if (level == VipLevel.BLACK) {
			vipIcon.setImageResource(R.mipmap.icon_vip_black);
		}
		else if (level == VipLevel.WHITE) {
			vipIcon.setImageResource(R.mipmap.icon_vip_white);
		}
		else {
			vipIcon.setImageResource(R.mipmap.icon_vip_not);
		}
	}
	
	/**
	 * 设置钻石，积分，VIP按钮是否可点击
	 */
	public void setAddButtonsEnabled(boolean diamond, boolean chip, boolean vip) {
		// Hidden buttons use INVISIBLE rather than GONE, so they keep their space and the row
		// layout does not shift. Clearing the listener stops taps on the row from reaching
		// onClick.
		if (diamond) {
			diamondAddButton.setVisibility(View.VISIBLE);
			diamondLayout.setOnClickListener(this);
		}
		else {
			diamondAddButton.setVisibility(View.INVISIBLE);
			diamondLayout.setOnClickListener(null);
		}
		
		// The chip flag controls the coin row.
		if (chip) {
			coinAddButton.setVisibility(View.VISIBLE);
			coinLayout.setOnClickListener(this);
		}
		else {
			coinAddButton.setVisibility(View.INVISIBLE);
			coinLayout.setOnClickListener(null);
		}
		
		if (vip) {
			vipAddButton.setVisibility(View.VISIBLE);
			vipLayout.setOnClickListener(this);
		}
		else {
			vipAddButton.setVisibility(View.INVISIBLE);
			vipLayout.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View view) {
		
	}
}

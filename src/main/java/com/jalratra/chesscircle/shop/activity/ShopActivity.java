/*
 * Shop screen with a coin-goods grid tab, a VIP tab and a diamond balance header that opens a
 * top-up dialog. onCreate binds views, fills goods from ShopCache, asks the server for the
 * balance, then checks the tab picked by the shop_type extra, which fires the listener that shows
 * or fetches goods. A purchase runs from a confirm dialog through purchaseGoods to
 * BuyResultCallback, which writes the new balances back here. The helper listener classes in this
 * package hold the activity and read or replace its package-private fields normalGoods,
 * vipGoodsMap and topupItems.
 */
package com.jalratra.chesscircle.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.shop.ShopCache;
import com.jalratra.chesscircle.shop.adapter.ShopGoodsAdapter;
import com.jalratra.chesscircle.shop.adapter.ShopVipAdapter;
import com.jalratra.chesscircle.shop.config.VipConfigLoader;
import com.jalratra.chesscircle.shop.config.VipGoodsIds;
import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.shop.view.DiamondDialog;
import com.jalratra.chesscircle.ui.action.AmountAction;
import com.jalratra.chesscircle.ui.action.ShopAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;
import com.jalratra.chesscircle.widget.CustomListView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商城界面，包含金币、钻石、VIP商城等模块
 */
public class ShopActivity extends BaseActivity implements android.view.View.OnClickListener{
	
	TextView diamondText;
	RadioGroup tabGroup;
	RadioButton coinTab,vipTab;
	/**
	 * 商品列表网格
	 */
	GridView goodsGrid;
	ShopGoodsAdapter goodsAdapter;
	
	/**
	 * VIP展示布局
	 */
	LinearLayout vipLayout;
	ShopVipAdapter vipAdapter;
	CustomListView vipListView;
	
	RelativeLayout diamondLayout;
	
	/**
	 * VIP价格展示布局
	 */
	LinearLayout vipWhiteLayout,vipBlackLayout;
	TextView vipWhitePrice,vipBlackPrice;
	/**
	 * vip状态显示
	 */
	TextView vipStatus;
	
	
	ShopAction shopPresenter;
	AmountAction amountAction;
	/**
	 * 普通商品列表
	 */
	ArrayList<GoodsInfo> normalGoods = new ArrayList<>();
	/**
	 * VIP商品，goodsId - GoodsInfo
	 */
	Map<Integer,GoodsInfo> vipGoodsMap = new HashMap<Integer,GoodsInfo>();
	/**
	 * 购买钻石的item
	 */
	ArrayList<DiamondGoods> topupItems = new ArrayList<>();
	
	/**
	 * Values for the shop_type extra; TAB_DIAMOND has no tab of its own and opens the coin tab
	 * with the top-up dialog over it.
	 */
	public static final int TAB_COIN = 0;
	public static final int TAB_DIAMOND = 1;
	public static final int TAB_VIP = 2;
	private int shopType = TAB_COIN;
	
	private static final String TAG = "ShopActivity";
	
	/**
	 * shopType should be one of the TAB_ constants; with any other value setupTabs checks no tab
	 * and both views keep their layout visibility.
	 */
	public static void start(Activity context,int shopType) {
		Intent intent = new Intent(context, ShopActivity.class);
		intent.putExtra("shop_type", shopType);
		context.startActivity(intent);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		// A missing extra falls back to 0, the coin tab.
		shopType = getIntent().getIntExtra("shop_type", 0);
		
		shopPresenter = new ShopAction(this, null);
		
		// Views are bound before loadGoods and setupTabs, because refreshPrices and the tab
		// listener write into them.
		initHeader();
		initVipViews();
		initViews();
		// Status comes from the locally cached user info; a fresh copy is fetched only after a VIP
		// purchase.
		refreshVipStatus(NimUserInfoCache.getInstance().getUserInfo(ChatCache.getAccount()));
		
		loadGoods();
		// The balance shown is the server's: asked for on opening, shown once it answers.
		amountAction = new AmountAction(this, null);
		amountAction.setCallback(new AmountLoadCallback(this));
		amountAction.requestAmount();
		// setupTabs runs last: checking a tab fires TabCheckListener, which shows cached goods if
		// loadGoods found any and otherwise starts a request.
		setupTabs();
	}
	
	/**
	 * 加载商品，普通商品和VIP特殊商品单独加载
	 */
	private void loadGoods(){
		// Only the cache is read here, with no request. Goods are split by VipGoodsIds exactly as
		// GoodsLoadCallback does, so either source fills the same two collections; a null cache
		// leaves both empty.
		if(ShopCache.getInstance().getGoods() != null){
			for(GoodsInfo info : ShopCache.getInstance().getGoods()){
				if(VipGoodsIds.getInstance().contains(info.getId())){
					vipGoodsMap.put(info.getId(), info);	
				}else{
					normalGoods.add(info);
				}
			}
		}
		
		if(ShopCache.getInstance().getTopupItems() != null){
			topupItems.addAll(ShopCache.getInstance().getTopupItems());
		}
		// Runs now so the VIP rows show cached prices before any network answer arrives.
		refreshPrices();
	}
	
	/**
	 * VIP展示布局
	 */
	private void initVipViews(){
		vipLayout = (LinearLayout)findViewById(R.id.ll_vip);
		
		vipWhiteLayout = (LinearLayout)findViewById(R.id.ll_shop_vip_white);
		vipBlackLayout = (LinearLayout)findViewById(R.id.ll_shop_vip_black);
		
		vipWhitePrice = (TextView)findViewById(R.id.tv_shop_vip_white_price);
		vipBlackPrice = (TextView)findViewById(R.id.tv_shop_vip_black_price);
		vipStatus = (TextView)findViewById(R.id.tv_shop_vip_status);
		vipListView = (CustomListView)findViewById(R.id.lv_vip_config);
		
		vipWhiteLayout.setOnClickListener(this);
		vipBlackLayout.setOnClickListener(this);
		
		vipListView.setVisibility(View.VISIBLE);
		// The VIP benefit list comes from VipConfigLoader and does not depend on the goods
		// request.
		ArrayList vipConfigList = VipConfigLoader.loadVipConfigs(getApplicationContext());
		Log.d(TAG, "vipConfigList :" + vipConfigList.size());
		vipAdapter = new ShopVipAdapter(getApplicationContext(), vipConfigList);
		vipListView.setAdapter(vipAdapter);
	}
	
	private void initHeader() {
		setHeadTitle(R.string.shop_head);
	}

	private void initViews() {
		diamondLayout = (RelativeLayout)findViewById(R.id.rl_shop_diamond);
		diamondText = (TextView)findViewById(R.id.tv_diamond);
		goodsGrid = (GridView)findViewById(R.id.gv_goods);
		tabGroup = (RadioGroup)findViewById(R.id.rgroup_home_tabs);
		coinTab = (RadioButton)findViewById(R.id.rb_tab_coin);
		vipTab = (RadioButton)findViewById(R.id.rb_tab_vip);
		
		// Shows the count stored in AccountManager; onResume and onPurchaseSuccess call this
		// again.
		refreshDiamondCount();
		goodsGrid.setOnItemClickListener(new GoodsItemClickListener(this));
		diamondLayout.setOnClickListener(new TopupClickListener(this));
	}
	
	/**
	 * 购买前需要弹出确认框
	 * @param info
	 * @param isVIP
	 */
	public void showBuyConfirm(GoodsInfo info,boolean isVIP){
		// A null arrives from onClick when a VIP id is not yet in vipGoodsMap; the tap is then
		// ignored.
		if(info == null){
			return;
		}
		ConfirmDialog buyGoodsDialog = DialogFactory.createConfirmDialog(
				this, 
				null, 
				getString(R.string.buy_goods_confirm, info.getPrice(),info.getName()), 
				true,
				new BuyConfirmListener(this, info, isVIP)
		);
		
		// The dialog is built either way but shown only while the activity is alive, since showing
		// a dialog on a finishing or destroyed activity fails.
		if(!this.isFinishing() && !isActivityDestroyed()){
			buyGoodsDialog.show();
		}
	}
	
	/**
	 * 充值界面
	 */
	DiamondDialog topupDialog = null;
	public void showTopupDialog(){
		if(topupDialog == null){
			topupDialog = new DiamondDialog(this);
		}
		// Items are set on every show so the dialog sees the current topupItems even after
		// GoodsLoadCallback replaced that list.
		topupDialog.setGoods(topupItems);
		topupDialog.show();
	}
	
	/**
	 * 加载商品列表信息
	 */
	public void loadGoodsList(){
		// The result reaches GoodsLoadCallback, which refills the collections and calls
		// refreshPrices and showGoodsGrid.
		shopPresenter.requestGoodsList(new GoodsLoadCallback(this));
	}

	/**
	 * 更新VIP的价格显示
	 */
	public void refreshPrices(){
		
		/**
		 * vip配置信息更新
		 */
		if(vipGoodsMap.containsKey(3001) && vipGoodsMap.get(3001)!=null){
			// Goods id 3001 feeds the white VIP price and 3002 the black one, the same ids onClick
			// buys, so each row's price matches its purchase. A missing id leaves that row's text
			// as it was.
			vipWhitePrice.setText(String.valueOf(vipGoodsMap.get(3001).getPrice()));
		}
		if(vipGoodsMap.containsKey(3002) && vipGoodsMap.get(3002)!=null){
			vipBlackPrice.setText(String.valueOf(vipGoodsMap.get(3002).getPrice()));
		}
		
		// With no dialog there is nothing to update; showTopupDialog passes the items when it
		// first builds one.
		if(topupDialog!=null){
			topupDialog.setGoods(topupItems);
		}
	}
	
	
	/**
	 * 更新商品列表显示
	 */
	public void showGoodsGrid(){
		// An empty list keeps whatever adapter is already set. Each non-empty call builds a new
		// adapter over the same normalGoods list.
		if(normalGoods!=null && normalGoods.size()!=0){
			Log.d(TAG, "size:" + normalGoods.size());
			goodsAdapter = new ShopGoodsAdapter(getApplicationContext(), normalGoods);
			goodsGrid.setAdapter(goodsAdapter);
		}
	}

	/**
	 * 商城功能初始化
	 */
	public void setupTabs(){
		// The listener is attached before check so the initial check runs the tab logic that shows
		// or loads goods.
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		if(shopType == TAB_COIN){
			tabGroup.check(R.id.rb_tab_coin);
		}else if(shopType == TAB_DIAMOND){
			// The diamond type shows the coin tab and opens the top-up dialog on top of it.
			tabGroup.check(R.id.rb_tab_coin);
			showTopupDialog();
		}else if(shopType == TAB_VIP){
			tabGroup.check(R.id.rb_tab_vip);
		}
	}
	
 

	/**
	 * 购买商品web服务器处理
	 * @param info
	 * @param isBuyVip 是否购买vip
	 */
	public void purchaseGoods(GoodsInfo info,boolean isBuyVip){
		// info goes both to the request and to the callback, which logs it after a successful buy.
		shopPresenter.purchase(info, new BuyResultCallback(this, isBuyVip, info));
	}
	
	/**
	 * 购买成功回调，如果是购买的vip商品，需要刷新，如果是普通商品，不需要刷新
	 * @param newCoins
	 * @param newDiamond
	 * @param isBuyVip
	 */
	public void onPurchaseSuccess(int newCoins,int newDiamond,boolean isBuyVip){
		// The server's totals overwrite the stored ones instead of being adjusted locally, then
		// the header is redrawn.
		AccountManager.getInstance(getApplicationContext()).setCoins(newCoins);
		AccountManager.getInstance(getApplicationContext()).setDiamond(newDiamond);
		refreshDiamondCount();
		// VIP purchases refetch the user info so the status line can show the new level through
		// VipInfoCallback; ordinary goods only update balances.
		if(isBuyVip){
			NimUserInfoCache.getInstance().getUserInfoFromRemote(ChatCache.getAccount() , new VipInfoCallback(this));
		}
	}
	
	/**
	 * vip状态显示 
	 */
	public void refreshVipStatus(NimUserInfo info){
		// Null info or a null extension shows the non-member hint. Otherwise CollectLimitProvider
		// reads level and expiry from the extension, and white or black levels show their hint
		// with the formatted expiry. A level that is none of NONE, WHITE or BLACK leaves the text
		// unchanged.
		if(info!=null && info.getExtension()!=null){
			
			int vipLevel = CollectLimitProvider.getVipLevel(info.getExtension());
			
			if(vipLevel == VipLevel.NONE){
				vipStatus.setText(R.string.shop_vip_not_hint);	
			}else{
				long vipExpireTime = CollectLimitProvider.getVipExpireTime(info.getExtension());
				if(vipLevel == VipLevel.WHITE){
					if(vipExpireTime!=0){
						vipStatus.setText(getString(R.string.shop_vip_white_hint, TimeUtil2.formatTime(String.valueOf(vipExpireTime))));
					}else{
						vipStatus.setText(getString(R.string.shop_vip_white_hint, TimeUtil2.formatTime(String.valueOf(vipExpireTime))));
					}
					
				}else if(vipLevel == VipLevel.BLACK){
					if(vipExpireTime!=0){
						vipStatus.setText(getString(R.string.shop_vip_black_hint, TimeUtil2.formatTime(String.valueOf(vipExpireTime))));
					}else{
						vipStatus.setText(getString(R.string.shop_vip_black_hint, TimeUtil2.formatTime(String.valueOf(vipExpireTime))));
					}
				}
			}
		}else{//显示未成为会员
			vipStatus.setText(R.string.shop_vip_not_hint);	
		}
		
	}
	
	/**
	 * 刷新钻石数量显示
	 */
	public void refreshDiamondCount(){
		// Reads AccountManager's stored value, which onPurchaseSuccess updates just before calling
		// this.
		diamondText.setText(String.valueOf(AccountManager.getInstance(getApplicationContext()).getDiamond()));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the count in case the stored balance changed while the screen was paused.
		refreshDiamondCount();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shopPresenter is cleared after release; amountAction, always created in onCreate, is
		// released without a check.
		if (shopPresenter != null) {
			shopPresenter.release();
			shopPresenter = null;
		}
		amountAction.release();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shop_vip_white:
			// The map entry is passed directly; before prices load it is null and showBuyConfirm
			// does nothing.
			showBuyConfirm(vipGoodsMap.get(3001), true);
			break;
		case R.id.ll_shop_vip_black:
			showBuyConfirm(vipGoodsMap.get(3002), true);
			break;
		default:
			break;
		}
		
	}
	
}

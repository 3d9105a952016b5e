/*
 * Shows one chess record passed in as a serialized ChessRecord extra: its date, insurance and ante
 * labels, a pager built from the record, the full member list and, when anyone bought insurance, a
 * second sorted list of just those members. onCreate reads the intent first because every later
 * step reads bill and members. initViews must run before showBill and initMemberList, since those
 * write into the views it looks up. Item, page and avatar events go to listener objects that are
 * given this activity, and the share button exists only when the screen was opened with the
 * creation origin.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.ui.adapter.BillPagerAdapter;
import com.jalratra.chesscircle.ui.adapter.RecordMemberListAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.DismissiblePopup;
import com.jalratra.chesscircle.widget.CustomListView;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RecordDetailsActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Shared comparator that orders the insurance list in showInsurance; its ordering rule lives
	 * in BillComparator.
	 */
	public static Comparator<BillItem> MEMBER_ORDER = new BillComparator();
	/**
	 * Origin codes carried in the "from" extra; only FROM_CREATE changes behaviour here, by adding
	 * the share button in initShare.
	 */
	public static int FROM_CREATE = 0;
	public static int FROM_LIST = 1;
	public static int FROM_OTHER = 2;

	/**
	 * Defaults to FROM_CREATE, which is also the fallback when the screen is opened through
	 * start(Activity, ChessRecord) with no type.
	 */
	int from = FROM_CREATE;
	int pageIndex = 0;
	ChessRecord bill;

	/**
	 * Same list object as bill.getBillItems() and may be null, so findMember, initMemberList and
	 * showInsurance each allow for null.
	 */
	ArrayList<BillItem> members;
	RecordMemberListAdapter memberAdapter;
	/**
	 * Members with at least one insurance buy, rebuilt from members on each showInsurance call.
	 */
	ArrayList<BillItem> insuranceMembers;
	RecordMemberListAdapter insuranceAdapter;
	CustomListView memberList;
	CustomListView insuranceMemberList;
	LinearLayout insuranceColumn;
	TextView dateText;
	TextView memberCountText;
	TextView insuranceText;
	TextView anteText;
	ViewPager viewPager;
	BillPagerAdapter pagerAdapter;
	View indicator1;
	View indicator2;
	DismissiblePopup progressHelper;
	
	/**
	 * Opens the screen without an origin, so onCreate falls back to FROM_CREATE and the share
	 * button is shown.
	 */
	public static void start(Activity from, ChessRecord bill) {
		Intent intent = new Intent(from, RecordDetailsActivity.class);
		intent.putExtra("bill", bill);
		from.startActivity(intent);
	}

	/**
	 * type is expected to be FROM_CREATE, FROM_LIST or FROM_OTHER; here it only decides whether
	 * initShare adds the share button.
	 */
	public static void start(Activity from, ChessRecord bill, int type) {
		Intent intent = new Intent(from, RecordDetailsActivity.class);
		intent.putExtra("bill", bill);
		intent.putExtra("from", type);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_record_details);
		
		// Precondition: the caller must supply the "bill" extra, because the lines below
		// dereference the record straight away.
		bill = (ChessRecord) getIntent().getSerializableExtra("bill");
		from = getIntent().getIntExtra("from", FROM_CREATE);
		members = bill.getBillItems();
		// Can run before initViews because it only needs from, which has just been read.
		initShare();
		
		initViews();
		initViewPager();
		showBill();
        initMemberList();
		showInsurance();
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		indicator1 = findViewById(R.id.view_indicator_1);
		indicator2 = findViewById(R.id.view_indicator_2);
		pagerAdapter = new BillPagerAdapter(getApplicationContext(),bill);
		viewPager.setAdapter(pagerAdapter);

		// IndicatorPageListener is given this activity, whose indicator views are looked up just
		// above.
		viewPager.addOnPageChangeListener(new IndicatorPageListener(this));

		viewPager.setCurrentItem(0);
	}

	private void initViews() {
		memberList = (CustomListView) findViewById(R.id.lv_record_member);
		dateText = (TextView) findViewById(R.id.tv_game_date);
		memberCountText = (TextView) findViewById(R.id.tv_game_memeber);
		insuranceText = (TextView) findViewById(R.id.tv_game_insurance);
		anteText = (TextView) findViewById(R.id.tv_game_ante);

		memberList.setOnItemClickListener(new RecordDetailsItemClickListener(this));

		insuranceColumn = (LinearLayout) findViewById(R.id.ll_record_details_insurance_column);
		insuranceMemberList = (CustomListView) findViewById(R.id.lv_record_insurance_memeber);
	}
	
	/**
	 * Fills the header from GameInfo when there is one: the date from its create time, and the
	 * insurance and ante labels shown only for a non-zero mode, e.g. tiltMode 0 hides
	 * insuranceText while tiltMode 1 shows it. Without GameInfo the header views keep their layout
	 * state.
	 */
	public void showBill() {
		GameInfo gameInfo = bill.getGameInfo();
        if (gameInfo != null) {
            // The create time is passed to TimeUtil2 in its decimal string form.
            dateText.setText(TimeUtil2.formatTime(String.valueOf(gameInfo.getCreateTime())));
            if (gameInfo.getTiltMode() == 0) {
                insuranceText.setVisibility(View.GONE);
            }else {
                insuranceText.setVisibility(View.VISIBLE);
            }
            if (gameInfo.getAnteMode() == 0) {
                anteText.setVisibility(View.GONE);
            }else {
                anteText.setVisibility(View.VISIBLE);
            }
            setReturnText(gameInfo.getName());
        }

		String lord = bill.getLordAccount();
		String consort = bill.getConsortAccount();
		String servant = bill.getServantAccount();

		findMember(lord);
		findMember(consort);
		findMember(servant);
	}

	/**
	 * Opens a member's profile unless the account is empty or matches the logged-in account held
	 * by ChatCache.
	 */
	public void openProfile(String account) {
		if (!TextUtils.isEmpty(account) && !ChatCache.getAccount().equals(account)) {
			UserProfileActivity.start(this, account);
		}
	}

	/**
	 * Linear search by account that returns the first matching item, or null for a null or empty
	 * list or no match. account must not be null when members has items, since equals is called on
	 * it.
	 */
	public BillItem findMember(String account) {
		if (members == null || members.size() == 0) {
			return null;
		}

		for (BillItem billItem : members) {
			String itemAccount = billItem.getUserInfo().getAccount();
			if (account.equals(itemAccount)) {
				return billItem;
			}
		}

		return null;
	}
	
	private void initMemberList() {
        memberAdapter = new RecordMemberListAdapter(getApplicationContext(), members);
        memberList.setAdapter(memberAdapter);
        memberAdapter.setOnAvaterClickListener(new RecordDetailsMessageListener(this));
        // Formats the member count into the column title; a null list counts as 0.
        memberCountText.setText(String.format(getString(R.string.record_details_colunm_members),(members == null?0:members.size())));
	}
	
	/**
	 * Keeps members whose getInsuranceBuys() is above 0, sorts them with MEMBER_ORDER and shows
	 * the insurance column only if any remain; for buys of 0, 2 and 1, the last two are listed.
	 * With no members at all it returns early, leaving both insurance views as the layout defines
	 * them.
	 */
	public void showInsurance() {
	    if (members == null || members.size() == 0) {
	        return;
	    }
	    insuranceMembers = new ArrayList<>();
	    for (BillItem billItem : members) {
	        if (billItem.getInsuranceBuys() > 0) {
	            insuranceMembers.add(billItem);
	        }
	    }
	    Collections.sort(insuranceMembers,MEMBER_ORDER);
	    
	    if (insuranceMembers == null || insuranceMembers.size() == 0) {
	        insuranceColumn.setVisibility(View.GONE);
	        insuranceMemberList.setVisibility(View.GONE);
	        return;
	    }
	    insuranceColumn.setVisibility(View.VISIBLE);
	    insuranceMemberList.setVisibility(View.VISIBLE);
	    // Unlike the main member list, this adapter is built with the extra true argument and gets
	    // its own avatar listener.
	    insuranceAdapter = new RecordMemberListAdapter(getApplicationContext(), insuranceMembers, true);
	    insuranceAdapter.setOnAvaterClickListener(new RecordDetailsErrorListener(this));
	    insuranceMemberList.setAdapter(insuranceAdapter);
	}

	/**
	 * Adds the share button only for the creation origin, so from must be read before this runs.
	 */
	private void initShare(){
		if (from == FROM_CREATE) {
			setHeadRightButton(R.string.club_info_share,new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
						ToastUtils.show(getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
					}
					// Only the offline case gives feedback. The tap then goes on to the share menu.
					new ShareMenuClickListener(RecordDetailsActivity.this).onClick(view);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}

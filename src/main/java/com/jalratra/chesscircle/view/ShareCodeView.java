/*
 * Card showing a six-digit table code as digit images, together with the game creator's avatar and
 * name, the chip level and the game duration. The constructors inflate view_share_code and bind
 * the six digit ImageViews and the info fields. showShareCode then fills them, turning each code
 * character into a drawable through getCodeImageRes.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 分享桌码View
 *
 */
public class ShareCodeView extends LinearLayout {
	View contentView;
	ImageView codeFirst;
	ImageView codeSecond;
	ImageView codeThird;
	ImageView codeFourth;
	ImageView codeFifth;
	ImageView codeSixth;
	HeadImageView creatorHead;
	TextView creatorNickname;
	TextView gameChips;
	TextView gameTime;
	public ShareCodeView(Context context) {
		super(context);
		initView(context);
	}

	public ShareCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShareCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	
	
	public void initView(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.view_share_code, null);
		bindViews();
		addView(contentView);
	}
	
	private void bindViews() {
		codeFirst = (ImageView) contentView.findViewById(R.id.iv_code_first);
		codeSecond = (ImageView) contentView.findViewById(R.id.iv_code_sencond);
		codeThird = (ImageView) contentView.findViewById(R.id.iv_code_third);
		codeFourth = (ImageView) contentView.findViewById(R.id.iv_code_fourth);
		codeFifth = (ImageView) contentView.findViewById(R.id.iv_code_fifth);
		codeSixth = (ImageView) contentView.findViewById(R.id.iv_code_sixth);
		
		creatorHead = (HeadImageView) contentView.findViewById(R.id.iv_game_creator_head);
		creatorNickname = (TextView) contentView.findViewById(R.id.tv_game_creator_nickname);
		
		gameChips = (TextView) contentView.findViewById(R.id.tv_game_chips);
		gameTime = (TextView) contentView.findViewById(R.id.tv_game_time);
		
	}


	/**
	 * Digit images are replaced only when code is non-empty and exactly six characters long;
	 * otherwise they keep what they showed before. The creator, chips and time fields are set
	 * either way, chips through formatBlinds and minute through formatDuration.
	 */
	public void showShareCode(String creatorAccount,String creatorUsername, String code, int chips, int minute) {
		if (!TextUtils.isEmpty(code)
			&& code.length() == 6) {
			
			Log.d("ShareView",code);

			
			// Each one-character substring is parsed and mapped to its image; for example, code
			// "305127" gives codeFirst the image for 3 and codeSixth the image for 7. A non-digit
			// character makes Integer.valueOf throw NumberFormatException, so the fields after it
			// are not set.
			codeSixth.setImageResource(getCodeImageRes(Integer.valueOf(
					code.substring(5, 6))));
			codeFifth.setImageResource(getCodeImageRes(Integer.valueOf(
					code.substring(4, 5))));
			codeFourth.setImageResource(getCodeImageRes(Integer.valueOf(
					code.substring(3, 4))));
			codeThird.setImageResource(getCodeImageRes(Integer.valueOf(
					code.substring(2, 3))));
			codeSecond.setImageResource(getCodeImageRes(Integer.valueOf(
					code.substring(1, 2))));
			codeFirst.setImageResource(getCodeImageRes(Integer.valueOf(
					code.substring(0, 1))));
		
		}
		
		creatorHead.loadBuddyAvatar(creatorAccount);
		creatorNickname.setText(NimUserInfoCache.getInstance().getUserDisplayName(creatorAccount));
		
		gameChips.setText(TeamUtils.formatBlinds(chips));
		gameTime.setText(TeamUtils.formatDuration(minute));
		
	
	}


	/**
	 * Maps a digit from 1 to 9 to its icon_code image. Zero and any value outside 1-9 get
	 * icon_code_0, because that is the starting value and the default branch leaves it unchanged.
	 */
	public int getCodeImageRes(int i) {
		int codeImageRes = R.mipmap.icon_code_0;
		Log.d("ShareView","i:" + i);
		switch (i) {
		case 1:
			codeImageRes = R.mipmap.icon_code_1;
			break;
		case 2:
			codeImageRes = R.mipmap.icon_code_2;
			break;
		case 3:
			codeImageRes = R.mipmap.icon_code_3;
			break;
		case 4:
			codeImageRes = R.mipmap.icon_code_4;
			break;
		case 5:
			codeImageRes = R.mipmap.icon_code_5;
			break;
		case 6:
			codeImageRes = R.mipmap.icon_code_6;
			break;
		case 7:
			codeImageRes = R.mipmap.icon_code_7;
			break;
		case 8:
			codeImageRes = R.mipmap.icon_code_8;
			break;
		case 9:
			codeImageRes = R.mipmap.icon_code_9;
			break;
		default:
			break;
		}
		return codeImageRes;
	}

	
}

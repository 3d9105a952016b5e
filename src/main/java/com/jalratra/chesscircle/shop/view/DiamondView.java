/*
 * Renders a diamond amount as a row of images inside the view_giving_coin layout. setNum clears
 * the ll_giving_coin container and adds the icon_shop_zeng and icon_shop_song images. It then adds
 * one digit image per drawn digit from createDigitView and getCoinResource, and ends with the
 * icon_shop_diamond_zuan and icon_shop_diamond_shi images. Amounts of five or more digits are
 * shortened to two decimals, with a dot image among the digits and the icon_shop_wan image after
 * them.
 */
package com.jalratra.chesscircle.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;

/**
 * 送钻石布局
 */
public class DiamondView extends LinearLayout {

    private static final String TAG = "DiamondView";

    Context context;

    View rootView;
    LinearLayout coinContainer;

    public DiamondView(Context context) {
        super(context);
        initView(context);
    }

    public DiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiamondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor funnels here. The layout is inflated without a parent, so its root's
     * layout_* attributes are not applied; addView then gives it this LinearLayout's default
     * params.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_giving_coin, null);
        findViews();
        addView(rootView);
    }

    private void findViews() {
        coinContainer = (LinearLayout) rootView.findViewById(R.id.ll_giving_coin);
    }

    public void setNum(int num) {
        // Clearing first makes each setNum replace the previous row instead of appending to it.
        coinContainer.removeAllViews();

        ImageView zengView = new ImageView(context);
        ViewGroup.LayoutParams zengParam = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zengView.setLayoutParams(zengParam);
        zengView.setImageResource(R.mipmap.icon_shop_zeng);
        coinContainer.addView(zengView);

        ImageView songView = new ImageView(context);
        ViewGroup.LayoutParams songParam = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        songView.setLayoutParams(songParam);
        songView.setImageResource(R.mipmap.icon_shop_song);
        coinContainer.addView(songView);

        // num must be zero or positive: a leading '-' reaches Integer.valueOf as a one-character
        // string and throws NumberFormatException.
        String numString = String.valueOf(num);
        int length = numString.length();
        // For five or more digits the last two digits are dropped and a dot follows index
        // length-5, four places from the end. Example: 123456 has length 6, so indices 0 to 3 give
        // 1, 2, 3, 4 with the dot after index 1, showing 12.34 before the icon_shop_wan image;
        // 12345 shows 1.23.
        if (length > 4) {
            int currentNum;
            for (int i = 0; i < length; i++) {
                if (i < length - 2) {
                    currentNum = Integer.valueOf(numString.substring(i, i + 1));
                    Log.d(TAG, "currentNum " + i + ":" + currentNum);
                    coinContainer.addView(createDigitView(currentNum));
                    if (i == length - 5) {
                        ImageView dianView = new ImageView(context);
                        LayoutParams params = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        // Bottom gravity places the dot at the foot of the row; this needs
                        // LinearLayout.LayoutParams because plain ViewGroup params carry no
                        // gravity.
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        dianView.setLayoutParams(params);
                        dianView.setImageResource(R.mipmap.icon_coin_dian);
                        coinContainer.addView(dianView);
                    }
                }

            }

            ImageView wanView = new ImageView(context);
            ViewGroup.LayoutParams wanParam = new ViewGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            wanView.setLayoutParams(wanParam);
            wanView.setImageResource(R.mipmap.icon_shop_wan);
            coinContainer.addView(wanView);
        } else {
            // Four digits or fewer are drawn in full, e.g. 9500 gives four digit images and no
            // dot.
            int currentNum;
            for (int i = 0; i < length; i++) {
                currentNum = Integer.valueOf(numString.substring(i, i + 1));
                Log.d(TAG, "currentNum " + i + ":" + currentNum);
                coinContainer.addView(createDigitView(currentNum));

            }
        }

        ImageView diamondView = new ImageView(context);
        ViewGroup.LayoutParams diamondParam = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        diamondView.setLayoutParams(diamondParam);
        diamondView.setImageResource(R.mipmap.icon_shop_diamond_zuan);
        coinContainer.addView(diamondView);

        ImageView shiView = new ImageView(context);
        ViewGroup.LayoutParams shiParam = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shiView.setLayoutParams(shiParam);
        shiView.setImageResource(R.mipmap.icon_shop_diamond_shi);
        coinContainer.addView(shiView);

    }

    /**
     * Each digit gets its own wrap-content ImageView; setNum calls this once per drawn digit.
     */
    public ImageView createDigitView(int digit) {
        ImageView digitView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        digitView.setLayoutParams(params);
        int resId = getCoinResource(digit);
        digitView.setImageResource(resId);
        return digitView;
    }

    /**
     * Maps 1 to 9 to their icon_coin images; 0 and any value outside 0 to 9 fall through to
     * icon_coin_0.
     */
    public int getCoinResource(int digit) {
        int resId = R.mipmap.icon_coin_0;
        switch (digit) {
            case 1:
                resId = R.mipmap.icon_coin_1;
                break;
            case 2:
                resId = R.mipmap.icon_coin_2;
                break;
            case 3:
                resId = R.mipmap.icon_coin_3;
                break;
            case 4:
                resId = R.mipmap.icon_coin_4;
                break;
            case 5:
                resId = R.mipmap.icon_coin_5;
                break;
            case 6:
                resId = R.mipmap.icon_coin_6;
                break;
            case 7:
                resId = R.mipmap.icon_coin_7;
                break;
            case 8:
                resId = R.mipmap.icon_coin_8;
                break;
            case 9:
                resId = R.mipmap.icon_coin_9;
                break;
        }
        return resId;

    }
}

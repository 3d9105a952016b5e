/*
 * Renders a coin amount as a row of images in the view_giving_coin layout. setNum clears the
 * ll_giving_coin container and adds the icon_shop_coin and icon_shop_giving images. It then adds
 * one image per digit, built by createDigitView from getCoinResource. Amounts of five or more
 * digits are cut to two decimals, with a dot image inside the digits and the icon_shop_wan image
 * after them; nothing follows the number.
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
 * 送金币布局
 */
public class GivingCoinView extends LinearLayout {

    private static final String TAG = "GivingCoinView";

    Context context;

    View rootView;
    LinearLayout coinContainer;

    public GivingCoinView(Context context) {
        super(context);
        initView(context);
    }

    public GivingCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GivingCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors run this. Inflating with a null root drops the layout root's layout_*
     * attributes, and addView wraps it in default LinearLayout params.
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
        // Removing the old children lets setNum be called repeatedly, each call rebuilding the
        // whole row.
        coinContainer.removeAllViews();

        // Requires num >= 0, since a '-' character passed to Integer.valueOf throws
        // NumberFormatException.
        String numString = String.valueOf(num);

        ImageView coinView = new ImageView(context);
        ViewGroup.LayoutParams coinParam = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coinView.setLayoutParams(coinParam);
        coinView.setImageResource(R.mipmap.icon_shop_coin);
        coinContainer.addView(coinView);

        ImageView givingView = new ImageView(context);
        ViewGroup.LayoutParams givingParam = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        givingView.setLayoutParams(givingParam);
        givingView.setImageResource(R.mipmap.icon_shop_giving);
        coinContainer.addView(givingView);

        int length = numString.length();
        // Five or more digits: only the first length-2 digits are drawn and the dot goes after
        // index length-5. Example: 1000000 has length 7, so indices 0 to 4 give 1, 0, 0, 0, 0 with
        // the dot after index 2, showing 100.00 then icon_shop_wan.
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
                        // The dot needs LinearLayout.LayoutParams to carry gravity; BOTTOM sets it
                        // at the foot of the row.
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
            // Up to four digits are drawn unchanged; 0 gives a single icon_coin_0 image.
            int currentNum;
            for (int i = 0; i < length; i++) {
                currentNum = Integer.valueOf(numString.substring(i, i + 1));
                Log.d(TAG, "currentNum " + i + ":" + currentNum);
                coinContainer.addView(createDigitView(currentNum));

            }
        }
    }

    /**
     * Builds one wrap-content ImageView for a digit, using getCoinResource for the drawable.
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
     * Digits 1 to 9 pick matching icon_coin images; 0 and any other int keep the icon_coin_0
     * default.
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

/*
 * Builds the tournament creation screen along the same lines as the normal one, but with two seek
 * bars over the same level range and no ante or insurance state. Both seek bar listeners write
 * their progress into chipIndex and call refreshUi. refreshUi shows blinds, chips and fee for that
 * index from TeamUtils. It enables the start button only when the coin balance, reloaded in
 * onResume, reaches the level's minimum plus extra coins. The advanced toggle flips advancedOpen
 * through setAdvancedVisible.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.view.TimeSeekBar;

/**
 * @desc 创建牌局 - 锦标赛
 */

public class GameCreateSngFragment extends BaseFragment {

    View rootView;
    Button startButton;
    TextView blindText,chipText,coinsText,serviceFeeText;
    SeekBar chipSeekBar,blindsSeekBar;
    TimeSeekBar timeSeekBar;

    CheckBox controlIntoCheck;
    //高级
    RelativeLayout advancedSwitch,advancedDismissLayout;
    LinearLayout advancedConfigLayout;
    TextView advancedDismissText;
    ImageView advancedShowIcon;
    CheckBox insuranceFunCheck;

    /**
     * Balance loaded in onResume and compared by refreshUi and SngStartClickListener against the
     * chosen level's cost.
     */
    int coins = 0;//公游币
    /**
     * Both seek bars write to this field, so whichever bar moved last decides the level that
     * refreshUi shows.
     */
    int chipIndex = 0;
    /**
     * Flipped by SngAdvancedClickListener through setAdvancedVisible, which is the only writer
     * here.
     */
    boolean advancedOpen = false;

    public static GameCreateSngFragment newInstance() {
        GameCreateSngFragment fragment = new GameCreateSngFragment();
        return fragment;
    }

    public GameCreateSngFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("GameCreateSNGFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_game_create_sng,container,false);
        // bindViews must come before initSeekBars, which configures the seek bars it finds.
        bindViews();
        // Values first appear when onResume calls refreshUi.
        initSeekBars();
        return rootView;
    }

    private void bindViews(){
        //开始对局
        startButton = (Button) rootView.findViewById(R.id.btn_game_start);
        //进入控制
        controlIntoCheck = (CheckBox)rootView.findViewById(R.id.ck_game_control_into);

        blindText = (TextView)rootView.findViewById(R.id.tv_game_blind);
        chipText = (TextView)rootView.findViewById(R.id.tv_game_chip);
        coinsText = (TextView)rootView.findViewById(R.id.tv_game_coins);
        serviceFeeText = (TextView)rootView.findViewById(R.id.tv_game_servicefee);

        chipSeekBar = (SeekBar)rootView.findViewById(R.id.seekBar_game_chip);
        blindsSeekBar = (SeekBar)rootView.findViewById(R.id.seekBar_game_blinds);

        timeSeekBar = (TimeSeekBar)rootView.findViewById(R.id.mTimeSeekBar);
        // The click listeners hold this fragment and read or change its package-visible fields
        // directly.
        startButton.setOnClickListener(new SngStartClickListener(this));

        //高级
        advancedSwitch = (RelativeLayout)rootView.findViewById(R.id.rl_advanced_switch);
        advancedDismissLayout = (RelativeLayout)rootView.findViewById(R.id.rl_advanced_column_dismiss);
        advancedConfigLayout = (LinearLayout)rootView.findViewById(R.id.ll_advanced_config);
        advancedDismissText = (TextView)rootView.findViewById(R.id.tv_advanced_column_dismiss);
        advancedShowIcon = (ImageView)rootView.findViewById(R.id.iv_advanced_column_show);

        insuranceFunCheck = (CheckBox) rootView.findViewById(R.id.ck_game_mode_insurance_fun);

        advancedSwitch.setOnClickListener(new SngAdvancedClickListener(this));

        // The screen opens with the advanced config hidden and the collapsed hint row shown.
        setAdvancedVisible(false);
    }

    private void initSeekBars() {
        // Max is length minus one, so progress always maps to a valid index into the TeamUtils
        // arrays.
        chipSeekBar.setMax(TeamUtils.blindLevels.length - 1);
        chipSeekBar.setProgress(0);
        // 设置SeekBar的监听器
        chipSeekBar.setOnSeekBarChangeListener(new SngChipSeekBarListener(this));
        // The blinds bar uses the same range as the chip bar because both drive the same
        // chipIndex.
        blindsSeekBar.setMax(TeamUtils.blindLevels.length - 1);
        blindsSeekBar.setProgress(0);
        // 设置SeekBar的监听器
        blindsSeekBar.setOnSeekBarChangeListener(new SngBlindsSeekBarListener(this));
    }

    /**
     * Saves the flag and shows either the expanded config with its icon or the collapsed hint row.
     */
    public void setAdvancedVisible(boolean visible){
        advancedOpen = visible;
        if(visible){
            advancedSwitch.setBackgroundResource(R.color.create_game_btn_bg_color);
            advancedConfigLayout.setVisibility(View.VISIBLE);

            advancedShowIcon.setVisibility(View.VISIBLE);
            advancedDismissText.setVisibility(View.GONE);
            advancedDismissLayout.setVisibility(View.GONE);
        }else{
            advancedSwitch.setBackgroundResource(R.drawable.btn_create_advanced_bg);
            advancedConfigLayout.setVisibility(View.GONE);

            advancedShowIcon.setVisibility(View.GONE);
            advancedDismissText.setVisibility(View.VISIBLE);
            advancedDismissLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws every value that depends on chipIndex and coins. It runs from both seek bar
     * listeners and from onResume.
     */
    public void refreshUi(){
        coinsText.setText(String.valueOf(coins));
        blindText.setText(TeamUtils.blindLevels[chipIndex]);
        chipText.setText(TeamUtils.chipLevels[chipIndex]);
        serviceFeeText.setText(TeamUtils.serviceFees[chipIndex]);
        // When coins fall short of minCoins plus extraCoins at chipIndex, the texts turn to the
        // warning colors and the start button is disabled.
        if( coins >= TeamUtils.minCoins[chipIndex] + TeamUtils.extraCoins[chipIndex]){
            chipText.setTextColor(getResources().getColor(android.R.color.white));
            blindText.setTextColor(getResources().getColor(android.R.color.white));
            coinsText.setTextColor(getResources().getColor(R.color.game_create_text_color));
            serviceFeeText.setTextColor(getResources().getColor(R.color.game_create_text_color));

            startButton.setEnabled(true);
        }else{
            chipText.setTextColor(getResources().getColor(R.color.game_create_text_color));
            blindText.setTextColor(getResources().getColor(R.color.game_create_text_color));
            coinsText.setTextColor(getResources().getColor(R.color.authcode_countdown_color));
            serviceFeeText.setTextColor(getResources().getColor(R.color.authcode_countdown_color));

            startButton.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reread on each resume so that the display and the start gate reflect
        // changes made while the fragment was paused.
        coins = AccountManager.getInstance(context).getCoins();
        refreshUi();
    }
}

/*
 * Builds the normal table creation screen. After the layout is inflated, listener classes in this
 * package write the chip level, ante multiple and advanced flag back into this fragment's fields
 * and call refreshUi. refreshUi looks up blinds, chips, fee and ante unit from parallel TeamUtils
 * arrays at chipIndex. It enables the start button only when the coin balance from AccountManager,
 * reloaded in onResume, covers that level's minimum plus extra coins. A start click leads to
 * startGame, which passes the settings to the hosting GameCreateActivity, and insurance and ante
 * count only while the advanced panel is open.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.ui.activity.GameCreateActivity;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.view.TimeSeekBar;

/**
 * @desc 创建牌局 - 普通牌局
 */
public class GameCreateNormalFragment extends BaseFragment implements View.OnClickListener{
    private final static String TAG = "GameCreateNormal";

    View rootView;
    //开始对局
    Button startButton;
    //保险模式
    CheckBox insuranceCheck;
    //进入控制
    CheckBox controlIntoCheck;
    TextView blindText,chipText,coinsText,anteShowText,serviceFeeText;
    SeekBar chipSeekBar;
    TimeSeekBar timeSeekBar;

    //普通牌局高级
    RelativeLayout advancedSwitch,advancedDismissLayout;
    LinearLayout advancedConfigLayout;
    TextView advancedDismissText;
    ImageView advancedShowIcon;
    CheckBox insuranceFunCheck;
    RadioGroup anteGroup;
    RadioButton ante0Radio,ante1Radio,ante2Radio,ante3Radio;

    /**
     * Index into the parallel TeamUtils arrays. The chip seek bar's max keeps it within 0 to
     * blindLevels.length - 1, so the other arrays read at this index must be at least that long.
     */
    int chipIndex = 0;
    /**
     * Ante multiple from 0 to 3, set by NormalAnteCheckedListener. The ante shown is
     * anteUnits[chipIndex] times this value, so a unit of 5 with multiple 2 shows 10.
     */
    int anteIndex = 0;

    /**
     * Written only by setAdvancedVisible. While false, startGame sends insurance mode 0 and ante 0
     * whatever the boxes show.
     */
    boolean advancedOpen = false;

    /**
     * Balance loaded in onResume. refreshUi and NormalStartClickListener both compare it against
     * the chosen level's cost.
     */
    int coins = 0;//公游币

    public static GameCreateNormalFragment newInstance() {
        GameCreateNormalFragment fragment = new GameCreateNormalFragment();
        return fragment;
    }

    public GameCreateNormalFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("GameCreateNormalFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_game_create_normal,container,false);
        // bindViews must run first because initChipSeekBar uses the chipSeekBar it assigns.
        bindViews();
        // Values are not drawn here; the first refreshUi comes from onResume, after the views are
        // bound.
        initChipSeekBar();
        return rootView;
    }

    private void bindViews(){

        //开始对局
        startButton = (Button) rootView.findViewById(R.id.btn_game_start);
        //保险模式
        insuranceCheck = (CheckBox)rootView.findViewById(R.id.ck_game_mode_insurance);
        //进入控制
        controlIntoCheck = (CheckBox)rootView.findViewById(R.id.ck_game_control_into);

        blindText = (TextView)rootView.findViewById(R.id.tv_game_blind);
        chipText = (TextView)rootView.findViewById(R.id.tv_game_chip);
        coinsText = (TextView)rootView.findViewById(R.id.tv_game_coins);
        anteShowText = (TextView)rootView.findViewById(R.id.tv_game_ante_show);
        serviceFeeText = (TextView)rootView.findViewById(R.id.tv_game_servicefee);

        chipSeekBar = (SeekBar)rootView.findViewById(R.id.seekBar_game_chip);

        timeSeekBar = (TimeSeekBar)rootView.findViewById(R.id.mTimeSeekBar);
        // The start and advanced click listeners and the check listeners all hold this fragment
        // and change its package-visible fields directly.
        startButton.setOnClickListener(new NormalStartClickListener(this));

        //高级
        advancedSwitch = (RelativeLayout)rootView.findViewById(R.id.rl_advanced_switch);
        advancedDismissLayout = (RelativeLayout)rootView.findViewById(R.id.rl_advanced_column_dismiss);
        advancedConfigLayout = (LinearLayout)rootView.findViewById(R.id.ll_advanced_config);
        advancedDismissText = (TextView)rootView.findViewById(R.id.tv_advanced_column_dismiss);
        advancedShowIcon = (ImageView)rootView.findViewById(R.id.iv_advanced_column_show);

        insuranceFunCheck = (CheckBox) rootView.findViewById(R.id.ck_game_mode_insurance_fun);

        advancedSwitch.setOnClickListener(new NormalAdvancedClickListener(this));

        insuranceCheck.setOnCheckedChangeListener(new NormalInsuranceCheckedListener(this));

        anteGroup = (RadioGroup)rootView.findViewById(R.id.rg_ante);
        ante0Radio = (RadioButton)rootView.findViewById(R.id.rb_ante_0);
        ante1Radio = (RadioButton)rootView.findViewById(R.id.rb_ante_1);
        ante2Radio = (RadioButton)rootView.findViewById(R.id.rb_ante_2);
        ante3Radio = (RadioButton)rootView.findViewById(R.id.rb_ante_3);
        // The listener is attached before the check call so that selecting ante 0 goes through it
        // and sets the ante text; anteIndex already starts at 0 either way.
        anteGroup.setOnCheckedChangeListener(new NormalAnteCheckedListener(this));
        anteGroup.check(R.id.rb_ante_0);

        // The panel starts collapsed, so a game created without opening it has no insurance and no
        // ante.
        setAdvancedVisible(false);
        // The sub insurance option stays disabled until the insurance box is checked, which
        // NormalInsuranceCheckedListener handles.
        insuranceFunCheck.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            default:
                break;
        }
    }

    /**
     * Opens the host activity's top-up dialog and does nothing when the fragment is detached or
     * hosted by another activity.
     */
    final void showRechargeHint(){
        if (getActivity() != null && getActivity() instanceof GameCreateActivity){
            ((GameCreateActivity)getActivity()).showTopUpDialog();
        }
    }

    /**
     * Gathers the current selections and passes them to the host's createGame, together with the
     * level index, the time seek bar value and the entry control box.
     */
    final void startGame(){
        int insuranceMode = 0;
        int ante = 0;
        if(advancedOpen){
            // Mode 0 means no insurance, 1 means insurance and 2 means insurance plus the sub
            // option. With the panel open and both boxes checked, the mode is 2; with insurance
            // alone it is 1.
            insuranceMode = insuranceCheck.isChecked()?(insuranceFunCheck.isChecked()?2:1):0;
            ante = anteIndex;
        }
        // No game is requested when the fragment is detached or the host is not
        // GameCreateActivity.
        if (getActivity() != null && getActivity() instanceof GameCreateActivity){
            ((GameCreateActivity)getActivity()).createGame(chipIndex,timeSeekBar.getCurrentTimeProgress(),insuranceMode,ante,controlIntoCheck.isChecked());
        }
    }

    private void initChipSeekBar() {

        // A max of length minus one maps each progress value onto a valid index, so five levels
        // give progress 0 to 4.
        chipSeekBar.setMax(TeamUtils.blindLevels.length - 1);
        chipSeekBar.setProgress(0);
        // 设置SeekBar的监听器
        chipSeekBar.setOnSeekBarChangeListener(new NormalChipSeekBarListener(this));
    }

    /**
     * Redraws everything that depends on chipIndex, anteIndex or coins. It runs from the chip seek
     * bar listener and onResume, so it needs bindViews to have run.
     */
    public void refreshUi(){
        coinsText.setText(String.valueOf(coins));
        blindText.setText(TeamUtils.blindLevels[chipIndex]);
        chipText.setText(TeamUtils.chipLevels[chipIndex]);
        serviceFeeText.setText(TeamUtils.serviceFees[chipIndex]);
        // With an ante unit of 10 and anteIndex 3, the formatted ante line shows 30.
        anteShowText.setText(String.format(getString(R.string.quick_game_table_ante),String.valueOf(TeamUtils.anteUnits[chipIndex]*anteIndex)));
        // This is the same affordability test as NormalStartClickListener. When it fails, the
        // start button is disabled and the coin and fee texts switch to the warning color.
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
        // Each radio label shows the absolute ante for its multiple at the current level, so the
        // labels change with chipIndex while the chosen multiple stays.
        ante0Radio.setText(String.valueOf(TeamUtils.anteUnits[chipIndex]*0));
        ante1Radio.setText(String.valueOf(TeamUtils.anteUnits[chipIndex]*1));
        ante2Radio.setText(String.valueOf(TeamUtils.anteUnits[chipIndex]*2));
        ante3Radio.setText(String.valueOf(TeamUtils.anteUnits[chipIndex]*3));
    }

    /**
     * Stores the flag that startGame and the toggle listener read, and shows either the expanded
     * config with its icon or the collapsed hint row, never both.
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

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reread on every resume so that changes made while the fragment was paused
        // update the display and the start gate.
        coins = AccountManager.getInstance(context).getCoins();
        refreshUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

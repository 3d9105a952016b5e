/*
 * Maps the checked ante radio button to a multiple from 0 to 3, stores it in the fragment's
 * anteIndex and rewrites the ante line as anteUnits at the current chipIndex times that multiple.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.RadioGroup;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.TeamUtils;

/**
 * 普通牌局-ante倍率 0X,1X,2X,3X
 */
class NormalAnteCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final GameCreateNormalFragment fragment;

    NormalAnteCheckedListener(GameCreateNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group,int resId) {
        // Any id other than the four ante buttons, including the -1 a RadioGroup reports when
        // cleared, matches no case and leaves anteIndex unchanged. For example, an ante unit of 20
        // at the current level with rb_ante_3 checked shows 60.
        switch (resId) {
            case R.id.rb_ante_0:
                fragment.anteIndex = 0;
                fragment.anteShowText.setText(String.format(fragment.getString(R.string.quick_game_table_ante),String.valueOf(TeamUtils.anteUnits[fragment.chipIndex]*fragment.anteIndex)));
                break;
            case R.id.rb_ante_1:
                fragment.anteIndex = 1;
                fragment.anteShowText.setText(String.format(fragment.getString(R.string.quick_game_table_ante),String.valueOf(TeamUtils.anteUnits[fragment.chipIndex]*fragment.anteIndex)));
                break;
            case R.id.rb_ante_2:
                fragment.anteIndex = 2;
                fragment.anteShowText.setText(String.format(fragment.getString(R.string.quick_game_table_ante),String.valueOf(TeamUtils.anteUnits[fragment.chipIndex]*fragment.anteIndex)));
                break;
            case R.id.rb_ante_3:
                fragment.anteIndex = 3;
                fragment.anteShowText.setText(String.format(fragment.getString(R.string.quick_game_table_ante),String.valueOf(TeamUtils.anteUnits[fragment.chipIndex]*fragment.anteIndex)));
                break;
        }
    }
}

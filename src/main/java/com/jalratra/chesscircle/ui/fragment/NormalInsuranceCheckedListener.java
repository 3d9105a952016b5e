/*
 * Ties the sub insurance option to the main insurance box. The sub option is cleared on every
 * change and enabled only while insurance is checked, so startGame can report mode 2 only after
 * the user ticks it again.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.CompoundButton;

/**
 * 普通牌局-保险
 */
class NormalInsuranceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GameCreateNormalFragment fragment;

    NormalInsuranceCheckedListener(GameCreateNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        if(isChecked){
            fragment.insuranceFunCheck.setChecked(false);
            fragment.insuranceFunCheck.setEnabled(true);
        }else {
            fragment.insuranceFunCheck.setChecked(false);
            fragment.insuranceFunCheck.setEnabled(false);
        }
    }
}

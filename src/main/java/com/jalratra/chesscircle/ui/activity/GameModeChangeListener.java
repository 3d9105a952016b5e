/*
 * Switches the game-creation screen between the normal and SNG fragments when the mode radio
 * button changes. Each fragment is created on first selection and then kept in the activity's
 * field, so later switches reuse the same instance and its state. Ids other than the two mode
 * buttons are ignored.
 */
package com.jalratra.chesscircle.ui.activity;

import android.widget.RadioGroup;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.fragment.GameCreateNormalFragment;
import com.jalratra.chesscircle.ui.fragment.GameCreateSngFragment;

class GameModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final GameCreateActivity activity;

    GameModeChangeListener(GameCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_game_mode_normal) {
            if (activity.normalFragment == null) {
                activity.normalFragment = GameCreateNormalFragment.newInstance();
            }
            activity.switchFragment(activity.normalFragment, "GameCreateNormalFragment");
        } else if (checkedId == R.id.rb_game_mode_sng) {
            if (activity.sngFragment == null) {
                activity.sngFragment = GameCreateSngFragment.newInstance();
            }
            activity.switchFragment(activity.sngFragment, "GameCreateSNGFragment");
        }
    }
}

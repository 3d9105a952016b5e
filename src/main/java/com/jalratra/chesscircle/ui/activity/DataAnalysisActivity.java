package com.jalratra.chesscircle.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.action.RecordAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;

import org.json.JSONObject;

/**
 * Data analysis of the player's games (VIP only; the record tab checks the level): games, hands,
 * chips won in all, the biggest win, win rate and the average per game, from /game/gameData.
 */
public class DataAnalysisActivity extends BaseActivity {

    /** The analysis from the server; null until it arrives. */
    JSONObject analysisResult;
    RecordAction recordAction;
    int handCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis);
        setHeadTitle(R.string.record_data_analysis);
        handCount = getIntent().getIntExtra("handCount", 0);
        refreshView();
        recordAction = new RecordAction(this, null);
        recordAction.loadGameData(new DataAnalysisCallback(this));
    }

    /** Shows the analysis; before it arrives, the hand count the record tab passed. */
    public void refreshView() {
        JSONObject data = analysisResult == null ? new JSONObject() : analysisResult;
        setText(R.id.tv_analysis_game_count, data.optInt("game_count"));
        setText(R.id.tv_analysis_hand_count, data.optInt("hands_cnt", handCount));
        setText(R.id.tv_analysis_win_chips, data.optInt("win_chips"));
        setText(R.id.tv_analysis_max_win, data.optInt("max_win"));
        ((TextView) findViewById(R.id.tv_analysis_win_rate)).setText(data.optInt("win_rate") + "%");
        setText(R.id.tv_analysis_avg_win, data.optInt("avg_win"));
    }

    private void setText(int id, int value) {
        ((TextView) findViewById(id)).setText(String.valueOf(value));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordAction != null) {
            recordAction.cancelRequests();
            recordAction = null;
        }
    }
}

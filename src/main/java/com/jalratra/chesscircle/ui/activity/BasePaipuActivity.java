package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.ui.base.BaseActivity;

/**
 * Base of the hand screens (recorded and collected hands). from tells who opened the screen: 0 the
 * record tab or the Me tab (a tap replays the hand), 2 a P2P chat and 3 a team chat (a tap sends the
 * hand to that session).
 */
public class BasePaipuActivity extends BaseActivity {

    public int from;
}

/*
 * Contract through which a picker hands the area string a user tapped to its owner.
 */
package com.jalratra.chesscircle.chat.team.listener;

public interface AreaSelectListener {
    public void onAreaSelected(String area);
}

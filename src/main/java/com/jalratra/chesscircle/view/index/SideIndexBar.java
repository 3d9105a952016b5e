/*
 * Connects an index bar to a ListView. The constructor registers this object as the bar's
 * listener. A touched letter shows the hint views and jumps the list to that letter's first row,
 * and releasing the touch hides the hints.
 */
package com.jalratra.chesscircle.view.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * 把字母索引条和列表连起来：触到字母时列表跳到该字母的第一行，并显示该字母的提示
 */
public class SideIndexBar implements IndexLetterProvider.OnLetterTouchListener {

    private final ListView listView;
    private final TextView hintView;
    private final ImageView selectView;
    /**
     * The caller's map is kept by reference, not copied.
     */
    private final Map<String, Integer> indexes;

    /**
     * indexes maps each letter to its first row; it is read on every touch, so it may be refilled later.
     */
    public SideIndexBar(ListView listView, IndexLetterProvider letterProvider, TextView hintView, ImageView selectView, Map<String, Integer> indexes) {
        this.listView = listView;
        this.hintView = hintView;
        this.selectView = selectView;
        this.indexes = indexes;
        // This replaces any listener already set on the bar.
        letterProvider.setOnLetterTouchListener(this);
    }

    @Override
    public void onLetterTouched(String letter) {
        // The hint is shown even for a letter that has no rows.
        hintView.setText(letter);
        hintView.setVisibility(View.VISIBLE);
        selectView.setVisibility(View.VISIBLE);
        Integer position = indexes.get(letter);
        if (position != null) {
            // The map's rows do not count list headers, so the header count is added: row 5 with
            // one header selects position 6.
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    @Override
    public void onTouchReleased() {
        hintView.setVisibility(View.GONE);
        selectView.setVisibility(View.GONE);
    }
}

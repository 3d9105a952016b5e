/*
 * Compound view that lets the user pick an area from two resource string arrays: a grid of hot
 * cities and a list of provinces. Both constructors run init, which loads the arrays, inflates the
 * layout, finds the two lists, gives each an AreaAdapter and finally adds the inflated root to
 * this LinearLayout. The view registers itself as the item-click listener of both lists, so one
 * handler turns a tap in either into a call to the AreaSelectListener set by the owner.
 */
package com.jalratra.chesscircle.chat.team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.team.adapter.AreaAdapter;
import com.jalratra.chesscircle.chat.team.listener.AreaSelectListener;
import com.jalratra.chesscircle.widget.CustomGridView;
import com.jalratra.chesscircle.widget.CustomListView;

/**
 * 城市选择器
 */
public class AreaPickerView extends LinearLayout implements AdapterView.OnItemClickListener {

    Context context;

    String [] hotCities;            // 热门城市
    String [] provinces;            // 省市

    View rootView;
    private CustomGridView hotCityGrid;
    private CustomListView provinceList;

    private AreaAdapter hotCityAdapter;
    private AreaAdapter provinceAdapter;

    AreaSelectListener areaClickListener;// 城市被选中的事件

    public AreaPickerView(Context context) {
        super(context);
        init(context);
    }

    public AreaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        hotCities = getResources().getStringArray(R.array.arae_hot_citys);
        provinces = getResources().getStringArray(R.array.arae_provinces);
        // Inflating with a null parent means the layout's root attributes are not applied against
        // this view. addView below then attaches it with this LinearLayout's default layout
        // params.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_area, null);
        // Order matters: bindViews must find the grid and list before setupAdapters sets adapters
        // on them, and both need rootView inflated first.
        bindViews();
        setupAdapters();
        addView(rootView);
    }

    private void bindViews() {
        hotCityGrid = (CustomGridView) rootView.findViewById(R.id.gv_hotcity);
        provinceList = (CustomListView) rootView.findViewById(R.id.lv_province);

        hotCityGrid.setOnItemClickListener(this);
        provinceList.setOnItemClickListener(this);
    }

    private void setupAdapters() {
        // The two adapters differ only in the array they show and the trailing int passed to
        // AreaAdapter.
        hotCityAdapter = new AreaAdapter(context, hotCities, 1);
        provinceAdapter = new AreaAdapter(context, provinces, 2);

        hotCityGrid.setAdapter(hotCityAdapter);
        provinceList.setAdapter(provinceAdapter);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null turns off
     * reporting.
     */
    public void setAreaClickListener(AreaSelectListener l) {
        areaClickListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from whichever adapter view was tapped, so grid and list taps each
        // yield the string from their own array. The cast relies on AreaAdapter's getItem
        // returning that String.
        String area = (String) parent.getItemAtPosition(position);
        if (areaClickListener != null) {
            areaClickListener.onAreaSelected(area);
        }
    }
}

package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.view.RecordDetailsInfoView;
import com.jalratra.chesscircle.view.RecordDetailsUserView;

/**
 * The two pages above the record's member list: the game's info (blinds, hands, duration, creator,
 * MVP) and the results of the member tapped in the list.
 */
public class BillPagerAdapter extends PagerAdapter {

    RecordDetailsInfoView infoView;
    RecordDetailsUserView userView;

    public BillPagerAdapter(Context context, ChessRecord bill) {
        infoView = new RecordDetailsInfoView(context);
        infoView.setInfo(bill);
        userView = new RecordDetailsUserView(context);
    }

    /**
     * Shows one member's hands and chips on the second page; insuranceMode 0 hides the insurance row.
     */
    public void showDetail(BillItem item, int insuranceMode) {
        userView.setRecordInfo(item, insuranceMode);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = position == 0 ? infoView : userView;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

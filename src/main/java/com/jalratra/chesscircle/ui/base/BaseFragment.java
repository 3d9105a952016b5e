/*
 * Base fragment that keeps the context and host activity from attach time, stores a page name, and
 * sets the title in a head bar that the root view includes.
 */
package com.jalratra.chesscircle.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    public Context context;
    public Activity activity;
    /**
     * Only stored here; setPageName is its only writer in this class.
     */
    public String pageName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields stay null until the fragment is attached.
        this.context = context;
        this.activity = getActivity();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Shows the title in the head bar that the root view includes.
     */
    public void setTitleBar(View rootView, int titleRes) {
        ((TextView) rootView.findViewById(R.id.tv_head_title)).setText(titleRes);
    }
}

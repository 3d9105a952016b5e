/*
 * Contact adapter used for search in ContactSelectActivity; it adds no non-data rows and, after
 * each load, decides whether the activity's search view should show. The choice is written both to
 * option.searchVisible and to the search view's visibility, so the flag and the view stay in step.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact_selector.adapter.ContactSelectAdapter;

import java.util.List;

class ContactSearchAdapter extends ContactSelectAdapter {
    final ContactSelectActivity activity;
    boolean headerVisible = false;

    ContactSearchAdapter(ContactSelectActivity activity, Context context, ContactGroupStrategy strategy, IContactDataProvider contactDataProvide) {
        super(context, strategy, contactDataProvide);
        this.activity = activity;
    }

    @Override
    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    @Override
    protected void onPostLoad(boolean success, String query, boolean isDelay) {
        // A successful load with an empty query sets headerVisible, and nothing here clears it, so
        // from then on every successful load hides the search view.
        if (success) {
            if (TextUtils.isEmpty(query)) {
                headerVisible = true;
            }

            updateHeaderForQuery(query);
        } else {
            // A failed load always shows the search view.
            setHeaderVisible(true);
        }

    }

    private void updateHeaderForQuery(String query) {
        if (headerVisible) {
            setHeaderVisible(false);
        } else if (TextUtils.isEmpty(query)) {
            setHeaderVisible(false);
        } else {
            setHeaderVisible(true);
        }

    }

    private void setHeaderVisible(boolean visible) {
        activity.option.searchVisible = visible;
        if (activity.searchView != null) {
            // 0 and 8 are the values of View.VISIBLE and View.GONE.
            activity.searchView.setVisibility(activity.option.searchVisible ? 0 : 8);
        }

    }
}

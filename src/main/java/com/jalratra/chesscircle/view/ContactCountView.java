/*
 * A LinearLayout that wraps an inflated row whose text view shows a contacts count passed in as a
 * string.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

public class ContactCountView extends LinearLayout
{
  Context context;
  TextView countText;

  public ContactCountView(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }

  private void initView(Context paramContext)
  {
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.layout_contact_count, null);
    this.countText = ((TextView)localView.findViewById(R.id.tv_contacts_num));
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the width and takes its own
    // height.
    addView(localView, new ViewGroup.LayoutParams(-1, -2));
  }

  public void setCount(String paramString)
  {
    this.countText.setText(paramString);
  }
}

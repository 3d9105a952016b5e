/*
 * A drop-down menu with four rows that start the add-friend, friends list, group list and club
 * list screens. The constructor builds the content at once through initView, inflating with the
 * application context and keeping the host activity for launching screens. showBelow opens the
 * menu under an anchor view only when it is not already showing and the activity is still alive.
 */
package com.jalratra.chesscircle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.activity.AddFriendActivity;
import com.jalratra.chesscircle.chat.contact.activity.FriendsListActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubListActivity;
import com.jalratra.chesscircle.chat.team.activity.GroupListActivity;
import com.jalratra.chesscircle.util.DensityUtil;

public class ContactPopupWindow extends PopupWindow
  implements View.OnClickListener
{
  LinearLayout addFriendsLayout;
  /**
   * Kept so that startActivity runs from an activity context, which needs no new-task flag.
   */
  private Activity activity;
  private Context context;
  LinearLayout clubLayout;
  View contentView;
  LinearLayout friendsLayout;
  LinearLayout groupLayout;

  public ContactPopupWindow(Activity paramActivity)
  {
    super(paramActivity.getApplicationContext());
    this.activity = paramActivity;
    this.context = paramActivity.getApplicationContext();
    initView();
  }

  public void initView()
  {
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_contact_view, null);
    // Focusable and outside-touchable together with a non-null background let a tap outside the
    // window dismiss it; the transparent drawable supplies that background without drawing
    // anything.
    setFocusable(true);
    setOutsideTouchable(true);
    setBackgroundDrawable(new ColorDrawable(0));
    this.addFriendsLayout = ((LinearLayout)this.contentView.findViewById(R.id.ll_contact_addfriends));
    this.friendsLayout = ((LinearLayout)this.contentView.findViewById(R.id.ll_contact_friends));
    this.groupLayout = ((LinearLayout)this.contentView.findViewById(R.id.ll_contact_group));
    this.clubLayout = ((LinearLayout)this.contentView.findViewById(R.id.ll_contact_club));
    this.addFriendsLayout.setOnClickListener(this);
    this.friendsLayout.setOnClickListener(this);
    this.groupLayout.setOnClickListener(this);
    this.clubLayout.setOnClickListener(this);
    // Width is fixed at 190dp converted to pixels; -2 makes the height wrap the four rows.
    setWidth(DensityUtil.dpToPx(this.context, 190.0F));
    setHeight(-2);
    setContentView(this.contentView);
  }

  @Override
  public void onClick(View paramView)
  {
    // Each row id maps to one screen; any other id is ignored.
    switch (paramView.getId())
    {
    case R.id.ll_contact_addfriends:
      this.activity.startActivity(new Intent(this.activity, AddFriendActivity.class));
      break;
    case R.id.ll_contact_friends:
      this.activity.startActivity(new Intent(this.activity, FriendsListActivity.class));
      break;
    case R.id.ll_contact_group:
      this.activity.startActivity(new Intent(this.activity, GroupListActivity.class));
      break;
    case R.id.ll_contact_club:
      this.activity.startActivity(new Intent(this.activity, ClubListActivity.class));
      break;
    default:
      break;
    }
  }

  public void showBelow(View paramView)
  {
    // Skipping a finishing activity avoids attaching a window to one that is going away. The -9dp
    // vertical offset pulls the popup up over the anchor's bottom edge.
    if ((!isShowing()) && (this.activity != null) && (!this.activity.isFinishing()))
      showAsDropDown(paramView, 0, -DensityUtil.dpToPx(this.context, 9.0F));
  }
}

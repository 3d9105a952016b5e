/*
 * A list footer row with a spinner and a message that switches between a loading state and a
 * tappable error or retry state. The row starts disabled; showError and showRetry hide the spinner
 * and enable it. A tap then goes through FooterClickListener, which calls showLoading before the
 * FooterCallback's onLoadMore.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.NetworkUtils;

public class ListFooterView extends RelativeLayout
{
  /**
   * Set through setFooterViewCallBack; while it is null, taps on the row are ignored.
   */
  FooterCallback callback;
  Context context;
  LinearLayout footerLayout;
  TextView footerText;
  View footerView;
  ProgressBar progressBar;

  public ListFooterView(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }

  public ListFooterView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }

  public ListFooterView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }

  private void initView(Context paramContext)
  {
    this.context = paramContext;
    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
    this.footerView = LayoutInflater.from(paramContext).inflate(R.layout.view_list_footer, null);
    this.footerLayout = ((LinearLayout)this.footerView.findViewById(R.id.ll_footer_view));
    this.progressBar = ((ProgressBar)this.footerView.findViewById(R.id.proBar_footer));
    this.footerText = ((TextView)this.footerView.findViewById(R.id.tv_footer));
    this.footerLayout.setOnClickListener(new FooterClickListener(this));
    // Disabled at first, so the row ignores taps until an error or retry state enables it.
    this.footerLayout.setEnabled(false);
    addView(this.footerView, localLayoutParams);
  }

  /**
   * Has no body, and the argument is ignored.
   */
  public void setFooterDividersEnabled(int paramInt)
  {
  }

  public void setFooterViewCallBack(FooterCallback paramFooterCallback)
  {
    this.callback = paramFooterCallback;
  }

  // A non-positive resource id falls back to a message that depends on connectivity
  public void showError(Context paramContext, int paramInt)
  {
    int defaultRes = NetworkUtils.isNetworkAvailable(paramContext) ? R.string.error_try_again : R.string.no_connection_try_again;
    // For example, paramInt 0 with no network shows no_connection_try_again, and with a network it
    // shows error_try_again.
    int textRes = paramInt <= 0 ? defaultRes : paramInt;
    // The spinner hides and the row becomes tappable for a retry.
    this.progressBar.setVisibility(View.GONE);
    this.footerLayout.setEnabled(true);
    this.footerText.setText(textRes);
  }

  public void showLoading()
  {
    // Disabling the row stops repeated taps while a load is pending.
    this.progressBar.setVisibility(View.VISIBLE);
    this.footerText.setText(R.string.loading);
    this.footerLayout.setEnabled(false);
  }

  /**
   * Shows the given string resource with no fallback, so paramInt must be a valid string id. The
   * row becomes tappable, as in showError.
   */
  public void showRetry(int paramInt)
  {
    this.progressBar.setVisibility(View.GONE);
    this.footerText.setText(paramInt);
    this.footerLayout.setEnabled(true);
  }

  /**
   * onLoadMore is called on the UI thread when the enabled row is tapped.
   */
  public static abstract interface FooterCallback
  {
    public abstract void onLoadMore();
  }
}

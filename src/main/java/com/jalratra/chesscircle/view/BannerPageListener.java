/*
 * Keeps a banner's indicator dots in step with its ViewPager. When a page is selected, it stores
 * the new index in the shared BannerView fields, dims the dot that was focused and highlights the
 * new one. Scroll callbacks are ignored.
 */
package com.jalratra.chesscircle.view;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;

class BannerPageListener
  implements ViewPager.OnPageChangeListener
{
  final BannerView banner;
  final LinearLayout indicatorLayout;

  BannerPageListener(BannerView paramBannerView, LinearLayout paramLinearLayout)
  {
    this.banner = paramBannerView;
    this.indicatorLayout = paramLinearLayout;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    this.banner.curIndex = paramInt;
    Log.d("BannerView", "curIndex ： " + this.banner.curIndex + ";oldIndex ： " + this.banner.oldIndex);
    // Child i of the indicator layout stands for page i. oldIndex must be restyled before the last
    // line overwrites it, or the old dot would stay focused.
    this.indicatorLayout.getChildAt(this.banner.oldIndex).findViewById(R.id.v_banner_indicator).setBackgroundResource(R.mipmap.page_indicator_unfocused);
    this.indicatorLayout.getChildAt(this.banner.curIndex).findViewById(R.id.v_banner_indicator).setBackgroundResource(R.mipmap.page_indicator_focused);
    this.banner.oldIndex = this.banner.curIndex;
  }
}

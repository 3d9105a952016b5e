/*
 * Handles a tap on a ListFooterView's row. When a load-more callback is set, it first switches the
 * footer to loading, which disables the row, then asks the callback to load; with no callback the
 * tap does nothing.
 */
package com.jalratra.chesscircle.view;

import android.view.View;

class FooterClickListener
  implements View.OnClickListener
{
  final ListFooterView footer;

  FooterClickListener(ListFooterView paramListFooterView)
  {
    this.footer = paramListFooterView;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.footer.callback != null)
    {
      this.footer.showLoading();
      this.footer.callback.onLoadMore();
    }
  }
}

/*
 * A Runnable that captures fixed x and y offsets when it is built and, when run, scrolls the
 * contactSelectArea of a QuickGameTableView to them.
 */
package com.jalratra.chesscircle.view;

class ScrollRunnable
  implements Runnable
{
  final QuickGameTableView tableView;
  final int x;
  final int y;

  ScrollRunnable(QuickGameTableView paramQuickGameTableView, int paramInt1, int paramInt2)
  {
    this.tableView = paramQuickGameTableView;
    this.x = paramInt1;
    this.y = paramInt2;
  }

  @Override
  public void run()
  {
    this.tableView.contactSelectArea.scrollTo(this.x, this.y);
  }
}

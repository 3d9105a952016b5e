/*
 * Runnable that invalidates a ChartView, which ChartView posts with runOnUiThread.
 */
package com.brivelio.view;

/**
 * Invalidates view
 */
class ChartInvalidator implements Runnable
{

	final ChartView view;

	ChartInvalidator(ChartView v)
	{
		this.view = v;
	}

	@Override
	public void run()
	{
		view.invalidate();
	}
}

/*
 * Android view that shows a Chart, registers itself as the chart's listener, and keeps the chart's
 * size equal to its own. onDraw wraps the platform Canvas in a DrawTarget from DrawFactory and has
 * the chart draw into it. Touch drags shift the chart's scrollX and scrollY within its content
 * size and trigger a redraw. A touch down or a click calls press or update on the chart. setChart
 * must be called before layout, because onMeasure and onSizeChanged read the chart without a null
 * check.
 */
package com.brivelio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brivelio.Chart;
import com.brivelio.LayoutListener;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;

public class ChartView extends View implements View.OnClickListener, View.OnTouchListener, LayoutListener
{
	public static String TAG = "J4LChart";
	/**
	 * A value of -1 means there is no previous touch point, so the first move sample produces no
	 * scroll.
	 */
	private float lastTouchX = -1;
	private float lastTouchY = -1;
	private Chart chart = null;

	public ChartView(Context ctx)
	{
		super(ctx);
		setClickable(true);
		setOnClickListener(this);
		setOnTouchListener(this);
	}

	public ChartView(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);
		setClickable(true);
		setOnClickListener(this);
		setOnTouchListener(this);
	}

	public Chart getChart()
	{
		return chart;
	}

	/**
	 * Detaches the previous chart, if any, before attaching the new one, and data must not be
	 * null.
	 */
	public void setChart(Chart data)
	{
		if(this.chart != null)
			chart.removeListener(this);
		this.chart = data;
		this.chart.addListener(this);		
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int old_w, int old_h)
	{
		chart.setWidth(w);
		chart.setHeight(h);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// Requests exactly the chart's current size and ignores the measure specs.
		setMeasuredDimension (chart.getWidth (), chart.getHeight ());
	}

	@Override
	public void onDraw (Canvas canvas)
	{
		super.onDraw (canvas);
		if (canvas == null)
			return;
		try
		{
			DrawTarget c = DrawFactory.createCanvas(canvas);			
			chart.dirty = false;
			chart.draw(c);
			c.flush();
		}
		catch (Exception ex)
		{
			Log.e("j4LChart", "j4lChart onDraw exception " + ex.getMessage(), ex);
		}
	}

	@Override
	public void onPaint (Chart arg0, DrawTarget arg1)
	{
	}

	@Override
	public void onStateChanged (Chart target, int event)
	{
		// Event 4 invalidates directly. Event 1 instead posts a ChartInvalidator to the UI thread,
		// which requires the view's context to be an Activity.
		if(event == 4)
			invalidate();
		if(event == 1)
		{
			Activity activity = (Activity)super.getContext();
			activity.runOnUiThread(new ChartInvalidator(this));
		}
	}

	@Override
	public void onClick (View view)
	{
		if(chart != null)
			chart.update();
	}

	@Override
	public boolean onTouch (View v, MotionEvent event)
	{
		if( event.getActionMasked() == MotionEvent.ACTION_MOVE )
		{
			// Uses only the batched historical samples of the move, not the event's current
			// position.
			int n = event.getHistorySize();
			float[] xa = new float[n];
			float[] ya = new float[n];
			if(n > 0)
			{				
				int j = 0;
				while(j<n)
				{
					xa[j] = event.getHistoricalX(j);
					ya[j] = event.getHistoricalY(j);
					j++;
				}
			}
			int i = 0;
			while( i < n )
			{
				float x = xa[i];
				float y = ya[i];
				float dx = 0;
				float dy = 0;
				if( lastTouchX != -1 )
					dx = x - lastTouchX + dx;
				if( lastTouchY != -1 )
					dy = y - lastTouchY + dy;
				lastTouchX = x;
				lastTouchY = y;
				// Dragging moves the scroll offset in the same direction as the finger.
				chart.scrollX = (int) dx + chart.scrollX;
				chart.scrollY = (int) dy + chart.scrollY;
				int W = chart.getWidth();
				// Clamp order matters. With contentWidth 800 and W 300, scrollX is held in 0..500.
				// When content is no wider than the view, the upper bound is negative, so the last
				// check forces 0.
				if( chart.scrollX > (chart.contentWidth - W) )
					chart.scrollX = chart.contentWidth - W;
				if( chart.scrollX < 0 )
					chart.scrollX = 0;
				if( chart.contentWidth <= W )
					chart.scrollX = 0;
				
				int H = chart.getHeight();
				if( chart.scrollY > (chart.contentHeight - H) )
					chart.scrollY = chart.contentHeight - H;
				if( chart.scrollY < 0 )
					chart.scrollY = 0;
				if( chart.contentHeight <= H )
					chart.scrollY = 0;
				invalidate();
				i++;
			}
		}
		event.getActionMasked ();
		event.getActionMasked ();
		event.getActionMasked ();
		if( event.getActionMasked() == MotionEvent.ACTION_DOWN )
		{
			if( chart != null )
			{
				float x = event.getX();
				float y = event.getY();
				// Resets the drag baseline so the next move is measured from this point.
				lastTouchX = x;
				lastTouchY = y;
				chart.press((int)x,(int)y);
				chart.update();
				// Touch-downs are consumed with true when a chart is set, and all other events
				// return false.
				return true;
			}
		}
		return false;
	}

}

package com.brivelio;

import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Polygon;

/**
 * Draws a series as a cubic spline, a B-spline or a least-squares line, chosen by the series index
 * in drawSegments.
 */
public class SplineRenderer extends LineChartRenderer
{
	private static final int MODE_ZERO = 0;
	private static final int MODE_ONE = 1;
	/**
	 * Samples drawn between each pair of neighbouring points. With n points this gives (n - 1) *
	 * samplesPerSegment + 1 curve samples.
	 */
	public int samplesPerSegment = 24;

	/**
	 * For k from -2 to 1 the weights sum to 1 for any t in [0, 1]. At t = 0 they are 1/6, 4/6, 1/6
	 * and 0. Any other k gets weight 0.
	 */
	private float basisWeight(int k, float t)
	{
		// Uniform cubic B-spline basis weights

		float result = 0;

		switch (k)
		{
		case -2:
			result = ((-t + 3) * t - 3) * t + 1;
			result /= 6;
			break;
		case -1:
			result = (3 * t - 6) * t * t + 4;
			result /= 6;
			break;
		case 0:
			result = ((-3 * t + 3) * t + 3) * t + 1;
			result /= 6;
			break;
		case 1:
			result = t * t * t;
			result /= 6;
			break;
		}

		return result;
	}

	/**
	 * Reads control points segment - 2 through segment + 1, so segment must be at least 2 and
	 * below the curve length minus 1.
	 */
	private int[] interpolatePoint(int segment, float t, int[][] curve)
	{
		// Cubic B-spline point with C2 continuity

		float inX = 0;
		float inY = 0;

		for (int k = -2; k <= 1; ++k)
		{
			inX += basisWeight(k, t) * (float) curve[0][segment + k];
			inY += basisWeight(k, t) * (float) curve[1][segment + k];
		}
		return new int[] { Math.round(inX), Math.round(inY) };
	}

	/**
	 * Fits a least-squares straight line through all points using the normal equations. Example:
	 * (0, 1) and (2, 5) give a = 1 and b = 2.
	 */
	private void drawPolynomialFit(DrawTarget graphics, int[][] points,
			LineSeries s)
	{
		// we fit a 1st order polynom to the data
		// i.e. y = a + bx

		// Nodes represent the different points on the line
		int nodes = points[0].length;

		// Nodes by order of fit, build the X matrix
		// NxM
		Matrix X = new Matrix(nodes, 2);

		// node value
		// Nx1
		Matrix Y = new Matrix(nodes, 1);

		for (int i = 0; i < nodes; i++)
		{
			for (int x = 0; x < 2; x++)
			{
				// (x^0), (x^1)
				X.setElement(i, x, Math.pow(points[0][i], x));
			}
			// y value
			Y.setElement(i, 0, points[1][i]);
		}

		// Beta = (X^T * X)^-1 * X^T * Y

		// MxN
		Matrix Xt = X.transpose();

		// MxM
		Matrix M = Xt.multiply(X);
		// X^T X is singular when every x is the same, as with a single point.
		M = M.inverse();

		// Mx1
		Matrix Beta = M.multiply(Xt).multiply(Y);

		// y = a + bx
		double a = Beta.getElement(0, 0);
		double b = Beta.getElement(1, 0);

		// Plot line from start to finish
		int firstX = points[0][0];
		// The line runs between the first and last points in array order, not between the smallest
		// and largest x.
		int firstY = (int) Math.round(a + b * firstX);

		int lastX = points[0][nodes - 1];
		int lastY = (int) Math.round(a + b * lastX);

		s.pointRenderer.drawLine(graphics, firstX, firstY, lastX, lastY);
	}

	private void drawBSpline(DrawTarget graphics, int[][] points, LineSeries s)
	{
		// Create a new array for the points with one extra point at each end
		int[] dimensions = new int[2];
		dimensions[0] = 2;
		// Duplicating the end points gives the first and last segments the four control points
		// that interpolatePoint needs.
		dimensions[1] = points[0].length + 2;
		int[][] curve = new int[dimensions[0]][dimensions[1]];

		// Copy existing points
		for (int i = 0; i < points[0].length; i++)
		{
			curve[0][i + 1] = points[0][i];
			curve[1][i + 1] = points[1][i];
		}

		// Extend the beginning and end for BSpline
		// by duplicating the first and last points
		curve[0][0] = curve[0][1];
		curve[1][0] = curve[1][1];

		curve[0][curve[0].length - 1] = points[0][points[0].length - 1];
		curve[1][curve[0].length - 1] = points[1][points[0].length - 1];

		// Points to plot the line
		int[] lineX = new int[(((curve[0].length - 3) * samplesPerSegment) + 1)
				+ (MODE_ZERO == MODE_ONE ? 0 : 2)];
		int[] lineY = new int[(((curve[0].length - 3) * samplesPerSegment) + 1)
				+ (MODE_ZERO == MODE_ONE ? 0 : 2)];

		new Polygon();
		int count = 0;

		// Interpolate beginnings of curve
		int[] point = interpolatePoint(2, 0, curve);
		lineX[count] = point[0];
		lineY[count] = point[1];
		count++;

		// Each segment starts at v = 1 because its t = 0 sample equals the previous segment's t =
		// 1 sample.
		for (int i = 2; i < curve[0].length - 1; ++i)
		{
			for (int v = 1; v <= samplesPerSegment; ++v)
			{
				point = interpolatePoint(i, (float) v / samplesPerSegment,
						curve);
				lineX[count] = point[0];
				lineY[count] = point[1];

				count++;
			}
		}

		if (s.marker != null)
		{
			lineX[count + 1] = lineX[0];
			lineY[count + 1] = lastPoints[1][0];
			lineX[count] = lineX[count - 1];
			lineY[count] = lastPoints[1][1];
			s.marker.drawPolyline(graphics, lineX, lineY, count + 2);
		}
		// The B-spline only approaches the data ends; its first sample is (5p0 + p1) / 6. The ends
		// are pinned here, after the marker has already drawn with the interpolated ones.
		lineX[0] = curve[0][0];
		lineY[0] = curve[1][0];
		lineX[count - 1] = curve[0][curve[0].length - 1];
		lineY[count - 1] = curve[1][curve[1].length - 1];

		s.pointRenderer.drawPolyline(graphics, lineX, lineY, count);
	}

	/**
	 * Used to draw lines that smooth the chart data using cubic splines
	 */
	private void drawCubicSpline(DrawTarget graphics, int[][] points,
			LineSeries s)
	{
		// x and y are splined separately against the point index, so the curve is parametric and x
		// need not increase.
		float[][] splineX = splineCoefficients(points[0].length - 1, points[0]);
		float[][] splineY = splineCoefficients(points[1].length - 1, points[1]);

		// Points to plot the line
		// Add one for the initial point
		int[] lineX = new int[(splineX[0].length * samplesPerSegment) + 1
				+ (MODE_ZERO == MODE_ONE ? 0 : 2)];
		int[] lineY = new int[(splineX[0].length * samplesPerSegment) + 1
				+ (MODE_ZERO == MODE_ONE ? 0 : 2)];

		int counter = 1;

		// Initial points
		lineX[0] = Math.round(evalCubic(splineX[0][0], splineX[1][0],
				splineX[2][0], splineX[3][0], 0));
		lineY[0] = Math.round(evalCubic(splineY[0][0], splineY[1][0],
				splineY[2][0], splineY[3][0], 0));

		for (int i = 0; i < splineX[0].length; i++)
		{
			for (int v = 1; v <= samplesPerSegment; v++)
			{
				float delta = (float) v / samplesPerSegment;
				lineX[counter] = Math.round(evalCubic(splineX[0][i],
						splineX[1][i], splineX[2][i], splineX[3][i], delta));
				lineY[counter] = Math.round(evalCubic(splineY[0][i],
						splineY[1][i], splineY[2][i], splineY[3][i], delta));

				counter++;
			}
		}

		if (s.marker != null)
		{
			lineX[counter + 1] = lastPoints[0][0];
			lineY[counter + 1] = lastPoints[1][0];
			lineX[counter] = lastPoints[0][1];
			lineY[counter] = lastPoints[1][1];
			s.marker.drawPolyline(graphics, lineX, lineY, counter + 2);
		}
		lineX[0] = points[0][0];
		lineY[0] = points[1][0];

		s.pointRenderer.drawPolyline(graphics, lineX, lineY, counter);
	}

	@Override
	protected void drawSegments(DrawTarget graphics, int[][] points,
			LineSeries s)
	{

		// points[0].length counts the samples. Index values other than 1 to
		// 3 draw nothing.
		if (points[0].length > 1)
		{

			// Cubic spline
			if (s.index == 1)
			{
				drawCubicSpline(graphics, points, s);
			}

			// BSpline
			if (s.index == 2)
			{
				drawBSpline(graphics, points, s);
			}

			// Polynomial fit
			if (s.index == 3)
			{
				drawPolynomialFit(graphics, points, s);
			}
		}
	}

	/**
	 * Solves the tridiagonal system for the slope D at each of the m + 1 points with natural end
	 * conditions: forward elimination, then back substitution. Needs m >= 1. Example: ry = {0, 3}
	 * gives D = {3, 3} and c = d = 0, a straight line.
	 */
	private float[][] splineCoefficients(int m, int[] ry)
	{
		float[] gamma = new float[m + 1];
		float[] delta = new float[m + 1];
		float[] D = new float[m + 1];

		int i;

		// Compute splines
		gamma[0] = 1.0f / 2.0f;
		for (i = 1; i < m; i++)
			gamma[i] = 1 / (4 - gamma[i - 1]);

		gamma[m] = 1 / (2 - gamma[m - 1]);

		delta[0] = 3 * (ry[1] - ry[0]) * gamma[0];
		for (i = 1; i < m; i++)
			delta[i] = (3 * (ry[i + 1] - ry[i - 1]) - delta[i - 1]) * gamma[i];

		delta[m] = (3 * (ry[m] - ry[m - 1]) - delta[m - 1]) * gamma[m];

		D[m] = delta[m];
		for (i = m - 1; i >= 0; i--)
			D[i] = delta[i] - gamma[i] * D[i + 1];

		// Compute spline coefficients
		int[] dimensions = new int[2];
		dimensions[0] = 4;
		dimensions[1] = m;
		float[][] splineCoefficients = new float[dimensions[0]][dimensions[1]];

		// Each segment gives ry[i] at t = 0 (coefficient a) and a + b + c + d = ry[i + 1] at t =
		// 1.
		for (i = 0; i < m; i++)
		{
			float a = ry[i];
			float b = D[i];
			float c = 3 * (ry[i + 1] - ry[i]) - 2 * D[i] - D[i + 1];
			float d = 2 * (ry[i] - ry[i + 1]) + D[i] + D[i + 1];

			splineCoefficients[0][i] = a;
			splineCoefficients[1][i] = b;
			splineCoefficients[2][i] = c;
			splineCoefficients[3][i] = d;
		}

		return splineCoefficients;
	}

	private float evalCubic(float a, float b, float c, float d, float t)
	{
		// Horner's scheme for a + bt + ct^2 + dt^3
		return ((d * t + c) * t + b) * t + a;
	}
}

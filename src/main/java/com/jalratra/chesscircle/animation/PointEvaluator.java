/*
 * Linearly interpolates between two android.graphics.Point values so a nineoldandroids animator
 * can animate a position.
 */
package com.jalratra.chesscircle.animation;

import android.graphics.Point;

import com.nineoldandroids.animation.TypeEvaluator;

public class PointEvaluator implements TypeEvaluator {

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		// 获得起点和终点Point对象
		Point startPoint = (Point)startValue;
		Point endPoint = (Point)endValue;
		// 分别获取起点和终点X、Y的坐标
		float x = startPoint.x + (endPoint.x - startPoint.x) * fraction;
		float y = startPoint.y + (endPoint.y - startPoint.y) * fraction;
		// The int casts truncate toward zero, so from (0,0) to (10,5) at fraction 0.5 the result
		// is (5,2).
		return new Point((int)x, (int)y);
	}

}

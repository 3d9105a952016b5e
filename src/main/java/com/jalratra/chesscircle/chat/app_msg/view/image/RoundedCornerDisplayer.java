/*
 * Draws a loaded bitmap as a rounded rectangle by wrapping it in a custom Drawable that is set on
 * the target view. display accepts only ImageViewAware targets and builds a RoundedCornerDrawable
 * from the radius and margin. Each time the drawable's bounds change, it maps the bitmap, inset by
 * margin, onto its own bounds, inset by the same margin, through the shader's local matrix. draw
 * then fills a rounded rectangle using that shader.
 */
package com.jalratra.chesscircle.chat.app_msg.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 圆角图片处理类
 */
public class RoundedCornerDisplayer implements BitmapDisplayer {
    /**
     * Radius in pixels, used for both the x and y corner radii.
     */
    protected final int cornerRadius;
    /**
     * Inset applied both to the source bitmap rectangle and to the drawable's bounds.
     */
    protected final int margin;


    public RoundedCornerDisplayer(int cornerRadius) {
        this(cornerRadius, 0);
    }

    public RoundedCornerDisplayer(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any other ImageAware makes display throw IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedCornerDisplayer.RoundedCornerDrawable(bitmap, cornerRadius, margin));
    }

    public static class RoundedCornerDrawable extends Drawable {
        protected final float cornerRadius;
        protected final int margin;
        protected final RectF bitmapRect;
        /**
         * Stays empty (0,0,0,0) until onBoundsChange runs, so nothing is painted before bounds are
         * set.
         */
        protected final RectF innerBounds = new RectF();
        protected final BitmapShader shader;
        protected final Paint paint;

        public RoundedCornerDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            // CLAMP repeats edge pixels if the shader is sampled outside the bitmap.
            shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            // Example: a 100x80 bitmap with margin 4 gives the source rectangle (4,4,96,76).
            bitmapRect = new RectF (margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Built from width and height, so the rectangle starts at the drawable's own origin,
            // not at bounds.left and bounds.top.
            innerBounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

            Matrix shaderMatrix = new Matrix();
            // FILL stretches each axis independently. With 200x160 bounds and margin 4, the 92x72
            // source is scaled into 192x152, which can distort the aspect ratio.
            shaderMatrix.setRectToRect(bitmapRect, innerBounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the area outside the rounded corners is left
            // unpainted.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}

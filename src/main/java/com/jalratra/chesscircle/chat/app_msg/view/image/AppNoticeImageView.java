/*
 * An ImageView that loads remote images through Universal Image Loader and shows a placeholder
 * resource from its XML attributes while loading and when loading fails. The three-argument
 * constructor reads that placeholder and then builds the shared display options, so the options
 * depend on the attribute having been read first. displayUrl shows the image in this view through
 * a rounded-corner displayer with radius 5. loadUrl reuses the same options with a plain displayer
 * and passes the result to an ImageLoadListenerWrapper built around this view and the caller's
 * listener.
 */
package com.jalratra.chesscircle.chat.app_msg.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AppNoticeImageView extends ImageView {

    private int loadingImageResId;

    private DisplayImageOptions displayOptions;

    /**
     * Reads loadingImageResId, so it must run after the styled attribute is read. The same
     * resource serves as both loading and failure image, and RGB_565 stores 2 bytes per pixel
     * instead of the 4 of ARGB_8888.
     */
    private final DisplayImageOptions createDisplayOptions(){
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingImageResId)
            .showImageOnFail(loadingImageResId)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedCornerDisplayer(5))
            .build();
    }

    public AppNoticeImageView(Context context) {
        super(context);
    }

    public AppNoticeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AppNoticeImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx, defStyle, 0);
        // Index 0 of the ImageViewEx styleable; resolves to 0 when the attribute is absent.
        loadingImageResId = ta.getResourceId(0, 0);
        // The TypedArray must be recycled once its values are read.
        ta.recycle();

        displayOptions = createDisplayOptions();
    }


    public void displayUrl(String url){
        ImageLoader.getInstance().displayImage(url, this, displayOptions);
    }


    public void loadUrl(String url, final ImageLoadingListener listener) {
        // cloneFrom keeps the placeholder, caching and bitmap settings, and only the displayer is
        // swapped for a plain one.
        DisplayImageOptions loadOptions = new DisplayImageOptions.Builder()
            .cloneFrom(displayOptions)
            .displayer(new SimpleBitmapDisplayer())
            .build();
        ImageLoader.getInstance().loadImage(url, loadOptions, new ImageLoadListenerWrapper(this, listener));
    }
}

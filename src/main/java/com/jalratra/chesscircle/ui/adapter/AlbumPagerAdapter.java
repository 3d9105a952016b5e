/*
 * Pages through an album's image URLs, building one cropped ImageView per page and removing it
 * when the pager drops it. The page count depends on the mode: single mode shows at most one
 * image, and multi mode shows every image.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalratra.chesscircle.view.AlbumView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of an AlbumView, one image each: only the first in AlbumView.MODE_SINGLE, all of them in
 * MODE_MULTI.
 */
public class AlbumPagerAdapter extends PagerAdapter {
    final Context context;
    final ArrayList<String> images;
    final int mode;

    public AlbumPagerAdapter(Context context, ArrayList<String> images, int mode) {
        this.context = context;
        // A null list becomes an empty one, so getCount and instantiateItem never touch null.
        this.images = images == null ? new ArrayList<String>() : images;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Example: three images in MODE_SINGLE gives 1 page, and none gives 0; in MODE_MULTI three
        // images gives 3.
        return mode == AlbumView.MODE_SINGLE ? Math.min(1, images.size()) : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, so identity is the whole check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for each page and not recycled; Universal Image Loader fills it from
        // the URL at that position.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(images.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

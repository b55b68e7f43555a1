/*
 * Stand-in for Banner of com.youth.banner 1.x, which no registry here serves: it shows each image
 * through the ImageLoader, one at a time, and turns to the next every DELAY_TIME ms.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    public static final int DELAY_TIME = 2000;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Stacks the images as children and shows one at a time by visibility, whereas the library's
     * Banner pages them in a ViewPager with indicators.
     */
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        for (Object path : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), path, imageView);
            addView(imageView);
        }
        if (getChildCount() > 0) {
            show(0);
            postDelayed(turn, DELAY_TIME);
        }
        return this;
    }

    private void show(int index) {
        current = index % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }
}

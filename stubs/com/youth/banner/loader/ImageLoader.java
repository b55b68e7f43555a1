/*
 * Stand-in for ImageLoader of com.youth.banner 1.x, which no registry here serves: Banner hands it
 * each image to show.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

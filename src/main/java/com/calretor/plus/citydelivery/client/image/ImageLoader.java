/*
 * Wraps one Glide call that loads an image URL into an ImageView through the application context,
 * showing one drawable while loading and another on failure.
 */
package com.calretor.plus.citydelivery.client.image;

import android.widget.ImageView;

import com.calretor.plus.citydelivery.client.AppContext;
import com.bumptech.glide.Glide;

/**
 * Describe:全局处理Glide加载图片
 */

public final class ImageLoader {

    public static void loadImage(String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(AppContext.getInstance()).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }
}

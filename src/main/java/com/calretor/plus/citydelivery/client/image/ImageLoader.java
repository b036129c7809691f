package com.calretor.plus.citydelivery.client.image;

import android.widget.ImageView;

import com.calretor.plus.citydelivery.client.AppContext;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Describe:全局处理Glide加载图片
 */

public final class ImageLoader {

    /**
     * Loads url into imageView. The model type is always String.
     */
    public static void load(String url, ImageView imageView, int placeholderRes, int errorRes) {
        Class<String> modelClass = String.class;
        // The application context keeps the request from being tied to any activity's lifecycle.
        RequestManager requestManager = Glide.with(AppContext.getInstance());
        ModelLoader streamLoader = Glide.do__10(modelClass, requestManager.do__5);
        ModelLoader fileDescriptorLoader = Glide.if__3(String.class, requestManager.do__5);
        // Either loader alone is enough. Only both being missing is an error.
        if (streamLoader == null && fileDescriptorLoader == null) {
            throw new IllegalArgumentException("Unknown type " + String.valueOf(String.class)
                    + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        new DrawableTypeRequest<>(String.class, streamLoader, fileDescriptorLoader,
                requestManager.do__5,
                requestManager.int__3,
                requestManager.for__3,
                requestManager.if__3,
                requestManager.new__3
        ).do__16(url).do__15(placeholderRes).if__5(errorRes).into(imageView);
    }
}

/*
 * An ImageView scaled to FIT_CENTER whose clicks go through a PhotoViewAttacher to an optional
 * OnPhotoTapListener.
 */
package com.calretor.plus.citydelivery.client.utils.imagebrowser.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 居中完整显示的图片，点击时通知OnPhotoTapListener
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        // The attacher sets itself as this view's click listener, so a later setOnClickListener
        // call would replace it.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.photoTapListener = listener;
    }
}

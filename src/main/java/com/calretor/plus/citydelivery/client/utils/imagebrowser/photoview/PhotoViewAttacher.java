/*
 * Registers itself as the image's click listener and forwards each click to photoTapListener.
 */
package com.calretor.plus.citydelivery.client.utils.imagebrowser.photoview;

import android.view.View;
import android.widget.ImageView;

/**
 * 把图片的点击转给OnPhotoTapListener
 */
public class PhotoViewAttacher implements View.OnClickListener {
    /**
     * Package-private so PhotoView can set it directly; while it is null, clicks are ignored.
     */
    OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (photoTapListener != null) {
            photoTapListener.onPhotoTap();
        }
    }

    public interface OnPhotoTapListener {
        void onPhotoTap();
    }
}

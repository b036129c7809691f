/*
 * Supplies ViewPager pages for a list of image URLs. instantiateItem creates a PhotoView for each
 * page, shows a placeholder, hands the URL to ImageLoader and adds the view to the container.
 * destroyItem removes that view again. The page view itself serves as the key object, which is
 * what isViewFromObject compares. Tapping a photo finishes the hosting activity.
 */
package com.calretor.plus.citydelivery.client.utils.imagebrowser;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.imagebrowser.photoview.PhotoView;
import com.calretor.plus.citydelivery.client.utils.imagebrowser.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<String> imageUrls = new ArrayList<>();
	private Context context;

	public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {

		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {

		// ListUtil.isListEmpty decides the empty case, and an empty list yields zero pages.
		return ListUtil.isListEmpty(imageUrls) ? 0 : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final PhotoView photoView = new PhotoView(container.getContext());
		// A placeholder resource is set first so the page is not blank before ImageLoader runs.
		photoView.setImageResource(R.mipmap.pic_thumb_bg);
		ImageLoader.loadImage(imageUrls.get(position), photoView,
				R.mipmap.product_big_default_bg, R.mipmap.product_big_default_bg);

		container.addView(photoView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap() {
				// The cast to Activity works because the PhotoView takes the container's context,
				// which is the hosting activity.
				notifyDataSetChanged();
				((Activity) photoView.getContext()).finish();
			}
		});

		return photoView;
	}
}

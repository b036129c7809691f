/*
 * Fills a ConvenientBanner with one page per image URL. setupBanner gives the banner a creator
 * that makes a BannerHolder for each page. The library then calls the holder's createView to build
 * an ImageView and UpdateUI to load that page's URL into it. Indicator drawables are set, but the
 * dots are kept hidden.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

public final class BannerUtils {

    /**
     * Each String in imageUrls is one page, and it reaches BannerHolder.UpdateUI as imgUrl for
     * that position.
     */
    public static void setupBanner(ConvenientBanner banner, ArrayList<String> imageUrls) {
        CBViewHolderCreator holderCreator = new CBViewHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        };

        banner.setPages(holderCreator, imageUrls);

        // The two indicator drawables are still registered, even though the next call hides the
        // dots.
        banner.setPageIndicator(new int[]{R.drawable.shap_white_point, R.drawable.shap_red_point});

        banner.setPointViewVisible(false);

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
            }
        });
    }

    /**
     * Each holder owns one ImageView, created in createView and filled in UpdateUI, so createView
     * must run before UpdateUI.
     */
    static final class BannerHolder implements Holder<String> {

        ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP scales the image to cover the whole page and crops any overflow, so
            // images of any aspect ratio fill the banner with no empty bands.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String imgUrl) {
            ImageLoader.loadImage(imgUrl, imageView,
                    R.mipmap.banner_default, R.mipmap.banner_default);
        }
    }
}

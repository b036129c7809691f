package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;

public final class BannerUtils {

    /**
     * Binds the URL list to the banner, sets two indicator drawables and attaches a holder that
     * crops each page.
     */
    public static void setupBanner(ConvenientBanner banner, ArrayList<String> imageUrls) {
        com.bigkoo.convenientbanner.if_.do__2 holderCreator = new com.bigkoo.convenientbanner.if_.do__2() {
            @Override
            public BannerHolder do__5() {
                return new BannerHolder();
            }
        };

        banner.do__5 = imageUrls;
        banner.new__3 = new com.bigkoo.convenientbanner.do_.do__2<>(holderCreator, banner.do__5);
        banner.try__3.do__6(banner.new__3, banner.case__3);
        if (banner.if__3 != null) {
            banner.do__6(banner.if__3);
        }

        // Order matters: the white point drawable is first and the red one second.
        banner.do__6(new int[]{R.drawable.shap_white_point, R.drawable.shap_red_point});

        banner.byte__3.setVisibility(View.GONE);

        // The listener body is empty, so tapping a banner page has no effect.
        banner.do__8(new com.bigkoo.convenientbanner.for_.if_() {
            @Override
            public void do__5(int index) {
            }
        });
    }

    /**
     * Each holder owns one ImageView, created in do__5 and filled in do__6, so do__5 must run
     * before do__6.
     */
    static final class BannerHolder implements com.bigkoo.convenientbanner.if_.if_ {

        ImageView imageView;

        @Override
        public View do__5(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return imageView;
        }

        @Override
        public void do__6(Object o) {
            // Banner items must be URL strings, since any other type fails this cast.
            String imgUrl = (String) o;
            ImageLoader.loadImage(imgUrl, imageView,
                    R.mipmap.banner_default, R.mipmap.banner_default);
        }
    }
}

/*
 * Builds its whole view as a ViewPager over the imageUrl list taken from its arguments and opens
 * it at the page given by the position argument.
 */
package com.calretor.plus.citydelivery.client.utils.imagebrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 图片浏览页: 参数imageUrl的图片逐页显示，从position页开始；点击图片关闭
 */
public class ImagePageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is created; there is no null check here.
        Bundle args = getArguments();
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new ImagePagerAdapter(getActivity(), args.getStringArrayList("imageUrl")));
        // Set after the adapter because the pager needs its items before it can move to a page.
        viewPager.setCurrentItem(args.getInt("position"));
        return viewPager;
    }
}

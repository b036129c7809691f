/*
 * Runs the first-launch guide: a full-screen pager of two image pages followed by a final inflated
 * page. A white dot slides over a row of normal dots to follow the scrolling. The gap between dots
 * is measured once after layout, and the page listener then uses it to move the white dot. Tapping
 * skip, or join on the last page, opens the main screen, stores the current version code for the
 * splash screen's check, reports a statistic and closes the guide.
 */
package com.calretor.plus.citydelivery.client.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.DensityUtils;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity implements  View.OnClickListener {

    private ViewPager viewPager;
    private ImageView whiteDot;
    private Button skipButton;
    private LinearLayout dotGroup;
    private View lastPageView;
    private ArrayList<ImageView> pageImages;
    /**
     * Pixel distance between the left edges of neighbouring dots. It stays zero until the first
     * layout pass, so an earlier scroll leaves the white dot at margin zero.
     */
    private int dotSpacing;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        context = this;

        dotGroup = (LinearLayout) findViewById(R.id.ll_dot_group);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        whiteDot = (ImageView) findViewById(R.id.iv_white_dot);
        skipButton = (Button) findViewById(R.id.button_skip);
        skipButton.setOnClickListener(this);

        lastPageView = View.inflate(this, R.layout.five_view, null);
        pageImages = new ArrayList<ImageView>();
        // Used both as each dot's width and height and as the gap between dots.
        int dotSize = DensityUtils.dpToPx(this);

        int[] imageIds = new int[] {
                R.mipmap.wel1, R.mipmap.wel2
        };

        //初始化3个点
        for(int i = 0; i < 3; i++){
            //实现点之间的距离
            ImageView dot = new ImageView(this);
            dot.setBackgroundResource(R.drawable.dot_normal_shape);
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(dotSize, dotSize);
            // The first dot has no left margin, so every gap equals dotSize.
            if(i!=0){
                params.leftMargin=dotSize;

            }
            dot.setLayoutParams(params);
            dotGroup.addView(dot);

            // Skipping the last pass keeps imageIds indexes at 0 and 1; the third page is
            // lastPageView.
            if(i!=3-1){
                ImageView pageImage = new ImageView(this);
                pageImage.setBackgroundResource(imageIds[i]);
                pageImages.add(pageImage);
            }
            viewPager.setAdapter(new GuidePagerAdapter());
        }
        // The dot gap can only be read after layout, so it is measured in this listener.
        whiteDot.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The join button lives in lastPageView, not the activity layout, so it is wired here.
        lastPageView.findViewById(R.id.button_join).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_skip:
                finishGuide();
                break;
            case R.id.button_join:
                finishGuide();
                break;
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
            //当view滚动的时候调用
            int leftMargin = (int) (dotSpacing * position+dotSpacing * positionOffset);

            // The cast requires the white dot's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) whiteDot.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            whiteDot.setLayoutParams(layoutParams);

        }

        @Override
        public final void onPageSelected(int position) {
            //当view选中的时候调用
            if(position == pageImages.size()) {
                skipButton.setVisibility(View.GONE);
            }else{
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            //当view滚动改变的时候调用

        }
    }

    private final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

        @Override
        public final void onGlobalLayout() {
            // Removed first so the spacing is measured only once.
            whiteDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Needs at least two dots. Example: with dotSize 20, the first dot's width 20 plus the
            // second dot's margin 20 gives a spacing of 40.
            dotSpacing=dotGroup.getChildAt(1).getLeft()-dotGroup.getChildAt(0).getLeft();

        }
    }

    public final class GuidePagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            // One more than the image pages, to hold lastPageView.
            return pageImages.size() + 1;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Each page's view serves as its own key object.
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view;
            if(position<pageImages.size()){
                // The same view objects are reused, so destroyItem must remove them before they
                // are added again.
                view=pageImages.get(position);
            }else{
                view=lastPageView;
            }
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Frees the view from the pager so it can be re-added when the page returns.
            container.removeView((View) object);
        }
    }

    private void finishGuide() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // SpashActivity reads this same key, so the guide shows again only after the version code
        // rises.
        PreferenceUtils.putInt(context, "versionCode", CommonUtil.getVersionCode());

        CommonUtil.reportOperationStatistics("2");


        // Closes the guide so going back from the main screen does not return here.
        finish();
    }
}

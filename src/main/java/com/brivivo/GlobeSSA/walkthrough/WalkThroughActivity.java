/*
 * Runs the onboarding walkthrough: a ViewPager whose first page plays a looping video and whose
 * later pages show a background image with one caption each. While the pager scrolls, each page's
 * image is moved at its own rate for a parallax effect, using the screen width measured in
 * onCreate and the image views the adapter records as it builds pages. Page 0 shows its own text
 * group; any other page shows its caption and the get-started button, which opens login and closes
 * this screen.
 */
package com.brivivo.GlobeSSA.walkthrough;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.login.LoginActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

public class WalkThroughActivity extends GServicesBaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.girl_text)
    ViewGroup vgVideoSpiels;
    @BindView(R.id.walkthroughspiel)
    TextView tvWalkthroughSpiel;
    @BindView(R.id.get_started)
    TextView tvGetStarted;
    @BindView(R.id.walkthroughIndicator)
    CirclePageIndicator circleIndicator;
    @BindView(R.id.parallaxSlider)
    ViewPager viewPager;
    private WalkThroughPageAdapter adapter;

    /**
     * One entry per page, five pages; index 0 is the video page, whose image the adapter hides.
     */
    int[] pictures = {R.drawable.walkthrough_bg_0, R.drawable.walkthrough_bg_1,
            R.drawable.walkthrough_bg_2, R.drawable.walkthrough_bg_3, R.drawable.walkthrough_bg_4};

    /**
     * Captions for pages 1 to 4 only, read at index position minus one; the video page has none,
     * so this array must stay one shorter than pictures.
     */
    String[] spiels = {"Keep track of your plan usage anytime", "View your balance with just a few taps",
            "Enroll and manage more than one number", "Personalize your app with themes"};

    /**
     * Screen width in pixels, set by calculateWidth and used as the distance of one full page in
     * the parallax math.
     */
    private int width;

    Animation fadeOut, fadeIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        ButterKnife.bind(this);
        tvGetStarted.setOnClickListener(this);
        initViewPagerAndSetAdapter();
        circleIndicator.setViewPager(viewPager);
        circleIndicator.setOnPageChangeListener(this);

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);

        calculateWidth();
    }

    @Override
    protected void onResume() {
        // Restarts the video page when the screen comes back; the adapter is never null here
        // because onCreate built it.
        adapter.restartVideo();
        super.onResume();
    }

    private void initViewPagerAndSetAdapter() {
        adapter = new WalkThroughPageAdapter(this, pictures);
        // A limit equal to the page count keeps all five pages alive once created, so the video
        // page is not torn down and every image view stays in the adapter's map for the parallax
        // pass.
        viewPager.setOffscreenPageLimit(pictures.length);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void calculateWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int widthView = viewPager.getWidth();
        // Display.getSize only exists from API 13, so older devices fall back to Display.getWidth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = display.getWidth();
        } else {
            display.getSize(size);
            width = size.x;
        }
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, WalkThroughActivity.class));
    }

    @Override
    protected void applyTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag is needed for setStatusBarColor to take effect; older versions keep the
            // default status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onClick(View v) {
        LoginActivity.startActivity(WalkThroughActivity.this, false);
        // Finishing keeps Back from returning to the walkthrough.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        parallaxImages(position, positionOffsetPixels);
    }

    private void parallaxImages(int position, int positionOffsetPixels) {
        Map<Integer, View> imageViews;
        imageViews = adapter.getImageViews();
        for (Map.Entry<Integer, View> entry : imageViews.entrySet()) {
            int imagePosition = entry.getKey();
            imagePosition = imagePosition - position;
            // Each image is shifted half a screen per page away from the current page, plus half
            // the scrolled pixels. Example with width 1080, position 1 and 540 pixels scrolled:
            // page 2's image gets -540 + 270 = -270, page 1's gets 270.
            int displace = -(width * imagePosition / 2) + positionOffsetPixels / 2;
            View view = entry.getValue();
            view.setX(displace);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the video page, so it shows its own text group and hides the caption and the
        // button.
        if (position == 0) {
            vgVideoSpiels.setVisibility(View.VISIBLE);
            tvWalkthroughSpiel.setVisibility(View.GONE);
            tvGetStarted.setVisibility(View.GONE);
        } else {
            tvWalkthroughSpiel.setVisibility(View.VISIBLE);
            vgVideoSpiels.setVisibility(View.GONE);
            if (tvGetStarted.getVisibility() == View.GONE)
                tvGetStarted.setVisibility(View.VISIBLE);
            modifyWalkthroughSpiel(position);
        }
    }

    private void modifyWalkthroughSpiel(int position) {
        // Page 1 reads spiels[0]; page 4, the last, reads spiels[3].
        tvWalkthroughSpiel.setText(spiels[position-1]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

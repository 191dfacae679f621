/*
 * Builds the walkthrough pages from an array of drawable ids, loading each image through Universal
 * Image Loader and turning page 0 into a looping video. On KitKat and later the video uses a
 * FrameVideoView on a TextureView, and on older versions a GServicesVideoView; restartVideo makes
 * the same choice to resume whichever one was set up. Each page's image view is kept by position
 * so the activity can shift it while scrolling.
 */
package com.brivivo.GlobeSSA.walkthrough;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivo.GlobeSSA.R;

import java.util.HashMap;
import java.util.Map;

import mateuszklimek.framevideoview.FrameVideoView;
import mateuszklimek.framevideoview.ImplType;

public class WalkThroughPageAdapter extends PagerAdapter {
    private Uri videoUri;
    Context mContext;
    LayoutInflater mLayoutInflater;
    int[] mResources;

    GServicesVideoView gsVideoView;
    FrameVideoView frameVideoView;
    ViewGroup container;
    int position;
    /**
     * Filled by instantiateItem and keyed by page position; destroyItem leaves entries in place,
     * and page 0's entry is its hidden image view.
     */
    Map<Integer, View> imageViews = new HashMap<>();

    public WalkThroughPageAdapter(Context context, int[] pictures) {
        mContext = context;
        this.mResources = pictures;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Map<Integer, View> getImageViews() {
        return imageViews;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page roots must be RelativeLayouts; the cast fails for any other root in
        // item_walkthrough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.container = container;
        this.position = position;

        View itemView = mLayoutInflater.inflate(R.layout.item_walkthrough, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        ImageLoader.getInstance().displayImage("drawable://" + mResources[position], imageView);

        videoUri = Uri.parse("android.resource://" + itemView.getContext().getPackageName() + "/2131099648");

        // Page 0 hides its image and plays the video instead.
        if (position == 0) {
            itemView.findViewById(R.id.image).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                frameVideoView = (FrameVideoView) itemView.findViewById(R.id.splash_framevideoview);
                frameVideoView.setVisibility(View.VISIBLE);
                frameVideoView.setImpl(ImplType.TEXTURE_VIEW);
                frameVideoView.setup(videoUri);
                frameVideoView.onResume();
            } else {
                gsVideoView = (GServicesVideoView) itemView.findViewById(R.id.splash_videoview);
                gsVideoView.setVisibility(View.VISIBLE);
                gsVideoView.setVideoURI(videoUri);
                gsVideoView.requestFocus();
                gsVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping is set once the player is prepared, since the MediaPlayer is
                        // only handed over then.
                        mp.setLooping(true);
                    }
                });
                gsVideoView.start();
            }
        } else {
            itemView.findViewById(R.id.image).setVisibility(View.VISIBLE);
        }

        container.addView(itemView);
        imageViews.put(position, imageView);
        return itemView;
    }

    public void restartVideo() {
        // The version tests match instantiateItem: above JELLY_BEAN_MR2 means KitKat or later. The
        // null checks cover a call before page 0 was built, when neither view exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && frameVideoView != null) {
            frameVideoView.setImpl(ImplType.TEXTURE_VIEW);
            frameVideoView.onResume();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && gsVideoView != null){
            gsVideoView.start();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}

// Stand-in for mateuszklimek.framevideoview.FrameVideoView (FrameVideoView library), which no
// registry serves. A FrameLayout holding a VideoView that loops the given video; only the members
// WalkThroughPageAdapter calls, plus the constructor layout inflation needs.
package mateuszklimek.framevideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class FrameVideoView extends FrameLayout {

    private final VideoView videoView;

    public FrameVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only a VideoView is available here, so the choice is ignored.
     */
    public void setImpl(ImplType implType) {
    }

    public void setup(Uri videoUri) {
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
    }

    public void onResume() {
        videoView.start();
    }
}

/*
 * A screen whose only job is to play the header video: on creation it points the layout's
 * VideoView at the fixed header address and starts playback at once.
 */
package kids.com.rhyme;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.Urls;

/**
 * Plays the header's video.
 */
public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(Urls.headerVideo));
        videoView.start();
    }
}

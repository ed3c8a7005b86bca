/*
 * Plays a YouTube video full screen in a YouTubePlayerView and lists related videos in a
 * horizontal row beneath it. onCreate reads the videoId, name and responseJson extras, turns each
 * "items" entry of that JSON into a small object for UniversalRecyclerView, then starts player
 * initialization. Once the player is ready it is kept in the static youTubePlayer, so changeData
 * can switch the video and title without restarting the activity; onDestroy clears that reference.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeActivity extends YouTubeBaseActivity {

    public static final String YOUTUBE_VALIDATION_REGEX = "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?([a-zA-Z0-9_-]{11})($|/|&)";
    /**
     * Static so onCreate, the player callback and changeData all read and write the same current
     * video and title.
     */
    private static String VIDEO_ID;
    private static String NAME;
    public static YouTubePlayer youTubePlayer;
    public static TextView nameVideo;
    UniversalRecyclerView relativeRecyclerView;
    String responseJson;
    int position;
    String thumbUrl;

    /**
     * Sets the title through nameVideo, which onCreate assigns; before the player is ready only
     * VIDEO_ID is stored, and onInitializationSuccess then loads that new id on a fresh start.
     */
    public static void changeData(String videoId, String name) {
        VIDEO_ID = videoId;
        NAME = name;
        if (NAME != null) {
            nameVideo.setText(NAME);
        }
        if (youTubePlayer != null) {
            youTubePlayer.loadVideo(VIDEO_ID);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        ActivitySwitchHelper.setContext(this);

        // Returning here leaves the layout shown but reads no extras, builds no list and never
        // initializes the player.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
            return;
        }

        Intent intent = getIntent();

        VIDEO_ID = intent.getExtras().getString("videoId");
        NAME = intent.getExtras().getString("name");
        nameVideo = (TextView) findViewById(R.id.video_name);
        nameVideo.setText(NAME);
        thumbUrl = intent.getExtras().getString("thumb_url");
        // A missing "responseJson" becomes "{}", which has no "items" array, so the related row
        // ends up empty.
        responseJson = intent.getExtras().getString("responseJson", "{}");
        position = intent.getExtras().getInt("pos", 1);
        relativeRecyclerView = (UniversalRecyclerView) findViewById(R.id.relative_recyclerview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.universal_list_progress_loader);
        progressBar.setVisibility(View.GONE);

        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        try {
            JSONObject mainJson = new JSONObject(responseJson);
            JSONArray jsonArray = mainJson.optJSONArray("items");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {


                    // build a list entry for each related video
                    JSONObject modifiedJsonObject = new JSONObject();
                    // Each related entry takes its id from snippet.resourceId.videoId and its
                    // title from snippet.title of the item.
                    String vid = jsonArray.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                    String name = jsonArray.optJSONObject(i).optJSONObject("snippet").optString("title");
                    modifiedJsonObject.put("videoId", vid);
                    modifiedJsonObject.put("ty", "yy");
                    modifiedJsonObject.put("bottom", true);
                    modifiedJsonObject.put("name", name);
                    jsonObjects.add(modifiedJsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Filled even when parsing failed, in which case the list holds the entries built before
        // the error, possibly none.
        relativeRecyclerView.fill(jsonObjects);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false);
        relativeRecyclerView.setLayoutManager(linearLayoutManager);

        try {

            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
            // Player height is screen height divided by 1.3, truncated: a 1920 px screen gives
            // 1476 px.
            int h = (int) (Util.getScreenHeight() / 1.3);
            youTubePlayerView.getLayoutParams().height = h;
            // Initialization is asynchronous and reports through giveCallBacks; any exception
            // thrown while setting up closes the activity.
            youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());

        } catch (Exception e)
        {
            finish();
        }


    }


    public YouTubePlayer.OnInitializedListener giveCallBacks() {

        return new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult result) {

            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                // Kept static so changeData can load later videos into this player, until onDestroy.
                youTubePlayer = player;
                // A restored player resumes its own state, so a video is loaded only on a fresh
                // initialization.
                if (!wasRestored) {
                    player.loadVideo(VIDEO_ID);
                }

            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so changeData no longer loads videos into this activity's player after it is
        // destroyed.
        youTubePlayer = null;
    }
}

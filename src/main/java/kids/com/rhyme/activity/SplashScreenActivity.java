/*
 * Shows a splash image loaded through Glide, then hands off to MainRhymeActivity: at once when the
 * launch intent carries any extras, or after SPLASH_DISPLAY_LENGTH milliseconds when it carries
 * none. Because goNext copies all extras, a notification's "tag", "message" and "title" reach
 * MainRhymeActivity.handleNotification unchanged.
 */
package kids.com.rhyme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.MobileAds;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sets the shared context and the "hi" resources and initializes ads, then goNext opens the home
 * screen with the launch extras and finishes itself.
 */
public class SplashScreenActivity extends Activity {

    /**
     * Delay in milliseconds, used only when the launch intent has no extras.
     */
    public static int SPLASH_DISPLAY_LENGTH = 500;
    ImageView splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivitySwitchHelper.setContext(this);
        ActivitySwitchHelper.updateResources("hi");
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        splashImage = (ImageView) findViewById(R.id.splash_screen);
        // DiskCacheStrategy.ALL keeps the splash drawable in Glide's disk cache across launches.
        Glide.with(ActivitySwitchHelper.context).load(R.drawable.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(splashImage);





        // With any extras bundle present the hand-off is immediate, whether or not "tag" is set.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tag = getIntent().getExtras().getString("tag", null);
            if (tag != null) {
                goNext();
            } else {
                goNext();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goNext();
                }
            }, SPLASH_DISPLAY_LENGTH);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    private void goNext() {
        Intent intent = new Intent(this, MainRhymeActivity.class);
        // Copies every extra of the launch intent; finish then removes the splash from the back
        // stack, so Back from the home screen does not return here.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}

/*
 * Shows the home screen: a two-column grid of rhymes filled from Urls.testing when a network is
 * available, or else a tappable no-connection message that repeats the check. Launch extras
 * forwarded by the splash screen are routed by handleNotification on their "tag" value to a
 * YouTube video, a store page, Instagram or the in-app video screen. The shared context in
 * ActivitySwitchHelper is set to this activity in onCreate and onResume, so its rate, share, ad
 * and dialog helpers act here. Back presses first pop fragment back stack entries, then open an
 * exit dialog whose confirm button performs the default back action.
 */
package kids.com.rhyme.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.VideoViewActivity;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainRhymeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views bound once in onCreate; updateConnectionState, onClick and the exit dialog rely on
     * them being set before use.
     */
    UniversalRecyclerView rhymeRecycler;
    ImageView rateUsButton, shareAppButton;
    TextView noConnectionText, bottomText;
    RelativeLayout headerLayout;
    ScrollView scrollView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhymes);
        // Must come before loadRhymes, which builds its layout manager from
        // ActivitySwitchHelper.context.
        ActivitySwitchHelper.setContext(MainRhymeActivity.this);

        rateUsButton = (ImageView) findViewById(R.id.rate_us);
        shareAppButton = (ImageView) findViewById(R.id.share_app);
        noConnectionText = (TextView) findViewById(R.id.no_connection);
        rhymeRecycler = (UniversalRecyclerView) findViewById(R.id.rhyme_rv);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
        bottomText = (TextView) findViewById(R.id.bt);

        // This activity is the single click listener for these views; onClick tells them apart by
        // view id.
        rateUsButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        headerLayout.setOnClickListener(this);

        // Either fills the grid now or shows the retry text; the first data load happens here.
        updateConnectionState();


        Typeface myfonts = Typeface.createFromAsset(getAssets(), "fonts/PG_Roof Runners_active_bold-it.ttf");
        bottomText.setTypeface(myfonts);


        // Only launches whose extras carry a non-null "tag" are routed; a plain launch from the
        // home screen skips handleNotification.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("tag", null) != null) {
            handleNotification();
        }


        // monitor records this launch, and showRateDialogIfMeetsConditions shows the rating prompt
        // only once the install-day, launch-count and remind-interval thresholds set here are met.
        AppRate.with(this)
                .setInstallDays(4)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {

                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }


    // handles the notification
    public void handleNotification() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Each extra defaults to null, so an absent key yields null instead of failing, and
            // every branch below null-checks what it needs.
            String tag = getIntent().getExtras().getString("tag", null);
            String message = getIntent().getExtras().getString("message", null);
            String videoName = getIntent().getExtras().getString("title", null);
            if (tag != null) {
                // Exact matches are tried first; any other tag falls to default, where substring
                // checks apply, so "instagram_feed" takes the Instagram branch and a tag matching
                // nothing does nothing.
                switch (tag) {


                    case "b":
                        if (message != null) {
                            Util.watchYoutubeVideo(message, MainRhymeActivity.this);
                        }
                        break;


                    case "videoinapp":
                        // With the YouTube app installed the video opens in-app, titled by the
                        // "title" extra or by "Latest Best Videos" when that is absent; otherwise
                        // message goes to watchYoutubeVideo.
                        if (Util.isAppInstalled("com.google.android.youtube", MainRhymeActivity.this)) {
                            if (videoName != null) {
                                Util.openVideoActivity(MainRhymeActivity.this, message, videoName);
                            } else {
                                Util.openVideoActivity(MainRhymeActivity.this, message, "Latest Best Videos");
                            }
                        } else {
                            Util.watchYoutubeVideo(message, MainRhymeActivity.this);
                        }
                        break;
                    case "rate":
                        // Rating needs the Play Store app; without it a new MainRhymeActivity is
                        // started instead.
                        if (Util.isAppInstalled("com.android.vending", MainRhymeActivity.this)) {
                            ActivitySwitchHelper.rateApp();
                        } else {
                            startActivity(new Intent(MainRhymeActivity.this, MainRhymeActivity.class));
                        }
                        break;
                    default:
                        // remaining tags are matched by substring
                        if (tag.contains("instagram")) {
                            if (Util.isAppInstalled("com.instagram.android", MainRhymeActivity.this)) {
                                if (message != null) {
                                    Util.openInstagram(message, MainRhymeActivity.this);
                                }
                            }
                        } else if (tag.contains("promo")) {

                            if (Util.isAppInstalled("com.android.vending", MainRhymeActivity.this)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (message != null) {
                                    intent.setData(Uri.parse("market://details?id=" + message));
                                } else {
                                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                }
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(MainRhymeActivity.this, MainRhymeActivity.class));
                            }
                        }
                        break;


                }
            }

        }

    }

    /**
     * Offline, the grid is hidden and the message made clickable, so tapping it re-runs this
     * method; online, the grid is loaded and the message hidden, and each successful retry refills
     * the grid.
     */
    void updateConnectionState() {
        if (!CheckNetwork.isInternetAvailable(MainRhymeActivity.this)) {
            rhymeRecycler.setVisibility(View.GONE);
            noConnectionText.setVisibility(View.VISIBLE);
            noConnectionText.setOnClickListener(this);
        } else {
            loadRhymes();
            noConnectionText.setVisibility(View.GONE);
        }
    }

    // load the views
    void loadRhymes() {
        // Fills the view from Urls.testing, then lays it out as a fixed two-column grid built from
        // the shared context.
        rhymeRecycler.fill(Urls.testing);
        rhymeRecycler.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivitySwitchHelper.context, 2);
        rhymeRecycler.setLayoutManager(gridLayoutManager);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hidden after creation completes; hide null-checks because getSupportActionBar returns
        // null when the theme has no action bar.
        hide();
    }

    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SplashScreenActivity and YoutubeActivity replace the shared context in their own
        // onCreate, so returning here must point the helpers back at this activity.
        ActivitySwitchHelper.setContext(MainRhymeActivity.this);

    }




    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rate_us) {
            ActivitySwitchHelper.rateApp();
        } else if (view.getId() == R.id.share_app) {
            ActivitySwitchHelper.shareApp();
        } else if (view.getId() == R.id.no_connection) {
            updateConnectionState();
        } else if (view.getId() == R.id.header_layout) {
            openVideo();
        }
    }

    private void openVideo()
    {
        // Starts VideoViewActivity with no extras.
        Intent intent = new Intent(MainRhymeActivity.this, VideoViewActivity.class);
        startActivity(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    /**
     * Inflates custom_dialog with container used only for layout params (attachToRoot false),
     * shows it full width, sets the title and loads a banner ad into it; confirm leaves the
     * activity, cancel shows an interstitial ad.
     */
    public void openExitDialogBox(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(ActivitySwitchHelper.getContext());
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.custom_dialog, container, false);

        final Dialog dialog = new Dialog(ActivitySwitchHelper.getContext());
        dialog.setContentView(linearLayout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Copies the window's current attributes first so only width and height change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.show();
        TextView header = (TextView) linearLayout.findViewById(R.id.textView_title);
        header.setText(getString(R.string.back_dialog));

        TextView nextButton = (TextView) linearLayout.findViewById(R.id.next_button);
        TextView cancelButton = (TextView) linearLayout.findViewById(R.id.cancel_button);
        AdView adView = (AdView) linearLayout.findViewById(R.id.unit_adview);
         ActivitySwitchHelper.openAdviewAd(adView);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Calls the superclass handler directly, because this class's onBackPressed would
                // open the dialog again instead of leaving.
                MainRhymeActivity.super.onBackPressed();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                ActivitySwitchHelper.openGoogleInterstitial();
            }
        });
    }




    public void onBackCallDialog() {

        openExitDialogBox(scrollView);
    }

    @Override
    public void onBackPressed() {
        // Back first pops one framework fragment back stack entry; the exit dialog appears only
        // when that stack is empty.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return;
        }
        onBackCallDialog();
    }
}

/*
 * Robolectric tests that drive the app's screens end to end. Each test starts an activity, acts on
 * its views, and checks what the screen shows or which intent it starts next. Playlist data comes
 * from a local file that setUp points Urls.testing at, and connectivity is switched through the
 * shadow ConnectivityManager. The helpers build activities, take the next started intent, and run
 * the main looper, because Robolectric runs posted work only when that looper is idled. The
 * notification tests start the splash screen with tag and message extras and follow the chain to
 * whatever the home screen starts.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.*;
import android.os.Looper;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import hotchemi.android.rate.AppRate;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.activity.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric's application, whose shadow package manager and connectivity service the helpers
     * change.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A file: URI works with URL.openStream, so the grid loads the playlist file without any
        // network.
        Urls.testing = new File("stubs/playlist.json").toURI().toString();
        // Clearing AppRate's singleton by reflection gives each test a fresh rate-prompt state
        // instead of the previous test's instance.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    Intent nextStarted() {
        // Takes the oldest intent the application started and not yet taken, or null if there is
        // none, so repeated calls walk the starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null removes the active network, which CheckNetwork reads as offline; the other
        // arguments describe a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and are attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of fake time, letting posted
        // layout and click work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Waits until the grid has filled from the playlist, then lays it out.
    static RecyclerView grid(Activity home) throws InterruptedException {
        RecyclerView grid = home.findViewById(R.id.rhyme_rv);
        // fill(url) loads on a real thread, so real time has to pass; each round sleeps 10 ms and
        // then runs the posted work, for at most 500 rounds, about 5 s.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the adapter is set, one more idle lays out the children so that getChildCount
        // reflects the items.
        idle();
        return grid;
    }

    @Test
    public void splashOpensHomeAfter500msInHindi() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = start(SplashScreenActivity.class, launcher);
        assertEquals(SplashScreenActivity.class.getName(), name(launcher));
        // The splash screen is expected to have switched the resources to Hindi.
        assertEquals("hi", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Nothing starts before the delay; after 500 ms of fake time the home screen starts and
        // the splash is finishing.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainRhymeActivity.class.getName(), name(nextStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsOneCellPerItemInTwoColumns() throws Exception {
        MainRhymeActivity home = start(MainRhymeActivity.class, null);
        RecyclerView grid = grid(home);
        // The header text's typeface is checked through the font file that its shadow records.
        String font = shadowOf(((TextView) home.findViewById(R.id.bt)).getTypeface()).getFontDescription().getFamilyName();
        assertTrue(font.endsWith("fonts/PG_Roof Runners_active_bold-it.ttf"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Four items in two columns make two rows, so child 2 is the first cell of the second row.
        assertEquals(4, grid.getChildCount());
        assertEquals("Humpty Dumpty", text(grid.getChildAt(2).findViewById(R.id.title)));
    }

    @Test
    public void tappingCellOpensPlayerWithExtras() throws Exception {
        // Child 1 is the second playlist item, so pos is 1 and the extras carry that item's
        // values.
        grid(start(MainRhymeActivity.class, null)).getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(YoutubeActivity.class.getName(), name(intent));
        assertEquals("aaaaaaaaaa2", intent.getStringExtra("videoId"));
        assertEquals("Baa Baa Black Sheep", intent.getStringExtra("name"));
        assertEquals("https://i.ytimg.com/vi/aaaaaaaaaa2/hqdefault.jpg", intent.getStringExtra("thumb_url"));
        assertTrue(intent.getStringExtra("responseJson").contains("Johny Johny Yes Papa"));
        assertEquals(1, intent.getIntExtra("pos", -1));
    }

    @Test
    public void offlineShowsRetryThatFillsGridOnceOnline() throws Exception {
        online(false);
        MainRhymeActivity home = start(MainRhymeActivity.class, null);
        View retry = home.findViewById(R.id.no_connection);
        // Offline at start, the grid is hidden and the retry view shows; clicking retry once
        // online loads the grid and hides retry again.
        assertEquals(View.GONE, home.findViewById(R.id.rhyme_rv).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        online(true);
        retry.performClick();
        assertEquals(4, grid(home).getChildCount());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void headerPlaysVideo() {
        start(MainRhymeActivity.class, null).findViewById(R.id.header_layout).performClick();
        VideoView video = start(VideoViewActivity.class, nextStarted()).findViewById(R.id.video_view);
        assertEquals(Urls.headerVideo, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void rateOpensStorePage() {
        start(MainRhymeActivity.class, null).findViewById(R.id.rate_us).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link carries the package name of the build under test.
        assertEquals("market://details?id=kids.com.naniteremorni", intent.getDataString());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        start(MainRhymeActivity.class, null).findViewById(R.id.share_app).performClick();
        Intent chooser = nextStarted();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=kids.com.naniteremorni"));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsWork() {
        MainRhymeActivity home = start(MainRhymeActivity.class, null);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.back_dialog), text(dialog.findViewById(R.id.textView_title)));
        assertEquals("Ad", text(dialog.findViewById(R.id.unit_adview)));
        // Cancel closes the dialog and shows an interstitial but keeps the home screen open; a
        // second back press and the next button finish it.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratePromptShowsOnceConditionsAreMet() {
        // AppRate reads its own preferences file; an install five days ago and two earlier
        // launches are written so that this launch meets its conditions.
        app.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - Duration.ofDays(5).toMillis())
                .putInt("android_rate_launch_times", 2).commit();
        start(MainRhymeActivity.class, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // Starts the app as a notification does, and returns what the home screen then starts.
    Intent notify(String tag, String message, String... installed) {
        // Each named package is registered as installed before launch, since the expected result
        // differs with which apps exist.
        for (String name : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The title extra is what the player receives as its name in the videoinapp case.
        start(SplashScreenActivity.class, new Intent().putExtra("tag", tag).putExtra("message", message).putExtra("title", "Song"));
        // Builds the home screen from the intent the splash started, so it gets whatever extras
        // the splash passed on.
        start(MainRhymeActivity.class, nextStarted());
        return nextStarted();
    }

    @Test
    public void notificationBPlaysInYoutubeApp() {
        assertEquals("vnd.youtube:id1", notify("b", "id1").getDataString());
    }

    @Test
    public void notificationVideoInAppNeedsYoutubeApp() {
        // Without the YouTube package the video goes to the YouTube scheme; with it installed, the
        // in-app player opens with the id and title.
        assertEquals("vnd.youtube:id1", notify("videoinapp", "id1").getDataString());
        Intent player = notify("videoinapp", "id2", "com.google.android.youtube");
        assertEquals(YoutubeActivity.class.getName(), name(player));
        assertEquals("id2", player.getStringExtra("videoId"));
        assertEquals("Song", player.getStringExtra("name"));
    }

    @Test
    public void notificationRateWithoutStoreOpensHomeAgain() {
        // With no store package installed, the rate tag leads back to the home screen.
        assertEquals(MainRhymeActivity.class.getName(), name(notify("rate", null)));
    }

    @Test
    public void notificationInstagramOpensProfile() {
        Intent intent = notify("my_instagram", "kids", "com.instagram.android");
        assertEquals("http://instagram.com/_u/kids", intent.getDataString());
        assertEquals("com.instagram.android", intent.getPackage());
    }

    @Test
    public void notificationPromoWithoutMessageOpensOwnStorePage() {
        // With the store installed and no message, the promo link points to this app's own page.
        assertEquals("market://details?id=kids.com.naniteremorni", notify("promo", null, "com.android.vending").getDataString());
    }

    static YoutubeActivity player(String responseJson) {
        // responseJson may be null here, and pos is left unset.
        return start(YoutubeActivity.class, new Intent().putExtra("videoId", "aaaaaaaaaa1")
                .putExtra("name", "Twinkle Twinkle Little Star").putExtra("responseJson", responseJson));
    }

    @Test
    public void playerPlaysVideoWithTitleAndRelatedList() throws Exception {
        YoutubeActivity player = player(new String(Files.readAllBytes(new File("stubs/playlist.json").toPath()), "UTF-8"));
        RecyclerView related = player.findViewById(R.id.relative_recyclerview);
        // The player view's text is the id of the video it loaded, so reading it tells which video
        // plays.
        assertEquals("aaaaaaaaaa1", text(player.findViewById(R.id.youtube_player)));
        assertEquals("Twinkle Twinkle Little Star", text(player.findViewById(R.id.video_name)));
        // Every playlist entry appears as a related row, including the one that is playing.
        assertEquals(4, related.getAdapter().getItemCount());
        // Layout must run before getChildAt returns any rows.
        idle();
        // Tapping a related row switches the video on the same player screen.
        related.getChildAt(1).performClick();
        assertEquals("aaaaaaaaaa2", text(player.findViewById(R.id.youtube_player)));
        assertEquals("Baa Baa Black Sheep", text(player.findViewById(R.id.video_name)));
    }

    @Test
    public void playerWithoutPlaylistPlaysWithEmptyList() {
        YoutubeActivity player = player(null);
        assertEquals("aaaaaaaaaa1", text(player.findViewById(R.id.youtube_player)));
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.relative_recyclerview)).getAdapter().getItemCount());
        // Destroying the player is expected to clear the static youTubePlayer field.
        new Instrumentation().callActivityOnDestroy(player);
        assertNull(YoutubeActivity.youTubePlayer);
    }

    @Test
    public void playerOfflineShowsToast() {
        online(false);
        player(null);
        // With no network the player still opens but shows the connection toast.
        assertEquals("Please Check your internet connection !", ShadowToast.getTextOfLatestToast());
    }
}

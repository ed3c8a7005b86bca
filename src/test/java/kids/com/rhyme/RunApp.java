/*
 * Launches the app as the launcher does, follows it to the home screen, and prints how many rhymes
 * the grid shows and each title. The playlist system property can point Urls.testing at another
 * file before anything loads. The splash delay is idled through on the main looper so that the
 * home screen gets started, and AppTest.grid waits for the background load to fill the grid.
 */
package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.activity.SplashScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user does, on Robolectric as the phone, and prints the home grid's titles:
 * mvn -q test -Dtest=RunApp [-Dplaylist=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class name picks the activity class, so any intent that names an
        // activity can be started this way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        Urls.testing = new File(System.getProperty("playlist", "stubs/playlist.json")).toURI().toString();
        Context app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs posted work for exactly the splash's display length, after which the next started
        // intent is the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_DISPLAY_LENGTH));
        RecyclerView grid = AppTest.grid(start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        System.out.println("Home screen, " + grid.getChildCount() + " rhymes:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}

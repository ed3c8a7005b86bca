/*
 * Static helpers that start other screens from a context the caller passes in. They open a video
 * id in the YouTube app or a browser page, open the in-app player with the id and name as extras,
 * and open an Instagram profile. They also check whether a package is installed and read the
 * display height. Each call acts at once and keeps no state between calls.
 */
package kids.com.rhyme.New;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import kids.com.rhyme.activity.YoutubeActivity;

public class Util {

    // In the YouTube app, or in the browser when no app takes the video.
    public static void watchYoutubeVideo(String id, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id)));
        }
    }

    /**
     * Installed means the package manager finds the package; only a NameNotFoundException is read
     * as not installed.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openVideoActivity(Context context, String videoId, String name) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void openInstagram(String user, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + user));
        // Pinned to the Instagram app, so the link opens there and not in another app;
        // isAppInstalled can check first whether that app is present.
        intent.setPackage("com.instagram.android");
        context.startActivity(intent);
    }

    public static int getScreenHeight() {
        // Reads the system resources' display metrics, so it needs no context.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

/*
 * Keeps one shared context in a static field and runs app-wide actions through it. These switch
 * the resource language, open the store page, share a store link through a chooser, load a banner
 * or interstitial ad, and show toasts. setContext must run before every method except
 * openAdviewAd, because each of the others reads the field.
 */
package kids.com.rhyme.Utilities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

/**
 * Holds the context of the screen in front, and the store, share, ad and toast calls made from it.
 */
public class ActivitySwitchHelper {

    /**
     * The value set last is the one every later call uses; a new value replaces the old one, so an
     * earlier screen's context is no longer used.
     */
    public static Context context;

    public static void setContext(Context newContext) {
        context = newContext;
    }

    public static Context getContext() {
        return context;
    }

    // Switches the resources to the given language, e.g. "hi".
    public static void updateResources(String language) {
        Locale locale = new Locale(language);
        // Setting the default as well makes code that formats with Locale.getDefault() follow the
        // same language as the resources.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy of the current configuration, so only the locale changes and the other
        // settings are kept.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Changes only the shared context's resources; for example, "hi" makes later string
        // lookups there use Hindi resources where they exist.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void rateApp() {
        // The market scheme is handled by an installed store app, and the package name points the
        // link at this app's own page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Nursery rhymes for kids: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapping the send intent in a chooser asks the user for a target app each time instead
        // of using a default.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openAdviewAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    // The interstitial shows once it has loaded.
    public static void openGoogleInterstitial() {
        // Declared final so that the listener below can show this same instance.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded waits until the load has finished.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

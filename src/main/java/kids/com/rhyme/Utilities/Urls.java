package kids.com.rhyme.Utilities;

/**
 * Addresses the app loads. testing is not final, so a run or test can point it at a local file.
 */
public class Urls {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static String testing = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=YOUR_PLAYLIST_ID&key="
            + API_KEY;

    // The video the home screen's header plays.
    public static final String headerVideo = "https://example.com/rhymes/header.mp4";
}

// Stand-in for the YouTube Android Player API, which is not served.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}

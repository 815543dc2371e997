package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * Plain stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (the API's jar is served by
 * no registry): an empty fragment. The app only declares a field of this type.
 */
public class YouTubePlayerSupportFragment extends Fragment {
}

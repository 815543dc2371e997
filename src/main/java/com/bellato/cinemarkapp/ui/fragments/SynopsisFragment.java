/*
 * Shows one film's details and trailer. newInstance hands over the film, onSaveInstanceState
 * stores it, and onCreate restores it after recreation. onViewCreated fills the labels and, if a
 * trailer id can be pulled from the film's URL, sets up an embedded player that only cues the
 * video. The ranking label's tag carries the rating description that the click handler shows in a
 * dialog. pauseVideo and playVideo act on the player captured once it is ready.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.Util;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.net.MalformedURLException;

public class SynopsisFragment extends BaseFragment {
    /**
     * Key under which the selected film is saved in the instance-state Bundle, so it survives
     * recreation.
     */
    private static final String FILM_SELECTED = "film_selected_to_show";
    private FilmByCity mFilmSelected;
    @BindView(R.id.lab_synopsis)
    TextView mLabSynopsis;
    @BindView(R.id.release_date)
    TextView mLabReleaseDate;
    @BindView(R.id.lab_duration)
    TextView mLabDuration;
    @BindView(R.id.lab_genre)
    TextView mLabGenre;
    @BindView(R.id.film_ranking)
    TextView mLabRanking;
    @BindView(R.id.lab_film_title)
    TextView mLabTitle;
    YouTubePlayerView youtubePlayerView;
    YouTubePlayer youTubePlayer;
    YouTubePlayerSupportFragment mYoutubePlayerFragment;

    /**
     * The film is kept in a field, not in the arguments Bundle, which stays empty. After
     * recreation it comes back only through onSaveInstanceState and onCreate.
     */
    public static SynopsisFragment newInstance(FilmByCity filmSelected) {
        Bundle args = new Bundle();
        SynopsisFragment fragment = new SynopsisFragment();
        fragment.mFilmSelected = filmSelected;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_synopsis, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null on first creation, when the field set by newInstance is already in place.
        if (savedInstanceState != null) {
            mFilmSelected = savedInstanceState.getParcelable(FILM_SELECTED);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FILM_SELECTED, mFilmSelected);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a film, no labels are filled and no trailer is loaded.
        if (mFilmSelected == null)
            return;
        loadViews();
        String urlTrailer = mFilmSelected.getTrailerUrl();
        // Two extractors are tried in turn. The second runs only when the first yields null, and
        // if it throws, the id stays null and the trailer is skipped.
        String trailerId = Util.extractYTId(urlTrailer);
        if (trailerId == null) {
            try {
                trailerId = Util.extractYoutubeId(urlTrailer);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (trailerId != null) {
            initYouTube(trailerId, view);
        }
    }

    private void initYouTube(String trailerId, View view) {
        youtubePlayerView = view.findViewById(R.id.player);
        // Registering the player as an observer lets it follow the lifecycle of the fragment's
        // view rather than the fragment itself.
        getViewLifecycleOwner().getLifecycle().addObserver(youtubePlayerView);
        youtubePlayerView.getPlayerUIController().showFullscreenButton(false);
        youtubePlayerView.initialize(youTubePlayer -> {
            youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady() {
                    // The player is stored only once it is ready, so youTubePlayer stays null
                    // until then; pauseVideo checks for that.
                    SynopsisFragment.this.youTubePlayer = youTubePlayer;
                    // cueVideo loads the trailer at second 0 without starting playback.
                    SynopsisFragment.this.youTubePlayer.cueVideo(trailerId, 0);
                }
            });
        }, true);
    }

    private void loadViews() {
        mLabTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        // The rating description is stashed in the tag so onRankingClic can read it on click.
        mLabRanking.setTag(Util.getRatingDescription(mFilmSelected.getRating(), getContext()));
        mLabRanking.setBackgroundColor(Util.getRatingColor(mFilmSelected.getRating()));
        mLabRanking.setText(Util.getRatingTitle(mFilmSelected.getRating()));
        mLabDuration.setText(mLabDuration.getContext().getString(R.string.lab_duration, mFilmSelected.getRunTime()));
        mLabSynopsis.setText(mFilmSelected.getSynopsis());
        // A film with no sessions is treated as upcoming: its opening date is formatted into the
        // release label, and that label is made visible.
        if (mFilmSelected.getSessions() == null) {
            String dateFilm = DateUtils.getDateComingSoon(mFilmSelected.getOpeningDate());
            mLabReleaseDate.setText(mLabReleaseDate.getContext().getString(R.string.lab_release_date, dateFilm));
            mLabReleaseDate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.film_ranking)
    void onRankingClic(View v) {
        // Reads the description that loadViews placed in the tag.
        String description = v.getTag().toString();
        InfoDialogFragment.newInstance(description, true).show(getFragmentManager(), "warning_fragment");
    }

    public void loadGenre(Bundle arguments) {
        // Guards calls made before the view is bound, when mLabGenre is still null.
        if (mLabGenre != null)
            mLabGenre.setText(mLabGenre.getContext().getString(R.string.lab_genre, arguments.getString("param.list.film.genre")));
    }


    public void pauseVideo() {
        if (youTubePlayer != null)
            youTubePlayer.pause();
    }

    public void playVideo()    {
        youTubePlayer.play();
    }

    private void trailerAnalytics() {
        Bundle args = new Bundle();
        args.putString("Pelicula", mFilmSelected.getCorporateFilmId());
        args.putString("Url_Trailer", mFilmSelected.getTrailerUrl());
        sendAnalytics(args, "Trailer");
    }

}

/*
 * Plays in-memory audio bytes through a single ExoPlayer instance shared by the whole app.
 * getInstance builds the singleton lazily through a holder class, whose constructor creates the
 * player from the application context. Each play call swaps in a new media source and a new error
 * listener, so only the most recent call's callback hears about failures.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.pelnerex.smartword.util.media.UriByteDataHelper;
import com.saltedfishcaptain.flog.FLog;

public class ExoPlayerHelper {

    private SimpleExoPlayer player;

    private com.google.android.exoplayer2.Player.EventListener currentListener;

    public static ExoPlayerHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, which defers creating the player
     * until then.
     */
    private static class LazyHolder {
        private static final ExoPlayerHelper INSTANCE = new ExoPlayerHelper();
    }

    private ExoPlayerHelper() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        player = ExoPlayerFactory.newSimpleInstance(GSApplication.getContext(), trackSelector);
    }

    /**
     * Preparing with a new source replaces whatever was playing. The previous listener is removed
     * first so that an older callback does not receive errors for the new clip.
     */
    public void play(final byte[] data, @Nullable final IResourceDataManager.Callback listener) {

        final DataSource.Factory d = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return new ByteArrayDataSource(data);
            }
        };

        ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(d)
                .createMediaSource(new UriByteDataHelper().getUri(data));


        if (currentListener != null) {
            player.removeListener(currentListener);
        }
        player.prepare(audioSource);

        player.setPlayWhenReady(true);
        currentListener = new com.google.android.exoplayer2.Player.DefaultEventListener(){

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                String errorMessage = "PlayerError:" + error.getMessage() + " type:" + error.type;
                FLog.tag("AudioResourceManager").singleLine().print(errorMessage);
                // Only source errors are forwarded. hasError makes sure a given callback gets
                // onSourceError at most once, even when the player reports several errors.
                if (listener != null && error.type == ExoPlaybackException.TYPE_SOURCE && listener.hasError == false) {
                    listener.onSourceError(errorMessage);
                    listener.hasError = true;
                }
            }
        };
        player.addListener(currentListener);
    }

    public void play(final byte[] data) {
        play(data, null);
    }
}

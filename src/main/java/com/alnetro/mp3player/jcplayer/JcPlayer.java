/*
 * Wraps at most one MediaPlayer, held in mediaPlayer. playAudio releases the current player
 * through kill, then creates, prepares and starts a new one for the audio's path. A file-path
 * audio whose file is gone, or a data source that fails, ends in a long Toast instead of an
 * exception.
 */
package com.alnetro.mp3player.jcplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.alnetro.mp3player.jcplayer.general.Origin;
import com.alnetro.mp3player.jcplayer.general.errors.AudioFilePathInvalidException;
import com.alnetro.mp3player.jcplayer.model.JcAudio;

import java.io.File;
import java.io.IOException;

/**
 * Plays one audio at a time through a MediaPlayer. Errors are shown as a Toast.
 */
public class JcPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;

    public JcPlayer(Context context) {
        this.context = context;
    }

    /**
     * Stops what is playing, then plays the audio's path.
     */
    public void playAudio(JcAudio audio) {
        // Runs first, so the old player is released even when the new audio fails.
        kill();
        try {
            if (audio.getOrigin() == Origin.FILE_PATH && !new File(audio.getPath()).isFile()) {
                throw new AudioFilePathInvalidException(audio.getPath());
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audio.getPath());
            // prepare is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (AudioFilePathInvalidException | IOException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void kill() {
        // Null means nothing is loaded, so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

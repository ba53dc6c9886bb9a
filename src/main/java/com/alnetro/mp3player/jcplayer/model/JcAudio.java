package com.alnetro.mp3player.jcplayer.model;

import com.alnetro.mp3player.jcplayer.general.Origin;

/**
 * One audio: the title shown, where it is read from and what kind of place that is.
 */
public class JcAudio {
    private final String title;
    private final String path;
    private final Origin origin;

    public JcAudio(String title, String path, Origin origin) {
        this.title = title;
        this.path = path;
        this.origin = origin;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public Origin getOrigin() {
        return origin;
    }
}

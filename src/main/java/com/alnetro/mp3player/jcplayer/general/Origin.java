package com.alnetro.mp3player.jcplayer.general;

/**
 * Origins are used for set if the player will play via {@link #URL},
 * {@link #RAW}, {@link #ASSETS} or {@link #FILE_PATH}
 **/
public enum Origin {
    /**
     * The URL is used for Internet Streaming audio content.
     **/
    URL,

    /**
     * A raw resource origin used to play simple media like notification ringtones.
     **/
    RAW,

    /**
     * An assets resource origin used to play simple media.
     **/
    ASSETS,

    /**
     * A path used to play simple media.
     **/
    FILE_PATH

}

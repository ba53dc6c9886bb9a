/*
 * Unchecked NullPointerException subtype for an empty or null playlist, with a fixed message.
 */
package com.alnetro.mp3player.jcplayer.general.errors;

public class AudioListNullPointerException extends NullPointerException {
    public AudioListNullPointerException() {
        super("The playlist is empty or null");
    }
}

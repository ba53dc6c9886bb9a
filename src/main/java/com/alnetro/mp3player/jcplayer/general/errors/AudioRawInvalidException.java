/*
 * Checked exception reporting an invalid raw resource id, which is passed as text.
 */
package com.alnetro.mp3player.jcplayer.general.errors;

public class AudioRawInvalidException extends Exception {
    public AudioRawInvalidException(String id) {
        super("Not a valid raw file id: " + id);
    }
}

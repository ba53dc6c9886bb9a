/*
 * Checked exception for an invalid assets file name; callers must declare or catch it.
 */
package com.alnetro.mp3player.jcplayer.general.errors;

public class AudioAssetsInvalidException extends Exception {
    public AudioAssetsInvalidException(String fileName) {
        super("The file name is not a valid Assets file: " + fileName);
    }
}

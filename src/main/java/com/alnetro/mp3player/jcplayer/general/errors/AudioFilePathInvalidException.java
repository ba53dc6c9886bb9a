/*
 * Checked exception whose message appends the rejected path and a hint about file-access
 * permission.
 */
package com.alnetro.mp3player.jcplayer.general.errors;

public class AudioFilePathInvalidException extends Exception {
    public AudioFilePathInvalidException(String path) {
        super("The file path is not a valid path: " + path +"\nHave you add File Access Permission?");
    }
}

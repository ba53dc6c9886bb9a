/*
 * Unchecked IllegalStateException subtype reporting an unusable URL, so callers need not declare
 * it.
 */
package com.alnetro.mp3player.jcplayer.general.errors;

public class AudioUrlInvalidException extends IllegalStateException {
    public AudioUrlInvalidException(String url) {
        super("The url does not appear valid: " + url);
    }
}

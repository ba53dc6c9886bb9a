/*
 * Data holder for one audio entry: a category name, an audio name and a link, held in public
 * fields that callers can read directly or through getters.
 */
package com.alnetro.mp3player.model;

public class Download {
    public String nama_cat;
    public String name_audio;
    public String link_audio;
    /**
     * Leaves all three fields null until they are assigned.
     */
    public Download()
    {

    }

    public String getNama_cat() {
        return nama_cat;
    }

    public String setNama_cat() {
        return nama_cat;
    }
    public String setName_audio() {
        return name_audio;
    }
    public String getName_audio() {
        return name_audio;
    }
    public String getLink_audio() {
        return link_audio;
    }

    /**
     * Stores the three values exactly as given, with no checks, so null arguments stay null.
     */
    public Download(String nama_cat, String name_audio, String link_audio) {
        this.nama_cat = nama_cat;
        this.name_audio = name_audio;
        this.link_audio = link_audio;
    }

    public void setName_audio(String name_audio) {
        this.name_audio = name_audio;
    }
}

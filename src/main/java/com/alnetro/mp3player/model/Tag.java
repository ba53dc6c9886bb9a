/*
 * Holds one category name, given at construction and publicly writable afterwards.
 */
package com.alnetro.mp3player.model;

public class Tag {
    public String nama_cat;

    public String getNama_cat() {
        return nama_cat;
    }

    public Tag(String nama_cat) {
        this.nama_cat = nama_cat;
    }
}

package com.torlavio.aim.model.v1;

/**
 * An animal image: its absolute URL.
 */
public class Thumbnail {
    /**
     * Filled by Gson from the JSON key of the same name.
     */
    private String thumbnail;

    public Thumbnail() {
    }

    public String getThumbnail() {
        return thumbnail;
    }
}

package com.torlavio.aim.model.v1;

/**
 * A case image: its absolute URL.
 */
public class DeseaseImage {
    private String thumbnail;

    public DeseaseImage() {
    }

    public String getThumbnail() {
        return thumbnail;
    }
}

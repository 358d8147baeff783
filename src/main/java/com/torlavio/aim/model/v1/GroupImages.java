package com.torlavio.aim.model.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the "thumbnails" array of an animal's images to thumbnailList.
 */
public class GroupImages {
    @SerializedName("thumbnails")
    private List<Thumbnail> thumbnailList;

    public GroupImages() {
    }

    /**
     * Null when the answer has no "thumbnails" key.
     */
    public List<Thumbnail> getThumbnailList() {
        return thumbnailList;
    }
}

package com.torlavio.aim.model.v1;

import java.util.List;

/**
 * Gson target for the "locations" array of a village search.
 */
public class LocationList {
    /**
     * Stays null when the answer has no "locations" key, since Gson leaves missing fields unset.
     */
    private List<Location> locations;

    public LocationList() {
    }

    public List<Location> getLocations() {
        return locations;
    }
}

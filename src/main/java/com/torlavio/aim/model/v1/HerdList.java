package com.torlavio.aim.model.v1;

import java.util.List;

/**
 * Gson target for the "herds" array of a herd list or search.
 */
public class HerdList {
    private List<Herd> herds;

    public HerdList() {
    }

    public List<Herd> getHerds() {
        // Null when the answer has no "herds" key.
        return herds;
    }
}

/*
 * Gson wrapper that binds the JSON "animals" array to a list of Bull objects.
 */
package com.torlavio.aim.model.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BullList {

    @SerializedName("animals")
    public List<Bull> animals;

    public List<Bull> getAnimals() {
        return animals;
    }

    public void setAnimals(List<Bull> animals) {
        this.animals = animals;
    }
}

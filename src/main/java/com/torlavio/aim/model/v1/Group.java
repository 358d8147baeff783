/*
 * Wraps a list of AnimalHistory entries in one field with a getter and setter.
 */
package com.torlavio.aim.model.v1;

import java.util.List;

public class Group {

    private List<AnimalHistory> groups;

    public List<AnimalHistory> getGroups() {
        return groups;
    }

    public void setGroups(List<AnimalHistory> groups) {
        this.groups = groups;
    }

}

/*
 * Holds a list of WorkPlan entries; with no SerializedName, Gson binds it from the JSON key
 * "datelist".
 */
package com.torlavio.aim.model.v1;

import java.util.List;

public class GroupWorkplan {

    private List<WorkPlan> datelist;

    public List<WorkPlan> getDatelist() {
        return datelist;
    }

    public void setDatelist(List<WorkPlan> datelist) {
        this.datelist = datelist;
    }
}

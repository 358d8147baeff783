/*
 * Plain holder of two strings, idShow and nameShow, each set and read through accessors with no
 * checks.
 */
package com.torlavio.aim.model.v1;

public class DocoAutoCompleteObj {

    private String idShow;
    private String nameShow;

    public String getIdShow() {
        return idShow;
    }

    public void setIdShow(String idShow) {
        this.idShow = idShow;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }
}

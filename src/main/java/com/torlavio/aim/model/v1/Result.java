package com.torlavio.aim.model.v1;

/**
 * Answer to a post: result text, message, and for uploads and case reports the image URL and case/message ids.
 */
public class Result {
    private String result;
    private String message;
    private String imageurl;
    /**
     * caseid and msgid have no setters, so only a parsed answer carries them; each stays null when
     * its key is absent.
     */
    private String caseid;
    private String msgid;

    public Result() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getCaseid() {
        return caseid;
    }

    public String getMsgid() {
        return msgid;
    }
}

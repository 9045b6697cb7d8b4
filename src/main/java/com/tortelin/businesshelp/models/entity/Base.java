/*
 * Plain mutable holder of six string values, each with a getter and a void setter. Fields start as
 * null, and no setter checks, trims or converts what it is given, so a null passed in comes back
 * as null.
 */
package com.tortelin.businesshelp.models.entity;

public class Base {

    private String url;
    private String content;
    private String returnNo;
    private String returnInfo;
    /**
     * timeline is kept as text like the other fields; nothing here parses it as a number or a
     * date.
     */
    private String timeline;
    private String secure;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }
}

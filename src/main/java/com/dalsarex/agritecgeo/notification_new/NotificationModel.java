/*
 * A Gson-mapped notification record whose seven fields each bind to the JSON key of the same name
 * through @SerializedName. Every value is kept as a String, including the time and the seen state,
 * and the class holds a plain getter and setter for each field.
 */
package com.dalsarex.agritecgeo.notification_new;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @SerializedName("time")
    String time;
    @SerializedName("type")
    String type;
    @SerializedName("stationID")
    String stationID;
    @SerializedName("title")
    String title;
    @SerializedName("body")
    String body;
    /**
     * Kept as text, so any test on it must compare strings rather than booleans.
     */
    @SerializedName("seen")
    String seen;
    @SerializedName("icon")
    String icon;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getStationID() {
        return stationID;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSeen() {
        return seen;
    }

    public String getIcon() {
        return icon;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}

/*
 * Holds one alert as Gson reads it from the alerts list. It travels as a Serializable fragment
 * argument into NotificationAlertEdit, which reads its fields to prefill the form and build the
 * edit body. Target must also be Serializable for the targets list to be written into the Bundle.
 */
package com.dalsarex.agritecgeo.notification_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one alert of the user. nm is the station the alert is on; the thresholds are read
 * as strings, such as "2.5" and "3".
 */
public class NotificationAlertModel implements Serializable {

    @SerializedName("id")
    String id;
    @SerializedName("nm")
    String nm;
    @SerializedName("sensorChannel")
    int sensorChannel;
    @SerializedName("sensorCode")
    int sensorCode;
    /**
     * sensorName and sensorUnit have no getters; NotificationAlertEdit, in the same package, reads
     * them directly.
     */
    @SerializedName("sensorName")
    String sensorName;
    @SerializedName("sensorUnit")
    String sensorUnit;
    @SerializedName("warningType")
    String warningType;
    /**
     * Gson builds the object through its no-argument constructor, so a reply without this key
     * leaves the empty list rather than null; an explicit null still replaces it.
     */
    @SerializedName("thresholds")
    List<String> thresholds = new ArrayList<>();
    @SerializedName("aggr")
    String aggr;
    @SerializedName("targets")
    List<Target> targets = new ArrayList<>();
    @SerializedName("resendPeriod")
    int resendPeriod;
    @SerializedName("active")
    boolean active;

    public String getId() {
        return id;
    }

    public String getNm() {
        return nm;
    }

    public int getSensorChannel() {
        return sensorChannel;
    }

    public int getSensorCode() {
        return sensorCode;
    }

    public String getWarningType() {
        return warningType;
    }

    public List<String> getThresholds() {
        return thresholds;
    }

    public String getAggr() {
        return aggr;
    }

    public List<Target> getTargets() {
        return targets;
    }

    public int getResendPeriod() {
        return resendPeriod;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Where the alert is sent: method "email" or "push_mobile" and its destination.
     */
    public static class Target implements Serializable {
        @SerializedName("method")
        String method;
        @SerializedName("destination")
        String destination;

        public String getMethod() {
            return method;
        }

        public String getDestination() {
            return destination;
        }
    }
}

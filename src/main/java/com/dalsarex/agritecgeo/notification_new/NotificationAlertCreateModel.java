/*
 * Collects a new alert through setters, and Gson turns it into JSON under the @SerializedName
 * keys. It has no getters, as the body is only written. NotificationAlertEditModel extends it with
 * the alert's id.
 */
package com.dalsarex.agritecgeo.notification_new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of a new alert on a station's sensor.
 */
public class NotificationAlertCreateModel {

    /**
     * These are numbers, not strings as in NotificationAlertModel, so the thresholds go out as
     * JSON numbers.
     */
    @SerializedName("thresholds")
    List<Number> thresholds;
    @SerializedName("warningType")
    String warningType;
    @SerializedName("sensorChannel")
    int sensorChannel;
    @SerializedName("sensorCode")
    int sensorCode;
    @SerializedName("aggr")
    String aggr;
    @SerializedName("targets")
    List<Target> targets;
    /**
     * The value is in minutes, going by the alert list, which shows it followed by "min".
     */
    @SerializedName("resendPeriod")
    int resendPeriod;
    @SerializedName("active")
    boolean active;

    public void setThresholds(List<Number> thresholds) {
        this.thresholds = thresholds;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    public void setSensorCode(int sensorCode) {
        this.sensorCode = sensorCode;
    }

    public void setAggr(String aggr) {
        this.aggr = aggr;
    }

    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }

    public void setResendPeriod(int resendPeriod) {
        this.resendPeriod = resendPeriod;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * One delivery route: NotificationAlertEdit sends an "email" target with the typed address and
     * a "push_mobile" target with destination "true".
     */
    public static class Target {
        @SerializedName("method")
        String method;
        @SerializedName("destination")
        String destination;

        public void setMethod(String method) {
            this.method = method;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }
    }
}

/*
 * Holds one mutable record of user, station and sensor fields with a status flag and a scope
 * string, set and read through plain accessors that do no checks.
 */
package com.dalsarex.agritecgeo.stationListDatabase;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the default one depends on the class shape, so adding or
 * renaming fields can stop older serialized copies from loading.
 */
public class SummaryListModel implements Serializable {

    /**
     * A primitive, so it reads 0 until setId is called.
     */
    private int id;
    private String userId;
    private String stationName;
    private String sensorName;
    private String sensorId;
    /**
     * A Boolean wrapper, so it can be null when unset, which is different from false.
     */
    private Boolean sensorStatus;
    private String scope;

    /* Getter Methods */

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getSensorId() {
        return sensorId;
    }

    /**
     * Unboxing this into a boolean throws NullPointerException when the status was never set.
     */
    public Boolean getSensorStatus() {
        return sensorStatus;
    }

    public String getScope() {
        return scope;
    }

    /* Setter Methods */

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSensorStatus(Boolean sensorStatus) {
        this.sensorStatus = sensorStatus;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}

package com.dalsarex.agritecgeo;

/**
 * A station's id with the name shown for it.
 */
public class StationNameModel {

    String stationId;
    String stationName;

    public StationNameModel(String stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }
}

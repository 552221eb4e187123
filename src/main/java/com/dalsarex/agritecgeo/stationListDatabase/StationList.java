package com.dalsarex.agritecgeo.stationListDatabase;

/**
 * One station of the user: its id, name and the user's rights on it, "rw" or "r".
 */
public class StationList {

    String stationId;
    String stationName;
    String rights;

    /**
     * The argument order matches the columns read back by StationListRepository: id, name, rights.
     */
    public StationList(String stationId, String stationName, String rights) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.rights = rights;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getRights() {
        return rights;
    }
}

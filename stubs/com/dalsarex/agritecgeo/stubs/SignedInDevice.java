/*
 * Stand-in for what the app's sign-in and station sync (not part of this code) leave on the
 * device, written through the app's own classes: the saved user name and password, the user in
 * Common, the user's stations in Common and in StationListRepository, the first one selected.
 */
package com.dalsarex.agritecgeo.stubs;

import android.content.Context;

import com.dalsarex.agritecgeo.StationNameModel;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.stationListDatabase.StationList;
import com.dalsarex.agritecgeo.stationListDatabase.StationListRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SignedInDevice {

    /**
     * Signs the seed user in with the given password; the stations are the seed's, as the server
     * stand-in serves them.
     */
    public static void signIn(Context context, String password) {
        String userName = ServerStandIn.seed().getAsJsonObject("user").get("username").getAsString();
        context.getSharedPreferences(Common.MY_PREFS_NAME, 0).edit()
                .putString("UserName", userName).putString("PassWord", password).commit();
        Common.USER_NAME = userName;
        Common.notificationFlag = "mainActivity";
        Common.stationListArrayList = new ArrayList<>();
        Common.stationNameModelList = new ArrayList<>();
        try (StationListRepository repository = new StationListRepository(context)) {
            for (JsonElement element : ServerStandIn.seed().getAsJsonArray("stations")) {
                JsonObject station = element.getAsJsonObject();
                StationList stationList = new StationList(station.get("id").getAsString(),
                        station.get("name").getAsString(), station.get("rights").getAsString());
                Common.stationListArrayList.add(stationList);
                Common.stationNameModelList.add(new StationNameModel(stationList.getStationId(), stationList.getStationName()));
                repository.insertStation(stationList);
            }
        }
        Common.SELECTED_STATION = Common.stationListArrayList.get(0).getStationId();
        Common.SELECTED_STATION_NAME = Common.stationListArrayList.get(0).getStationName();
    }

    /**
     * Signs the seed user in with the seed's password.
     */
    public static void signIn(Context context) {
        signIn(context, ServerStandIn.seed().getAsJsonObject("user").get("password").getAsString());
    }
}

package com.dalsarex.agritecgeo.common;

import com.dalsarex.agritecgeo.StationNameModel;
import com.dalsarex.agritecgeo.stationListDatabase.StationList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's session and settings, shared by every screen. Sign-in and the station sync fill them.
 */
public class Common {

    public static final String MY_PREFS_NAME = "AgritecGeoPrefs";
    /**
     * The app's client for the password grant at the token endpoint.
     */
    public static final String APPLICATION_ID = "agritecgeo-android";
    public static final String APPLICATION_SECRET = "7f64fe5d50aa2905";

    /**
     * These stay empty until sign-in or a selection fills them, so readers get "" rather than
     * null.
     */
    public static String USER_NAME = "";
    public static String SELECTED_STATION = "";
    public static String SELECTED_STATION_NAME = "";
    /**
     * "notification" when a screen was opened from a posted notification, else "mainActivity".
     */
    public static String notificationFlag = "mainActivity";

    /**
     * db_StationList shows these in this order and picks one by row position.
     */
    public static List<StationList> stationListArrayList = new ArrayList<>();
    public static List<StationNameModel> stationNameModelList = new ArrayList<>();
    /**
     * English text to the user's language; null until a translation is loaded.
     */
    public static Map<String, String> LanguageTranslation = null;
}

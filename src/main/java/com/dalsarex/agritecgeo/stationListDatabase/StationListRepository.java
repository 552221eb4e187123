package com.dalsarex.agritecgeo.stationListDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local station-list database: the user's station records and the last station each
 * user selected.
 */
public class StationListRepository extends SQLiteOpenHelper {

    public StationListRepository(Context context) {
        // The database file is station_list.db at schema version 1.
        super(context, "station_list.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // station_id is the key, so each station appears once. user keys last_selected, so there
        // is one row per user.
        db.execSQL("CREATE TABLE station (station_id TEXT PRIMARY KEY, station_name TEXT, rights TEXT)");
        db.execSQL("CREATE TABLE last_selected (user TEXT PRIMARY KEY, station TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a station record of the station sync, replacing an older one with the same id.
     */
    public void insertStation(StationList station) {
        ContentValues values = new ContentValues();
        values.put("station_id", station.getStationId());
        values.put("station_name", station.getStationName());
        values.put("rights", station.getRights());
        // REPLACE drops the old row and inserts the new one, so a re-synced station takes all
        // three new values.
        getWritableDatabase().insertWithOnConflict("station", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The station's record, or null when the user has no such station.
     */
    public StationList getStationData(String stationId) {
        // The id is bound as a parameter, not put into the SQL text. The cursor closes on every
        // return.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT station_id, station_name, rights FROM station WHERE station_id = ?", new String[]{stationId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read; the primary key allows no second match.
            return new StationList(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        }
    }

    /**
     * Stores the user's last selected station, given as "id;name".
     */
    public void updateLastSelectedStation(String user, String station) {
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("station", station);
        // A later station for the same user replaces that user's earlier row.
        getWritableDatabase().insertWithOnConflict("last_selected", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

/*
 * Shows the synced stations from Common.stationListArrayList and writes the tapped one into
 * Common's selected-station fields, which the opening screen can read once this activity finishes.
 */
package com.dalsarex.agritecgeo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.stationListDatabase.StationList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's stations by name; a tap makes that station the selected one and closes the
 * list.
 */
public class db_StationList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_station_list);

        // Names are added in list order, so a row's position is also the index of its record in
        // Common.stationListArrayList; the click handler relies on this.
        List<String> names = new ArrayList<>();
        for (StationList stationList : Common.stationListArrayList) {
            names.add(stationList.getStationName());
        }
        ListView listView = findViewById(R.id.stationList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            StationList stationList = Common.stationListArrayList.get(position);
            Common.SELECTED_STATION = stationList.getStationId();
            Common.SELECTED_STATION_NAME = stationList.getStationName();
            // Closing the list returns control to the screen that started it.
            finish();
        });
    }
}

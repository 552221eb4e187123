package com.dalsarex.agritecgeo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsarex.agritecgeo.stationListDatabase.StationList;

/**
 * The station screen: shows the station it was started with.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The record of the station to show, loaded by the screen that opens this one.
     */
    public static StationList stationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView stationNameTV = findViewById(R.id.stationNameTV);
        // The name shown comes from the "stationname" extra of the starting intent, not from
        // stationData.
        stationNameTV.setText(getIntent().getStringExtra("stationname"));
    }
}

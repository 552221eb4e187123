/*
 * A fragment that shows received notifications in a reversed vertical list and can open a station
 * from them. onCreateView fills the list from NotificationNew.filterList. updateRecyclerview and
 * updateRecyclerviewAll replace the adapter with a given list and show a translated notice when
 * that list is empty. openStation finds the station's name in Common.stationNameModelList, and
 * callIntent then loads the station data, records the station as selected and last used, and
 * starts MainActivity.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsarex.agritecgeo.MainActivity;
import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.StationNameModel;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.databinding.FragmentNotificationListBinding;
import com.dalsarex.agritecgeo.stationListDatabase.StationListRepository;

import java.util.List;

public class NotificationList extends Fragment {

    /**
     * Set to the NotificationNew passed in, or in onCreate to the hosting activity when the
     * no-argument constructor was used.
     */
    Context context;
    FragmentNotificationListBinding binding;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
    }

    public NotificationList(NotificationNew notificationNew) {
        this.context = notificationNew;
    }

    public NotificationList() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_list, container, false);
        // The update methods use binding, so they only work after this inflate has run.
        updateRecyclerview(NotificationNew.filterList);
        return binding.getRoot();
    }

    /**
     * Does the same as updateRecyclerview, but attaches the adapter before the layout manager and
     * then calls notifyDataSetChanged on it; data must not be null.
     */
    public void updateRecyclerviewAll(List<NotificationModel> data) {
        if (data.size() == 0) {
            String newsStr = "No active notifications for you";
            // The English text is the key into the translation map, and it stays as the message
            // when the map is null or has no entry for it.
            if (Common.LanguageTranslation != null && Common.LanguageTranslation.containsKey(newsStr)) {
                newsStr = Common.LanguageTranslation.get(newsStr);
            }
            binding.notification.setText(newsStr);
            binding.notification.setVisibility(View.VISIBLE);
        } else {
            binding.notification.setVisibility(View.GONE);
        }
        NotificationAdapter adapter = new NotificationAdapter(context, data, NotificationList.this);
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter.notifyDataSetChanged();
    }

    public void updateRecyclerview(List<NotificationModel> data) {
        if (data.size() == 0) {
            String newsStr = "No active notifications for you";
            if (Common.LanguageTranslation != null && Common.LanguageTranslation.containsKey(newsStr)) {
                newsStr = Common.LanguageTranslation.get(newsStr);
            }
            binding.notification.setText(newsStr);
            binding.notification.setVisibility(View.VISIBLE);
        } else {
            binding.notification.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        NotificationAdapter adapter = new NotificationAdapter(context, data, NotificationList.this);
        binding.recyclerView.setAdapter(adapter);
    }

    //opens the station with the given id, falling back to the id when it has no name

    public void openStation(String stationID) {
        try {
            // The first station with an equal id wins. If none matches nothing happens, and a null
            // list or a null station id ends in the catch, which also does nothing.
            for (int i = 0; i < Common.stationNameModelList.size(); i++) {
                StationNameModel stationNameModel = Common.stationNameModelList.get(i);
                if (stationNameModel.getStationId().equals(stationID)) {
                    String sName = stationNameModel.getStationName();
                    // An empty or single-space name counts as missing, so the id is shown in its
                    // place.
                    if (sName == null || sName.equals("") || sName.equals(" ")) {
                        sName = stationID;
                    }
                    callIntent(stationID, sName);
                    return;
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    private void callIntent(String stationID, String stationName) {
        StationListRepository stationListRepository = new StationListRepository(context);
        // Loads the station into the static MainActivity.stationData before the activity starts,
        // so it is already set when MainActivity opens.
        MainActivity.stationData = stationListRepository.getStationData(stationID);

        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("sensorName", "");
        i.putExtra("stationname", stationName);
        Common.SELECTED_STATION = stationID;
        // Stored as id and name joined by a semicolon, for example station "1234" named "North"
        // becomes "1234;North".
        stationListRepository.updateLastSelectedStation(Common.USER_NAME, Common.SELECTED_STATION + ";" + stationName);
        context.startActivity(i);
    }
}

/*
 * Shows the user's notifications with a filter and a settings tab. It first requests a token with
 * the stored username and password, then fetches the notification list with that token. The result
 * goes into the static list, and a spinner is built to choose what to show. Spinner position 0
 * copies recent items into filterList and either adds the list fragment or refreshes it. Position
 * 1 passes the whole list to that fragment, and the bottom navigation swaps between the list and
 * config fragments.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalsarex.agritecgeo.ApiClient;
import com.dalsarex.agritecgeo.ApiInterface;
import com.dalsarex.agritecgeo.MainActivity;
import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.databinding.ActivityNotificationNewBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationNew extends AppCompatActivity {

    ActivityNotificationNewBinding binding;
    /**
     * Replaced as a whole by each successful list response. Both lastDays and
     * updateRecyclerviewAll read it.
     */
    public static List<NotificationModel> list = new ArrayList<>();
    /**
     * Cleared and refilled on each lastDays call, then handed to the list fragment.
     */
    public static List<NotificationModel> filterList = new ArrayList<>();
    /**
     * Holds the last access token from a 200 token response and stays empty until then.
     */
    public static String tokenAPI = "";
    ApiInterface apiInterface,apiInterfaceToken;
    /**
     * False until the first lastDays call adds the list fragment; after that, lastDays only
     * refreshes the fragment it finds by tag.
     */
    private boolean listAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_new);
        binding = DataBindingUtil.setContentView(NotificationNew.this,R.layout.activity_notification_new);

        // Two clients: apiInterfaceToken talks to the token endpoint, and apiInterface fetches
        // data with the bearer token.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterfaceToken = ApiClient.getClientToken().create(ApiInterface.class);

        SharedPreferences app_preferences = getApplicationContext().getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE);
        // Missing keys give empty strings, which are still sent in the token request.
        String UserName = app_preferences.getString("UserName", "");
        String Password = app_preferences.getString("PassWord", "");
        getToken(UserName, Password);

        binding.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // The list fragment uses the same "NOTI_FRAGMENT" tag that lastDays and
                // updateRecyclerviewAll look up, and the filter spinner shows only on this tab.
                if (id == R.id.notification_menu) {
                    FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    mTransaction.replace(R.id.fragment,new NotificationList(NotificationNew.this),"NOTI_FRAGMENT");
                    mTransaction.commit();
                    binding.spinner.setVisibility(View.VISIBLE);
                }
                if (id == R.id.notification_config_menu) {
                    FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    mTransaction.replace(R.id.fragment,new NotificationConfig(NotificationNew.this),"NOTI_CONFIG");
                    mTransaction.commit();
                    binding.spinner.setVisibility(View.INVISIBLE);
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });

        binding.backBtn.setOnClickListener(v->onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears all of this app's posted notifications each time the screen comes to the front.
        NotificationManagerCompat.from(NotificationNew.this).cancelAll();
    }

    private void getToken(String UserName, String Password) {

        // Form fields for a password grant that trades the user's credentials plus the app id and
        // secret for an access token.
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "password");
        map.put("client_id", Common.APPLICATION_ID);
        map.put("client_secret", Common.APPLICATION_SECRET);
        map.put("username", UserName);
        map.put("password", Password);

        Call<String> call = apiInterfaceToken.getToken(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 is parsed. Other codes and failures stop here, so the list is
                // never requested.
                if(response.code() == 200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optString gives an empty string when the field is missing, and the list
                        // request still goes out with "Bearer " alone.
                        String token = jsonObject.optString("access_token");
                        tokenAPI = token;
                        getNotificationList(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    public void getNotificationList(String token) {
        Call<List<NotificationModel>> call = apiInterface.getNotificationList("Bearer " + token);
        call.enqueue(new Callback<List<NotificationModel>>() {
            @Override
            public void onResponse(Call<List<NotificationModel>> call, Response<List<NotificationModel>> response) {
                if (response.isSuccessful()){
                    binding.progressBar.setVisibility(View.GONE);
                    binding.bottomNavigationView.setVisibility(View.VISIBLE);
                    // The body replaces the shared list before the spinner is built, so every
                    // filter works on this response.
                    list = response.body();
                    initMenu();
                }else {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationModel>> call, Throwable t) {
                Log.e("Notification",t.toString());
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initMenu() {
        // The item order sets the listener's positions: 0 means the recent filter and 1 means all.
        String [] items = { getResources().getString(R.string.last15days), getResources().getString(R.string.all) };

        final ArrayAdapter adapter = new ArrayAdapter(NotificationNew.this,R.layout.notification_filter_item,items);
        binding.spinner.setAdapter(adapter);
        // Position 0 is the starting choice, so the first selection event runs lastDays, which
        // adds the list fragment.
        binding.spinner.setSelection(0);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Child 0 is the view showing the current choice, and its text is made white.
                TextView textView = (TextView)adapterView.getChildAt(0);
                textView.setTextColor(Color.WHITE);
                if (i == 0){
                    // Keeps items no older than 16 days before the current moment.
                    lastDays(16);
                }else if (i == 1){
                    updateRecyclerviewAll();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void lastDays(int days) {
        // The cutoff keeps the current time of day and moves the date back by days. For example,
        // at 14:05:09 on the 20th, going back 16 days gives the 4th at 14:05:09.
        String time_start = new SimpleDateFormat("HH:mm:ss").format(new Date());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1 * days);
        String date = String.format("%02d",cal.get(Calendar.DAY_OF_MONTH));
        // Calendar months start at zero, hence the +1, and %02d pads single digits so the text
        // matches the "yyyy-MM-dd HH:mm:ss" format.
        String month = String.format("%02d",cal.get(Calendar.MONTH)+1);
        String dates = cal.get(Calendar.YEAR) + "-" + month + "-" + date + " " +time_start;
        filterList.clear();
        for (int a = 0; a < list.size(); a++){
            NotificationModel inner = list.get(a);
            try {
                String time = inner.getTime();
                // Takes characters 0–9 as the date and 11–18 as the time, skipping the separator
                // at index 10. A value like "…T08:30:00.123" becomes "… 08:30:00". A time that is
                // null or too short throws and the item is skipped.
                String time_string = time.substring(0,10)+ " " + time.substring(11,19);
                // An item is kept when the cutoff is at or before its time.
                if (CheckDates(dates,time_string)){
                    filterList.add(inner);
                }
            }catch (Exception exception){

            }
        }
        // The first pass adds the list fragment and sets listAdded; later passes find it by the
        // "NOTI_FRAGMENT" tag and refresh it, so the tag must match the one used in the add and
        // replace calls.
        if (listAdded){
            NotificationList notificationList = (NotificationList) getSupportFragmentManager().findFragmentByTag("NOTI_FRAGMENT");
            notificationList.updateRecyclerview(filterList);
        }else {
            listAdded = true;
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.add(R.id.fragment,new NotificationList(NotificationNew.this),"NOTI_FRAGMENT");
            mTransaction.commit();
        }
    }

    /**
     * Returns true when s1 is earlier than or equal to s2. Both are parsed with the same pattern,
     * and a parse failure returns false.
     */
    public static boolean CheckDates(String s1, String s2)
    {
        boolean b = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            if(sdf.parse(s1).before(sdf.parse(s2)) || sdf.parse(s1).equals(sdf.parse(s2)))
            {
                b = true;//If start date is before or equal to end date
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return b;
    }

    private void updateRecyclerviewAll() {
        // Shows the unfiltered list in the fragment registered under the shared tag.
        NotificationList notificationList = (NotificationList) getSupportFragmentManager().findFragmentByTag("NOTI_FRAGMENT");
        notificationList.updateRecyclerviewAll(list);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. When the screen was reached with the flag
        // "notification", the flag is reset to "mainActivity" and MainActivity is opened with an
        // empty sensor name and the selected station name. With any other flag, only the default
        // back step happens.
        super.onBackPressed();
        if (Common.notificationFlag.equals("notification")){
            Common.notificationFlag= "mainActivity";
            finish();
            Intent mainActivity = new Intent(NotificationNew.this, MainActivity.class);
            mainActivity.putExtra("sensorName", "");
            mainActivity.putExtra("stationname",Common.SELECTED_STATION_NAME);
            startActivity(mainActivity);
        }
    }
}

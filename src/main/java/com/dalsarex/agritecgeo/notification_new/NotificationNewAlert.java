/*
 * Lets the user build a threshold alert for one sensor of a station and send it to the server. On
 * each resume the screen picks a station the user may write to. It then fetches that station's
 * sensors with the shared bearer token and fills a sensor picker, whose selection lands in fields
 * that the save path reads. Save runs validation, which parses thresholds and picks an aggregation
 * code, and then createNewAlert, which posts the request. On success, like cancel, it swaps this
 * fragment for NotificationConfig, while the warning and resend pickers write type and
 * resendPeriod through their click listeners.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dalsarex.agritecgeo.ApiClient;
import com.dalsarex.agritecgeo.ApiInterface;
import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.databinding.FragmentNotificationNewAlertBinding;
import com.dalsarex.agritecgeo.db_StationList;
import com.dalsarex.agritecgeo.stationListDatabase.StationList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationNewAlert extends Fragment {

    ApiInterface apiInterface, apiInterfaceString;
    FragmentNotificationNewAlertBinding binding;
    /**
     * Warning type sent with the alert, "min" for below and "max" for above. It starts as "min" to
     * match the first warning entry shown by default, and validation also looks it up among the
     * sensor's aggregation names.
     */
    String type = "min";
    /**
     * Channel and code of the chosen sensor, set by setSensorValue and reset to empty when a
     * station has no sensors. createNewAlert refuses to send while either is empty.
     */
    String sensorChannel = "", sensorCode = "", aggr = "";
    /**
     * Minutes before a repeat notice, starting at 60 to match the "1 h" entry that setTimeSpinner
     * shows by default.
     */
    int resendPeriod = 60;
    /**
     * Aggregation names of the chosen sensor, replaced on each sensor selection and searched by
     * validation.
     */
    List<String> aggrList = new ArrayList<>();
    List<NotificationSensorsModel> notificationSensorsModelList = new ArrayList<>();
    List<NotificationAlertModel> notificationAlertModelList = new ArrayList<>();
    /**
     * Station the alert is created for, set by checkStation or getFirstRightStation and used in
     * both the sensor request and the create request.
     */
    String stationId = "", stationName = "";

    Context context;

    public NotificationNewAlert() {
        // Required empty public constructor
    }

    /**
     * The context given here backs the adapters and the NotificationConfig built on cancel or
     * save. After the no-argument constructor, which the system uses to recreate the fragment,
     * onCreate takes the activity.
     */
    public NotificationNewAlert(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fall back to the host activity when the fragment was built without a context, so the
        // adapters made in onCreateView have one.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_new_alert, container, false);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterfaceString = ApiClient.getClientString().create(ApiInterface.class);

        // Both pickers are filled before any sensor request runs, and their default entries line
        // up with the starting values of type and resendPeriod.
        setWarningSpinner();
        setTimeSpinner();

        // The unit label stays hidden until setSensorSpinner fills it.
        binding.unit.setVisibility(View.GONE);

        binding.saveNewAlert.setOnClickListener(view -> {
            validation();
        });

        binding.thresholdsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the threshold hides its error message; validation shows it again if
                // the next save still fails.
                binding.thresholdErrorTV.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Editing the e-mail likewise hides its error until the next save.
                binding.emailErrorTV.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Cancel replaces this fragment in R.id.fragment with a new NotificationConfig under the
        // tag NOTI_ALERT, without adding to the back stack.
        binding.cancelBtn.setOnClickListener(view -> {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment, new NotificationConfig(context), "NOTI_ALERT");
            fragmentTransaction.commit();
        });

        // Opens the station list with the notification flag; when this screen comes back, onResume
        // rereads Common.SELECTED_STATION.
        binding.stationListBtn.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity().getApplicationContext(), db_StationList.class);
            intent.putExtra("flag", "notification");
            getActivity().startActivity(intent);
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Station and sensors are reloaded on every resume, so each return from another screen
        // starts a new sensor request.
        checkStation();


    }

    /**
     * Finds the entry whose id equals Common.SELECTED_STATION and uses it if its rights are "rw",
     * otherwise falls back to the first "rw" station. If the selected id is not in the list,
     * nothing changes and no request is made. Example: selected "A" with rights "r" and a later
     * station "B" with "rw" leads to B being shown.
     */
    void checkStation() {
        for (int i = 0; i < Common.stationListArrayList.size(); i++) {
            final StationList stationList;
            stationList = Common.stationListArrayList.get(i);

            if (Common.SELECTED_STATION.equals(stationList.getStationId())) {
                if (stationList.getRights().equals("rw")) {
                    stationId = Common.SELECTED_STATION;
                    stationName = Common.SELECTED_STATION_NAME;
                    binding.stationName.setText(stationName);
                    getSensorList();
                } else {
                    getFirstRightStation();
                }

            }
        }
    }

    /**
     * Takes the first station in list order with "rw" rights, shows its name and loads its
     * sensors; with no such station the fields keep their earlier values.
     */
    public void getFirstRightStation() {
        for (int i = 0; i < Common.stationListArrayList.size(); i++) {
            final StationList stationList;
            stationList = Common.stationListArrayList.get(i);

            if (stationList.getRights().equals("rw")) {
                stationId = stationList.getStationId();
                stationName = stationList.getStationName();
                binding.stationName.setText(stationName);
                getSensorList();
                break;
            }
        }
    }


    /**
     * Fills the below/above picker and shows the first entry, "below", as the default.
     */
    private void setWarningSpinner() {


        final NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, getDataWarnings());
        binding.warningAt.setAdapter(adapter);
        binding.warningAt.setText(binding.warningAt.getAdapter().getItem(0).toString(), false);
        binding.warningAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Entries are matched by their displayed string resource, so type follows the
                // label text rather than the position.
                if (adapterView.getItemAtPosition(position).equals(getResources().getString(R.string.below))) {
                    type = "min";
                }
                if (adapterView.getItemAtPosition(position).equals(getResources().getString(R.string.above))) {
                    type = "max";
                }

            }
        });
        binding.warningAt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing the filter makes the whole list drop down even though the field already
                // holds an entry, which would otherwise filter the list to that entry alone.
                // Returning false lets the view still handle the touch as usual.
                if (getDataWarnings().size() > 0) {
                    if (!binding.warningAt.getText().toString().equals("")) {
                        adapter.getFilter().filter(null);
                    }
                    binding.warningAt.showDropDown();
                }
                return false;
            }
        });
    }

    /**
     * Fills the resend picker and shows index 1, "1 h", to match the starting resendPeriod of 60.
     */
    private void setTimeSpinner() {
        final NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, getDataTimes());
        binding.resendAfter.setAdapter(adapter);
        binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(1).toString(), false);
        binding.resendAfter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each label maps to minutes, hours times 60: "4 h" gives 240. A label with no
                // matching branch leaves resendPeriod unchanged.
                if (adapterView.getItemAtPosition(position).equals("0 h")) {
                    resendPeriod = 0;
                }
                if (adapterView.getItemAtPosition(position).equals("1 h")) {
                    resendPeriod = 60;
                }
                if (adapterView.getItemAtPosition(position).equals("2 h")) {
                    resendPeriod = 120;
                }
                if (adapterView.getItemAtPosition(position).equals("4 h")) {
                    resendPeriod = 240;
                }
                if (adapterView.getItemAtPosition(position).equals("6 h")) {
                    resendPeriod = 360;
                }
            }
        });
        binding.resendAfter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getDataTimes().size() > 0) {
                    if (!binding.resendAfter.getText().toString().equals("")) {
                        adapter.getFilter().filter(null);
                    }
                    binding.resendAfter.showDropDown();
                }
                return false;
            }
        });
    }


    /**
     * Labels come from string resources so the click listener can compare against the same text.
     */
    private List<String> getDataWarnings() {
        List<String> sensorSpinnerNames = new ArrayList<>();
        sensorSpinnerNames.add(getResources().getString(R.string.below));
        sensorSpinnerNames.add(getResources().getString(R.string.above));
        return sensorSpinnerNames;
    }

    /**
     * Order matters: setTimeSpinner shows index 1 as the default.
     */
    private List<String> getDataTimes() {
        List<String> sensorSpinnerNames = new ArrayList<>();
        sensorSpinnerNames.add("0 h");
        sensorSpinnerNames.add("1 h");
        sensorSpinnerNames.add("2 h");
        sensorSpinnerNames.add("4 h");
        sensorSpinnerNames.add("6 h");
        return sensorSpinnerNames;
    }


    /**
     * Hides the sensor field behind a progress bar while the station's sensors are fetched
     * asynchronously. The list is cleared first, so any non-200 reply or a failed call rebuilds
     * the picker from an empty list. That clears sensorChannel and sensorCode, and a later save
     * then shows the sensor error.
     */
    private void getSensorList() {
        binding.sensorsAuto.setVisibility(View.GONE);
        binding.progressBar2.setVisibility(View.VISIBLE);
        notificationSensorsModelList.clear();
        Call<List<NotificationSensorsModel>> call = apiInterface.getSensorList("Bearer " + NotificationNew.tokenAPI, stationId);
        call.enqueue(new Callback<List<NotificationSensorsModel>>() {
            @Override
            public void onResponse(Call<List<NotificationSensorsModel>> call, Response<List<NotificationSensorsModel>> response) {

                if (response.code() == 200) {
                    // On 200 the body replaces the list, and both branches below hand it to
                    // setSensorSpinner.
                    notificationSensorsModelList = response.body();
                    if (notificationSensorsModelList.size() == 0) {
                        setSensorSpinner(notificationSensorsModelList);
                    } else {
                        setSensorSpinner(notificationSensorsModelList);
                    }
                } else {
                    setSensorSpinner(notificationSensorsModelList);
                }
                // The sensor field is shown again whatever the outcome.
                binding.progressBar2.setVisibility(View.GONE);
                binding.sensorsAuto.setVisibility(View.VISIBLE);
                if (response.code() == 400) {

                }
                if (response.code() == 401) {

                }
            }

            @Override
            public void onFailure(Call<List<NotificationSensorsModel>> call, Throwable t) {
                setSensorSpinner(notificationSensorsModelList);
                binding.progressBar2.setVisibility(View.GONE);
                binding.sensorsAuto.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Fetches the alert list and toggles the unit label from the reply. A 200 reply with an empty
     * list shows the label; a non-empty list, a 400 or 401 reply, or a failed call hides it.
     */
    private void getAlertList(final String name) {

        Call<List<NotificationAlertModel>> call = apiInterface.getNotificationAlertList("Bearer " + NotificationNew.tokenAPI);
        call.enqueue(new Callback<List<NotificationAlertModel>>() {
            @Override
            public void onResponse(Call<List<NotificationAlertModel>> call, Response<List<NotificationAlertModel>> response) {
                binding.progressBar.setVisibility(View.GONE);

                if (response.code() == 200) {
                    notificationAlertModelList = response.body();
                    if (notificationAlertModelList.size() == 0) {
                        binding.unit.setVisibility(View.VISIBLE);
                        for (int i = 0; i < notificationAlertModelList.size(); i++) {
                            if (name.trim().equals(notificationAlertModelList.get(i).sensorName)) {
                                binding.unit.setText(notificationAlertModelList.get(i).sensorUnit);
                            }
                        }


                    } else {
                        binding.unit.setVisibility(View.GONE);
                    }
                }

                if (response.code() == 400) {
                    binding.unit.setVisibility(View.GONE);
                }
                if (response.code() == 401) {
                    binding.unit.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<List<NotificationAlertModel>> call, Throwable t) {
                binding.unit.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Builds one label per sensor in list order, so a picker position is also an index into list.
     * The first sensor becomes the default selection and its unit is shown. An empty list clears
     * the sensor fields and gives the picker an empty adapter.
     */
    private void setSensorSpinner(List<NotificationSensorsModel> list) {
        final List<String> sensorSpinnerNames = new ArrayList<>();
        sensorSpinnerNames.clear();
        for (int i = 0; i < list.size(); i++) {
            final NotificationSensorsModel notificationSensorsModel = list.get(i);
            String sensorName = notificationSensorsModel.getName();
            // A non-empty custom name wins over the server name. Example: name "Temp", name_custom
            // "Soil", unit "C", ch "3" gives "Soil  [C]  -  channel: 3".
            if (notificationSensorsModel.getName_custom() != null && !notificationSensorsModel.getName_custom().isEmpty() && !notificationSensorsModel.getName_custom().equalsIgnoreCase("")) {
                sensorName = notificationSensorsModel.getName_custom();
            }
            sensorSpinnerNames.add(sensorName + "  [" + notificationSensorsModel.getUnit() + "]" + "  -  channel: " + notificationSensorsModel.getCh());

        }
        // The unit label is shown even for an empty list, keeping its earlier text in that case.
        binding.unit.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            binding.unit.setText(list.get(0).getUnit());
        }
        if (sensorSpinnerNames.size() == 0) {
            sensorChannel = "";
            sensorCode = "";
            binding.sensorsAuto.setText("");
            final NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, sensorSpinnerNames);
            binding.sensorsAuto.setAdapter(adapter);
        } else {
            try {
                // Stores the first sensor so that a save made without touching the picker still
                // has channel, code and aggregations.
                setSensorValue(list.get(0));
            } catch (IndexOutOfBoundsException e) {

            }
            final NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, sensorSpinnerNames);
            binding.sensorsAuto.setAdapter(adapter);
            binding.sensorsAuto.setText(binding.sensorsAuto.getAdapter().getItem(0).toString(), false);
            binding.sensorsAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes list directly, relying on the labels having been built
                    // from it in the same order.
                    setSensorValue(list.get(position));

                    binding.unit.setVisibility(View.VISIBLE);
                    binding.unit.setText(list.get(position).unit);
                }
            });
            binding.sensorsAuto.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (sensorSpinnerNames.size() > 0) {
                        if (!binding.sensorsAuto.getText().toString().equals("")) {
                            adapter.getFilter().filter(null);
                        }
                        binding.sensorsAuto.showDropDown();
                    }
                    return false;
                }
            });
        }


    }

    /**
     * Copies the values that validation and createNewAlert read later; aggrList now refers to the
     * sensor's own list.
     */
    private void setSensorValue(NotificationSensorsModel notificationSensorsModel) {
        sensorChannel = notificationSensorsModel.getCh();
        sensorCode = notificationSensorsModel.getCode();
        aggrList = notificationSensorsModel.getAggr();
    }

    /**
     * Runs the threshold checks, then the optional e-mail check, then parsing. The first failure
     * shows its message and returns, so nothing is sent. Only after all of them pass is the
     * aggregation chosen and createNewAlert called.
     */
    private void validation() {
        final String thresholdsET = binding.thresholdsET.getText().toString();

        if (thresholdsET.equals("")) {
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter threshold");
            return;
        }
        // substring(0) is the whole text, so this rejects only input that is exactly one comma.
        if (thresholdsET.substring(0).equals(",")) {
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
            return;
        }
        // Doubled separators such as "1,,2" or "1..2" are rejected before parsing.
        if (thresholdsET.contains(",,") || thresholdsET.contains("..")) {
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
            return;
        }

        String email = binding.email.getText().toString();
        if (email.length() > 0) {
            if (!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                binding.emailErrorTV.setVisibility(View.VISIBLE);
                binding.emailErrorTV.setText("Please enter a valid email");
                return;
            }
        }


        // "1, -1.2, 3.45" becomes [1, -1.2, 3.45]. Tokens with "." become Double and the others
        // Integer. A token that fails to parse shows the format error.
        List<String> thresholds = Arrays.asList(thresholdsET.trim().split("\\s*,\\s*"));
        final ArrayList tList = new ArrayList();
        for (int i = 0; i < thresholds.size(); i++) {
            try {
                // Example: "3.45" becomes Double 3.45 and "-1" becomes Integer -1. "1e3" has no
                // dot, so parseInt throws and the format error is shown.
                if (thresholds.get(i).contains(".")) {
                    double f = Double.parseDouble(thresholds.get(i));
                    tList.add(f);
                } else {
                    int f = Integer.parseInt(thresholds.get(i));
                    tList.add(f);
                }
            } catch (NumberFormatException e) {
                binding.thresholdErrorTV.setVisibility(View.VISIBLE);
                binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
                return;
            }

        }

        // Picks the sensor aggregation whose name equals type. If none matches, aggr ends as the
        // last entry, and with an empty aggrList it stays empty. Example: aggrList ["avg","min"]
        // with type "min" gives "min", then "mn"; type "max" with the same list also ends on
        // "min".
        String aggr = "";
        for (int i = 0; i < aggrList.size(); i++) {
            aggr = aggrList.get(i);
            if (type.equals(aggr)) {
                break;
            }
        }
        // Long names are shortened to short codes: avg a, min mn, max mx, last l, sum s, time t.
        // Any other name passes through unchanged.
        if (aggr.equals("avg")) {
            aggr = "a";
        }
        if (aggr.equals("min")) {
            aggr = "mn";
        }
        if (aggr.equals("max")) {
            aggr = "mx";
        }
        if (aggr.equals("last")) {
            aggr = "l";
        }
        if (aggr.equals("sum")) {
            aggr = "s";
        }
        if (aggr.equals("time")) {
            aggr = "t";
        }

        createNewAlert(tList, aggr);

    }

    /**
     * Builds the request from the picker fields and the parsed thresholds, posts it for stationId,
     * and leaves the screen on a 200 reply. Channel and code must be non-empty and are parsed to
     * int for the request.
     */
    void createNewAlert(ArrayList tList, String finalAggr) {
        binding.errorTv.setVisibility(View.GONE);
        if (sensorChannel.equals("") || sensorCode.equals("")) {
            binding.errorTv.setVisibility(View.VISIBLE);
            binding.errorTv.setText("Please select a sensor");
            return;
        }
        final NotificationAlertCreateModel notificationAlertModel = new NotificationAlertCreateModel();
        notificationAlertModel.setThresholds(tList);
        notificationAlertModel.setWarningType(type);
        notificationAlertModel.setSensorChannel(Integer.parseInt(sensorChannel));
        notificationAlertModel.setSensorCode(Integer.parseInt(sensorCode));
        notificationAlertModel.setAggr(finalAggr);

        // Two targets are always sent: e-mail with the typed address, possibly empty, and mobile
        // push switched on with the string "true".
        List<NotificationAlertCreateModel.Target> targets = new ArrayList<>();
        final NotificationAlertCreateModel.Target target = new NotificationAlertCreateModel.Target();
        target.setMethod("email");
        target.setDestination(binding.email.getText().toString());
        targets.add(target);
        final NotificationAlertCreateModel.Target target2 = new NotificationAlertCreateModel.Target();
        target2.setMethod("push_mobile");
        target2.setDestination("true");
        targets.add(target2);

        notificationAlertModel.setTargets(targets);
        notificationAlertModel.setResendPeriod(resendPeriod);
        notificationAlertModel.setActive(true);

        Gson gson = new Gson();
        gson.toJson(notificationAlertModel);

        // The buttons hide while the request runs, so the save cannot be sent twice. Any reply
        // other than 200, and any failure, shows them again.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonRow.setVisibility(View.GONE);
        Call<NotificationNewAlertResModel> call = apiInterface.createNewAlert("Bearer " + NotificationNew.tokenAPI, stationId, notificationAlertModel);
        call.enqueue(new Callback<NotificationNewAlertResModel>() {
            @Override
            public void onResponse(Call<NotificationNewAlertResModel> call, Response<NotificationNewAlertResModel> response) {
                // The reply can arrive after the fragment has left its activity; it is then
                // dropped, since the fragment manager below needs that activity.
                if (getActivity() == null) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);

                if (response.code() == 200) {
                    Toast.makeText(getContext(), "New Alert Added Succesfully", Toast.LENGTH_LONG).show();
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Same replacement as cancel, returning to the alert configuration.
                    fragmentTransaction.replace(R.id.fragment, new NotificationConfig(context), "NOTI_ALERT");
                    fragmentTransaction.commit();
                } else {
                    binding.buttonRow.setVisibility(View.VISIBLE);

                }
                // A 400 error body is read as JSON and its message field is shown. If the body
                // cannot be read or has no message, nothing is shown.
                if (response.code() == 400) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        binding.errorTv.setVisibility(View.VISIBLE);
                        binding.errorTv.setText(jObjError.getString("message"));


                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(Call<NotificationNewAlertResModel> call, Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                binding.buttonRow.setVisibility(View.VISIBLE);

            }
        });
    }

}

/*
 * A fragment that lists the user's notification alerts from the server and lets the user add,
 * edit, switch on or off, or delete them. onCreateView builds two Retrofit clients and starts the
 * alert fetch. It also fetches the selected station's sensors, and when that succeeds it fetches
 * the alerts again, so getSensorName and getSensorUnit can resolve each row's sensor. Every
 * request sends the bearer token held in NotificationNew.tokenAPI, and each response replaces the
 * shared alert or sensor list as a whole. Adding and editing swap another fragment into
 * R.id.fragment on the back stack, while a delete swaps in a fresh instance of this fragment,
 * which reloads both lists.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsarex.agritecgeo.ApiClient;
import com.dalsarex.agritecgeo.ApiInterface;
import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.databinding.FragmentNotificationConfigBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationConfig extends Fragment {
    /**
     * Used for layout managers, adapters, dialogs and the fragments opened from here; it comes
     * from the constructor or, when that is null, from onCreate.
     */
    Context context;

    /**
     * apiInterfaceToken comes from the token client and is used only by getToken; apiInterface
     * serves every alert and sensor call.
     */
    ApiInterface apiInterface, apiInterfaceToken;
    FragmentNotificationConfigBinding binding;
    /**
     * Replaced by the body of a successful getSensorList response; until then it is the empty
     * list, so name and unit lookups return "".
     */
    List<NotificationSensorsModel> notificationSensorsModelList = new ArrayList<>();
    /**
     * Replaced by each successful alert response and handed straight to the new adapter.
     */
    List<NotificationAlertModel> notificationAlertModelList = new ArrayList<>();

    /**
     * The context passed here is the one used for adapters, dialogs and child fragments; after the
     * no-argument constructor, which the system uses to recreate the fragment, onCreate takes the
     * activity.
     */
    public NotificationConfig(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, so onCreate falls back to the hosting activity.
     */
    public NotificationConfig() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a context passed to the constructor and fills it only for instances built without
        // one.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_config, container, false);

        apiInterfaceToken = ApiClient.getClientToken().create(ApiInterface.class);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //getting the user name and password from the shared preference file
        SharedPreferences prefs = getActivity().getSharedPreferences(Common.MY_PREFS_NAME, Context.MODE_PRIVATE);
        String username = prefs.getString("UserName", "");
        String password = prefs.getString("PassWord", "");

        // Passes the sensor list as it stands at click time; a click before the sensor response
        // arrives sends the initial empty list.
        binding.addAlert.setOnClickListener(view -> {
            Bundle args = new Bundle();
            args.putSerializable("sesnors", (Serializable) notificationSensorsModelList);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            NotificationNewAlert notificationNewAlert = new NotificationNewAlert(context);
            notificationNewAlert.setArguments(args);
            // Replacing with a back stack entry lets the back button return to this list.
            fragmentTransaction.replace(R.id.fragment, notificationNewAlert, "NOTI_ALERT");
            fragmentTransaction.addToBackStack("Noti_Alert");
            fragmentTransaction.commit();
        });

        // Shows the alerts at once, without waiting for the sensor request.
        getAlertList();
        // The rows name each alert's sensor once the selected station's sensors are in, and
        // getSensorList reloads the list then.
        getSensorList();
        return binding.getRoot();
    }

    /**
     * Posts an OAuth2 password grant (grant type, client id and secret, user name and password)
     * through the token client; on a 200 reply it parses the JSON body and reads its access_token
     * field.
     */
    private void getToken(String username, String password) {

        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "password");
        map.put("client_id", Common.APPLICATION_ID);
        map.put("client_secret", Common.APPLICATION_SECRET);
        map.put("username", username);
        map.put("password", password);
        Call<String> connection = apiInterfaceToken.getToken(map);

        connection.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jo = new JSONObject(response.body());
                        String api = jo.optString("access_token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 400) { //wrong password

                } else if (response.code() == 401) {   //unauthorised

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    private void getSensorList() {
        // Asks for the sensors of the station in Common.SELECTED_STATION, so the names shown
        // belong to whichever station is selected when this view is built.
        Call<List<NotificationSensorsModel>> modelCall = apiInterface.getSensorList("Bearer " + NotificationNew.tokenAPI, Common.SELECTED_STATION);
        modelCall.enqueue(new Callback<List<NotificationSensorsModel>>() {
            @Override
            public void onResponse(Call<List<NotificationSensorsModel>> call, Response<List<NotificationSensorsModel>> response) {
                if (response.code() == 200) {
                    notificationSensorsModelList = response.body();
                    getAlertList();
                } else if (response.code() == 400) {

                } else if (response.code() == 401) {   //unauthorised

                }
            }

            @Override
            public void onFailure(Call<List<NotificationSensorsModel>> call, Throwable t) {

            }
        });
    }

    private void getAlertList() {
        // Before the request the add button is shown and the empty text is hidden; the progress
        // bar is hidden again on every response and on failure.
        binding.addAlert.setVisibility(View.VISIBLE);
        binding.noAlertTV.setVisibility(View.GONE);
        Call<List<NotificationAlertModel>> modelCall = apiInterface.getNotificationAlertList("Bearer " + NotificationNew.tokenAPI);
        modelCall.enqueue(new Callback<List<NotificationAlertModel>>() {
            @Override
            public void onResponse(Call<List<NotificationAlertModel>> call, Response<List<NotificationAlertModel>> response) {
                binding.progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    notificationAlertModelList = response.body();
                    // An empty body shows the no-alert text, but the recycler still gets a fresh
                    // adapter for the empty list.
                    if (notificationAlertModelList.size() == 0) {
                        binding.noAlertTV.setVisibility(View.VISIBLE);
                    } else {
                        binding.noAlertTV.setVisibility(View.GONE);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    // Reverse layout with stack-from-end lists the alerts in reverse order: for
                    // alerts A, B, C the screen shows C, B, A from the top.
                    linearLayoutManager.setReverseLayout(true);
                    linearLayoutManager.setStackFromEnd(true);
                    binding.recyclerViewAlert.setLayoutManager(linearLayoutManager);

                    // A new adapter is built on every load and receives this fragment, so rows can
                    // reach the public methods below.
                    NotificationAlertAdapter adapter = new NotificationAlertAdapter(context, notificationAlertModelList, NotificationConfig.this);
                    binding.recyclerViewAlert.setAdapter(adapter);
                }
                // A 400 or 401 reply is shown the same way as a network failure: the progress bar
                // goes and the no-alert text appears.
                if (response.code() == 400) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.noAlertTV.setVisibility(View.VISIBLE);

                }
                if (response.code() == 401) {   //unauthorised
                    binding.progressBar.setVisibility(View.GONE);
                    binding.noAlertTV.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<List<NotificationAlertModel>> call, Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                binding.noAlertTV.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the edit screen with the chosen alert under the "model" key; the back stack entry
     * returns here.
     */
    public void callNotificationEdit(NotificationAlertModel model) {
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        NotificationAlertEdit notificationAlertEdit = new NotificationAlertEdit(context);
        notificationAlertEdit.setArguments(args);
        fragmentTransaction.replace(R.id.fragment, notificationAlertEdit, "NOTI_ALERT_EDIT");
        fragmentTransaction.addToBackStack("alert_edit");
        fragmentTransaction.commit();
    }

    /**
     * Finds the first sensor whose channel and code equal the given numbers as strings. For
     * example, channel 5 and code 12 match "5" and "12" but not "05". It returns the custom name
     * when it is non-empty, otherwise the plain name, and "" when nothing matches or the sensors
     * have not arrived.
     */
    public String getSensorName(int sensorChannel, int sensorCode) {
        for (int i = 0; i < notificationSensorsModelList.size(); i++) {
            NotificationSensorsModel sModel;
            sModel = notificationSensorsModelList.get(i);
            if (String.valueOf(sensorChannel).equals(sModel.getCh())) {
                if (String.valueOf(sensorCode).equals(sModel.getCode())) {
                    if (sModel.getName_custom() != null && !sModel.getName_custom().isEmpty() && !sModel.getName_custom().equalsIgnoreCase("")) {
                        return sModel.getName_custom();
                    } else {
                        return sModel.getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Matches channel and code exactly as getSensorName does and returns that sensor's unit, or ""
     * when none matches.
     */
    public String getSensorUnit(int sensorChannel, int sensorCode) {
        for (int i = 0; i < notificationSensorsModelList.size(); i++) {
            NotificationSensorsModel sModel;
            sModel = notificationSensorsModelList.get(i);
            if (String.valueOf(sensorChannel).equals(sModel.getCh())) {
                if (String.valueOf(sensorCode).equals(sModel.getCode())) {
                    return sModel.getUnit();
                }
            }
        }
        return "";
    }

    /**
     * Sends an edit for the alert that only changes its active flag to active, rebuilding every
     * other field from the existing model.
     */
    public void setAlertActive(NotificationAlertModel notificationAlertModel, Boolean active) {

        // Thresholds arrive as strings and are sent as numbers: "12" becomes the Integer 12 and
        // "12.5" the Double 12.5. Any entry that fails to parse, such as "1e3" (no dot, so Integer
        // parsing fails), is dropped, so the sent list can be shorter.
        List<String> number = notificationAlertModel.getThresholds();
        List<Number> nNumber = new ArrayList<>();
        for (int i = 0; i < number.size(); i++) {
            try {
                if (number.get(i).contains(".")) {
                    double dNumber = Double.parseDouble(number.get(i));
                    nNumber.add(dNumber);
                } else {
                    int dNumber = Integer.parseInt(number.get(i));
                    nNumber.add(dNumber);
                }
            } catch (NumberFormatException nfe) {

            }
        }

        NotificationAlertEditModel notiEditModel = new NotificationAlertEditModel();
        notiEditModel.setId(notificationAlertModel.getId());
        notiEditModel.setThresholds(nNumber);
        notiEditModel.setWarningType(notificationAlertModel.getWarningType());
        notiEditModel.setSensorChannel(notificationAlertModel.getSensorChannel());
        notiEditModel.setSensorCode(notificationAlertModel.getSensorCode());
        notiEditModel.setAggr(notificationAlertModel.getAggr());
        NotificationAlertModel.Target target;
        // The alert needs at least one target; only the first target's destination is reused, and
        // it is sent as the email destination.
        target = notificationAlertModel.getTargets().get(0);

        List<NotificationAlertEditModel.Target> targetList = new ArrayList<>();

        // Whatever targets the alert had, the edit always sends exactly two: email with that
        // destination and push_mobile with "true".
        NotificationAlertEditModel.Target targetModelEmail = new NotificationAlertEditModel.Target();
        targetModelEmail.setMethod("email");
        targetModelEmail.setDestination(target.getDestination());
        targetList.add(targetModelEmail);

        NotificationAlertEditModel.Target targetModelPush = new NotificationAlertEditModel.Target();
        targetModelPush.setMethod("push_mobile");
        targetModelPush.setDestination("true");
        targetList.add(targetModelPush);

        notiEditModel.setTargets(targetList);

        notiEditModel.setResendPeriod(notificationAlertModel.getResendPeriod());
        // The flag sent is the active argument, so the same call switches an alert either on or
        // off.
        notiEditModel.setActive(active);
        // The alert's getNm value goes with the request next to the rebuilt model.
        Call<NotificationAlertEditResModel> editResModelCall = apiInterface.editAlert("Bearer " + NotificationNew.tokenAPI, notificationAlertModel.getNm(), notiEditModel);
        editResModelCall.enqueue(new Callback<NotificationAlertEditResModel>() {
            @Override
            public void onResponse(Call<NotificationAlertEditResModel> call, Response<NotificationAlertEditResModel> response) {
                // Skips all view work when the fragment has been detached before the reply
                // arrives.
                if (getActivity() == null) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    Toast.makeText(getContext(), "Alert Status Updated Succesfully", Toast.LENGTH_LONG).show();
                }
                // On 400 the server's JSON error body is read and its "message" field is shown; if
                // the body cannot be read or has no message, the exception's own message is shown
                // instead.
                if (response.code() == 400) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationAlertEditResModel> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for confirmation first; the dialog cannot be dismissed by tapping outside it or
     * pressing back, and only the Yes button goes on to deleteAlertOk.
     */
    public void deleteAlert(String id, int position, NotificationAlertModel model) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to delete?");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAlertOk(id, position, model);
                    }
                });

        builder.setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    public void deleteAlertOk(String id, int position, NotificationAlertModel model) {
        // The delete request is addressed by the model's getNm value together with the alert id.
        Call<NotificationAlertDeleteResModel> resModelCall = apiInterface.deleteAlert("Bearer " + NotificationNew.tokenAPI, model.getNm(), id);
        resModelCall.enqueue(new Callback<NotificationAlertDeleteResModel>() {
            @Override
            public void onResponse(Call<NotificationAlertDeleteResModel> call, Response<NotificationAlertDeleteResModel> response) {
                if (getActivity() == null) {
                    return;
                }
                // On success a new instance of this fragment replaces the container without a back
                // stack entry, so the lists are fetched again and back does not return to the
                // stale list.
                if (response.code() == 200) {
                    Toast.makeText(context, "Alert Deleted Successfully", Toast.LENGTH_LONG).show();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    NotificationConfig notificationAlert = new NotificationConfig(context);
                    fragmentTransaction.replace(R.id.fragment, notificationAlert, "NOTI_ALERT");
                    fragmentTransaction.commit();
                }
                if (response.code() == 400) {

                }
                if (response.code() == 401) {   //unauthorised

                }
            }

            @Override
            public void onFailure(Call<NotificationAlertDeleteResModel> call, Throwable t) {

            }
        });
    }
}

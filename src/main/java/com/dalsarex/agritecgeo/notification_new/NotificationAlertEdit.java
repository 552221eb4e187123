/*
 * Turns the new-alert form into an editor of an existing alert: it takes the alert from the
 * fragment's arguments, prefills the inherited form and replaces the create step with an edit
 * request. createNewAlert builds the edit body from the thresholds it is given, the inherited type
 * and resendPeriod fields and the alert's own sensor, and sends it with the token in
 * NotificationNew.tokenAPI.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalsarex.agritecgeo.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the alert given as the "model" argument: the new-alert form, checked the same way, with
 * the station and sensor pickers hidden and the alert's values filled in. Save sends the edit for
 * the alert's station and returns to the alert list.
 */
public class NotificationAlertEdit extends NotificationNewAlert {

    NotificationAlertModel model;

    public NotificationAlertEdit() {
    }

    public NotificationAlertEdit(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The alert must be passed as a Serializable "model" argument before the fragment is
        // shown; it is read after super.onCreateView has built the binding that gets prefilled.
        model = (NotificationAlertModel) getArguments().getSerializable("model");

        binding.stationListBtn.setVisibility(View.GONE);
        binding.sensorsAuto.setVisibility(View.GONE);
        binding.stationName.setText(model.sensorName + "  [" + model.sensorUnit + "]");
        binding.thresholdsET.setText(String.join(",", model.getThresholds()));
        type = model.getWarningType();
        // Only "max" maps to the above text, and any other type shows below. Passing false sets
        // the text without filtering, so the dropdown stays closed.
        binding.warningAt.setText(getString(type.equals("max") ? R.string.above : R.string.below), false);
        resendPeriod = model.getResendPeriod();
        // The period is kept in minutes and shown in whole hours: 180 gives "3 h".
        binding.resendAfter.setText(resendPeriod / 60 + " h", false);
        // Only an email target fills the address field. The push target has nothing to edit, and
        // with several email targets the last one wins.
        for (NotificationAlertModel.Target target : model.getTargets()) {
            if ("email".equals(target.getMethod())) {
                binding.email.setText(target.getDestination());
            }
        }
        binding.cancelBtn.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        return view;
    }

    /**
     * The alert stays on its own station and sensor, so no station is taken from the selection.
     */
    @Override
    void checkStation() {
    }

    /**
     * Sends the checked form as an edit of the alert, which keeps its sensor, aggregation and
     * active flag.
     */
    @Override
    void createNewAlert(ArrayList tList, String finalAggr) {
        binding.errorTv.setVisibility(View.GONE);
        NotificationAlertEditModel editModel = new NotificationAlertEditModel();
        editModel.setId(model.getId());
        editModel.setThresholds(tList);
        editModel.setWarningType(type);
        editModel.setSensorChannel(model.getSensorChannel());
        editModel.setSensorCode(model.getSensorCode());
        editModel.setAggr(model.getAggr());
        NotificationAlertEditModel.Target email = new NotificationAlertEditModel.Target();
        email.setMethod("email");
        email.setDestination(binding.email.getText().toString());
        NotificationAlertEditModel.Target push = new NotificationAlertEditModel.Target();
        push.setMethod("push_mobile");
        push.setDestination("true");
        // The edit always sends exactly these two targets, and the email field's text is sent as
        // it stands, even when empty.
        editModel.setTargets(Arrays.asList(email, push));
        editModel.setResendPeriod(resendPeriod);
        editModel.setActive(model.isActive());

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonRow.setVisibility(View.GONE);
        // The request goes to the station the alert is on (nm), not to the selected station.
        Call<NotificationAlertEditResModel> call = apiInterface.editAlert("Bearer " + NotificationNew.tokenAPI, model.getNm(), editModel);
        call.enqueue(new Callback<NotificationAlertEditResModel>() {
            @Override
            public void onResponse(Call<NotificationAlertEditResModel> call, Response<NotificationAlertEditResModel> response) {
                // The reply can arrive after the user has left; without a host activity, the
                // callback stops before touching the form's views.
                if (getActivity() == null) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    Toast.makeText(getContext(), "Alert Updated Successfully", Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                binding.buttonRow.setVisibility(View.VISIBLE);
                try {
                    // A refused edit is expected to carry a JSON body with a "message" key. If the
                    // body cannot be read or parsed, the error line stays hidden and only the
                    // buttons come back.
                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                    binding.errorTv.setVisibility(View.VISIBLE);
                    binding.errorTv.setText(jObjError.getString("message"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<NotificationAlertEditResModel> call, Throwable t) {
                // A network failure shows no message; the buttons return so the user can try
                // again.
                binding.progressBar.setVisibility(View.GONE);
                binding.buttonRow.setVisibility(View.VISIBLE);
            }
        });
    }
}

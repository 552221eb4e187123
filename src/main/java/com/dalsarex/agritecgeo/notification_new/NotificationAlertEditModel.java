package com.dalsarex.agritecgeo.notification_new;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of an edited alert: the fields of a new one plus the id of the alert it replaces.
 */
public class NotificationAlertEditModel extends NotificationAlertCreateModel {

    /**
     * Gson writes this id together with the inherited fields in one object.
     */
    @SerializedName("id")
    String id;

    public void setId(String id) {
        this.id = id;
    }
}

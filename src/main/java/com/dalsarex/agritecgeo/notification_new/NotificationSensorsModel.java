/*
 * Holds one sensor of a station as Gson decodes it from the sensor list reply, each field filled
 * from the JSON key named in its annotation. NotificationNewAlert reads name, name_custom, unit,
 * ch, code and aggr to label the sensor picker and fill the alert request.
 */
package com.dalsarex.agritecgeo.notification_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationSensorsModel implements Serializable {


    public NotificationSensorsModel() {
    }
    /**
     * Channel and code arrive as strings; createNewAlert parses them with Integer.parseInt, while
     * the picker label shows ch as it is.
     */
    @SerializedName("ch")
    String ch;
    @SerializedName("code")
    String code;
    @SerializedName("group")
    String group;
    @SerializedName("isActive")
    String isActive;
    @SerializedName("name")
    String name;
    @SerializedName("name_custom")
    String name_custom;
    @SerializedName("unit")
    String unit;
    @SerializedName("unit_default")
    String unit_default;
    /**
     * Starts empty, so a reply without an aggr key still yields a list; Gson keeps this starting
     * value because the class has a no-argument constructor.
     */
    @SerializedName("aggr")
    List<String> aggr = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getName_custom() {
        return name_custom;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_default() {
        return unit_default;
    }

    public String getCh() {
        return ch;
    }

    public String getCode() {
        return code;
    }

    public String getGroup() {
        return group;
    }

    public String getIsActive() {
        return isActive;
    }

    public List<String> getAggr() {
        return aggr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_custom(String name_custom) {
        this.name_custom = name_custom;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_default(String unit_default) {
        this.unit_default = unit_default;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setAggr(List<String> aggr) {
        this.aggr = aggr;
    }
}

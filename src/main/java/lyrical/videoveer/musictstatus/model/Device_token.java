/*
 * Gson model of a device token record: a numeric id and the device_token string, read only through
 * getters and null when a key is missing.
 */
package lyrical.videoveer.musictstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device_token {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("device_token")
    private String deviceToken;

    public Integer getId() {
        return id;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}

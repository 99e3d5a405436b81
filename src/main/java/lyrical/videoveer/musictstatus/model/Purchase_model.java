/*
 * Gson model of a purchase plan: the plan text and its price under the JSON key "doller", both
 * strings, null when absent.
 */
package lyrical.videoveer.musictstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Purchase_model {

    @Expose
    @SerializedName("plan")
    private String plan;
    @Expose
    @SerializedName("doller")
    private String doller;

    public String getPlan() {
        return plan;
    }

    public String getDoller() {
        return doller;
    }
}

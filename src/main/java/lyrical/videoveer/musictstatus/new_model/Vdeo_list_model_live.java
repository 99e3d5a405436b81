/*
 * Gson model of the live templates answer, shaped {"data":{"templates":[...]}}; each template
 * inherits every field and getter of Vdeo_list_model.Video, so a live template reads like a local
 * video.
 */
package lyrical.videoveer.musictstatus.new_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lyrical.videoveer.musictstatus.videomodel.Vdeo_list_model;

public class Vdeo_list_model_live {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @Expose
        @SerializedName("templates")
        private List<Template> templates;

        public List<Template> getTemplates() {
            return templates;
        }
    }

    /**
     * A live template has the same fields as a video of the local list.
     */
    public static class Template extends Vdeo_list_model.Video {
    }
}

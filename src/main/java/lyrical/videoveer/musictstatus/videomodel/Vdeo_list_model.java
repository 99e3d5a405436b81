/*
 * Gson model of the local video list answer, {"video":[...]}; each Video carries an id, title,
 * thumbnail, video and zip addresses, a zip name, an activate number and hot and new flags. Every
 * field is a boxed type, so a key missing from the answer leaves null, and unboxing getActivate or
 * a flag into a primitive then throws.
 */
package lyrical.videoveer.musictstatus.videomodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vdeo_list_model {

    @Expose
    @SerializedName("video")
    private List<Video> video;

    public List<Video> getVideo() {
        return video;
    }

    /**
     * Vdeo_list_model_live.Template extends this class, so a field added here also appears on live
     * templates.
     */
    public static class Video {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("thumb_url")
        private String thumbUrl;
        @Expose
        @SerializedName("video_url")
        private String videoUrl;
        /**
         * A tap on a video passes zipUrl, videoUrl, zip and title to the player as zip_url_path,
         * video_path, zip_file_name and video_title, as BrowserTest checks.
         */
        @Expose
        @SerializedName("zip_url")
        private String zipUrl;
        @Expose
        @SerializedName("zip")
        private String zip;
        @Expose
        @SerializedName("activate")
        private Integer activate;
        @Expose
        @SerializedName("is_hot")
        private Boolean isHot;
        @Expose
        @SerializedName("is_new")
        private Boolean isNew;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getZipUrl() {
            return zipUrl;
        }

        public String getZip() {
            return zip;
        }

        public Integer getActivate() {
            return activate;
        }

        public Boolean getIsHot() {
            return isHot;
        }

        public Boolean getIsNew() {
            return isNew;
        }
    }
}

/*
 * Gson model of the more-apps answer: a recent_game array whose entries each carry name, logo,
 * link and package strings. Gson built with default settings, as GsonConverterFactory.create()
 * uses, ignores @Expose, so each field is filled by its @SerializedName key.
 */
package lyrical.videoveer.musictstatus.back_activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreAppResponse {

    @Expose
    @SerializedName("recent_game")
    private List<RecentGame> recentGame;

    public List<RecentGame> getRecentGame() {
        return recentGame;
    }

    public static class RecentGame {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("logo")
        private String logo;
        @Expose
        @SerializedName("link")
        private String link;
        @Expose
        @SerializedName("package")
        private String _package;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPackage() {
            return _package;
        }

        public void setPackage(String _package) {
            this._package = _package;
        }
    }
}

/*
 * Gson model of the grid categories answer: a grid_category array whose entries hold a category
 * id, the matching live_id and an image address.
 */
package lyrical.videoveer.musictstatus.videomodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category_list {

    @Expose
    @SerializedName("grid_category")
    private List<GridCategory> gridCategory;

    public List<GridCategory> getGridCategory() {
        return gridCategory;
    }

    public static class GridCategory {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("live_id")
        private Integer liveId;
        @Expose
        @SerializedName("image")
        private String image;

        public Integer getId() {
            return id;
        }

        public Integer getLiveId() {
            return liveId;
        }

        public String getImage() {
            return image;
        }
    }
}

/*
 * Mutable holder for one image entry: its name, path, pixel size and two JSONArray lists kept as
 * given, plus a cache path and a selection flag that only their setters change.
 */
package lyrical.videoveer.musictstatus.model;

import org.json.JSONArray;

public class Image_details {

    private String img_name;
    private String path_name;
    private String cache_path = null;
    private int width, height;
    private JSONArray prefix, post_fix;
    private boolean selected = false;

    /**
     * Leaves every field at its default: null references, zero width and height, unselected.
     */
    public Image_details() {
    }

    /**
     * Takes height before width; cache_path stays null and selected stays false until their
     * setters run.
     */
    public Image_details(String img_name, int height, int width, String path_name, JSONArray prefix, JSONArray post_fix) {
        this.img_name = img_name;
        this.width = width;
        this.height = height;
        this.path_name = path_name;
        this.prefix = prefix;
        this.post_fix = post_fix;
    }


    public int img_width() {
        return width;
    }

    public void set_cache_path(String cache_path) {
        this.cache_path = cache_path;
    }

    public void set_selected(boolean selected) {
        this.selected = selected;
    }

    public String img_path_name() {
        return path_name;
    }

    public String cache_path() {
        return cache_path;
    }

    public int img_height() {
        return height;
    }

    public JSONArray post_fix() {
        return post_fix;
    }

    public JSONArray prefix() {
        return prefix;
    }

    public boolean selected() {
        return selected;
    }
}

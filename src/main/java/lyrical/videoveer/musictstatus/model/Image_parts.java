/*
 * Holds an image part's name, path and two JSONArray lists exactly as passed to the constructor;
 * with no setters, the getters return those same references.
 */
package lyrical.videoveer.musictstatus.model;

import org.json.JSONArray;

public class Image_parts {
    private String name, path_name;
    private JSONArray prefix, post_fix;

    public Image_parts(String name, String path_name, JSONArray prefix, JSONArray post_fix) {
        this.name = name;
        this.path_name = path_name;
        this.prefix = prefix;
        this.post_fix = post_fix;
    }

    public JSONArray post_fix() {
        return post_fix;
    }

    public JSONArray prefix() {
        return prefix;
    }

    public String path_name() {
        return path_name;
    }


}

/*
 * Plain bean with package-private fields for a folder's name, image path and size, each read and
 * written through a getter and setter pair.
 */
package lyrical.videoveer.musictstatus.model;

public class Testing {
    /**
     * Package-private, so classes in this package can write it directly without setFolder_size;
     * defaults to 0.
     */
    int folder_size;

    public int getFolder_size() {
        return folder_size;
    }

    public void setFolder_size(int folder_size) {
        this.folder_size = folder_size;
    }

    String folder_name;
    String images_path;

    public Testing() {
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }
}

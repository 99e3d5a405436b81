package lyrical.videoveer.musictstatus.model;

import java.util.ArrayList;

/**
 * A folder of device pictures, with the pictures found in it.
 */
public class pictureFolderContent {

    private final String folderName;
    private final ArrayList<pictureContent> photos = new ArrayList<>();

    public pictureFolderContent(String path, String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<pictureContent> getPhotos() {
        return photos;
    }
}

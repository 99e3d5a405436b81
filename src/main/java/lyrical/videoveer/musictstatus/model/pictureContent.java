package lyrical.videoveer.musictstatus.model;

/**
 * One device picture, by its file path.
 */
public class pictureContent {

    private final String picturePath;

    public pictureContent(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPicturePath() {
        return picturePath;
    }
}

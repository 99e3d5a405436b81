/*
 * Queries MediaStore for the file path of each image, sorted by date added with the newest first,
 * and wraps each path in a pictureContent; getAbsolutePictureFolders groups that same list by
 * parent directory. Each call runs a fresh query on the calling thread, and getInstance builds a
 * new object each time.
 */
package lyrical.videoveer.musictstatus.media_facer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import lyrical.videoveer.musictstatus.model.pictureContent;
import lyrical.videoveer.musictstatus.model.pictureFolderContent;

/**
 * Reads the device's pictures from MediaStore, newest first.
 */
public class PictureGet {

    public static final Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Context context;

    private PictureGet(Context context) {
        // Only the application context is kept, so an activity passed in is not retained by this
        // object.
        this.context = context.getApplicationContext();
    }

    public static PictureGet getInstance(Context context) {
        return new PictureGet(context);
    }

    public ArrayList<pictureContent> getAllPictureContents(Uri contentLocation) {
        ArrayList<pictureContent> pictures = new ArrayList<>();
        // Only the DATA column is asked for, so column 0 below is the file path.
        Cursor cursor = context.getContentResolver().query(contentLocation, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pictures.add(new pictureContent(cursor.getString(0)));
            }
            cursor.close();
        }
        return pictures;
    }

    /**
     * One entry per folder that holds pictures, in the order its newest picture comes.
     */
    public ArrayList<pictureFolderContent> getAbsolutePictureFolders() {
        // A LinkedHashMap keeps first-insertion order; since pictures arrive newest first, the
        // folder holding the newest picture comes first.
        LinkedHashMap<String, pictureFolderContent> folders = new LinkedHashMap<>();
        for (pictureContent picture : getAllPictureContents(externalContentUri)) {
            File folder = new File(picture.getPicturePath()).getParentFile();
            pictureFolderContent folderContent = folders.get(folder.getPath());
            if (folderContent == null) {
                folderContent = new pictureFolderContent(folder.getPath(), folder.getName());
                folders.put(folder.getPath(), folderContent);
            }
            // Photos inside each folder keep the newest-first order. Example: /a/1.jpg, /b/2.jpg,
            // /a/3.jpg (newest first) give folder /a with 1 and 3, then /b with 2.
            folderContent.getPhotos().add(picture);
        }
        return new ArrayList<>(folders.values());
    }
}

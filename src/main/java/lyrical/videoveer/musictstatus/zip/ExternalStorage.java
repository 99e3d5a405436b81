package lyrical.videoveer.musictstatus.zip;

import android.content.Context;

import java.io.File;

public class ExternalStorage {

    /**
     * The named folder in the app's external cache, made if missing.
     */
    public static File getSDCacheDir(Context context, String name) {
        File dir = new File(context.getExternalCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}

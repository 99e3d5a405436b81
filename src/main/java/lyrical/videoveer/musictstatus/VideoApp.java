package lyrical.videoveer.musictstatus;

import android.app.Application;

/**
 * The application object; Preference reads its SharedPreferences through getPhotoApp().
 */
public class VideoApp extends Application {

    private static VideoApp photoApp;
    public static boolean fast_start;

    @Override
    public void onCreate() {
        super.onCreate();
        photoApp = this;
    }

    public static VideoApp getPhotoApp() {
        return photoApp;
    }
}

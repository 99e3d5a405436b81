package lyrical.videoveer.musictstatus.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients with Gson, one per server; each base URL is read from Preference when called.
 * Answers are delivered on the main thread, where the screens handle them.
 */
public class APIClient {

    private static Retrofit build(String base_url) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(base_url).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post).build();
    }

    public static Retrofit getClient_local() {
        return build(Preference.getSample_string());
    }

    public static Retrofit getClient() {
        return build(Preference.getApi_link());
    }

    public static Retrofit getMore_app() {
        return build(Preference.getMore_app_link());
    }
}

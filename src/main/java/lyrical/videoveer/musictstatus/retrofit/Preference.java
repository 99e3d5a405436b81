/*
 * Stores the app's settings, ad unit IDs, links, flags and device tokens as key-value pairs in one
 * private SharedPreferences file named App_Controller, mostly through static getter and setter
 * pairs. Each getter reads its key with a fixed default. Each setter writes through apply(), which
 * updates the in-memory copy at once and saves to disk in the background, so a read right after a
 * write sees the new value. The constants are the key strings as stored, so renaming one leaves
 * earlier saved values unreachable under the old key.
 */
package lyrical.videoveer.musictstatus.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import lyrical.videoveer.musictstatus.VideoApp;

public class Preference {

    /**
     * Each key must keep one value type. A SharedPreferences getter of a different type throws
     * ClassCastException when it meets an existing entry under that key.
     */
    private static final String sample_string = "sample_string";
    private static final String more_app_link = "more_app_link";
    private static final String live_category_id = "live_category_id";


    private static final String public_key = "public_key";
    private static final String ads_click = "ads_click";
    private static final String back_click = "back_click";
    private static final String isUpdate = "isUpdate";
    private static final String is_purchase = "is_purchase";
    private static final String rate = "rate";
    private static final String updateUrl = "updateUrl";
    private static final String versionCode = "versionCode";


    /**
     * KEY_DEVICE_TOKEN (deviceToken) and device_token (device_token) are separate keys.
     * setDeviceToken and setdevice_token store independent values, and neither getter sees the
     * other's data.
     */
    private static final String KEY_DEVICE_TOKEN = "deviceToken";
    private static final String lan_id = "lan_id";
    private static final String link = "link";
    private static final String api_link = "api_link";
    private static final String device_token = "device_token";
    private static final String device_token_id = "device_token_id";


    /**
     * The stored key here is the text setFb_Banner rather than the constant's name. Keep it
     * unchanged, or values saved earlier stop being found.
     */
    private static final String fb_Banner = "setFb_Banner";
    private static final String fb_interstitial = "fb_interstitial";

    private static final String fb_native = "fb_native";



    private static final String admob_native_two = "admob_native_two";
    private static final String admob_native = "admob_native";
    private static final String admob_interstitial_splash = "admob_interstitial_splash";
    private static final String admob_interstitial = "admob_interstitial";
    private static final String admbo_banner = "admbo_banner";
    private static final String adstype = "adstype";


    /**
     * get_ad_type and set_ad_type read and write the adtype key, not adstype.
     */
    private static final String adtype = "adtype";
    private static final String add_open_interstitial = "add_open_interstitial";
    private static final String base_category = "base_category";

    private static final String native_ads_position = "native_ads_position";
    private static final String visible_template = "visible_template";


    private static final String color = "color";
    private static final String privacy_policy = "privacy_policy";


    /**
     * Returns the saved base link, or a built-in URL when nothing has been saved yet. An empty
     * string saved through the setter is returned as is and is not replaced by the default.
     */
    public static String getSample_string() {
        return get().getString(sample_string, "http://203.0.113.10:5000/mapi/");
    }

    public static void setSample_string(String sample_string_key) {
        get().edit().putString(sample_string, sample_string_key).apply();
    }
    public static String getMore_app_link() {
        return get().getString(more_app_link, "http://203.0.113.1:1100/");
    }

    public static void setMore_app_link(String more_app_link_key) {
        get().edit().putString(more_app_link, more_app_link_key).apply();
    }

    public static String getAdmob_native_two() {
        return get().getString(admob_native_two, "");
    }

    public static void setAdmob_native_two(String admob_native_two_key) {
        get().edit().putString(admob_native_two, admob_native_two_key).apply();
    }
    public static String get_ads_open() {
        return get().getString(add_open_interstitial, "");
    }



    public static void set_ads_open(String add_open_interstitial_key) {
        get().edit().putString(add_open_interstitial, add_open_interstitial_key).apply();
    }
    public static Integer getBase_category() {
        return get().getInt(base_category, 0);
    }



    /**
     * putInt takes a primitive int, so a null Integer argument throws NullPointerException while
     * unboxing. The same holds for every Integer or Boolean (boxed) setter in this class.
     */
    public static void setBase_category(Integer base_category_key) {
        get().edit().putInt(base_category, base_category_key).apply();
    }
    public static String get_ad_type() {
        return get().getString(adtype, "");
    }
    public static void set_ad_type(String adtype_key) {
        get().edit().putString(adtype, adtype_key).apply();
    }
    public static Integer getnative_ads_position() {
        return get().getInt(native_ads_position, 0);
    }
    public static void setnative_ads_position(Integer native_ads_position_key) {
        get().edit().putInt(native_ads_position, native_ads_position_key).apply();
    }



    /**
     * Defaults to 5 when no count has been saved, unlike the other int settings here, which
     * default to 0.
     */
    public static Integer get_visible_templates() {
        return get().getInt(visible_template, 5);
    }
    public static void set_visible_templates(Integer visible_template_key) {
        get().edit().putInt(visible_template, visible_template_key).apply();
    }


    public static Integer getLive_category_id() {
        return get().getInt(live_category_id, 0);
    }



    public static void setLive_category_id(Integer live_category_id_key) {
        get().edit().putInt(live_category_id, live_category_id_key).apply();
    }


    /**
     * Every accessor goes through here. getSharedPreferences returns the same cached instance for
     * a given name within a process, so repeated calls share one in-memory map. If
     * VideoApp.getPhotoApp() returns null, each accessor throws NullPointerException.
     */
    private static SharedPreferences get() {
        return VideoApp.getPhotoApp().getSharedPreferences("App_Controller", Context.MODE_PRIVATE);
    }

    public static String getApi_link() {
        return get().getString(api_link, "");
    }

    public static void setapi_link(String api_link_key) {
        get().edit().putString(api_link, api_link_key).apply();
    }




    public static String getlink() {
        return get().getString(link, "");
    }

    public static void setlink(String link_key) {
        get().edit().putString(link, link_key).apply();
    }


    public static String getPrivacy_policy() {
        return get().getString(privacy_policy, "");
    }

    public static void setPrivacy_policy(String privacy_policy_key) {
        get().edit().putString(privacy_policy, privacy_policy_key).apply();
    }



    public static void setDeviceToken(String deviceToken) {
        get().edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply();
    }
    /**
     * This is an instance method, unlike the other accessors, so callers need a Preference object.
     * It returns null rather than an empty string when no token is saved.
     */
    public String getDeviceToken() {
        return get().getString(KEY_DEVICE_TOKEN, null);
    }









    public static void set_AdsClick(String ads_clicks) {
        get().edit().putString(ads_click, ads_clicks).apply();
    }
    /**
     * Click counts are stored as strings defaulting to "0". Any arithmetic on them needs parsing,
     * and the result must be written back as a string.
     */
    public static String get_AdsClick() {
        return get().getString(ads_click, "0");
    }



    public static void setBack_click(String back_clicks) {
        get().edit().putString(back_click, back_clicks).apply();
    }
    public static String getBack_click() {
        return get().getString(back_click, "0");
    }




    public static void setFb_Banner(String fb_Banners) {
        get().edit().putString(fb_Banner, fb_Banners).apply();
    }

    public static String getFb_Banner() {
        return get().getString(fb_Banner, "");
    }



    public static void setIsUpdate(String isUpdates) {
        get().edit().putString(isUpdate, isUpdates).apply();
    }

    public static String getIsUpdate() {
        return get().getString(isUpdate, "");
    }



    public static void setVersionCode(String versionCodes) {
        get().edit().putString(versionCode, versionCodes).apply();
    }

    public static String getVersionCode() {
        return get().getString(versionCode, "");
    }


    public static void setUpdateUrl(String updateUrls) {
        get().edit().putString(updateUrl, updateUrls).apply();
    }

    public static String getUpdateUrl() {
        return get().getString(updateUrl, "");
    }









    public static void setFb_Interstitial(String fb_Interstitials) {
        get().edit().putString(fb_interstitial, fb_Interstitials).apply();
    }

    public static String getFb_interstitial() {
        return get().getString(fb_interstitial, "");
    }




    public static void setFb_native(String fb_natives) {
        get().edit().putString(fb_native, fb_natives).apply();
    }

    public static String getFb_native() {
        return get().getString(fb_native, "");
    }



    public static void setAdmob_banner(String admbo_banners) {
        get().edit().putString(admbo_banner, admbo_banners).apply();
    }

    public static String getAdmbo_banner() {
        return get().getString(admbo_banner, "");
    }




    public static void setAdmob_Interstitial(String admob_interstitials) {
        get().edit().putString(admob_interstitial, admob_interstitials).apply();
    }

    public static String getAdmob_interstitial() {
        return get().getString(admob_interstitial, "");
    }



    public static void setAdmob_interstitial_splash(String admob_interstitial_splashs) {
        get().edit().putString(admob_interstitial_splash, admob_interstitial_splashs).apply();
    }

    public static String getAdmob_interstitial_splash() {
        return get().getString(admob_interstitial_splash, "");
    }




    public static void setAdmob_native(String admob_natives) {
        get().edit().putString(admob_native, admob_natives).apply();
    }

    public static String getAdmob_native() {
        return get().getString(admob_native, "");
    }





    public static void setLan_id(String lids) {
        get().edit().putString(lan_id, lids).apply();
    }

    public static String getLan_id() {
        return get().getString(lan_id, "");
    }


    public static void setColor(int colors) {
        get().edit().putInt(color, colors).apply();
    }

    /**
     * Returns 0 when no color has been saved, which cannot be told apart from a saved 0.
     */
    public static int getColor() {
        return get().getInt(color, 0);
    }




    public static void setrateflag(boolean rate_flag) {
        get().edit().putBoolean(rate, rate_flag).apply();
    }

    /**
     * Defaults to true, so the flag reads as set until setrateflag(false) is stored.
     */
    public static Boolean getrateflag() {
        return get().getBoolean(rate, true);
    }




    public static String get_device_token() {
        return get().getString(device_token, "");
    }

    public static void setdevice_token(String device_tokens) {
        get().edit().putString(device_token, device_tokens).apply();
    }




    /**
     * device_token_id is a separate key from device_token, and both default to an empty string.
     */
    public static String get_device_token_id() {
        return get().getString(device_token_id, "");
    }

    public static void setdevice_token_id(String device_token_ids) {
        get().edit().putString(device_token_id, device_token_ids).apply();
    }





    /**
     * Defaults to false until set_is_purchase stores true.
     */
    public static Boolean get_ispurchase() {
        return get().getBoolean(is_purchase, false);
    }

    public static void set_is_purchase(Boolean is_purchases) {
        get().edit().putBoolean(is_purchase, is_purchases).apply();
    }





    /**
     * Returns an empty string when no key has been saved.
     */
    public static String get_public_key() {
        return get().getString(public_key, "" );
    }

    public static void set_public_key(String public_keys) {
        get().edit().putString(public_key, public_keys).apply();
    }

}

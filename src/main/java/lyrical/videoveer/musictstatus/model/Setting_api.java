/*
 * Gson-mapped model of a settings response: a top-level data object plus success and message
 * strings, with the nested Data class carrying app details, several id strings and a few integer
 * settings. Each field pairs @SerializedName, which binds it to the named JSON key, with @Expose,
 * which only matters when the Gson instance is built with excludeFieldsWithoutExposeAnnotation.
 * Setters exist for every field, so an instance can also be filled or adjusted by hand after
 * parsing.
 */
package lyrical.videoveer.musictstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting_api {

    /**
     * Stays null when the response has no data key or it is JSON null, so callers need a null
     * check before reading any Data getter.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Typed as String, so callers compare its text rather than test a boolean.
     */
    @Expose
    @SerializedName("success")
    private String success;
    /**
     * Free-text message from the same response; null when the key is absent.
     */
    @Expose
    @SerializedName("message")
    private String message;

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole nested object; passing null drops all settings at once.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the raw string as parsed; null if the key was missing.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so constructing one outside Setting_api needs an enclosing instance,
     * as in outer.new Data(). String fields keep the raw JSON text; the Integer fields are boxed
     * so a missing key yields null rather than 0.
     */
    public class Data {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("facebook_interstitial_id_1")
        private String facebookInterstitialId1;
        @Expose
        @SerializedName("admob_native_1")
        private String admobNative1;
        @Expose
        @SerializedName("app_version")
        private String appVersion;
        /**
         * Stored as text, not a flag; how it is interpreted is left to the code that reads
         * getMaintenance.
         */
        @Expose
        @SerializedName("maintenance")
        private String maintenance;
        @Expose
        @SerializedName("ads_type")
        private String adsType;
        /**
         * Kept as the server sent it; nothing here validates or decodes it.
         */
        @Expose
        @SerializedName("public_key")
        private String publicKey;
        @Expose
        @SerializedName("app_message")
        private String appMessage;
        @Expose
        @SerializedName("app_link")
        private String appLink;
        @Expose
        @SerializedName("privacy_policy")
        private String privacyPolicy;
        /**
         * Boxed Integer: null when the key is missing, and auto-unboxing that null into an int, as
         * in int n = getVisibleTemplates(), throws NullPointerException.
         */
        @Expose
        @SerializedName("visible_templates")
        private Integer visibleTemplates;
        @Expose
        @SerializedName("link")
        private String link;
        @Expose
        @SerializedName("api_link")
        private String apiLink;
        /**
         * A String, not a number; numeric text such as "3" must be parsed by the caller, for
         * example with Integer.parseInt, which throws on non-numeric text.
         */
        @Expose
        @SerializedName("ads_click")
        private String adsClick;
        @Expose
        @SerializedName("facebook_native_banner_id_1")
        private String facebookNativeBannerId1;
        /**
         * Same null rule as visibleTemplates: check before unboxing.
         */
        @Expose
        @SerializedName("base_category")
        private Integer baseCategory;
        /**
         * Boxed like the other Integer fields; a JSON value such as 4 arrives as Integer 4, a
         * missing key as null.
         */
        @Expose
        @SerializedName("native_ads_position")
        private Integer nativeAdsPosition;
        @Expose
        @SerializedName("facebook_native_1")
        private String facebookNative1;
        @Expose
        @SerializedName("admob_banner_id_1")
        private String admobBannerId1;
        @Expose
        @SerializedName("admob_interstitial_id_1")
        private String admobInterstitialId1;
        @Expose
        @SerializedName("app_open_id")
        private String appOpenId;
        @Expose
        @SerializedName("admob_native_2")
        private String admobNative2;
        /**
         * Also text; see adsClick for the parsing caveat.
         */
        @Expose
        @SerializedName("back_click")
        private String backClick;
        /**
         * Last of the Integer fields; the getters below return the boxed value unchanged, so null
         * passes straight through.
         */
        @Expose
        @SerializedName("live_category_id")
        private Integer liveCategoryId;

        /**
         * Plain accessors follow: each getter returns the field as stored, each setter overwrites
         * it without checks, so a null argument clears a value.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFacebookInterstitialId1() {
            return facebookInterstitialId1;
        }

        public void setFacebookInterstitialId1(String facebookInterstitialId1) {
            this.facebookInterstitialId1 = facebookInterstitialId1;
        }

        public String getAdmobNative1() {
            return admobNative1;
        }

        public void setAdmobNative1(String admobNative1) {
            this.admobNative1 = admobNative1;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getMaintenance() {
            return maintenance;
        }

        public void setMaintenance(String maintenance) {
            this.maintenance = maintenance;
        }

        public String getAdsType() {
            return adsType;
        }

        public void setAdsType(String adsType) {
            this.adsType = adsType;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getAppMessage() {
            return appMessage;
        }

        public void setAppMessage(String appMessage) {
            this.appMessage = appMessage;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        /**
         * Returns null, not 0, when the key was absent.
         */
        public Integer getVisibleTemplates() {
            return visibleTemplates;
        }

        public void setVisibleTemplates(Integer visibleTemplates) {
            this.visibleTemplates = visibleTemplates;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getApiLink() {
            return apiLink;
        }

        public void setApiLink(String apiLink) {
            this.apiLink = apiLink;
        }

        public String getAdsClick() {
            return adsClick;
        }

        public void setAdsClick(String adsClick) {
            this.adsClick = adsClick;
        }

        public String getFacebookNativeBannerId1() {
            return facebookNativeBannerId1;
        }

        public void setFacebookNativeBannerId1(String facebookNativeBannerId1) {
            this.facebookNativeBannerId1 = facebookNativeBannerId1;
        }

        public Integer getBaseCategory() {
            return baseCategory;
        }

        public void setBaseCategory(Integer baseCategory) {
            this.baseCategory = baseCategory;
        }

        public Integer getNativeAdsPosition() {
            return nativeAdsPosition;
        }

        public void setNativeAdsPosition(Integer nativeAdsPosition) {
            this.nativeAdsPosition = nativeAdsPosition;
        }

        public String getFacebookNative1() {
            return facebookNative1;
        }

        public void setFacebookNative1(String facebookNative1) {
            this.facebookNative1 = facebookNative1;
        }

        public String getAdmobBannerId1() {
            return admobBannerId1;
        }

        public void setAdmobBannerId1(String admobBannerId1) {
            this.admobBannerId1 = admobBannerId1;
        }

        public String getAdmobInterstitialId1() {
            return admobInterstitialId1;
        }

        public void setAdmobInterstitialId1(String admobInterstitialId1) {
            this.admobInterstitialId1 = admobInterstitialId1;
        }

        public String getAppOpenId() {
            return appOpenId;
        }

        public void setAppOpenId(String appOpenId) {
            this.appOpenId = appOpenId;
        }

        public String getAdmobNative2() {
            return admobNative2;
        }

        public void setAdmobNative2(String admobNative2) {
            this.admobNative2 = admobNative2;
        }

        public String getBackClick() {
            return backClick;
        }

        public void setBackClick(String backClick) {
            this.backClick = backClick;
        }

        /**
         * Last accessor pair; nothing here ties these values together, so keeping them consistent
         * is up to the caller.
         */
        public Integer getLiveCategoryId() {
            return liveCategoryId;
        }

        public void setLiveCategoryId(Integer liveCategoryId) {
            this.liveCategoryId = liveCategoryId;
        }

    }
}

/*
 * Declares the Retrofit calls the app makes to its remote API. GET endpoints fetch settings, the
 * purchase list, the more-app data and the category grid. Form-encoded POST endpoints send named
 * fields and receive typed models. Each method only builds a Call, which the caller must execute
 * or enqueue. Every path is relative, so it resolves against the base URL of the Retrofit instance
 * that creates this interface.
 */
package lyrical.videoveer.musictstatus.retrofit;

import java.util.List;

import lyrical.videoveer.musictstatus.back_activity.MoreAppResponse;
import lyrical.videoveer.musictstatus.model.Device_token;
import lyrical.videoveer.musictstatus.model.Purchase_model;
import lyrical.videoveer.musictstatus.model.Setting_api;
import lyrical.videoveer.musictstatus.new_model.Vdeo_list_model_live;
import lyrical.videoveer.musictstatus.videomodel.Category_list;
import lyrical.videoveer.musictstatus.videomodel.Vdeo_list_model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIInterface {

    @FormUrlEncoded
    @POST("get-video")
    Call<Vdeo_list_model> category_video_list(@Field("grid_id") int id_cat, @Field("page_id") int page_id, @Field("filter") String type);

    /**
     * The int argument named type is sent as the cat_id form field, and the first argument is sent
     * as sort_by.
     */
    @FormUrlEncoded
    @POST("get-cat-templates")
    Call<Vdeo_list_model_live> category_video_list_live(@Field("sort_by") int sort_by, @Field("cat_id") int type);

    @GET("setting")
    Call<Setting_api> setting_api();

    @GET("purchase-list")
    Call<List<Purchase_model>> Call_purchase();

    @FormUrlEncoded
    @POST("login")
    Call<List<Device_token>> Call_login(@Field("device_token") String access_token);


    /**
     * Uses the same setting path as setting_api, but as a form POST that carries the device token.
     */
    @FormUrlEncoded
    @POST("setting")
    Call<Setting_api> Call_settingapi(@Field("device_token") String access_token);

    @GET("api/moreapp")
    Call<MoreAppResponse> Call_MoreApp();
    @FormUrlEncoded
    @POST("use-video")
    Call<Message_model> use_api(@Field("video_id") int id_cat);
    @FormUrlEncoded
    @POST("VideoMaker/api/purchase-item")
    Call<Vdeo_list_model> purchase_item(@Field("user_id") String user_id, @Field("order_id") String order_id,
                                        @Field("product_token") String product_token, @Field("v_code") String v_code,
                                        @Field("product_id") String product_id);

    @GET("grid")
    Call<Category_list> category_list();

}

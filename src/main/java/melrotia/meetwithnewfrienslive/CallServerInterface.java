/*
 * Declares a Retrofit service of three form-encoded POST calls, each sending a package name in the
 * field packageName and returning the response body as a String. The paths are resolved against
 * the base URL given to the Retrofit builder.
 */
package melrotia.meetwithnewfrienslive;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallServerInterface {


    @FormUrlEncoded
    @POST("appdev/GetAppGrid.php")
    public Call<String> moreAppsData(@Field("packageName") String name);


    @FormUrlEncoded
    @POST("appdev/SaveAppCount.php")
    public Call<String> downloadCounter(@Field("packageName") String name);


    @FormUrlEncoded
    @POST("Adresponse/Heerlen/livueherchat.json")
    public Call<String> applicationIDs(@Field("packageName") String name);

}

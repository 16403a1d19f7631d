/*
 * A launch screen that configures DefaultPrefapp, reports the install once to a server, and picks
 * the interstitial id for the active ad provider. After a 7-second CountDownTimer it runs the
 * interstitial flow through Modeladsdata.GoToNextActivity. Whether the ad closes or fails, it then
 * opens FirstAppActivity and finishes. onDestroy cancels the timer, so leaving early stops the
 * flow, and destroys Initadapp.SplashInter if it exists.
 */
package melrotia.meetwithnewfrienslive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressLint("StaticFieldLeak")
public class splashactivity extends Activity {
    public static LoadProgress loadingProgress;
    CountDownTimer countDownTimer = null;
    ProgressDialog pd;
    String interid;
    adManagerad ad;
    /**
     * The key of the one-time install flag, stored in a preferences file named after the package.
     */
    private static final String INSTALL_PREFERENCE = "new_install";

    @Override
    protected void onDestroy() {
        // Leaving the splash early stops the timer, so no ad or next screen follows.
        countDownTimer.cancel();

        if (Initadapp.SplashInter != null) {
            Initadapp.SplashInter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * commit writes synchronously. This uses a separate file named "pref", and onCreate resets the
     * "last" key to "0" on every launch.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);

        pd = new ProgressDialog(this);
        pd.setMessage("Processing");
        SavePreferences("last", "0");
        // Sets up the DefaultPrefapp store that the getBoolean and putBoolean calls for CHK_PERM
        // in the other activities go through.
        new DefaultPrefapp.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // Report the download only on the first launch after install
        if (!wasInstalledBefore(splashactivity.this)) {
            countDownloads();
        }


        // interid stays null if checkAdd names neither provider, and the timer then passes null to
        // GoToNextActivity.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            interid = AldContainer.fbinter3;

        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            interid = AldContainer.adinter1;
        }


        loadingProgress = new LoadProgress(this, R.drawable.progress_spin);
        ad = new adManagerad(getApplicationContext());

        // 7000 ms total with 100 ms ticks; onTick does nothing, so the only effect is onFinish
        // after 7 seconds.
        countDownTimer = new CountDownTimer(7000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // Both outcomes call startFirstScreen, so the app moves on whether or not an
                // interstitial is shown.
                Modeladsdata.GoToNextActivity(splashactivity.this, interid, new OnInterstitialAdLoaded() {
                    @Override
                    public void onAdClosed() {
                        startFirstScreen();
                    }

                    @Override
                    public void onAdFailed() {
                        startFirstScreen();
                    }
                });
            }
        }.start();
    }


    public void startFirstScreen() {
        // The cancel is redundant when reached from onFinish, since the timer has already run out.
        // finish() then leads to onDestroy, which cancels it again.
        startActivity(new Intent(splashactivity.this, FirstAppActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        countDownTimer.cancel();
        finish();

    }

    private void countDownloads() {
        // The scalars converter makes the response body a raw String, which is why Call<String> is
        // used below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstantsVals.CORE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        CallServerInterface service = retrofit.create(CallServerInterface.class);
        Call<String> call = service.downloadCounter(getPackageName());

        // Callback
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    Log.i("ResponsestringDown", String.valueOf(response.body()));
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.i("onSuccessDown", response.body().toString());
                        } else {
                            Log.i("onEmptyResponse", "Returned empty response");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * This returns the flag's previous value. The first call returns false and stores true, so
     * countDownloads runs once until app data is cleared. commit writes
     * synchronously.
     */
    public static boolean wasInstalledBefore(Context context){
        // The first call finds no key and reads the default false; it then stores true, so every
        // later call returns true.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isInstall = sharedPreferences.getBoolean(INSTALL_PREFERENCE,false);
        if(!isInstall){
            sharedPreferences.edit().putBoolean(INSTALL_PREFERENCE,true).commit();
        }
        return isInstall;
    }

}

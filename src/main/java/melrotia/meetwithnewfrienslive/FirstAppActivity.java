/*
 * Runs the start screen. On creation it writes default filter values, starts OneSignal, fetches
 * the more-apps list when AldContainer.isfirstad is set, and shows that list in a four-column grid
 * beside a native ad. The fetch is asynchronous: parseMoreApps rebuilds the static AldContainer
 * lists and posts a refresh to the UI thread, which relies on onCreate having already created
 * adapter. The Start button and the back key both go through Modeladsdata.GoToNextActivity, and
 * each takes the same next step whether the interstitial closes or fails. Until acceptance is
 * saved under "accept" in the "pref" preferences file, a policy dialog is shown over the screen on
 * each launch.
 */
package melrotia.meetwithnewfrienslive;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import io.agora.rtm.RtmClient;

import melrotia.meetwithnewfrienslive.servicedata.CallChatActivity;
import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FirstAppActivity extends CallChatActivity {

    RelativeLayout relativeLayout1;
    RecyclerView recyclerView;
    Adapterclass adapter;
    LinearLayout layout;
    ScrollView scrollView;
    RelativeLayout relativeLayout;
    AdView adView;
    /**
     * Set once in onCreate and passed to every Modeladsdata call in this class: interid for the
     * interstitial before navigation, bannerid for the native ad.
     */
    String interid, bannerid;
    NativeAdLayout nativeAdLayout;
    LoadProgress loadingProgress;
    private InterstitialAd fbookInter;

    /**
     * Fetches the more-apps list for this package. The scalars converter hands the body over as a
     * raw String for parseMoreApps to parse. Network failures are ignored, so the shared lists
     * keep what they held before.
     */
    private void fetchMoreApps() {
        // A new Retrofit client is built against CORE_URL on every fetch rather than being kept in
        // a field.
        CallServerInterface service = new Retrofit.Builder()
                .baseUrl(AppConstantsVals.CORE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(CallServerInterface.class);


        // enqueue returns at once and runs the request in the background, so onCreate carries on
        // without waiting for the list.
        Call<String> moreAppsCall = service.moreAppsData(getPackageName());
        moreAppsCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Log.i("Responsestring1", String.valueOf(response.body()));

                    // A non-2xx reply is dropped without a log line or a retry, which leaves the
                    // lists and the grid as they were.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            Log.i("onSuccess1", response.body().toString());

                            // The body is already a String, so toString returns the same text that
                            // was logged just above.
                            String data = response.body().toString();

                            parseMoreApps(data);


                        } else {

                            // A successful reply with a null body only logs; parseMoreApps is not
                            // called, so no refresh is posted.
                            Log.i("onEmptyResponse", "Returned empty response");
                        }
                    }
                } catch (Exception e) {
                    // Anything thrown while logging or parsing stops here, so a bad reply does not
                    // escape the callback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * The dialog is non-cancelable, so the back key and taps outside it do not close it; it ends
     * only through Accept with the box ticked or through Cancel.
     */
    public void popupPolicy() {


        Dialog dialog;
        dialog = new Dialog(FirstAppActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.terms_privacypolicy);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transp);
        dialog.show();

        TextView termsOfServiceTextView;
        TextView txt_start_privacy;
        termsOfServiceTextView = dialog.findViewById(R.id.termsOfServiceTextView);
        txt_start_privacy = dialog.findViewById(R.id.txt_start_privacy);
        RelativeLayout cancelbtn, acceptbtn;
        CheckBox checkbox;


        cancelbtn = dialog.findViewById(R.id.cancelButton);
        acceptbtn = dialog.findViewById(R.id.acceptButton);
        checkbox = dialog.findViewById(R.id.checkbox);

        acceptbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepting saves accept as "1", which stops onCreate from showing this dialog on
                // later launches, and resets valueInter to "0". With the box unticked, the dialog
                // stays open and only a toast is shown.
                if (checkbox.isChecked()) {

                    SavePreferences("accept", "1");
                    SavePreferences("valueInter", "0");
                    dialog.dismiss();


                } else {
                    Toast.makeText(getApplicationContext(), "Please Check the Checkbox and agree policy then continue", Toast.LENGTH_SHORT).show();
                }


            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity finishes this activity and the ones below it in the same task, so
                // declining the policy leaves the app instead of revealing an earlier screen.
                finishAffinity();
                finish();

            }
        });


        termsOfServiceTextView.setText(android.text.Html.fromHtml("<ol>\n" +
                "\t<li> UGC Content Policy: Do not share any personal information on calls.</li>\n" +
                "\t<li> We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:</li> \n" +
                "\t<li> Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information (\'PII\') you may occasionally provide to us via Internet (the\'Google Play\'Platform)\"</li>\n" +
                "\t<li> Your prior permission.</li>\n" +
                "\t<li> By the applicable law within or outside your country of residence, legal process, litigation requests.</li>\n" +
                "\t<li> By requests from public and governmental authorities.</li>\n" +
                "\t<li> Ad Networks and Cross Promotion Ads\\n\\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc\\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\\n\\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\\n\\nWe display ads to cross promote apps and games of third parties.\\n\\nWe do not gather or share any of your personal identification information to display ads.</li>\n" +
                "\t<li> Privacy Policy Changes.</li>\n" +
                "\t<li> Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.</li>\n" +
                "</ol>"));
        // The underline flag is ORed into the existing paint flags so the text's other flags are
        // kept.
        txt_start_privacy.setPaintFlags(txt_start_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_start_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Policy.class);

                // With CLEAR_TOP, a Policy instance already in the task is brought forward and the
                // activities above it are closed, instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    private void SavePreferences(String key, String value) {
        // Uses the same "pref" file and mode that getpreferences reads, so values written here are
        // what onCreate checks.
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the acceptance is on disk before dialog.dismiss runs in
        // the click handler.
        editor.commit();
    }

    // Parses the more-apps response into the shared ad lists
    private void parseMoreApps(String response) {

        try {
            // A reply that is not a JSON object throws here, before the lists are cleared, so they
            // keep their earlier entries.
            JSONObject jsonObj = new JSONObject(response);
            // Clearing happens before any key is read, so a reply that is missing app_policy,
            // app_moreapp or data leaves both lists empty.
            AldContainer.LocalADlist1.clear();
            AldContainer.LocalAdlist2.clear();

            // getString throws JSONException when the key is absent, which ends the parse at this
            // point.
            AldContainer.PolicyLink = jsonObj.getString("app_policy");
            AldContainer.MoreApplink = jsonObj.getString("app_moreapp");

            JSONArray dataarray = jsonObj.getJSONArray("data");
            // Every entry needs appName, appIcon and appPackageName; if one is missing, the loop
            // stops and only the entries added before it remain, for example two of five.
            for (int i = 0; i < dataarray.length(); i++) {
                JSONObject json_obj = dataarray.getJSONObject(i);
                String name = json_obj.getString("appName");
                String img = json_obj.getString("appIcon");
                String pkg = json_obj.getString("appPackageName");

                Log.e("aa", "aaa" + name);
                Log.e("aa1", "aaa1" + img);
                Log.e("aa2", "aaa2" + pkg);
                Log.e("Respo", name);
                // The same FileModelChat object goes into both lists, so a change to one item's
                // fields shows in both lists.
                FileModelChat fileModel = new FileModelChat();
                fileModel.setStrIcon(img);
                fileModel.setStrName(name);
                fileModel.setStrPackage(pkg);
                AldContainer.LocalADlist1.add(fileModel);
                AldContainer.LocalAdlist2.add(fileModel);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The grid is told of every change, including lists left cleared by a missing key.
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onBackPressed() {

        // Back does not close this screen directly. It opens AplicationExitActivity after the ad,
        // whether the ad closed or failed, and since super.onBackPressed is not called this
        // activity stays under the exit screen.
        Modeladsdata.GoToNextActivity(FirstAppActivity.this, interid, new OnInterstitialAdLoaded() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(FirstAppActivity.this, AplicationExitActivity.class));
            }

            @Override
            public void onAdFailed() {
                startActivity(new Intent(FirstAppActivity.this, AplicationExitActivity.class));
            }
        });
    }

    private String getpreferences(String key) {

        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

        // An unset key reads as "0", so on a first launch accept is "0" and the policy dialog
        // appears.
        String value = pref.getString(key, "0");
        return value;
    }

    @Override
    public io.agora.rtm.RtmClient rtmClient() {
        // Supplies the RTM client by asking application() for it instead of creating one in this
        // activity.
        return application().rtmClient();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.started_first);

        // Runs on every onCreate with the same values "all", "90" and "Both", before any view is
        // set up.
        DefaultPrefapp.putString(AppConstantsVals.CHK_Country, "all");
        DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "90");
        DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "Both");

        // Notifications are shown as system notifications even while the app is in the foreground,
        // and the device is unsubscribed once the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // When isfirstad is false, nothing is fetched and the grid shows whatever LocalAdlist2
        // already holds.
        if (AldContainer.isfirstad) {
            fetchMoreApps();
        }


        ImageView gameImage = findViewById(R.id.sss);
        // The image starts hidden. It is made visible and clickable only when isgame is set, but
        // the blink animation is started either way.
        gameImage.setVisibility(View.GONE);
        if (AldContainer.isgame) {
            gameImage.setVisibility(View.VISIBLE);
            gameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FirstAppActivity.this, GameApp.class));
                }
            });
        }
        gameImage.startAnimation(AnimationUtils.loadAnimation(FirstAppActivity.this,
                R.anim.blink));

        recyclerView = findViewById(R.id.recycle_view_exit);
        // The adapter gets the shared LocalAdlist2 itself, which parseMoreApps clears and refills
        // when the response arrives.
        adapter = new Adapterclass(FirstAppActivity.this, AldContainer.LocalAdlist2);
        // Four items per row, so eight fetched apps fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(FirstAppActivity.this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        layout = findViewById(R.id.liii);
        relativeLayout1 = findViewById(R.id.adMobView);

        // equalsIgnoreCase also matches values like "Facebook" or "ADMOB"; any other value leaves
        // interid and bannerid null.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            interid = AldContainer.fbinter2;
            bannerid = AldContainer.fbnative1;
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            interid = AldContainer.adinter2;
            bannerid = AldContainer.adnative;
        }

        // Loads the native ad into the adMobView container with whichever id was chosen above.
        Modeladsdata.DisplayAMNative(this, relativeLayout1, bannerid);

        // Any stored value other than "1", including the default "0", brings up the policy dialog.
        if (!getpreferences("accept").equalsIgnoreCase("1")) {
            popupPolicy();
        }

        loadingProgress = new LoadProgress(this, R.drawable.progress_spin);

        findViewById(R.id.start_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both outcomes open concentInfooActivity, so a failed ad does not keep the user
                // on this screen.
                Modeladsdata.GoToNextActivity(FirstAppActivity.this, interid, new OnInterstitialAdLoaded() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(FirstAppActivity.this, concentInfooActivity.class));
                    }

                    @Override
                    public void onAdFailed() {
                        startActivity(new Intent(FirstAppActivity.this, concentInfooActivity.class));
                    }
                });


            }
        });


    }
}

/*
 * Hub screen between the main activity and the profile or chat screens. onCreate picks banner,
 * native and interstitial ids for the configured ad network and shows the banner and native ads.
 * The profile button and the start-chat button each go through Modeladsdata.GoToNextActivity with
 * the interstitial id. Both the closed and the failed callbacks start the same next screen, so
 * navigation goes on whether or not the ad appears. Back opens FirstAppActivity.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import io.agora.rtm.RtmClient;

import melrotia.meetwithnewfrienslive.AldContainer;
import melrotia.meetwithnewfrienslive.AppConstantsVals;
import melrotia.meetwithnewfrienslive.FirstAppActivity;
import melrotia.meetwithnewfrienslive.OnInterstitialAdLoaded;
import melrotia.meetwithnewfrienslive.R;
import melrotia.meetwithnewfrienslive.Selectdataoption;

public class firstpage extends CallChatActivity implements View.OnClickListener {

    /**
     * These stay null unless checkAdd is "facebook" or "admob" in any case, and in that case null
     * ids are passed on to Modeladsdata.
     */
    String nativeid,interid,bannerid;
    Button profileButton;
    @Override
    public RtmClient rtmClient() {
        return application().rtmClient();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    /**
     * Finishing means this hub is not kept under the profile; the ok button in Profilename starts
     * a new firstpage.
     */
    public void openProfile()
    {



        startActivity(new Intent(firstpage.this,Profilename.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        Modeladsdata.adsdialog(this);



        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook"))
        {
            nativeid=AldContainer.fbnative1;
            interid=AldContainer.fbinter3;
            bannerid=AldContainer.faceBanner1;
        }
        else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob"))
        {
            nativeid=AldContainer.adnative;
            interid=AldContainer.adinter1;
            bannerid=AldContainer.adbanner;
        }
        RelativeLayout relativeLayout=findViewById(R.id.banerad);
        FrameLayout frameLayout=findViewById(R.id.nativebi);
        Modeladsdata.DisplayAMBanner(this,relativeLayout, bannerid);
        Modeladsdata.DisplayAMNative(this,frameLayout, nativeid);
        Button button=findViewById(R.id.btn_profile);
        // The profile button goes through the activity's own onClick, which dispatches by view id;
        // the chat button has its own listener.
        button.setOnClickListener(this);
        Button button1=findViewById(R.id.btn_srartlivechat);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Modeladsdata.GoToNextActivity(firstpage.this,interid, new OnInterstitialAdLoaded() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(firstpage.this, Selectdataoption.class));
                    }

                    @Override
                    public void onAdFailed() {
                        startActivity(new Intent(firstpage.this, Selectdataoption.class));
                    }
                });
            }
        });


    }

    @Override
    public void onClick(View v)
    {
        int i=v.getId();
        // Only btn_profile is handled; any other view given this listener would do nothing.
        if (i==R.id.btn_profile)
        {

            Modeladsdata.GoToNextActivity(this,interid, new OnInterstitialAdLoaded() {
                @Override
                public void onAdClosed() {
                    openProfile();
                }

                @Override
                public void onAdFailed() {
                    openProfile();
                }
            });


        }

    }

    @Override
    public void onBackPressed() {
        // Neither finish nor super is called, so firstpage stays on the back stack under
        // FirstAppActivity.
        startActivity(new Intent(firstpage.this, FirstAppActivity.class));

    }
}

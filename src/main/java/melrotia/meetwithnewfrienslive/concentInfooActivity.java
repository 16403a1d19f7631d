/*
 * An intro screen with an optional game shortcut, a banner ad and a "find user" button. Pressing
 * the button shows a progress dialog for 2 seconds and then hands off to the interstitial flow in
 * Modeladsdata.GoToNextActivity. When the ad closes or fails, the stored CHK_PERM flag decides the
 * next screen: the permission screen if it is not yet set, otherwise firstpage. Ad unit ids are
 * chosen once in onCreate from the provider named in AppConstantsVals.checkAdd.
 */
package melrotia.meetwithnewfrienslive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;

import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;
import melrotia.meetwithnewfrienslive.servicedata.firstpage;

import pl.droidsonroids.gif.GifImageView;

public class concentInfooActivity extends AppCompatActivity implements KenBurnsView.TransitionListener {
    Button finduser;
    /**
     * Both ids are set in onCreate from the ad provider; if checkAdd is neither "facebook" nor
     * "admob", they stay null and null is passed on to the banner and interstitial calls.
     */
    String interid, bannerid;
    private InterstitialAd fbookInter;
    InterstitialAdListener adListener;
    ProgressDialog pd;
    private ViewSwitcher mViewSwitcher;
    private static final int TRANSITIONS_TO_SWITCH = 3;
    private int mTransitionsCount = 0;

    @Override
    public void onTransitionStart(Transition transition) {
        if(++mTransitionsCount == TRANSITIONS_TO_SWITCH) {
            mViewSwitcher.showNext();
            mTransitionsCount = 0;
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if(++mTransitionsCount == TRANSITIONS_TO_SWITCH) {
            mViewSwitcher.showNext();
            mTransitionsCount = 0;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_intro);

        finduser=(Button)findViewById(R.id.finduser);

        // Created once here and reused by every button press; it is shown before the delay and
        // dismissed when the delayed task runs.
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");

        GifImageView gameImage = findViewById(R.id.kense);


        Button playButton = findViewById(R.id.play);
        // Both the GIF and the play button open GameApp when the game flag is on. In the else
        // branch only the GIF is hidden, so the play button keeps whatever visibility the layout
        // gives it.
        if (AldContainer.isgame == true) {
            gameImage.setVisibility(View.VISIBLE);
            gameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(concentInfooActivity.this, GameApp.class));
                }
            });
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(concentInfooActivity.this, GameApp.class));
                }
            });

        } else {
            gameImage.setVisibility(View.GONE);
        }


        // Matching ignores case, so "Facebook" or "ADMOB" select the same ids as the lower-case
        // names.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            interid = AldContainer.fbinter2;
            bannerid = AldContainer.faceBanner1;

        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            interid = AldContainer.adinter2;
            bannerid = AldContainer.adbanner;

        }


        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banerad);
        // The banner goes into the layout's banerad container using the id chosen above for the
        // active provider.
        Modeladsdata.DisplayAMBanner(concentInfooActivity.this, adContainer, bannerid);


        finduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // The dialog is shown at once and dismissed 2000 ms later inside the
                        // posted task, just before the interstitial flow starts.
                        pd.show();
                        // new Handler() with no argument binds to the looper of the calling
                        // thread, here the main thread, so run() executes on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                // Both callbacks route the same way, so the user moves on whether
                                // or not an interstitial was shown.
                                Modeladsdata.GoToNextActivity(concentInfooActivity.this, interid, new OnInterstitialAdLoaded() {
                                    @Override
                                    public void onAdClosed() {
                                        // CHK_PERM is false until permisionallayActi sets it,
                                        // which it does after both a grant and a denial. Once it
                                        // is true, this button skips the permission screen and
                                        // goes straight to firstpage.
                                        if (!DefaultPrefapp.getBoolean(AppConstantsVals.CHK_PERM)) {
                                            startActivity(new Intent(concentInfooActivity.this, permisionallayActi.class));
                                        } else {
                                            startActivity(new Intent(concentInfooActivity.this, firstpage.class));
                                        }
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        if (!DefaultPrefapp.getBoolean(AppConstantsVals.CHK_PERM)) {
                                            startActivity(new Intent(concentInfooActivity.this, permisionallayActi.class));
                                        } else {
                                            startActivity(new Intent(concentInfooActivity.this, firstpage.class));
                                        }
                                    }
                                });

                            }
                        }, 2000);



            }
        });




    }

    /**
     * super.onBackPressed() is not called, so this activity stays on the back stack while
     * FirstAppActivity is started on top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, FirstAppActivity.class));
    }
}

/*
 * Walks the user through three preference steps held in one layout: age, then gender, then
 * country. It moves between steps by showing one of three frames and saves each choice in
 * DefaultPrefapp under AppConstantsVals keys. Alongside the age step, onCreate marks the signed-in
 * user online in the Firebase Users node with a fresh login stamp. It then reads that record once
 * and stores its identifiercode through SPUtils. Card taps go to onClick, which checks the
 * matching radio button and animates highlight frames; leaving the country step runs openLiveChat,
 * which lets Modeladsdata handle an interstitial before LiveChaStarttActivity starts.
 */
package melrotia.meetwithnewfrienslive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;

import io.agora.rtm.RtmClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melrotia.meetwithnewfrienslive.servicedata.CallChatActivity;
import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;
import melrotia.meetwithnewfrienslive.servicedata.SPUtils;

public class Selectdataoption extends CallChatActivity implements View.OnClickListener {
    public static Handler GenHandler;
    FrameLayout ageFrame;
    public TextView Agetxt;
    RadioButton allRadio;
    CardView allCard;
    Button startMatchButton;
    RadioGroup genderGroup;
    public TextView ConTxt;
    FrameLayout countryFrame;
    CardView femaleCard;
    FrameLayout femaleSelected;
    FrameLayout maleSelected;
    FrameLayout allSelected;
    FrameLayout genderFrame;
    RadioButton maleRadio;
    public TextView NAmeTxt;
    RadioButton femaleRadio;
    Context SContext;
    public FirebaseAuth UserAuthperson;
    public DatabaseReference ValDatareference;
    InterstitialAd fbinter;
    public DatabaseReference dbRefVideoCall;
    private FirebaseUser user;
    public String idUser;
    public static String userID;
    public static String usermainid;
    LinearLayout layout;
    /**
     * SharedPreferences key for the one-time flag that Onetimead reads and sets.
     */
    private static String Firstadd = "new_iaddd";
    RadioButton ageRadio1;
    RadioButton ageRadio2;
    RadioButton ageRadio3;
    FrameLayout selectAge1;
    FrameLayout selectAge2;
    FrameLayout selectAge3;
    public TextView txtSex;
    CardView ageCard1;
    CardView ageCard2;
    CardView ageCard3;
    RadioGroup ageGroup;
    Button nextButton;
    Button startButton;
    CountryCodePicker pickerCountry;
    Button all;
    ImageView next;
    CardView maleCard;
    ScrollView scrollView;
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout1;
    /**
     * Built from nothing in the shown code; kept only as a field.
     */
    adManagerad ad;
    /**
     * Ad unit id chosen in onCreate from AppConstantsVals.checkAdd. If that value is neither
     * "facebook" nor "admob", this and nativeid stay null and are passed on as null.
     */
    String interid;
    String nativeid;
    /**
     * Created in onCreate and dismissed in the country handlers one second after openLiveChat has
     * been called.
     */
    ProgressDialog pd;

    /**
     * Calls finish after starting LoginRegister, so this screen is removed from the back stack
     * instead of sitting under the login screen.
     */
    public void openLoginRegister() {
        Intent intent = new Intent(this, LoginRegister.class);
        startActivity(intent);
        finish();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a highlight and tags it 1 for selected. It clears the listener of a fade-out still
     * running, which would otherwise hide the highlight again when this fade-in ends.
     */
    public void selectGenderBTN(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null).alpha(1.0f).setDuration(200);
        view.setTag(1);
    }

    /**
     * Same behaviour as selectGenderBTN, used for the age highlight frames. The listener is
     * cleared so a fade-out still in progress cannot hide the frame when it ends.
     */
    public void selectBTN(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null).alpha(1.0f).setDuration(200);
        view.setTag(1);
    }

    /**
     * Fades the highlight out over 200 ms. It is set to GONE and tagged 0 only when the fade ends.
     * The end handler clears its own listener so later animations on the view do not repeat the
     * hide.
     */
    public void unSelectBTN(View view) {
        view.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                view.animate().setListener(null);
                view.setTag(0);
            }
        });
    }

    /**
     * Shared handler for all six cards. The radio buttons are checked by hand here because the
     * cards, not the radios, receive the taps; checking a radio fires its group listener, which
     * enables that step's continue button. Age and gender use two separate if chains, but each
     * card id matches only one branch.
     */
    public void onClick(View view) {
        int id = view.getId();
        // Example: tapping the second age card checks ageRadio2 and stores "30+" under CHK_Age. It
        // fades in selectAge2 and fades out the other two frames.
        if (id == R.id.btn_age_1) {
            this.ageRadio1.setChecked(true);
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "18to30");
            this.ageRadio2.setChecked(false);
            this.ageRadio3.setChecked(false);
            selectBTN(this.selectAge1);
            unSelectBTN(this.selectAge2);
            unSelectBTN(this.selectAge3);
        } else if (id == R.id.btn_age_2) {
            this.ageRadio1.setChecked(false);
            this.ageRadio2.setChecked(true);
            this.ageRadio3.setChecked(false);
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "30+");
            selectBTN(this.selectAge2);
            unSelectBTN(this.selectAge1);
            unSelectBTN(this.selectAge3);
        } else if (id == R.id.btn_age_3) {
            this.ageRadio1.setChecked(false);
            this.ageRadio2.setChecked(false);
            this.ageRadio3.setChecked(true);
            selectBTN(this.selectAge3);
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "90");
            unSelectBTN(this.selectAge2);
            unSelectBTN(this.selectAge1);
        }
        // Gender cards store "Both", "female" or "male" under VAR_GENDER and swap the gender
        // highlight frames the same way as the age cards.
        if (id == R.id.btn_all) {
            this.maleRadio.setChecked(false);
            this.allRadio.setChecked(true);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "Both");
            this.femaleRadio.setChecked(false);
            unSelectGenderBTN(this.maleSelected);
            selectGenderBTN(this.allSelected);
            unSelectGenderBTN(this.femaleSelected);
        } else if (id == R.id.btn_female) {
            this.maleRadio.setChecked(false);
            this.allRadio.setChecked(false);
            this.femaleRadio.setChecked(true);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "female");
            unSelectGenderBTN(this.maleSelected);
            unSelectGenderBTN(this.allSelected);
            selectGenderBTN(this.femaleSelected);
        } else if (id == R.id.btn_male) {
            this.maleRadio.setChecked(true);
            this.allRadio.setChecked(false);
            this.femaleRadio.setChecked(false);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "male");
            selectGenderBTN(this.maleSelected);
            unSelectGenderBTN(this.allSelected);
            unSelectGenderBTN(this.femaleSelected);
        }
    }

    public void unSelectGenderBTN(View view) {
        view.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                view.animate().setListener(null);
                view.setTag(0);
            }
        });
    }

    /**
     * Second step, reached from the age step's continue button. It looks up and wires the gender
     * views each time it runs, then fires a click on the "all" card. That click preselects "Both"
     * and, through the radio listener, enables the start button.
     */
    public void chooseGender() {
        this.genderFrame.setVisibility(View.VISIBLE);
        this.countryFrame.setVisibility(View.GONE);
        this.ageFrame.setVisibility(View.GONE);
        this.startMatchButton = findViewById(R.id.btn_start_match);
        this.maleCard = findViewById(R.id.btn_male);
        this.allCard = findViewById(R.id.btn_all);
        this.femaleCard = findViewById(R.id.btn_female);
        this.maleSelected = findViewById(R.id.btn_male_selected);
        this.allSelected = findViewById(R.id.btn_all_selected);
        this.femaleSelected = findViewById(R.id.btn_female_selected);
        this.maleCard.setOnClickListener(this);
        this.allCard.setOnClickListener(this);
        this.femaleCard.setOnClickListener(this);
        this.genderGroup = findViewById(R.id.radio_group);
        this.maleRadio = findViewById(R.id.radio1);
        this.allRadio = findViewById(R.id.radio2);
        this.femaleRadio = findViewById(R.id.radio3);
        this.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 is reported when the group is cleared, so only a real selection enables the
                // button.
                if (checkedId != -1) {
                    Selectdataoption.this.startMatchButton.setEnabled(true);
                }
            }
        });
        // Moves on to the country step; the gender was already saved when its card was tapped.
        this.startMatchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Selectdataoption.this.chooseCountry();
            }
        });
        this.allCard.performClick();
    }

    /**
     * Passes through to the application object's RTM client.
     */
    public RtmClient rtmClient() {
        return application().rtmClient();
    }

    /**
     * First step, called from onCreate. It shows only the age frame and wires the three age cards
     * to onClick.
     */
    public void chooseAge() {
        this.genderFrame.setVisibility(View.GONE);
        this.countryFrame.setVisibility(View.GONE);
        this.ageFrame.setVisibility(View.VISIBLE);
        this.ageCard1 = findViewById(R.id.btn_age_1);
        this.ageCard2 = findViewById(R.id.btn_age_2);
        this.ageCard3 = findViewById(R.id.btn_age_3);
        this.selectAge1 = findViewById(R.id.btn_age_1_selected);
        this.selectAge2 = findViewById(R.id.btn_age_2_selected);
        this.selectAge3 = findViewById(R.id.btn_age_3_selected);
        this.ageCard1.setOnClickListener(this);
        this.ageCard2.setOnClickListener(this);
        this.ageCard3.setOnClickListener(this);
        this.ageGroup = findViewById(R.id.rg_age);
        this.ageRadio1 = findViewById(R.id.malerad);
        this.ageRadio2 = findViewById(R.id.femalead);
        this.ageRadio3 = findViewById(R.id.both);
        this.ageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    Selectdataoption.this.nextButton.setEnabled(true);
                }
            }
        });
        this.nextButton = findViewById(R.id.btn_continue);
        // Stays disabled until one of the age radios is checked through onClick.
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The gender step is shown after a 100 ms delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selectdataoption.this.chooseGender();
                    }
                }, 100);
            }
        });
    }

    /**
     * Last step, with three exits. Picking a country in the picker stores its name under
     * CHK_Country. The "all" button stores "all". Both then call openLiveChat after one second.
     * The next image calls openLiveChat at once and stores nothing, so CHK_Country keeps whatever
     * value it already had.
     */
    public void chooseCountry() {
        this.genderFrame.setVisibility(View.GONE);
        this.countryFrame.setVisibility(View.VISIBLE);
        this.ageFrame.setVisibility(View.GONE);
        this.pickerCountry = findViewById(R.id.ccpCountry);
        this.pickerCountry.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            public void onCountrySelected() {
                // Stores the picker's country name, not its code.
                DefaultPrefapp.putString(AppConstantsVals.CHK_Country, Selectdataoption.this.pickerCountry.getSelectedCountryName());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selectdataoption.this.openLiveChat();
                        Selectdataoption.this.pd.dismiss();
                    }
                }, 1000);
            }
        });
        this.all = findViewById(R.id.all);
        this.all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(Selectdataoption.this.getApplicationContext(), "Fetch Data From All Country", Toast.LENGTH_SHORT).show();
                DefaultPrefapp.putString(AppConstantsVals.CHK_Country, "all");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selectdataoption.this.openLiveChat();
                        Selectdataoption.this.pd.dismiss();
                    }
                }, 1000);
            }
        });
        this.next = findViewById(R.id.next);
        this.next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Selectdataoption.this.openLiveChat();
            }
        });
    }

    /**
     * Hands the interstitial id to Modeladsdata. Both callbacks start LiveChaStarttActivity, so
     * the chat screen opens whether the ad was closed or failed. This activity is not finished and
     * stays underneath.
     */
    public void openLiveChat() {
        Modeladsdata.GoToNextActivity(this, interid, new OnInterstitialAdLoaded() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(Selectdataoption.this, LiveChaStarttActivity.class));
            }

            @Override
            public void onAdFailed() {
                startActivity(new Intent(Selectdataoption.this, LiveChaStarttActivity.class));
            }
        });

    }

    /**
     * Does not call super, so this activity is not finished. FirstAppActivity is started on top of
     * it instead.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, FirstAppActivity.class));
    }

    // Returns whether the one-time flag was already set; sets it on the first call.
    public static boolean Onetimead(Context cont) {
        SharedPreferences sp = cont.getSharedPreferences(cont.getPackageName(), MODE_PRIVATE);
        boolean isFirstTime = sp.getBoolean(Firstadd, false);
        if (!isFirstTime) {
            // commit writes synchronously, so the flag is stored before returning. The first call
            // returns false; every later call returns true.
            sp.edit().putBoolean(Firstadd, true).commit();
        }
        return isFirstTime;
    }

    /**
     * Sets up ads first, then the three-step picker, then the Firebase presence update and the
     * one-time profile read.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        pd = new ProgressDialog(Selectdataoption.this);
        pd.setMessage("Ad Is Preparing to Load");
        ImageView gameImage = findViewById(R.id.sss);
        gameImage.setVisibility(View.GONE);

        // The ad network string selects which pair of AldContainer ids is used for the native ad
        // and the interstitial.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            nativeid = AldContainer.fbnative2;
            interid = AldContainer.fbinter1;
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            nativeid = AldContainer.adnative2;
            interid = AldContainer.adinter1;
        }

        Modeladsdata.DisplayAMNative(this, Selectdataoption.this.findViewById(R.id.ad_native), nativeid);

        // The game shortcut is shown and made clickable only when AldContainer.isgame is set;
        // otherwise it stays GONE.
        if (AldContainer.isgame) {
            gameImage.setVisibility(View.VISIBLE);
            gameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Selectdataoption.this.startActivity(new Intent(Selectdataoption.this, GameApp.class));
                }
            });
        }
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        gameImage.startAnimation(blinkAnimation);


        // Reference to the VideoCall node; nothing in this class reads or writes through it.
        this.dbRefVideoCall = FirebaseDatabase.getInstance().getReference().child("VideoCall");
        this.ConTxt = findViewById(R.id.tvCountry);
        this.NAmeTxt = findViewById(R.id.tvusername);
        this.layout = findViewById(R.id.liii);
        this.Agetxt = findViewById(R.id.tvageprofile);
        this.ageFrame = findViewById(R.id.age_first);
        this.genderFrame = findViewById(R.id.gender_first);
        this.countryFrame = findViewById(R.id.country_first);
        this.genderFrame.setVisibility(View.GONE);
        this.countryFrame.setVisibility(View.GONE);
        this.ageFrame.setVisibility(View.VISIBLE);
        chooseAge();
        this.txtSex = findViewById(R.id.tvsexprofile);
        // Login stamp in the pattern year, month, day, underscore, then 24-hour hours, minutes,
        // seconds. onDataChange parses the stored value with this same pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String loginStamp = sdf.format(new Date());

        try {
            this.UserAuthperson = FirebaseAuth.getInstance();
            // With no signed-in user, the login screen is started and finish is requested, but
            // execution continues. this.user.getUid() then throws, the catch absorbs it, and no
            // presence values are written.
            if (this.UserAuthperson.getCurrentUser() == null) {
                openLoginRegister();
            }
            this.user = FirebaseAuth.getInstance().getCurrentUser();
            userID = this.user.getUid();
            this.idUser = this.UserAuthperson.getUid();
            usermainid = this.UserAuthperson.getUid();


            this.ValDatareference = FirebaseDatabase.getInstance().getReference().child("Users");
            DatabaseReference userReference = this.ValDatareference.child(usermainid);
            // getRef on the query returns the reference for the same location, so the writes below
            // go straight to Users/<uid>.
            userReference = userReference.orderByChild("datelastlogin").getRef();
            // The online flag is written as the string "true", not a boolean.
            userReference.child("isonlineperson").getRef().setValue("true");
            userReference.child("datelastlogin").getRef().setValue(loginStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // UserAuthperson is assigned before anything in the try can throw, so this check always
        // runs. With no user, the profile read is skipped.
        if (this.UserAuthperson.getCurrentUser() != null) {
            // One-time read of Users/<uid>. It is not re-run when the record changes later.
            this.ValDatareference.child(this.UserAuthperson.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    String time = simpleDateFormat.format(new Date());
                    // getValue gives null for a missing child, and String.valueOf turns that into
                    // the text "null". These strings are therefore never null.
                    String country = String.valueOf(dataSnapshot.child("country").getValue());
                    String name = String.valueOf(dataSnapshot.child("username").getValue());
                    String rateApp = String.valueOf(dataSnapshot.child("rateApp").getValue());
                    String sex = String.valueOf(dataSnapshot.child("sex").getValue());
                    String lastLogin = String.valueOf(dataSnapshot.child("datelastlogin").getValue());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

                    // A missing or malformed datelastlogin throws ParseException, which is only
                    // printed. The parsed time is used just for logging.
                    try {
                        Date date1 = sdf.parse(lastLogin);
                        String matchTime = simpleDateFormat.format(date1);
                        Log.e("time is:", "date is" + matchTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String age = String.valueOf(dataSnapshot.child("age").getValue());
                    // A record without a username sends the user to LoginRegister, which finishes
                    // this screen.
                    if (!dataSnapshot.hasChild("username")) {
                        openLoginRegister();
                    }
                    // A missing identifiercode is saved as the text "null".
                    SPUtils.saveUserId(getApplicationContext(), String.valueOf(dataSnapshot.child("identifiercode").getValue()));
                    if (!rateApp.equals("false")) {
                        dataSnapshot.hasChild("rateApp");
                    }
                }

                // Read errors are ignored, so no identifiercode is saved when the read fails.
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }
}

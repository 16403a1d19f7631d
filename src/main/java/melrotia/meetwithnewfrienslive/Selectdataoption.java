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
    FrameLayout Agegrm;
    public TextView Agetxt;
    RadioButton AllCall;
    CardView AllCardview;
    Button BtnMatchStart;
    RadioGroup CallGroup;
    public TextView ConTxt;
    FrameLayout Contryfrm;
    CardView FemaleCard;
    FrameLayout FrameFemale;
    FrameLayout FrameMale;
    FrameLayout Frameall;
    FrameLayout GenderFrm;
    RadioButton Maleradio;
    public TextView NAmeTxt;
    RadioButton RadioFemale;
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
    private static String Firstadd = "new_iaddd";
    RadioButton radioButton;
    RadioButton radioButton1;
    RadioButton radioButton2;
    FrameLayout selectAge1;
    FrameLayout selectAge2;
    FrameLayout selectAge3;
    public TextView txtSex;
    CardView ageCard1;
    CardView ageCard2;
    CardView ageCard3;
    RadioGroup radioGroup;
    Button nextButton;
    Button startButton;
    CountryCodePicker pickerCountry;
    Button all;
    ImageView next;
    CardView maleCard;
    ScrollView scrollView;
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout1;
    adManagerad ad;
    String interid;
    String nativeid;
    ProgressDialog pd;

    /**
     * finish() takes this screen off the back stack, so pressing back from login does not return
     * here.
     */
    public void RegiLoginDataPage() {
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
    public void SelectMrthoddata(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null).alpha(1.0f).setDuration(200);
        view.setTag(1);
    }

    public void selectBTN(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null).alpha(1.0f).setDuration(200);
        view.setTag(1);
    }

    /**
     * Fades the highlight out over 200 ms, then removes it from layout and tags it 0.
     */
    public void unSelectBTN(View view) {
        view.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                // The animator keeps its listener across animations. Without clearing it here, the
                // next fade-in on this view would end by hiding it again.
                view.animate().setListener(null);
                view.setTag(0);
            }
        });
    }

    /**
     * Age cards and gender cards are handled by two separate if-chains. Any one id matches at most
     * one branch. The three cards in each group behave as a single choice: one radio is checked,
     * one highlight is shown, and the other two are faded out.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_age_1) {
            this.radioButton.setChecked(true);
            // Age choices are stored as "18to30", "30+" or "90". Gender choices are stored as
            // "Both", "female" or "male".
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "18to30");
            this.radioButton1.setChecked(false);
            this.radioButton2.setChecked(false);
            selectBTN(this.selectAge1);
            unSelectBTN(this.selectAge2);
            unSelectBTN(this.selectAge3);
        } else if (id == R.id.btn_age_2) {
            this.radioButton.setChecked(false);
            this.radioButton1.setChecked(true);
            this.radioButton2.setChecked(false);
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "30+");
            selectBTN(this.selectAge2);
            unSelectBTN(this.selectAge1);
            unSelectBTN(this.selectAge3);
        } else if (id == R.id.btn_age_3) {
            this.radioButton.setChecked(false);
            this.radioButton1.setChecked(false);
            this.radioButton2.setChecked(true);
            selectBTN(this.selectAge3);
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "90");
            unSelectBTN(this.selectAge2);
            unSelectBTN(this.selectAge1);
        }
        if (id == R.id.btn_all) {
            this.Maleradio.setChecked(false);
            this.AllCall.setChecked(true);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "Both");
            this.RadioFemale.setChecked(false);
            SelectUnMethod(this.FrameMale);
            SelectMrthoddata(this.Frameall);
            SelectUnMethod(this.FrameFemale);
        } else if (id == R.id.btn_female) {
            this.Maleradio.setChecked(false);
            this.AllCall.setChecked(false);
            this.RadioFemale.setChecked(true);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "female");
            SelectUnMethod(this.FrameMale);
            SelectUnMethod(this.Frameall);
            SelectMrthoddata(this.FrameFemale);
        } else if (id == R.id.btn_male) {
            this.Maleradio.setChecked(true);
            this.AllCall.setChecked(false);
            this.RadioFemale.setChecked(false);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "male");
            SelectMrthoddata(this.FrameMale);
            SelectUnMethod(this.Frameall);
            SelectUnMethod(this.FrameFemale);
        }
    }

    /**
     * Works the same way as unSelectBTN and is used for the gender highlights.
     */
    public void SelectUnMethod(View view) {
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
     * Shows only the gender step. Start leads to the country step.
     */
    public void gendercriteria() {
        this.GenderFrm.setVisibility(View.VISIBLE);
        this.Contryfrm.setVisibility(View.GONE);
        this.Agegrm.setVisibility(View.GONE);
        this.BtnMatchStart = (Button) findViewById(R.id.btn_start_match);
        this.maleCard = (CardView) findViewById(R.id.btn_male);
        this.AllCardview = (CardView) findViewById(R.id.btn_all);
        this.FemaleCard = (CardView) findViewById(R.id.btn_female);
        this.FrameMale = (FrameLayout) findViewById(R.id.btn_male_selected);
        this.Frameall = (FrameLayout) findViewById(R.id.btn_all_selected);
        this.FrameFemale = (FrameLayout) findViewById(R.id.btn_female_selected);
        this.maleCard.setOnClickListener(this);
        this.AllCardview.setOnClickListener(this);
        this.FemaleCard.setOnClickListener(this);
        this.CallGroup = (RadioGroup) findViewById(R.id.radio_group);
        this.Maleradio = (RadioButton) findViewById(R.id.radio1);
        this.AllCall = (RadioButton) findViewById(R.id.radio2);
        this.RadioFemale = (RadioButton) findViewById(R.id.radio3);
        this.CallGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    Selectdataoption.this.BtnMatchStart.setEnabled(true);
                }
            }
        });
        this.BtnMatchStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Selectdataoption.this.countryselection();
            }
        });
        // Runs onClick for btn_all, so "Both" is stored and shown as selected before the user taps
        // anything.
        this.AllCardview.performClick();
    }

    public RtmClient rtmClient() {
        return application().rtmClient();
    }

    /**
     * Shows only the age step and wires its cards. Continue stays disabled until a radio in rg_age
     * is checked.
     */
    public void chooseage() {
        this.GenderFrm.setVisibility(View.GONE);
        this.Contryfrm.setVisibility(View.GONE);
        this.Agegrm.setVisibility(View.VISIBLE);
        this.ageCard1 = (CardView) findViewById(R.id.btn_age_1);
        this.ageCard2 = (CardView) findViewById(R.id.btn_age_2);
        this.ageCard3 = (CardView) findViewById(R.id.btn_age_3);
        this.selectAge1 = (FrameLayout) findViewById(R.id.btn_age_1_selected);
        this.selectAge2 = (FrameLayout) findViewById(R.id.btn_age_2_selected);
        this.selectAge3 = (FrameLayout) findViewById(R.id.btn_age_3_selected);
        this.ageCard1.setOnClickListener(this);
        this.ageCard2.setOnClickListener(this);
        this.ageCard3.setOnClickListener(this);
        this.radioGroup = (RadioGroup) findViewById(R.id.rg_age);
        this.radioButton = (RadioButton) findViewById(R.id.malerad);
        this.radioButton1 = (RadioButton) findViewById(R.id.femalead);
        this.radioButton2 = (RadioButton) findViewById(R.id.both);
        // The listener reads nextButton when a check happens, not when it is registered. That is
        // why nextButton can be assigned a few lines later.
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    Selectdataoption.this.nextButton.setEnabled(true);
                }
            }
        });
        this.nextButton = (Button) findViewById(R.id.btn_continue);
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Switches to the gender step 100 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selectdataoption.this.gendercriteria();
                    }
                }, 100);
            }
        });
    }

    /**
     * Shows only the country step. There are three ways forward: picking a country, tapping all,
     * or tapping the next arrow.
     */
    public void countryselection() {
        this.GenderFrm.setVisibility(View.GONE);
        this.Contryfrm.setVisibility(View.VISIBLE);
        this.Agegrm.setVisibility(View.GONE);
        this.pickerCountry = (CountryCodePicker) findViewById(R.id.ccpCountry);
        this.pickerCountry.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            public void onCountrySelected() {
                // Stores the country's display name from the picker, not its code.
                DefaultPrefapp.putString(AppConstantsVals.CHK_Country, Selectdataoption.this.pickerCountry.getSelectedCountryName());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selectdataoption.this.selectcountry();
                        Selectdataoption.this.pd.dismiss();
                    }
                }, 1000);
            }
        });
        this.all = (Button) findViewById(R.id.all);
        this.all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(Selectdataoption.this.getApplicationContext(), "Fetch Data From All Country", 0).show();
                // The literal "all" is stored in the same key as a country name.
                DefaultPrefapp.putString(AppConstantsVals.CHK_Country, "all");
                // Waits one second before leaving the country step.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selectdataoption.this.selectcountry();
                        Selectdataoption.this.pd.dismiss();
                    }
                }, 1000);
            }
        });
        this.next = (ImageView) findViewById(R.id.next);
        // Moves on at once without writing CHK_Country, so whatever value it held before is kept.
        this.next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Selectdataoption.this.selectcountry();
            }
        });
    }

    /**
     * The next screen opens whether the interstitial is closed or fails to load. This activity
     * stays on the back stack.
     */
    public void selectcountry() {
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
     * Does not call super, so back never closes this activity. It opens FirstAppActivity on top
     * instead.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, FirstAppActivity.class));
    }

    // Returns whether the one-time flag was already set; sets it on the first call.
    public static boolean Onetimead(Context cont) {
        // The flag lives in a private preferences file named after the package.
        SharedPreferences sp = cont.getSharedPreferences(cont.getPackageName(), 0);
        boolean isFirstTime = sp.getBoolean(Firstadd, false);
        if (!isFirstTime) {
            // commit() writes synchronously, so a call made right after this one already returns
            // true.
            sp.edit().putBoolean(Firstadd, true).commit();
        }
        return isFirstTime;
    }

    /**
     * Opens the flow on the age step. The user then goes from age to gender to country, and then
     * to the live chat screen behind an interstitial.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_choose);
        pd = new ProgressDialog(Selectdataoption.this);
        pd.setMessage("Ad Is Preparing to Load");
        ImageView f1 = (ImageView) findViewById(R.id.sss);
        f1.setVisibility(View.GONE);

        // Ad unit ids depend on checkAdd. Any value other than facebook or admob leaves nativeid
        // and interid null.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            nativeid = AldContainer.fbnative2;
            interid = AldContainer.fbinter1;
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            nativeid = AldContainer.adnative2;
            interid = AldContainer.adinter1;
        }

        Modeladsdata.DisplayAMNative(this, (FrameLayout) Selectdataoption.this.findViewById(R.id.ad_native), nativeid);

        // The game shortcut is hidden unless isgame is set. The blink animation below starts on it
        // either way.
        if (AldContainer.isgame) {
            f1.setVisibility(View.VISIBLE);
            f1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Selectdataoption.this.startActivity(new Intent(Selectdataoption.this, GameApp.class));
                }
            });
        }
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        f1.startAnimation(blinkAnimation);


        this.dbRefVideoCall = FirebaseDatabase.getInstance().getReference().child("VideoCall");
        this.ConTxt = (TextView) findViewById(R.id.tvCountry);
        this.NAmeTxt = (TextView) findViewById(R.id.tvusername);
        this.layout = (LinearLayout) findViewById(R.id.liii);
        this.Agetxt = (TextView) findViewById(R.id.tvageprofile);
        this.Agegrm = (FrameLayout) findViewById(R.id.age_first);
        this.GenderFrm = (FrameLayout) findViewById(R.id.gender_first);
        this.Contryfrm = (FrameLayout) findViewById(R.id.country_first);
        this.GenderFrm.setVisibility(View.GONE);
        this.Contryfrm.setVisibility(View.GONE);
        this.Agegrm.setVisibility(View.VISIBLE);
        chooseage();
        this.txtSex = (TextView) findViewById(R.id.tvsexprofile);
        // yyyyMMdd_HHmmss gives a stamp of date then time that sorts as text. The listener parses
        // the same stamp back with the same pattern.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault());
        String dateyearmm = sdf.format(new java.util.Date());

        try {
            this.UserAuthperson = FirebaseAuth.getInstance();
            if (this.UserAuthperson.getCurrentUser() == null) {
                RegiLoginDataPage();
            }
            this.user = FirebaseAuth.getInstance().getCurrentUser();
            userID = this.user.getUid();
            this.idUser = this.UserAuthperson.getUid();
            usermainid = this.UserAuthperson.getUid();


            this.ValDatareference = FirebaseDatabase.getInstance().getReference().child("Users");
            DatabaseReference bh = this.ValDatareference.child(usermainid);
            // getRef() on a query returns the queried location, so the writes below still land
            // under Users/<uid>.
            bh = bh.orderByChild("datelastlogin").getRef();
            // The online flag is stored as the string "true", not as a boolean.
            bh.child("isonlineperson").getRef().setValue("true");
            bh.child("datelastlogin").getRef().setValue(dateyearmm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.UserAuthperson.getCurrentUser() != null) {
            // This is a single read of the user's record and does not keep listening for later
            // changes.
            this.ValDatareference.child(this.UserAuthperson.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    String time = simpleDateFormat.format(new java.util.Date());
                    String country = String.valueOf(dataSnapshot.child("country").getValue());
                    String name = String.valueOf(dataSnapshot.child("username").getValue());
                    String appR = String.valueOf(dataSnapshot.child("rateApp").getValue());
                    String sex = String.valueOf(dataSnapshot.child("sex").getValue());
                    String ddf = String.valueOf(dataSnapshot.child("datelastlogin").getValue());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

                    // The stored login stamp is reformatted to HH:mm:ss only for the log. A stamp
                    // that does not parse is logged and skipped.
                    try {
                        Date date1 = sdf.parse(ddf);
                        String matchTime = simpleDateFormat.format(date1);
                        Log.e("time is:", "date is" + matchTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String age = String.valueOf(dataSnapshot.child("age").getValue());
                    if (!dataSnapshot.hasChild("username")) {
                        RegiLoginDataPage();
                    }
                    // Keeps the record's identifiercode through SPUtils.
                    SPUtils.saveUserId(getApplicationContext(), String.valueOf(dataSnapshot.child("identifiercode").getValue()));
                    if (!appR.equals("false")) {
                        dataSnapshot.hasChild("rateApp");
                    }
                }

                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }
}

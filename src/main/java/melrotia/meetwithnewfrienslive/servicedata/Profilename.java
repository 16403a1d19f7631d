/*
 * Shows the signed-in user's profile screen. onCreate picks an ad source, marks the user online
 * with a fresh login timestamp under Users/<uid>, then reads that node once to fill the name, age,
 * sex and country views and to store the identifiercode through SPUtils. With no signed-in user,
 * or when the stored record has no username, it opens LoginRegister. The ok button leads to
 * firstpage and Back leads to FirstAppActivity. The static userID and usermainid fields hold the
 * current uid once onCreate has run.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.agora.rtm.RtmClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melrotia.meetwithnewfrienslive.AldContainer;
import melrotia.meetwithnewfrienslive.AppConstantsVals;
import melrotia.meetwithnewfrienslive.FirstAppActivity;
import melrotia.meetwithnewfrienslive.GameApp;
import melrotia.meetwithnewfrienslive.LoginRegister;
import melrotia.meetwithnewfrienslive.R;
import melrotia.meetwithnewfrienslive.adManagerad;

public class Profilename extends CallChatActivity implements View.OnClickListener {
    adManagerad ad;
    public String idUser;
    /**
     * Static, so it is shared by every instance; it stays null until onCreate reads the uid from
     * FirebaseAuth.
     */
    public static String usermainid;
    public TextView NAmeTxt, ConTxt, Agetxt;
    public TextView txtSex;
    public DatabaseReference dbRefVideoCall;
    public DatabaseReference ValDatareference;
    public static String userID;
    public FirebaseAuth UserAuthperson;
    LinearLayout layout;
    private FirebaseUser user;
    ProgressDialog pd;
    ScrollView scrollView;
    InterstitialAd fbinter;
    /**
     * Preference key read and set by Onetimead, stored in the preferences file named after the
     * package.
     */
    private static String Firstadd = "new_iaddd";
    com.google.android.gms.ads.InterstitialAd mminter;
    String nativeid;
    NativeAdLayout nativeAdLayout;
    RelativeLayout relativeLayout1,relativeLayout;
    /**
     * Finishing here removes the profile screen from the back stack, so Back from the login screen
     * does not return to it.
     */
    public void openLoginRegister() {
        startActivity(new Intent(this, LoginRegister.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
    }

    @Override
    public RtmClient rtmClient() {
        return application().rtmClient();
    }

    @Override
    public void onBackPressed() {
        // Neither finish nor super is called, so this activity stays on the back stack under the
        // new FirstAppActivity.
        startActivity(new Intent(Profilename.this, FirstAppActivity.class));

    }

    /**
     * The first call reads the default false, writes true with commit (a synchronous write) and
     * returns false; every later call reads the stored true and returns true.
     */
    public static boolean Onetimead(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean isfirst = sharedPreferences.getBoolean(Firstadd, false);
        if (isfirst == false) {

            sharedPreferences.edit().putBoolean(Firstadd, true).commit();
        }
        return isfirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profiledata);
        ImageView imageView = findViewById(R.id.sss);
        imageView.setVisibility(View.GONE);

        LinearLayout gameLayout=findViewById(R.id.liii);
        LinearLayout nativeLayout=findViewById(R.id.gh);
        gameLayout.setVisibility(View.GONE);
        // The comparison ignores case. "facebook" or "admob" picks a native ad id. Any other value
        // leaves nativeid null, hides the native container and shows the game image and layout
        // instead, both of which open GameApp.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            nativeid = AldContainer.fbnative1;

        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            nativeid = AldContainer.adnative;
        }
        else
        {
            nativeLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Profilename.this,GameApp.class));
                }
            });
            gameLayout.setVisibility(View.VISIBLE);
            gameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Profilename.this,GameApp.class));
                }
            });
        }
        AnimationUtils.loadAnimation(this, R.anim.blink);
        // This runs in every branch, including the one where nativeid is still null and the native
        // layout is hidden.
        Modeladsdata.DisplayAMNative(this, nativeLayout, nativeid);


        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Profilename.this, firstpage.class));
            }
        });
        dbRefVideoCall = FirebaseDatabase.getInstance().getReference().child("VideoCall");
        ConTxt = findViewById(R.id.tvCountry);
        NAmeTxt = findViewById(R.id.tvusername);
        Agetxt = findViewById(R.id.tvageprofile);
        layout = findViewById(R.id.liii);
        txtSex = findViewById(R.id.tvsexprofile);
        // Writes a timestamp with pattern yyyyMMdd_HHmmss in the default locale; the listener
        // parses datelastlogin with the same pattern, so the two must change together.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String loginTime = format.format(new Date());
        // Any exception in this block is printed and onCreate carries on. With no signed-in user,
        // user.getUid() throws after LoginRegister is started, so neither write below happens.
        try {
            UserAuthperson = FirebaseAuth.getInstance();
            if (UserAuthperson.getCurrentUser() == null) {
                openLoginRegister();
            }
            user = FirebaseAuth.getInstance().getCurrentUser();
            userID = user.getUid();

            idUser = UserAuthperson.getUid();
            usermainid = UserAuthperson.getUid();

            ValDatareference = FirebaseDatabase.getInstance().getReference().child("Users");
            // getRef on the query returns the reference at Users/<uid> itself, so the ordering has
            // no effect on the two writes below.
            DatabaseReference databaseReference = ValDatareference.child(usermainid).orderByChild("datelastlogin").getRef();
            // Stored as the string "true", not as a boolean.
            databaseReference.child("isonlineperson").getRef().setValue("true");
            databaseReference.child("datelastlogin").getRef().setValue(loginTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The profile read happens only with a signed-in user; it reads the same Users/<uid> node
        // the block above wrote to.
        if (UserAuthperson.getCurrentUser() != null) {
            ValDatareference.child(UserAuthperson.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    format.format(new Date());
                    // When a child is missing, getValue gives null and String.valueOf turns it
                    // into the text "null", which is then shown in the views.
                    String country = String.valueOf(snapshot.child("country").getValue());
                    String username = String.valueOf(snapshot.child("username").getValue());
                    String rateapp = String.valueOf(snapshot.child("rateApp").getValue());
                    String sexprofile = String.valueOf(snapshot.child("sex").getValue());
                    String datelastlogin = String.valueOf(snapshot.child("datelastlogin").getValue());
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    try {
                        // A stored value in yyyyMMdd_HHmmss form is logged as HH:mm:ss. If the
                        // field is absent, the text "null" fails to parse and the ParseException
                        // is only printed.
                        Date date = format1.parse(datelastlogin);
                        Log.e("time is:", "date is" + format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String age = String.valueOf(snapshot.child("age").getValue());

                    // This starts LoginRegister, but the method keeps going and still fills the
                    // views and saves the id.
                    if (!snapshot.hasChild("username")) {
                        openLoginRegister();
                    }
                    String userID = String.valueOf(snapshot.child("identifiercode").getValue());
                    // Makes identifiercode available through SPUtils.getUserId; if the child is
                    // missing, the string "null" is saved.
                    SPUtils.saveUserId(getApplicationContext(), userID);
                    txtSex.setText(sexprofile);
                    txtSex.setText(sexprofile);
                    Agetxt.setText(age);
                    ConTxt.setText(country);
                    NAmeTxt.setText(username);
                    if (!rateapp.equals("false")) {
                        if (snapshot.hasChild("rateApp")) {
                            return;
                        }

                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }


    }
}

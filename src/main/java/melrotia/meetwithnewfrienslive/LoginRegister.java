package melrotia.meetwithnewfrienslive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import melrotia.meetwithnewfrienslive.servicedata.BaseMainActivity;
import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;
import melrotia.meetwithnewfrienslive.servicedata.firstpage;

/**
 * Sign-up screen: it checks the form, signs in anonymously with Firebase, writes the profile under
 * Users/<uid>, then moves to firstpage after an interstitial ad attempt.
 */
public class LoginRegister extends BaseMainActivity {
    public EditText EdiTxtName;
    public EditText AgeTxt;
    private RadioButton MenRadio;
    private RadioButton FemaleRadio;
    public CheckBox ChkPolicy;
    private TextView RulesPolicy;
    public Button btnLogin;
    private CountryCodePicker countryCodePicker;

    public String ValueData;

    private CountryCodePicker pickerPhone;
    public EditText textPhone;
    public DatabaseReference reffRandom ;
    public FirebaseAuth Authifirebase;
    private String Gender = "Male";
    public DatabaseReference ReferUSer;
    String interid,bannerid;

    private void Datainit(){
        MenRadio = findViewById(R.id.rMen);
        FemaleRadio = findViewById(R.id.rdFemale);
        btnLogin =   findViewById(R.id.btnLogIn);
        EdiTxtName = findViewById(R.id.edtUsername);
        countryCodePicker    = findViewById(R.id.ccpCountry);
     }


    /**
     * Returns true if the string has a space or any listed symbol, backslash included. So "Ann
     * Lee" and "ann.lee" are refused, but "ann_lee" passes because underscore is not listed. An
     * empty string returns false.
     */
    public boolean CheckValiddata(String string) {
        Pattern pattern
                = Pattern.compile("[ $&+,:;=\\\\?@#|/'<>.^*()%!-]");
        boolean found = pattern.matcher(string).find();
        if (found) {
            Log.d("checkSpecialCharacters", "SPECIAL CHARS FOUND");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if any ASCII digit appears anywhere, so "anna7" is refused.
     */
    public boolean checkNumbers(String string) {
        Pattern pattern
                = Pattern.compile("[0123456789]");
        boolean found = pattern.matcher(string).find();
        if (found) {
            Log.d("checkSpecialCharacters", "Numbers FOUND");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only MenRadio is read: if it is not checked the result is "Female", even when neither button
     * is checked. The pair is then set to match the returned value.
     */
    private String GenderChoose(){
        if (MenRadio.isChecked()){
            Gender = "Male";
            MenRadio.setChecked(true);
            FemaleRadio.setChecked(false);
        }else {
            Gender = "Female";
            MenRadio.setChecked(false);
            FemaleRadio.setChecked(true);
        }
        return Gender;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        AgeTxt = findViewById(R.id.edtAge);
        ChkPolicy = findViewById(R.id.cbPolicy);
        RulesPolicy = findViewById(R.id.tvlaws);
        RulesPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginRegister.this,Policy.class));
            }
        });
        Datainit();

        // The ad network is chosen by checkAdd, ignoring case. Any other value leaves interid and
        // bannerid null.
        if(AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")){
            interid=AldContainer.fbinter2;
            bannerid=AldContainer.faceBanner2;
        }else if( AppConstantsVals.checkAdd.equalsIgnoreCase("admob")){
            interid=AldContainer.adinter2;
            bannerid=AldContainer.adbanner;
        }

        Modeladsdata.DisplayAMBanner(this, (LinearLayout) findViewById(R.id.banner),bannerid);

         btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String UserNameInfo = EdiTxtName.getText().toString();

                // Rules run in this order and only the first one that fails shows a toast: age
                // present, policy accepted, age at least 18, no digits, no symbols, age at most
                // 70, name at least 6 chars. So accepted ages are 18 to 70 inclusive.
                if(AgeTxt.getText().toString().equals(""))
                {
                    Toast.makeText(LoginRegister.this, R.string.Authentication_failed, Toast.LENGTH_SHORT).show();
                }
                else if (!TextUtils.isEmpty(AgeTxt.getText()) && !TextUtils.isEmpty(EdiTxtName.getText())) {
                    try {
                    if(!ChkPolicy.isChecked()){
                        Toast.makeText(LoginRegister.this,getString(R.string.need_acceplt), Toast.LENGTH_SHORT).show();
                    }else if ( (  Integer.parseInt(AgeTxt.getText().toString()) < 18)){
                        Toast.makeText(LoginRegister.this,getString(R.string.underage), Toast.LENGTH_SHORT).show();
                    }else if (checkNumbers(EdiTxtName.getText().toString())){
                        Toast.makeText(LoginRegister.this,getString(R.string.check_username_digi), Toast.LENGTH_SHORT).show();
                    } else if (CheckValiddata(EdiTxtName.getText().toString())){
                        Toast.makeText(LoginRegister.this,getString(R.string.check_dymbol_username), Toast.LENGTH_SHORT).show();
                    }
                    else if ( (  Integer.parseInt(AgeTxt.getText().toString()) > 70)){
                        Toast.makeText(LoginRegister.this,getString(R.string.plus70), Toast.LENGTH_SHORT).show();
                    }

                    else if ( (  EdiTxtName.getText().length() < 6)){
                        Toast.makeText(LoginRegister.this,getString(R.string.usernale_error), Toast.LENGTH_SHORT).show();
                    }   else if (UserNameInfo.equals("")) {
                        Toast.makeText(LoginRegister.this, R.string.writeusername, Toast.LENGTH_SHORT).show();
                        Toast.makeText(LoginRegister.this, R. string.Authentication_failed, Toast.LENGTH_SHORT).show();
                        btnLogin.setVisibility(View.VISIBLE);
                    } else {

                        // Reached only when every rule above has passed.
                        LoginTochat();

                    }
                    } catch (NumberFormatException e) {
                        // An age too long for an int is refused like a missing one.
                        Toast.makeText(LoginRegister.this, R.string.Authentication_failed, Toast.LENGTH_SHORT).show();
                    }

            }    else {
                    Toast.makeText(LoginRegister.this, getString(R.string.eror_data), Toast.LENGTH_SHORT).show();

                }
        }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

     }


  /**
   * The listener is tied to this activity, so it is dropped if the activity stops before sign-in
   * completes.
   */
  public void LoginTochat(){
        Authifirebase = FirebaseAuth.getInstance();
        Authifirebase.signInAnonymously()
                .addOnCompleteListener(LoginRegister.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
             if (task.isSuccessful()) {

                            Log.d(ValueData, "signInAnonymously:success");
                            Authifirebase.getCurrentUser();
                            FirebaseUser curruser = FirebaseAuth.getInstance().getCurrentUser();

                            // The profile is written only when a signed-in user exists after
                            // success.
                            if(curruser!=null ){

                                btnLogin.setVisibility(View.VISIBLE);

                                AllInfoset();
                            }

               } else {
                            // If sign in fails, display a message to the user.
                            Log.w(ValueData, "signInAnonymously:failure", task.getException());
                            Toast.makeText(LoginRegister.this,R.string.Authentication_failed, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    /**
     * setValue replaces the whole Users/<uid> node, so any field stored there before and not in
     * this map is removed. Every value is stored as a string, including age and the "true"/"false"
     * flags.
     */
    public void AllInfoset(){
        String currentuser = FirebaseAuth.getInstance().getUid();
        ReferUSer = FirebaseDatabase.getInstance().getReference().child("Users").child(currentuser);
        HashMap<String, String> hashMap = new HashMap<>();


        // Local time in the device's default locale: 8 date digits, an underscore, then 6 time
        // digits.
        String date_in34 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        hashMap.put("username",EdiTxtName.getText().toString() );
        // GenderChoose also resets the radio buttons to match the value it returns.
        hashMap.put("sex",GenderChoose());
        hashMap.put("age",AgeTxt.getText().toString());
        hashMap.put("image","default");
        hashMap.put("country", countryCodePicker.getSelectedCountryName() );
        hashMap.put("isonlineperson", "true" );
        hashMap.put("datelastlogin",date_in34);
        Log.e("last user","datelastlogin"+date_in34);
        hashMap.put("identifiercode", config().getUserId());
        hashMap.put("rateApp", "false");
        hashMap.put("device_token", FirebaseInstanceId.getInstance().getToken());

        ReferUSer.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if(task.isSuccessful()){
                    // Both ad outcomes lead to the same navigation, so a failed ad still opens
                    // firstpage. finish() removes this screen, so Back does not return to it.
                    Modeladsdata.GoToNextActivity(LoginRegister.this, interid, new OnInterstitialAdLoaded() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(LoginRegister.this,firstpage.class);
                            Toast.makeText(LoginRegister.this,getString(R.string.Authentication_seccess), Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                            finish();

                        }

                        @Override
                        public void onAdFailed() {
                            Intent intent = new Intent(LoginRegister.this,firstpage.class);
                            Toast.makeText(LoginRegister.this,getString(R.string.Authentication_seccess), Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                            finish();

                        }
                    });

                }
                else{
                    // The write failed, so the user stays on this screen and can submit again.
                    Toast.makeText(getApplicationContext(), "Authentication Failed Or Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



}

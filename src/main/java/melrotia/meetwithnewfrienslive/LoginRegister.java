/*
 * Runs a sign-up form that checks a name, age, gender and country, signs the user in anonymously
 * with Firebase Auth and stores the profile in the Realtime Database. A tap on the login button
 * runs the checks in a fixed order, and only input that passes them all reaches signInAnonymously.
 * On a successful sign-in, saveProfile writes a map of strings under Users/<uid>. After that write
 * succeeds, the interstitial id chosen in onCreate is passed to Modeladsdata.GoToNextActivity, and
 * both of its callbacks open firstpage and close this screen. The views are looked up in onCreate
 * before any of these steps reads them.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class LoginRegister extends BaseMainActivity {
    public EditText nameEdit;
    public EditText ageEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    public CheckBox policyCheck;
    private TextView policyLink;
    public Button btnLogin;
    private CountryCodePicker countryCodePicker;

    public String ValueData;

    private CountryCodePicker pickerPhone;
    public EditText textPhone;
    public DatabaseReference reffRandom ;
    public FirebaseAuth firebaseAuth;
    private String gender = "Male";
    public DatabaseReference userReference;
    String interid,bannerid;

    /**
     * Looks up the gender radios, the button, the name field and the country picker. onCreate
     * calls it after finding the age and policy views and before adding the click listener,
     * because the listener and saveProfile dereference these fields.
     */
    private void initViews(){
        maleRadio = findViewById(R.id.rMen);
        femaleRadio = findViewById(R.id.rdFemale);
        btnLogin =   findViewById(R.id.btnLogIn);
        nameEdit = findViewById(R.id.edtUsername);
        countryCodePicker    = findViewById(R.id.ccpCountry);
     }


    /**
     * Uses find(), so a single listed character anywhere is enough: "ab c" returns true because of
     * the space. The trailing '-' in the class is literal, and '_' is not listed, so "john_doe"
     * passes.
     */
    public boolean hasSymbols(String string) {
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
     * Returns true as soon as any ASCII digit appears, so "anna1" is refused.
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
     * Only maleRadio is read: if it is not checked the result is "Female", even when neither button
     * is checked. The pair is then set to match the returned value.
     */
    private String chooseGender(){
        if (maleRadio.isChecked()){
            gender = "Male";
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        }else {
            gender = "Female";
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        }
        return gender;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        ageEdit = findViewById(R.id.edtAge);
        policyCheck = findViewById(R.id.cbPolicy);
        policyLink = findViewById(R.id.tvlaws);
        policyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginRegister.this,Policy.class));
            }
        });
        initViews();

        // The match ignores case. Any value other than "facebook" or "admob" leaves interid and
        // bannerid null, and those nulls are what get passed on to the banner and interstitial
        // calls.
        if(AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")){
            interid=AldContainer.fbinter2;
            bannerid=AldContainer.faceBanner2;
        }else if( AppConstantsVals.checkAdd.equalsIgnoreCase("admob")){
            interid=AldContainer.adinter2;
            bannerid=AldContainer.adbanner;
        }

        Modeladsdata.DisplayAMBanner(this, findViewById(R.id.banner),bannerid);

         // The checks run in order: policy accepted, age at least 18, no digits, no symbols, age
         // at most 70, then a name of at least six characters. Only the first failing rule shows
         // its message.
         btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = nameEdit.getText().toString();

                // An empty age field gives the authentication-failed toast instead of the
                // eror_data message used below.
                if(ageEdit.getText().toString().equals(""))
                {
                    Toast.makeText(LoginRegister.this, R.string.Authentication_failed, Toast.LENGTH_SHORT).show();
                }
                else if (!TextUtils.isEmpty(ageEdit.getText()) && !TextUtils.isEmpty(nameEdit.getText())) {
                    try {
                    if(!policyCheck.isChecked()){
                        Toast.makeText(LoginRegister.this,getString(R.string.need_acceplt), Toast.LENGTH_SHORT).show();
                    }else if ( (  Integer.parseInt(ageEdit.getText().toString()) < 18)){
                        Toast.makeText(LoginRegister.this,getString(R.string.underage), Toast.LENGTH_SHORT).show();
                    }else if (checkNumbers(nameEdit.getText().toString())){
                        Toast.makeText(LoginRegister.this,getString(R.string.check_username_digi), Toast.LENGTH_SHORT).show();
                    } else if (hasSymbols(nameEdit.getText().toString())){
                        Toast.makeText(LoginRegister.this,getString(R.string.check_dymbol_username), Toast.LENGTH_SHORT).show();
                    }
                    else if ( (  Integer.parseInt(ageEdit.getText().toString()) > 70)){
                        Toast.makeText(LoginRegister.this,getString(R.string.plus70), Toast.LENGTH_SHORT).show();
                    }

                    else if ( (  nameEdit.getText().length() < 6)){
                        Toast.makeText(LoginRegister.this,getString(R.string.usernale_error), Toast.LENGTH_SHORT).show();
                    }   else if (userName.equals("")) {
                        Toast.makeText(LoginRegister.this, R.string.writeusername, Toast.LENGTH_SHORT).show();
                        Toast.makeText(LoginRegister.this, R. string.Authentication_failed, Toast.LENGTH_SHORT).show();
                        btnLogin.setVisibility(View.VISIBLE);
                    } else {

                        // Returns at once; sign-in and the profile save finish later in callbacks.
                        signInAnonymously();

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

    /**
     * Only calls super; no sign-in state is checked when the screen starts.
     */
    @Override
    public void onStart() {
        super.onStart();

     }


  /**
   * The listener is tied to this activity, so Firebase removes it when the activity stops, and a
   * result that arrives after that is not handled here.
   */
  public void signInAnonymously(){
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signInAnonymously()
                .addOnCompleteListener(LoginRegister.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
             if (task.isSuccessful()) {

                            Log.d(ValueData, "signInAnonymously:success");
                            firebaseAuth.getCurrentUser();
                            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

                            // With a null user nothing is saved and no message is shown, so the
                            // user stays on the form.
                            if(currentUser!=null ){

                                btnLogin.setVisibility(View.VISIBLE);

                                saveProfile();
                            }

               } else {
                            // If sign in fails, display a message to the user.
                            Log.w(ValueData, "signInAnonymously:failure", task.getException());
                            Toast.makeText(LoginRegister.this,R.string.Authentication_failed, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Left empty: this screen does nothing with channel events from the base class.
     */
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
     * Relies on a signed-in user. It is only reached from the success path of signInAnonymously,
     * which supplies the uid for the node path.
     */
    public void saveProfile(){
        String uid = FirebaseAuth.getInstance().getUid();
        // setValue replaces the whole Users/<uid> node, so any child not in this map is removed on
        // each save.
        userReference = FirebaseDatabase.getInstance().getReference().child("Users").child(uid);
        HashMap<String, String> hashMap = new HashMap<>();


        // Gives eight date digits, an underscore and six time digits, in the device's local time
        // zone.
        String lastLogin = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        hashMap.put("username",nameEdit.getText().toString() );
        // chooseGender also resets the radio buttons to match the value it returns.
        hashMap.put("sex",chooseGender());
        // Stores the text as typed, so an age entered as "025" is saved as "025" and not as 25.
        hashMap.put("age",ageEdit.getText().toString());
        hashMap.put("image","default");
        hashMap.put("country", countryCodePicker.getSelectedCountryName() );
        // The map holds only strings, so flags such as this one and rateApp are stored as the text
        // "true" or "false".
        hashMap.put("isonlineperson", "true" );
        hashMap.put("datelastlogin",lastLogin);
        Log.e("last user","datelastlogin"+lastLogin);
        hashMap.put("identifiercode", config().getUserId());
        hashMap.put("rateApp", "false");
        hashMap.put("device_token", FirebaseInstanceId.getInstance().getToken());

        userReference.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Both ad callbacks do the same thing, and finish() removes this form so that Back
                // does not return to it.
                if(task.isSuccessful()){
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
                    // The user stays on the form while still signed in anonymously, and another
                    // tap signs in again before retrying the save.
                    Toast.makeText(getApplicationContext(), "Authentication Failed Or Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



}

/*
 * Runs the start screen for live calls: it turns the saved country, gender and age choices into
 * filters, reads the Users node of the Firebase Realtime Database once, and keeps the records that
 * pass the filters and logged in within the last hour. The call button then picks one of these
 * candidates at random and opens CallDialerActivity with its identifier. The activity also sets
 * the signed-in user's own isonlineperson flag to "true" in onResume and "false" in onPause. It
 * lets the user pick, crop and upload a profile photo, whose download address is then written to
 * their Users record. It also handles runtime permissions, a native ad slot, and share, rate and
 * more-apps buttons.
 */
package melrotia.meetwithnewfrienslive;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.leochuan.GalleryLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtm.RtmClient;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import melrotia.meetwithnewfrienslive.servicedata.CallChatActivity;
import melrotia.meetwithnewfrienslive.servicedata.CallDialerActivity;
import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;
import melrotia.meetwithnewfrienslive.servicedata.firstpage;

import pl.droidsonroids.gif.GifImageView;

public class LiveChaStarttActivity extends CallChatActivity {
    /**
     * Static copy of the signed-in user's uid, taken in onCreate and used by onResume and onPause
     * to set that user's own online flag; it is null when nobody is signed in.
     */
    public static String usermainid;
    /**
     * Request code for the gallery pick, matched in onActivityResult; it must stay different from
     * 101 and from the crop library's request code, or the results would be confused.
     */
    public static int pickGallery = 10;
    /**
     * Points at the Users node; onCreate sets it only for a signed-in user, onResume and onPause
     * set it again, and the photo-upload callback writes the image address through it.
     */
    public DatabaseReference ValDatareference;
    private RecyclerView randomRecycler;
    private LinearLayoutManager layoutManager;
    ViewPagerLayoutManager viewPagerLayoutManager;
    public TextView ConTxt, NAmeTxt, Agetxt;
    GifImageView gif_swipe;
    public FirebaseAuth UserAuthperson;
    public DatabaseReference dbRefVideoCall;
    private StorageReference storageReference;
    public String idUser;
    private FirebaseUser user;
    private CircleImageView DpImg;
    /**
     * Candidate users that the Users query fills and the call button draws from; it stays empty
     * until that one-time read has finished.
     */
    private List<UserModelData> onlineUsers;
    /**
     * Requested together at start; permissionArrayGranted checks against this array when it is
     * given null.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
    };

    /**
     * Raw filter strings read from DefaultPrefapp in onCreate and turned into the final* fields
     * below.
     */
    String Strgender, Strcountry, Strage;
    /**
     * Age bounds, inclusive; onCreate sets them only for the three known age choices, and the
     * Users query compares each parsed age against them.
     */
    Integer finalagestart;
    Integer finalageend;
    String finalcountry, finalgender;
    /**
     * These two codes and the 101 used by requestStoragePermission must stay distinct, because
     * onRequestPermissionsResult tells the requests apart only by code.
     */
    private static final int PERMISSION_REQ_FORWARD = 0x10;
    private static final int PERMISSION_REQ_STAY = 0x8;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View view, viewUplodImg;

    RelativeLayout adContainerView;

    AdView adView;

    RelativeLayout relBanner,start_native_baner;
    /**
     * Set by addIfOnlineWithinHour for each record it checks, so they keep only the values from
     * the most recent call.
     */
    long DayLog, HourLog, MinuteLog, SecondLog;
    /**
     * Same elapsed parts, but for the online-flag reset in the Users query.
     */
    long DayElaps, HourElaps, MinuteElaps, SecondElaps;

    /**
     * Native ad unit id passed to Modeladsdata.DisplayAMNative; it stays null when checkAdd
     * matches neither ad network.
     */
    String Bannerid;


    /**
     * Gallery layout with 10 dp of item spacing, converted to pixels for the current screen
     * density.
     */
    protected GalleryLayoutManager createLayoutManager() {
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(LiveChaStarttActivity.this, dpToPx(LiveChaStarttActivity.this, 10));
        return layoutManager;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to
     * 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public TextView txtContact, txtSex;


    private ImageView imgChngPhoto;

    /**
     * Asks for the whole PERMISSIONS array under PERMISSION_REQ_STAY if even one of them is
     * missing; the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissions() {
        if (!permissionArrayGranted(null))
            requestPermissions(PERMISSION_REQ_STAY);
    }

    /**
     * A null array means the activity's own PERMISSIONS; an empty array returns true because the
     * loop has nothing to check.
     */
    private boolean permissionArrayGranted(String[] permis) {
        if (permis == null)
            permis = PERMISSIONS;
        for (String perm : permis)
            if (!permissionGranted(perm))
                return false;
        return true;
    }

    private boolean permissionGranted(String perm) {
        return ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
    }

    /**
     * Converts the screen width to dp for the adaptive banner: 1080 px at density 2.625 gives
     * 411.4, truncated to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The size has to be set on the AdView before loadAd is called.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Adds the user to onlineUsers when their last-login stamp, in yyyyMMdd_HHmmss form, is
     * less than one hour before now.
     */
    public void addIfOnlineWithinHour(String value, final UserModelData listForRecyc) {
        // Both formatters use the same pattern, so the parse-format-parse round trips cut both
        // stamps to whole seconds before they are subtracted.
        SimpleDateFormat dates = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        SimpleDateFormat datess = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

        // String.valueOf turns a missing datelastlogin value into the text "null", so such records
        // are skipped here.
        if (!value.equalsIgnoreCase("null")) {

            try {

                Date date = dates.parse(dates.format(datess.parse(value)));
                Date date1;
                date1 = dates.parse(dates.format(new Date()));
                // Milliseconds from the last login to now; the result is positive when the stamp
                // lies in the past.
                long duration = date1.getTime() - date.getTime();
                long days = TimeUnit.MILLISECONDS.toDays(duration);

                DayLog = days;
                //in milliseconds
                long diff = duration;
                // Splits the gap into parts: 2,700,000 ms (45 minutes) gives 0 days and 0 hours,
                // so the user is added; 5,400,000 ms gives 1 hour, which leads to the toast
                // instead.
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;

                HourLog = diffHours;
                MinuteLog = diffMinutes;
                SecondLog = diffSeconds;

                // only users who logged in within the last hour count as online
                if (DayLog == 0) {
                    if (HourLog == 0) {
                        onlineUsers.add(listForRecyc);
                    } else {
                        // Shown once for each checked user who logged in earlier the same day but
                        // an hour or more ago; users whose gap is one day or more are skipped
                        // without a message.
                        Toast.makeText(getApplicationContext(), "No Online User Found At this Time", Toast.LENGTH_LONG).show();

                    }
                }

            } catch (Exception e) {

                // Unparseable stamps are only logged, and the user is not added.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.started_live_activity);
        // Firebase must be initialized before the getInstance calls further down.
        FirebaseApp.initializeApp(this);

        checkPermissions();

        // The preference values are compared ignoring case below.
        Strcountry = DefaultPrefapp.getString(AppConstantsVals.CHK_Country);
        Strgender = DefaultPrefapp.getString(AppConstantsVals.VAR_GENDER);
        Strage = DefaultPrefapp.getString(AppConstantsVals.CHK_Age);
        viewPagerLayoutManager = createLayoutManager();

        // "all" becomes an empty string, and an empty finalcountry makes the Users query skip its
        // country check.
        if (Strcountry.equalsIgnoreCase("all")) {
            finalcountry = "";

        } else {
            finalcountry = Strcountry;

        }


        if (Strgender.equalsIgnoreCase("male")) {
            finalgender = "male";

        } else if (Strgender.equalsIgnoreCase("female")) {
            finalgender = "female";
        } else
            finalgender = "both";


        // "18to30" maps to 18–30, "30+" to 30–90 and "90" to 18–90; any other value leaves both
        // bounds unset.
        if (Strage.equalsIgnoreCase("18to30")) {
            finalagestart = 18;

            finalageend = 30;

        } else if (Strage.equalsIgnoreCase("30+")) {
            finalagestart = 30;

            finalageend = 90;

        } else if (Strage.equalsIgnoreCase("90")) {
            finalagestart = 18;

            finalageend = 90;

        }


        ImageView share = (ImageView) findViewById(R.id.share_id);

        // Shares a plain-text message that contains the store page address built from this app's
        // package name; any failure is ignored.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + LiveChaStarttActivity.this.getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }

        });

        ImageView more = (ImageView) findViewById(R.id.more_id);

        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Opens AldContainer.MoreApplink in a viewer; exceptions, such as when no app
                    // can handle it, are only logged.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AldContainer.MoreApplink));
                    startActivity(myIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        ImageView rate = (ImageView) findViewById(R.id.rate);

        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + LiveChaStarttActivity.this.getPackageName()));
                startActivity(intent);
            }

        });

        imgChngPhoto = findViewById(R.id.img_change_photo);
        imgChngPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without storage permission it asks for it under code 101; with permission it
                // opens the gallery picker, whose result returns to onActivityResult under
                // pickGallery.
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), pickGallery);
                }
            }

        });

        Button btncall = findViewById(R.id.btncall);

        btncall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    // The list is empty until the Users read has finished, or when no record
                    // passed the filters.
                    if (onlineUsers.size() == 0) {

                        Toast.makeText(getApplicationContext(), "No User Found Right Now", Toast.LENGTH_LONG).show();

                    } else {
                        // Shuffles the list and then takes a random index in [0, size): with 3
                        // candidates, the index is 0, 1 or 2.
                        Collections.shuffle(onlineUsers);

                        UserModelData userModelData = onlineUsers.get(new Random().nextInt(onlineUsers.size()));

                        Intent intent = new Intent(LiveChaStarttActivity.this, CallDialerActivity.class);
                        // The chosen identifier goes to the dialer twice, once through the static
                        // dialer field and once through the "sendclientid" extra.
                        CallDialerActivity.dialer = userModelData.getidentifiercode();
                        intent.putExtra("sendclientid", userModelData.getidentifiercode());
                        LiveChaStarttActivity.this.startActivity(intent);
                    }

                } catch (Exception e) {
                }
            }

        });



        Log.e("along data", "data" + Strcountry + Strgender + " " + Strage);
        // The list is created before the Users listener is registered, so both that listener and
        // the call button find an existing list.
        onlineUsers = new ArrayList<UserModelData>();



        start_native_baner = findViewById(R.id.start_native_baner);

        // The checkAdd setting decides which native ad id is used.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            Bannerid = AldContainer.fbnative1;

        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            Bannerid = AldContainer.adnative;
        }
        Modeladsdata.DisplayAMNative(LiveChaStarttActivity.this, start_native_baner, Bannerid);

        storageReference = FirebaseStorage.getInstance().getReference();
        dbRefVideoCall = FirebaseDatabase.getInstance().getReference().child("VideoCall");

        UserAuthperson = FirebaseAuth.getInstance();
        // getUid returns null when nobody is signed in; in that case the Users query below is
        // never registered, and onStart sends the user to the login screen.
        idUser = UserAuthperson.getUid();
        usermainid = UserAuthperson.getUid();
        if (UserAuthperson.getCurrentUser() != null) {

            MobileAds.initialize(this);

            ValDatareference = FirebaseDatabase.getInstance().getReference().child("Users");


            // A single read of the whole Users node; later changes do not update onlineUsers.
            ValDatareference.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override

                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Clearing first means a second delivery of the data cannot add the same users
                    // twice.
                    onlineUsers.clear();

                    if (dataSnapshot.exists()) {

                        for (DataSnapshot d : dataSnapshot.getChildren()) {


                            // The signed-in user's own record is never a candidate.
                            if (!d.getKey().equals(UserAuthperson.getUid())) {
                                try {

                                    if (d.hasChild("identifiercode")) {

                                        String identifierCode = String.valueOf(d.child("identifiercode").getValue());
                                        if (identifierCode != null) {
                                            // The age defaults to 25 when the stored value does
                                            // not parse: an age of "abc" is treated as 25.
                                            int Age = 25;
                                            if (d.child("age").getValue().toString() != " ") {
                                                String ageval = String.valueOf(d.child("age").getValue().toString().trim());

                                                try {
                                                    Age = Integer.parseInt(ageval.trim());                 // from string to integer
                                                } catch (NumberFormatException e) {
                                                    Age = 25;
                                                }


                                                // With "both", either sex matches here.
                                                if (finalgender.equalsIgnoreCase("both") && Age >= finalagestart && Age <= finalageend) {

                                                    // With a country filter set, the record's country
                                                    // must match it, ignoring case; otherwise the
                                                    // country is not checked.
                                                    if (finalcountry != null && finalcountry != "") {

                                                        if (d.child("country").getValue().toString().equalsIgnoreCase(finalcountry)) {
                                                            String value = String.valueOf(d.child("datelastlogin").getValue());


                                                            // The record is mapped to UserModelData, and its key
                                                            // is set from the snapshot key before the one-hour
                                                            // check.
                                                            UserModelData listForRecyc = d.getValue(UserModelData.class);
                                                            listForRecyc.key = d.getKey();

                                                            addIfOnlineWithinHour(value, listForRecyc);

                                                        }
                                                    } else {
                                                        String value = String.valueOf(d.child("datelastlogin").getValue());


                                                        UserModelData listForRecyc = d.getValue(UserModelData.class);
                                                        listForRecyc.key = d.getKey();

                                                        addIfOnlineWithinHour(value, listForRecyc);
                                                    }
                                                }
                                            }
                                            // With male or female, the stored sex must be that one.
                                            if (d.child("sex").getValue().toString().equalsIgnoreCase(finalgender) && Age >= finalagestart && Age <= finalageend) {

                                                if (finalcountry != null && finalcountry != "") {

                                                    if (d.child("country").getValue().toString().equalsIgnoreCase(finalcountry)) {
                                                        String value = String.valueOf(d.child("datelastlogin").getValue());

                                                        UserModelData listForRecyc = d.getValue(UserModelData.class);
                                                        listForRecyc.key = d.getKey();
                                                        addIfOnlineWithinHour(value, listForRecyc);
                                                    }
                                                } else {
                                                    String value = String.valueOf(d.child("datelastlogin").getValue());

                                                    UserModelData listForRecyc = d.getValue(UserModelData.class);
                                                    listForRecyc.key = d.getKey();
                                                    addIfOnlineWithinHour(value, listForRecyc);
                                                }

                                            }
                                            // This flag is checked for every record that has an
                                            // identifiercode, whether or not it passed the filters
                                            // above.
                                            String onlineFlag = d.child("isonlineperson").getValue().toString();
                                            if (onlineFlag.equalsIgnoreCase("true")) {


                                                String value = String.valueOf(d.child("datelastlogin").getValue());

                                                SimpleDateFormat dates = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

                                                SimpleDateFormat datess = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

                                                if (!value.equalsIgnoreCase("null")) {

                                                    // The same second-precision elapsed-time calculation
                                                    // as in addIfOnlineWithinHour; a ParseException here
                                                    // goes to the catch below and skips the rest of this
                                                    // record.
                                                    Date date = dates.parse(dates.format(datess.parse(value)));
                                                    Date date1;
                                                    date1 = dates.parse(dates.format(new Date()));
                                                    long duration = date1.getTime() - date.getTime();
                                                    long days = TimeUnit.MILLISECONDS.toDays(duration);

                                                    DayElaps = days;
                                                    //in milliseconds
                                                    long diff = duration;
                                                    long diffSeconds = diff / 1000 % 60;
                                                    long diffMinutes = diff / (60 * 1000) % 60;
                                                    // Only the whole-day count decides the reset; the
                                                    // hour, minute and second parts are stored but not
                                                    // used here.
                                                    long diffHours = diff / (60 * 60 * 1000) % 24;

                                                    HourElaps = diffHours;
                                                    MinuteElaps = diffMinutes;
                                                    SecondElaps = diffSeconds;

                                                    // clear the online flag when the last login was two days ago
                                                    if (DayElaps != 2) {
                                                        continue;
                                                    } else {
                                                        // Only the flag is reset; the record stays. A value
                                                        // of 2 means 48 to under 72 hours since the last
                                                        // login.
                                                        d.getRef().child("isonlineperson").setValue("false");
                                                    }
                                                }
                                            }


                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(), "No User Found At This Category Please Search With Different Category", Toast.LENGTH_SHORT).show();
                                    }



                                } catch (ParseException | NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Shuffled once after all records have been processed, so the candidates
                        // are in random order.
                        Collections.shuffle(LiveChaStarttActivity.this.onlineUsers);
                    }
                }

                @Override

                public void onCancelled(DatabaseError databaseError) {

                }

            });

        }

    }

    @Override
    protected void onPause() {
        try {
            // Sets the own flag to "false" whenever the activity leaves the foreground; exceptions
            // are ignored so the pause always continues to super.onPause.
            ValDatareference = FirebaseDatabase.getInstance().getReference().child("Users");

            ValDatareference.child(usermainid).getRef().child("isonlineperson").getRef().setValue("false");
        } catch (Exception e) {

        }

        super.onPause();
    }

    /**
     * Finishes this activity so that Back from the login screen does not return here.
     */
    public void openLoginRegister() {
        Intent iProfile = new Intent(LiveChaStarttActivity.this, LoginRegister.class);
        startActivity(iProfile);
        finish();
    }

    /**
     * Generic OK/Cancel dialog used when the storage permission is denied; each button runs the
     * listener it is given.
     */
    private void showOkCancelDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(LiveChaStarttActivity.this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .create()
                .show();
    }

    public boolean hasStoragePermission() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(LiveChaStarttActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101);
    }

    /**
     * Writes to the private "pref" file; commit writes synchronously and returns only after the
     * write.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getpreferences(String key) {
        // Keys that were never saved read back as "0".
        String defaultValue = "0";
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Send the user to the login page when not signed in.
        if (UserAuthperson.getCurrentUser() == null) {
            openLoginRegister();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            ValDatareference = FirebaseDatabase.getInstance().getReference().child("Users");

            // Together with onPause, this keeps the own isonlineperson flag "true" only while the
            // activity is in the foreground.
            ValDatareference.child(usermainid).getRef().child("isonlineperson").getRef().setValue("true");
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {

        // Opens firstpage without calling super, so Back does not finish this activity and it
        // stays on the stack.
        Intent ii = new Intent(LiveChaStarttActivity.this, firstpage.class);
        startActivity(ii);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Step one of the photo change: the picked image goes to the crop screen, fixed at a
        // square 1:1 ratio.
        if (requestCode == pickGallery && resultCode == RESULT_OK) {

            CropImage.activity(data.getData())
                    .setAspectRatio(1, 1)
                    .start(LiveChaStarttActivity.this);
        }
        // Step two: the crop result arrives under the crop library's own request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                File croppedFile = new File(result.getUri().getPath());

                final String current_user_id = UserAuthperson.getUid();
                // Always the same object name for each user, so a new upload replaces the old
                // picture.
                final StorageReference filePath = storageReference.child("profile_image").child(current_user_id + ".jpg");

                Log.e("sbbbb", " : " + current_user_id + ".jpg");


                // Upload first and then ask for the download address; the exception is rethrown so
                // that a failed upload reaches the listener below as an unsuccessful task.
                filePath.putFile(Uri.fromFile(new File(croppedFile.getAbsolutePath()))).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();                    }

                        return filePath.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri downUri = task.getResult();
                            if (downUri != null) {
                                String mUri = downUri.toString();

                                // updateChildren changes only the image field and leaves the rest
                                // of the user's record as it is.
                                Map<String, Object> map = new HashMap<>();
                                map.put("image", mUri);

                                ValDatareference.child(UserAuthperson.getUid()).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            Toast.makeText(LiveChaStarttActivity.this, R.string.imagseccess, Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For the start-up request, the permissions returned in the result are checked again
        // against what is granted now.
        if (requestCode == PERMISSION_REQ_FORWARD || requestCode == PERMISSION_REQ_STAY) {
            boolean granted = permissionArrayGranted(permissions);
            if (!granted) {
                toastNeedPermissions();
            }
        }
        // 101 is the storage-only request from requestStoragePermission. On denial, a dialog offers
        // to ask again.
        switch (requestCode) {
            case 101:
                // An empty grantResults array counts as a denial here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LiveChaStarttActivity.this, getString(R.string.perm_grat), Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(LiveChaStarttActivity.this, R.string.per_dene
                            , Toast.LENGTH_SHORT).show();

                    // Before API 23, permissions are granted at install time, so the retry dialog
                    // is offered only from 23 on.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(LiveChaStarttActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            showOkCancelDialog(getString(R.string.youneed),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing OK asks again under code 101, which brings
                                            // the flow back to this method.
                                            requestStoragePermission();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Toast.makeText(LiveChaStarttActivity.this, getString(R.string.accept_permission)
                                                    , Toast.LENGTH_SHORT).show();

                                        }
                                    });
                        }
                    }


                }
                break;
        }
    }

    @Override
    public RtmClient rtmClient() {
        // The RTM client comes from the object that application() returns; this activity does not
        // create its own.
        return application().rtmClient();
    }

    private void toastNeedPermissions() {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }
}

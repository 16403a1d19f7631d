/*
 * A permission screen with two alternating Ken Burns images, an optional game shortcut and a
 * banner ad. On creation it immediately asks for a network, Bluetooth and video-output set of
 * permissions if any of them is missing. The Allow button then checks the six-entry permissions
 * array and requests it under PERMISSION_REQ_FORWARD. In onRequestPermissionsResult, a forward
 * grant and any denial both set CHK_PERM to true and open firstpage; the denial path shows a toast
 * first. A screen that checks CHK_PERM before routing here, such as concentInfooActivity,
 * therefore skips it from then on.
 */
package melrotia.meetwithnewfrienslive;

import android.Manifest;
import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;

import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;
import melrotia.meetwithnewfrienslive.servicedata.firstpage;

public class permisionallayActi extends AppCompatActivity implements KenBurnsView.TransitionListener {
    /**
     * Request code for the onCreate request; onRequestPermissionsResult only acts on codes 16 and
     * 8, so the result of this request triggers nothing.
     */
    static final public int MULTIPLE_PERMISSIONS = 1;
    Button allowButton;
    RelativeLayout relBanner, start_native_baner;
    String Bannerid;
    /**
     * 8 << 1 is 16, which keeps this code distinct from PERMISSION_REQ_STAY (8) and
     * MULTIPLE_PERMISSIONS (1).
     */
    private static final int PERMISSION_REQ_FORWARD = 8 << 1;
    private static final int PERMISSION_REQ_STAY = 8;
    /**
     * The set the Allow button checks and requests; permissionArrayGranted falls back to this
     * array when passed null.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,

    };

    private boolean captureVideoOutputGranted() {
        int Check = ContextCompat.checkSelfPermission(this, permission.CAPTURE_VIDEO_OUTPUT);
        return Check == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean bluetoothGranted() {
        int Check = ContextCompat.checkSelfPermission(this, permission.BLUETOOTH);
        return Check == PackageManager.PERMISSION_GRANTED;
    }


    private void appPermissions() {

        // A request is made only if at least one of the five checks fails, and it then asks for
        // all five together under code 1.
        if (!internetGranted() || !networkStateGranted() || !changeNetworkStateGranted()
                || !bluetoothGranted() || !captureVideoOutputGranted()

        ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission.CHANGE_NETWORK_STATE,
                            permission.BLUETOOTH, permission.INTERNET, permission.ACCESS_NETWORK_STATE,
                            permission.CAPTURE_VIDEO_OUTPUT,

                    }, MULTIPLE_PERMISSIONS);

        }
    }

    private boolean internetGranted() {
        int Check = ContextCompat.checkSelfPermission(this, permission.INTERNET);
        return Check == PackageManager.PERMISSION_GRANTED;
    }

    private boolean networkStateGranted() {
        int Check = ContextCompat.checkSelfPermission(this, permission.ACCESS_NETWORK_STATE);
        return Check == PackageManager.PERMISSION_GRANTED;
    }

    private boolean changeNetworkStateGranted() {
        int Check = ContextCompat.checkSelfPermission(this, permission.CHANGE_NETWORK_STATE);
        return Check == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Despite the denial, this sets CHK_PERM and moves to firstpage, so refusing permissions does
     * not keep the user on this screen.
     */
    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
        DefaultPrefapp.putBoolean(AppConstantsVals.CHK_PERM, true);
        startActivity(new Intent(permisionallayActi.this, firstpage.class));
    }

    private ViewSwitcher mViewSwitcher;
    private static final int TRANSITIONS_TO_SWITCH = 3;
    private int mTransitionsCount = 0;

    @Override
    public void onTransitionStart(Transition transition) {
        // Both the start and the end callbacks of either KenBurnsView increment the same counter,
        // so the switcher flips on every third callback overall. For example, start (1), end (2),
        // start (3) calls showNext and resets the counter to 0.
        if (++mTransitionsCount == TRANSITIONS_TO_SWITCH) {
            mViewSwitcher.showNext();
            mTransitionsCount = 0;
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (++mTransitionsCount == TRANSITIONS_TO_SWITCH) {
            mViewSwitcher.showNext();
            mTransitionsCount = 0;
        }
    }

    /**
     * Returns false at the first permission not granted. An empty array makes the loop run zero
     * times, so it returns true.
     */
    private boolean permissionArrayGranted(String[] permissionsArr) {
        if (permissionsArr == null) {
            permissionsArr = permissions;
        }
        for (String per : permissionsArr) {
            if (!permissionGranted(per)) {
                return false;
            }
        }
        return true;
    }

    private boolean permissionGranted(String permi) {
        int permission = ContextCompat.checkSelfPermission(this, permi);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_layout);

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        KenBurnsView kenBurnsView11 = (KenBurnsView) findViewById(R.id.img1);
        kenBurnsView11.setTransitionListener(this);

        FrameLayout gameFrame = findViewById(R.id.kense);

        // Hidden by default and only shown, with a click handler opening GameApp, when the game
        // flag is on.
        gameFrame.setVisibility(View.GONE);


        if (AldContainer.isgame == true) {

            gameFrame.setVisibility(View.VISIBLE);
            gameFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(permisionallayActi.this, GameApp.class));
                }
            });

        }

        KenBurnsView kenBurnsView1 = (KenBurnsView) findViewById(R.id.img2);
        kenBurnsView1.setTransitionListener(this);

        start_native_baner = (RelativeLayout) findViewById(R.id.start_native_baner);

        RelativeLayout nativeAdContainers = (RelativeLayout) findViewById(R.id.add_banner);

        // Bannerid stays null when checkAdd names neither provider, and that null is what
        // DisplayAMBanner receives.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            Bannerid = AldContainer.faceBanner1;
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            Bannerid = AldContainer.adbanner;
        }

        Modeladsdata.DisplayAMBanner(permisionallayActi.this, nativeAdContainers, Bannerid);


        // This runs on every creation, so the system dialog for the network/Bluetooth set appears
        // before the user touches Allow whenever any of those five is missing.
        appPermissions();


        allowButton = findViewById(R.id.btn_allow);

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs 100 ms after the tap, posted on the main thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPermissions();
                    }
                }, 100);
            }
        });
    }

    private void checkPermissions() {
        // Passing null checks the six-entry member array rather than a caller-supplied list.
        boolean granted = permissionArrayGranted(null);
        if (!granted) {
            requestPermissions(PERMISSION_REQ_FORWARD);

        } else {
            DefaultPrefapp.putBoolean(AppConstantsVals.CHK_PERM, true);
            startActivity(new Intent(permisionallayActi.this, firstpage.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQ_FORWARD || requestCode == PERMISSION_REQ_STAY) {
            // The permissions parameter shadows the member array and holds what the system reports
            // for this request. An empty array, which Android delivers when a request is
            // interrupted, counts as granted here.
            boolean granted = permissionArrayGranted(permissions);
            if (granted) {
                // The Allow button asks under FORWARD, which sets CHK_PERM and moves on; a
                // granted STAY request keeps the user on this screen.
                if (requestCode == PERMISSION_REQ_FORWARD) {
                    DefaultPrefapp.putBoolean(AppConstantsVals.CHK_PERM, true);
                    startActivity(new Intent(permisionallayActi.this, firstpage.class));
                }
            } else {
                toastNeedPermissions();
            }
        }
    }
}

/*
 * Last screen before the app closes, showing a native ad, a four-column grid of apps from
 * AldContainer.LocalAdlist2, and Yes and No buttons. Both Yes and Back open a rate dialog. Its
 * accept button opens this app's store page. Its decline button sets
 * Users/<usermainid>/isonlineperson to "false" and then closes this activity along with those
 * below it in the task. No starts FirstAppActivity. The ad unit id passed to the native ad is
 * picked from AldContainer according to AppConstantsVals.checkAdd.
 */
package melrotia.meetwithnewfrienslive;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import melrotia.meetwithnewfrienslive.servicedata.Modeladsdata;

public class AplicationExitActivity extends AppCompatActivity {
    RelativeLayout relativeLayout;
    LinearLayout layout;
    ScrollView scrollView,scrollNative;
    RecyclerView recyclerView;
    Adapterclass adapter;
    Dialog rateDialog;
    String nativeid,interid;
    public DatabaseReference databaseReference;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back alone never closes this screen; only the
        // dialog's decline button does.
        final Dialog dialog = new Dialog(AplicationExitActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_rate_activity);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView accept = dialog.findViewById(R.id.acceptButton);
        TextView decline = dialog.findViewById(R.id.declineButton);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                // FLAG_ACTIVITY_CLEAR_TOP reuses the target activity if it is already in the task
                // and clears anything above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the user offline, as the exit button's decline does.
                if (LiveChaStarttActivity.usermainid != null) {
                    databaseReference.child(LiveChaStarttActivity.usermainid).child("isonlineperson").setValue("false");
                }
                // finish closes this screen, and finishAffinity then closes the activities beneath
                // it that share its affinity, which ends the app's visible task.
                finish();
                finishAffinity();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enddatapage);
        // This reference must be set here, because both decline handlers write through it and can
        // only fire after onCreate.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Users");
        scrollView=findViewById(R.id.admob_scroll_native);
        scrollNative=findViewById(R.id.start_scroll_native);
        layout=findViewById(R.id.rrrr);

        // The check ignores case, so "Facebook" and "ADMOB" both match; any other value leaves
        // nativeid null when it is passed on below.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            nativeid=AldContainer.fbnative1;
        }else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")){
            nativeid=AldContainer.adnative;
        }

        Modeladsdata.DisplayAMNative(this, findViewById(R.id.ad_native),nativeid);


        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rate app
                rateDialog = new Dialog(AplicationExitActivity.this);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.app_rate_activity);
                rateDialog.setCancelable(true);
                rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView acceptButton = rateDialog.findViewById(R.id.acceptButton);
                TextView declineButton = rateDialog.findViewById(R.id.declineButton);

                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String appPackageName = getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception from the offline write is swallowed, so a failed write
                        // never stops the app from closing.
                        try {
                            if(LiveChaStarttActivity.usermainid!=null){

                                databaseReference.child(LiveChaStarttActivity.usermainid).getRef()
                                        .child("isonlineperson").getRef().setValue("false");

                            }
                        }catch (Exception e){

                        }

                        finish();
                        finishAffinity();
                    }
                });
                // Showing the dialog is wrapped in a try, so an exception from show is ignored and
                // the click does nothing visible.
                if (rateDialog != null) try {
                    rateDialog.show();
                } catch (Exception e) {
                }

            }
        });

        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so it stays in the back stack under
                // FirstAppActivity.
                startActivity(new Intent(AplicationExitActivity.this,FirstAppActivity.class));
            }
        });


        recyclerView=findViewById(R.id.recycle_view_exit);
        // The adapter shares the static list itself, so it shows whatever AldContainer holds at
        // the time the grid is bound.
        adapter=new Adapterclass(this, AldContainer.LocalAdlist2);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

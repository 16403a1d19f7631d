/*
 * Drives the sign-up form, profile, filter wizard and live screen under Robolectric against the
 * test database. It checks the toasts, the screens started and the Users records they write.
 * Records are seeded with putUser, and filters are written straight to DefaultPrefapp or chosen
 * through the wizard. The live screen's match pool is read back from its onlineUsers field.
 * Together the tests fix which records match: those within the filters, but not records last seen
 * 180 minutes or two days ago, even when marked online.
 */
package melrotia.meetwithnewfrienslive;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import melrotia.meetwithnewfrienslive.servicedata.CallDialerActivity;
import melrotia.meetwithnewfrienslive.servicedata.LiveApplication;
import melrotia.meetwithnewfrienslive.servicedata.Profilename;
import melrotia.meetwithnewfrienslive.servicedata.SPUtils;
import melrotia.meetwithnewfrienslive.servicedata.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-up, the profile, the filter wizard and the live screen's match pool. */
public class AccountsAndMatchingTest extends AppTestBase {

    @Test
    public void signUpChecksItsRulesInOrder() {
        LoginRegister signUp = start(LoginRegister.class);
        // Each row is name, age, policy checkbox and the one toast expected, and pairs of rows fix
        // the order of checks. "a 7"/15 unchecked gives need_acceplt, but checked gives underage,
        // so the policy is checked before age. An empty or eleven-digit age gives
        // Authentication_failed, and an empty name with 25 gives eror_data. 71 gives plus70, while
        // 70 passes the age check and reaches the name check with usernale_error.
        Object[][] cases = {
                {"validname", "", true, R.string.Authentication_failed},
                {"", "25", true, R.string.eror_data},
                {"a 7", "15", false, R.string.need_acceplt},
                {"a 7", "15", true, R.string.underage},
                {"validname", "99999999999", true, R.string.Authentication_failed},
                {"a 7", "75", true, R.string.check_username_digi},
                {"a b", "75", true, R.string.check_dymbol_username},
                {"validname", "71", true, R.string.plus70},
                {"annie", "70", true, R.string.usernale_error},
        };
        for (Object[] c : cases) {
            ((EditText) signUp.findViewById(R.id.edtUsername)).setText((String) c[0]);
            ((EditText) signUp.findViewById(R.id.edtAge)).setText((String) c[1]);
            ((CheckBox) signUp.findViewById(R.id.cbPolicy)).setChecked((Boolean) c[2]);
            // The same form is reused, and each click has to show a new toast because only the
            // latest one is read.
            signUp.findViewById(R.id.btnLogIn).performClick();
            idle();
            // The message names the failing row by its name and age.
            assertEquals(c[0] + "/" + c[1], app.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
        }
        // None of the rows may create an account.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void validSignUpWritesTheRecordAndOpensTheMenu() {
        LoginRegister signUp = start(LoginRegister.class);
        ((EditText) signUp.findViewById(R.id.edtUsername)).setText("annabel");
        ((EditText) signUp.findViewById(R.id.edtAge)).setText("18");
        ((CheckBox) signUp.findViewById(R.id.cbPolicy)).setChecked(true);
        // The radio button picks the sex that the record stores as "Female".
        signUp.findViewById(R.id.rdFemale).performClick();
        signUp.findViewById(R.id.btnLogIn).performClick();
        assertNextStarted(firstpage.class);
        assertEquals(app.getString(R.string.Authentication_seccess), ShadowToast.getTextOfLatestToast());

        Map<?, ?> record = (Map<?, ?>) read("Users/" + FirebaseAuth.getInstance().getUid());
        assertEquals("annabel", record.get("username"));
        assertEquals("Female", record.get("sex"));
        assertEquals("18", record.get("age"));
        // Flags and age are stored as strings, not as booleans or numbers.
        assertEquals("true", record.get("isonlineperson"));
        assertEquals("false", record.get("rateApp"));
        assertEquals("default", record.get("image"));
        assertNotNull(record.get("country"));
        assertNotNull(record.get("device_token"));
        // The yyyyMMdd_HHmmss form of stamp: eight digits, an underscore, six digits.
        assertTrue(((String) record.get("datelastlogin")).matches("\\d{8}_\\d{6}"));
        // identifiercode ties the account to the call id the application made at start.
        assertEquals(((LiveApplication) app).config().getUserId(), record.get("identifiercode"));
    }

    @Test
    public void withNobodySignedInTheProfileWizardAndLiveScreenOpenSignUp() {
        // Profile and wizard finish themselves and hand over to sign-up. The live screen is only
        // checked to open sign-up.
        assertTrue(start(Profilename.class).isFinishing());
        assertNextStarted(LoginRegister.class);
        assertTrue(start(Selectdataoption.class).isFinishing());
        assertNextStarted(LoginRegister.class);
        start(LiveChaStarttActivity.class);
        assertNextStarted(LoginRegister.class);
    }

    @Test
    public void profileMarksTheUserOnlineAndShowsTheStoredRecord() {
        String uid = signIn();
        // Seeded offline and last seen 600 minutes ago, so the asserts below show what opening the
        // profile writes.
        putUser(uid, "Female", 33, "Brazil", 600, false, "5678");
        Profilename profile = start(Profilename.class);
        idle();
        assertEquals("user5678", ((TextView) profile.findViewById(R.id.tvusername)).getText().toString());
        assertEquals("33", ((TextView) profile.findViewById(R.id.tvageprofile)).getText().toString());
        assertEquals("Female", ((TextView) profile.findViewById(R.id.tvsexprofile)).getText().toString());
        assertEquals("Brazil", ((TextView) profile.findViewById(R.id.tvCountry)).getText().toString());
        // The profile sets the user online and refreshes datelastlogin to no earlier than a minute
        // ago. The fixed-width stamp makes string order match time order.
        assertEquals("true", read("Users/" + uid + "/isonlineperson"));
        assertTrue(((String) read("Users/" + uid + "/datelastlogin")).compareTo(stamp(1)) >= 0);
        // The saved call id follows the record's identifiercode, 5678, not the id made at launch.
        assertEquals("5678", SPUtils.getUserId(app));
    }

    @Test
    public void wizardChoicesAreTheFiltersTheLiveScreenMatchesWith() {
        String uid = signIn();
        putUser(uid, "Male", 30, "India", 0, true, "1000");
        // Three candidates, two of which differ from the expected match in sex or age.
        putUser("young-woman", "Female", 25, "India", 5, true, "1001");
        putUser("young-man", "Male", 25, "India", 5, true, "1002");
        putUser("older-woman", "Female", 40, "India", 5, true, "1003");
        Selectdataoption wizard = start(Selectdataoption.class);
        idle();
        // The wizard also adopts the signed-in record's call id.
        assertEquals("1000", SPUtils.getUserId(app));
        wizard.findViewById(R.id.btn_age_1).performClick();
        wizard.findViewById(R.id.btn_continue).performClick();
        // Advances the clock so steps the wizard posted with a delay run before the next click.
        idleFor(100);
        wizard.findViewById(R.id.btn_female).performClick();
        wizard.findViewById(R.id.btn_start_match).performClick();
        wizard.findViewById(R.id.all).performClick();
        idleFor(1000);
        // Only the 25-year-old woman passes both btn_age_1's age band and the female choice. The
        // 40-year-old and the man are dropped, as is the user's own male record.
        assertEquals(Set.of("young-woman"), pool(Robolectric.buildActivity(LiveChaStarttActivity.class,
                assertNextStarted(LiveChaStarttActivity.class)).setup()));
    }

    @Test
    public void liveScreenPoolMatchesEachFilterAndDropsStaleOnlineRecords() {
        String uid = signIn();
        // Each row is age filter, gender filter, country filter and the expected pool in sorted
        // order.
        String[][] filters = {
                {"90", "Both", "all", "[a, b, c, f]"},
                {"18to30", "female", "all", "[a]"},
                {"30+", "male", "all", "[f]"},
                {"90", "Both", "Brazil", "[c, f]"},
                {"90", "male", "India", "[b]"},
        };
        for (String[] filter : filters) {
            // The records are rewritten on each pass because the previous live screen marked e
            // offline.
            putUser("a", "Female", 25, "India", 0, true, "1001");
            putUser("b", "Male", 25, "India", 0, true, "1002");
            putUser("c", "Female", 40, "Brazil", 0, true, "1003");
            // d is online but last seen 180 minutes ago, and e two days and five minutes ago; both
            // stay out of every pool. f is marked offline yet last seen 10 minutes ago and stays
            // in.
            putUser("d", "Female", 25, "India", 180, true, "1004");
            putUser("e", "Male", 35, "India", 2 * 24 * 60 + 5, true, "1005");
            putUser("f", "Male", 45, "Brazil", 10, false, "1006");
            DefaultPrefapp.putString(AppConstantsVals.CHK_Age, filter[0]);
            DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, filter[1]);
            DefaultPrefapp.putString(AppConstantsVals.CHK_Country, filter[2]);
            ActivityController<LiveChaStarttActivity> live = Robolectric.buildActivity(LiveChaStarttActivity.class).setup();
            // Trace: "18to30"/"female" keeps only a, matching "Female" ignoring case and dropping
            // c at 40. "30+"/"male" keeps only f, because e is stale. "Brazil" keeps c and f.
            assertEquals(filter[0] + filter[1] + filter[2], filter[3], new TreeSet<>(pool(live)).toString());
            // The live screen sets the stale e offline and leaves its other fields as they were.
            assertEquals("false", read("Users/e/isonlineperson"));
            assertEquals("user1005", read("Users/e/username"));
            assertEquals("true", read("Users/" + uid + "/isonlineperson"));
            // Pausing the live screen sets the user's own flag back to offline.
            live.pause();
            assertEquals("false", read("Users/" + uid + "/isonlineperson"));
        }
    }

    @Test
    public void callButtonDialsARandomMatchOrToastsWhenThereIsNone() {
        signIn();
        // Filters that let every seeded record through.
        DefaultPrefapp.putString(AppConstantsVals.CHK_Age, "90");
        DefaultPrefapp.putString(AppConstantsVals.VAR_GENDER, "Both");
        DefaultPrefapp.putString(AppConstantsVals.CHK_Country, "all");
        LiveChaStarttActivity live = start(LiveChaStarttActivity.class);
        idle();
        live.findViewById(R.id.btncall).performClick();
        // With no other user in the database, the call button only shows a toast.
        assertEquals("No User Found Right Now", ShadowToast.getTextOfLatestToast());

        putUser("a", "Female", 25, "India", 0, true, "1001");
        putUser("b", "Male", 25, "India", 0, true, "1002");
        live = start(LiveChaStarttActivity.class);
        idle();
        ((Button) live.findViewById(R.id.btncall)).performClick();
        // Either of the two may be chosen, so the test accepts both and checks that the dialer
        // static holds the same id as the intent extra.
        String callee = assertNextStarted(CallDialerActivity.class).getStringExtra("sendclientid");
        assertTrue(callee, Set.of("1001", "1002").contains(callee));
        assertEquals(callee, CallDialerActivity.dialer);
    }

    private Set<String> pool(ActivityController<LiveChaStarttActivity> live) {
        // Idling first lets the database listeners fill onlineUsers, which is then read by
        // reflection.
        idle();
        Set<String> keys = new HashSet<>();
        for (UserModelData user : ReflectionHelpers.<List<UserModelData>>getField(live.get(), "onlineUsers")) {
            keys.add(user.getKey());
        }
        return keys;
    }
}

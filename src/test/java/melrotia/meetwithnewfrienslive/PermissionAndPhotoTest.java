/*
 * Checks the permission screen and the live screen's photo change. The first test runs the
 * permission screen twice, granting and then refusing. Both rounds are expected to record CHK_PERM
 * and open firstpage, and the refusal should leave the "need necessary permissions" toast. It then
 * checks that with the permissions already held, the allow button goes straight on, and that the
 * consent screen's finduser button also leads to firstpage. The second test follows the photo flow
 * through the storage request, the image picker, the cropper, the upload and the stored path.
 */
package melrotia.meetwithnewfrienslive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import melrotia.meetwithnewfrienslive.servicedata.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen, and the live screen's photo change. */
public class PermissionAndPhotoTest extends AppTestBase {

    @Test
    public void grantingOrRefusingThePermissionsRecordsItAndOpensTheMenu() {
        // Keeps the permission list from the loop so the already-granted case below can grant
        // exactly the same permissions.
        String[] asked = null;
        for (boolean grant : new boolean[]{true, false}) {
            // Each round starts with the flag cleared, so the later check that it became true
            // shows that this round set it.
            DefaultPrefapp.putBoolean(AppConstantsVals.CHK_PERM, false);
            permisionallayActi screen = start(permisionallayActi.class);
            screen.findViewById(R.id.btn_allow).performClick();
            idleFor(100);
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            // Every requested permission gets the same answer, all granted or all denied.
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // The grant is also applied to the application, so later permission checks agree
                // with the results passed in.
                shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
            }
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            assertTrue(DefaultPrefapp.getBoolean(AppConstantsVals.CHK_PERM));
            assertNextStarted(firstpage.class);
            // Revoked after each round so the next round, and the code after the loop, start
            // without the permissions.
            shadowOf(screen.getApplication()).denyPermissions(request.requestedPermissions);
            asked = request.requestedPermissions;
        }
        // Only the latest toast is read, and the refusal round runs last, so this is the refusal's
        // message.
        assertEquals(app.getString(R.string.need_necessary_permissions), ShadowToast.getTextOfLatestToast());

        DefaultPrefapp.putBoolean(AppConstantsVals.CHK_PERM, false);
        // With all permissions granted beforehand, the allow click is expected to record the flag
        // and open firstpage without any permission result being delivered.
        shadowOf((Application) app).grantPermissions(asked);
        start(permisionallayActi.class).findViewById(R.id.btn_allow).performClick();
        idleFor(100);
        assertTrue(DefaultPrefapp.getBoolean(AppConstantsVals.CHK_PERM));
        assertNextStarted(firstpage.class);

        start(concentInfooActivity.class).findViewById(R.id.finduser).performClick();
        idleFor(2000);
        assertNextStarted(firstpage.class);
    }

    /**
     * Native graphics mode makes bitmaps really encode and decode, so the image sizes checked
     * below are real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoViewAsksForStorageThenCropsUploadsAndStoresThePickedImage() throws Exception {
        String uid = signIn();
        // The live screen gets a stored user for the signed-in uid before it opens.
        putUser(uid, "Male", 30, "India", 0, true, "1000");
        LiveChaStarttActivity live = start(LiveChaStarttActivity.class);
        // Without the storage permission, the first click is expected only to request it, with
        // request code 101.
        live.findViewById(R.id.img_change_photo).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(live).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(live.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        live.findViewById(R.id.img_change_photo).performClick();
        Intent pick = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 300x200 PNG written to the cache serves as the picked image.
        File picked = new File(live.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding the picker's result back is expected to make the live screen start the cropper
        // for a result.
        shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The cropper is expected to finish with RESULT_OK during setup, so the crop needs no user
        // action.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        Bitmap square = decode(CropImage.getActivityResult(cropped).getUri().getPath());
        // The 300x200 picture comes back 200x200: the square takes the full height.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        // Handing the crop result to the live screen starts the upload; idling lets it and the
        // database write complete.
        shadowOf(live).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        idle();
        // The stored image path should end in profile_image/<uid>.jpg and decode to width 200, so
        // the cropped picture is the one uploaded.
        String image = (String) read("Users/" + FirebaseAuth.getInstance().getUid() + "/image");
        assertTrue(image, image.endsWith("profile_image/" + uid + ".jpg"));
        assertEquals(200, decode(Uri.parse(image).getPath()).getWidth());
        assertEquals(app.getString(R.string.imagseccess), ShadowToast.getTextOfLatestToast());
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

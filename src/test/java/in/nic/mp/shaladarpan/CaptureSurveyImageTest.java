/*
 * Checks the photo step of an inspection. setUp grants permissions, downloads the masters and
 * stores an inspection for one school, then opens CaptureSurveyImageActivity with that dise code
 * and inspection id. The first test presses the first photo-type button and plays the camera by
 * writing a JPEG behind the output URI and answering RESULT_OK. It then checks the stored image
 * row, the GPS tags in its EXIF data and the button's check mark, and that finishing clears the
 * part B pending list. The second test finishes with no photo and expects a refusal.
 */
package in.nic.mp.shaladarpan;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import in.nic.mp.shaladarpan.activity.CaptureSurveyImageActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.helper.GPS;
import in.nic.mp.shaladarpan.model.ImageModel;

import static in.nic.mp.shaladarpan.TestSupport.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureSurveyImageTest {
    /**
     * The id comes from storeInspection. It is passed to the activity and reused in every database
     * query, so both sides refer to the same inspection.
     */
    private int inspectionId;
    private CaptureSurveyImageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.grantPermissions();
        TestSupport.downloadMasters(Robolectric.setupActivity(MainActivity.class));
        inspectionId = TestSupport.storeInspection("23320100101", 0);
        activity = Robolectric.buildActivity(CaptureSurveyImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureSurveyImageActivity.class)
                        .putExtra(AppConstants.DISE_CODE, "23320100101").putExtra(AppConstants.INSPECTION_ID, inspectionId))
                .setup().get();
    }

    @Test
    public void photoIsStoredWithItsPositionAndFinishingEndsPartB() throws Exception {
        LinearLayout types = activity.findViewById(R.id.llPhotoTypes);
        // Two photo types are expected for this school, with School building first.
        assertEquals(2, types.getChildCount());
        Button building = (Button) types.getChildAt(0);
        assertEquals("School building", building.getText().toString());
        building.performClick();

        // The camera's part: write a photo behind the URI it was given and answer OK.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The activity chooses where the photo goes. The test writes there, so the activity reads
        // back what a camera would have saved.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // An 8 by 8 all-black image is encoded with the JVM's ImageIO, since no camera exists
            // under Robolectric.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result carries no data intent, so the activity must take the photo from the URI it
        // handed out.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        List<ImageModel> images = new Database(activity).getImages("101", inspectionId);
        assertEquals(1, images.size());
        assertEquals(1, images.get(0).getPhotoTypeId());
        // getCsWorkImage is used as a file path here, and ExifInterface reads the tags from that
        // file.
        ExifInterface exif = new ExifInterface(images.get(0).getCsWorkImage());
        assertEquals("N", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("E", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        float[] position = new float[2];
        // getLatLong returns false when the GPS tags are missing, so the test stops here before
        // comparing numbers. Each value must then lie within 0.001 degree of 23.2599 N, 77.4126 E.
        assertTrue(exif.getLatLong(position));
        assertEquals(23.2599, position[0], 0.001);
        assertEquals(77.4126, position[1], 0.001);
        assertTrue(building.getText().toString().endsWith("✓"));

        activity.findViewById(R.id.btnFinishPhotos).performClick();
        assertTrue(activity.isFinishing());
        // Finishing after one photo must remove the inspection from the schools whose part B is
        // not filled.
        assertTrue(new Database(activity).getSchoolWherePartBIsNotFilled("101").isEmpty());
    }

    @Test
    public void finishingWithoutAPhotoIsRefused() {
        activity.findViewById(R.id.btnFinishPhotos).performClick();
        assertEquals("कृपया शाला की फोटो खींचे ", dialogMessage());
        assertFalse(activity.isFinishing());
        // The refusal leaves the inspection pending: the list for "101" still holds its one entry.
        assertEquals(1, new Database(activity).getSchoolWherePartBIsNotFilled("101").size());
    }
}

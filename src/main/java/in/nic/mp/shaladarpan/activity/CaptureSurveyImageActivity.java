/*
 * Shows one button per photo type from the local database; a tap starts the camera writing into a
 * new file. The result handler tags that file with the inspection's stored latitude and longitude,
 * records it and marks the button done. takePhoto keeps the type, button and file in fields that
 * onActivityResult reads, so one capture is in progress at a time. Finishing needs at least one
 * stored photo; it then updates the part B status and closes the screen.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;
import in.nic.mp.shaladarpan.helper.GPS;
import in.nic.mp.shaladarpan.helper.MyFileProvider;
import in.nic.mp.shaladarpan.model.ImageModel;
import in.nic.mp.shaladarpan.model.ImageTypeModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.io.File;
import java.io.IOException;

/**
 * Takes one photo of each kind the masters list, tagged with the inspection's position, and
 * finishes part B.
 */
public class CaptureSurveyImageActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    SharedPreferences sharedpreferences;
    String userId, diseCode;
    /**
     * 0 when the intent has no INSPECTION_ID extra.
     */
    int inspectionId;
    /**
     * This field, photoTypeId and btnPhotoType are set by takePhoto and read back in
     * onActivityResult for the capture in progress.
     */
    File photoFile;
    int photoTypeId;
    Button btnPhotoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_survey_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.findViewById(R.id.btnLogin).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        tvTitle.setText(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sharedpreferences = getSharedPreferences(AppConstants.LOGIN_PREFERENCE, MODE_PRIVATE);
        userId = sharedpreferences.getString("CrudBy", "");
        diseCode = getIntent().getStringExtra(AppConstants.DISE_CODE);
        inspectionId = getIntent().getIntExtra(AppConstants.INSPECTION_ID, 0);

        LinearLayout llPhotoTypes = findViewById(R.id.llPhotoTypes);
        Database database = new Database(this);
        // The final locals let each listener pass its own type and button.
        for (final ImageTypeModel imageType : database.getImageTypeList()) {
            final Button button = new Button(this);
            button.setText(imageType.getPhotoTypes());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takePhoto(imageType.getTypeId(), button);
                }
            });
            llPhotoTypes.addView(button);
        }
        findViewById(R.id.btnFinishPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Database database = new Database(CaptureSurveyImageActivity.this);
                // One photo of any type is enough to finish; not every type is required.
                if (database.getImages(userId, inspectionId).size() == 0) {
                    showDialog(CaptureSurveyImageActivity.this, "Alert", "कृपया शाला की फोटो खींचे ", 0);
                } else {
                    database.updatePartBStatus(userId, diseCode, inspectionId);
                    finish();
                }
            }
        });
    }

    /**
     * The camera writes the photo into a new file of the app's, handed to it as a content URI.
     */
    private void takePhoto(int typeId, Button button) {
        photoTypeId = typeId;
        btnPhotoType = button;
        // The millisecond time makes each name unique, so a retake of the same type gets a new
        // file; inspection 7, type 2 gives IMG_7_2_ followed by the millis and .jpg in the app's
        // pictures folder.
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + inspectionId + "_" + typeId + "_" + System.currentTimeMillis() + ".jpg");
        // Creates the folder if it is missing; the result is not checked.
        photoFile.getParentFile().mkdirs();
        // The authority is the package name plus .fileprovider, which has to match the provider
        // the app declares; other apps are given a content URI rather than a file path.
        Uri photoUri = MyFileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the database and the button unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        Database database = new Database(this);
        // The position comes from the stored inspection, not from the device at the time of the
        // photo.
        SchoolInspectionModel inspection = database.getSchoolInspectionFromInspectionId(Integer.parseInt(userId), inspectionId);
        try {
            ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
            // If reading or saving the EXIF data fails, the exception is only logged and the photo
            // is still recorded below without tags.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(inspection.getLatitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(inspection.getLatitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(inspection.getLongitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(inspection.getLongitude()));
            // Writes the tags into the JPEG in place.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ImageModel imageModel = new ImageModel();
        imageModel.setUserId(Integer.parseInt(userId));
        imageModel.setInspectionId(inspectionId);
        imageModel.setDiseCode(diseCode);
        imageModel.setCsWorkImage(photoFile.getAbsolutePath());
        imageModel.setPhotoTypeId(photoTypeId);
        imageModel.setCsDate(getSystemDate());
        boolean isTaken = false;
        // A type already taken for this inspection is updated rather than inserted, so each type
        // keeps one row and a retake replaces its path.
        for (ImageModel image : database.getImages(userId, inspectionId)) {
            isTaken |= image.getPhotoTypeId() == photoTypeId;
        }
        if (isTaken) {
            database.updateSurveyImage(imageModel, photoTypeId, inspectionId);
        } else {
            database.insertSurveyImage(imageModel);
        }
        btnPhotoType.setBackgroundColor(Color.parseColor("#A5D6A7"));
        // Strips any earlier tick before adding one, so retakes never show two ticks.
        btnPhotoType.setText(btnPhotoType.getText().toString().replace(" ✓", "") + " ✓");
    }
}

/*
 * Shows one image full-size, picking its source from the "FilePath" and "idkh" values in the
 * launching intent's "MyPackage" bundle. A path containing "hosoghichiso" goes to DowloadPicture,
 * together with a timestamped name in an Images_temp folder. A file that exists on disk is shown
 * through a URI, and any other path is decoded from the base64 data ImageWaterBigDao holds for it.
 * Leaving by onBackPressed or the back key deletes that named file and every file in Images_temp,
 * then starts GhiChiSoBigActivity and finishes. Both exit handlers choose the folder the same way
 * onCreate does, so they clean up the folder it filled.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.Big;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DowloadPicture;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.ImageWaterBigDao;
import com.elnoro.admin.Quawaco.R;

import java.io.File;
import java.util.Calendar;

public class ViewImageBigActivity extends AppCompatActivity{
    Activity ac;
    ImageView imageview;
    /**
     * filepath decides which of the three loading branches runs; idkh only prefixes the generated
     * file name.
     */
    String filepath = "",idkh="";
    /**
     * Set only in the "hosoghichiso" branch; both exit handlers delete the file at this path.
     */
    String imagePath="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        imageview = (ImageView) findViewById(R.id.imageview);
        ac = this;

        // The intent has to carry the "MyPackage" bundle; without it getBundleExtra returns null
        // and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("MyPackage");
        filepath = bundle.getString("FilePath");
        idkh = bundle.getString("idkh");
        File myFile = new File(filepath);

        if (filepath.contains("hosoghichiso")) {
            Calendar instance = Calendar.getInstance();
            int year = instance.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1.
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            int second = instance.get(Calendar.SECOND);
            // Fields are not zero-padded, so a time of 9:05:07 ends the name in "_9_5_7.PNG" after
            // idkh, year, month and day.
            String filename = idkh + "_" + year + "_" + month + "_" + day + "_" + hour + "_" + minute + "_" + second +".PNG";
            File folder = null;
            // From Android 10 the app-specific external Pictures directory is used; before that, a
            // folder at the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folder = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Images_temp");
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Kept so the exit handlers can remove this exact file; DowloadPicture gets the folder
            // and the name separately.
            imagePath = folder.getAbsolutePath() + "/" + filename;
            DowloadPicture dwl = new DowloadPicture();
            dwl.setContext(ac);
            dwl.setAc(ac);
            dwl.setImg(imageview);
            dwl.setPathFolder(folder.getAbsolutePath());
            dwl.setFilename_in(filename);
            // The ImageView is handed over, so showing the picture in this branch is left to
            // DowloadPicture.
            dwl.execute(filepath);

        } else {
            if (myFile.exists()) {
                Uri photoURI = Uri.fromFile(myFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", myFile);
                }
                imageview.setImageURI(photoURI);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // If the file is not on disk, the image is decoded from the base64 data that
                // ImageWaterBigDao keeps for this path.
                ImageWaterBigDao dao = new ImageWaterBigDao(ac);
                byte[] decodedString = Base64.decode(dao.GetFromPath(filepath).getImageData(), Base64.DEFAULT);

                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                imageview.setImageBitmap(bitmap);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            }


        }
    }



    @Override
    public void onBackPressed() {
        // Any exception ends the handler silently, without starting GhiChiSoBigActivity or
        // finishing.
        try {

            File fileserver = new File(imagePath);
            if (fileserver.exists()){
                fileserver.delete();
            }


            File dirFileObj = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            } else {
                dirFileObj = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Images_temp");
            }
            if (!dirFileObj.exists()) {
                dirFileObj.mkdir();
            }

            // listFiles returns null when the path is not a readable directory, hence the null
            // check.
            File[] fileList = dirFileObj.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    if (file.exists()){
                        file.delete();
                    }
                }
            }
            // Returns by starting a new GhiChiSoBigActivity rather than relying on the back stack,
            // then finishes this screen.
            Intent i = new Intent(ac, GhiChiSoBigActivity.class);
            startActivity(i);
            finish();

        }catch (Exception ex){

        }
    }

    /**
     * Back is consumed here; every other key falls through to the default handling. Back does
     * the same cleanup as onBackPressed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                File fileserver = new File(imagePath);
                if (fileserver.exists()){
                    fileserver.delete();
                }

                File dirFileObj = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
                } else {
                    dirFileObj = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Images_temp");
                }
                if (!dirFileObj.exists()) {
                    dirFileObj.mkdir();
                }

                File[] fileList = dirFileObj.listFiles();
                if (fileList != null) {
                    for (File file : fileList) {
                        if (file.exists()){
                            file.delete();
                        }
                    }
                }
                Intent i = new Intent(ac, GhiChiSoBigActivity.class);
                startActivity(i);
                finish();
                // Returning true keeps the default back handling from running after this cleanup.
                return true;

        }

        return super.onKeyDown(keyCode, event);

    }
}

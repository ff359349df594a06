/*
 * Builds a timestamped file name and a temp folder that depends on the API level. It hands both,
 * with the image view, to a DowloadPicture task that downloads FILEPATH. imagePath records the
 * same full path, so onBackPressed can delete the downloaded copy.
 */
package com.elnoro.admin.Quawaco.Activity.RoRi;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DowloadPicture;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.io.File;
import java.util.Calendar;

/**
 * Shows the photo of the customer in GlobalDao.obj_nghe_ro_ri_ct: the server URL held in FILEPATH
 * is downloaded into a temp folder, and the downloaded copy is deleted on back.
 */
public class ViewImageNRRActivity extends AppCompatActivity {
    Activity ac;
    ImageView imageview;
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        imageview = (ImageView) findViewById(R.id.imageview);
        ac = this;
        // This value is passed unchanged to the task as the URL to open.
        String filepath = GlobalDao.obj_nghe_ro_ri_ct.getFILEPATH();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sencond = calendar.get(Calendar.SECOND);
        // Fields are not zero-padded. For example, IDKH 15 at 9:05:07 on day 3 of month 4 gives
        // 15_<year>_4_3_9_5_7.PNG. Two opens for one customer in the same second share a file
        // name.
        String filename = GlobalDao.obj_nghe_ro_ri_ct.getIDKH() + "_" + year + "_" + month + "_" + day + "_" + hour + "_" + minute + "_" + sencond + ".PNG";
        File folder;
        // From Android 10 the app-specific Pictures folder is used, which needs no storage
        // permission. Older versions use Images_temp at the external storage root.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Kept so that onBackPressed deletes the exact file the task writes.
        this.imagePath = folder.getAbsolutePath() + File.separator + filename;
        DowloadPicture dwl = new DowloadPicture();
        dwl.setContext(ac);
        dwl.setAc(ac);
        dwl.setImg(imageview);
        dwl.setPathFolder(folder.getAbsolutePath());
        dwl.setFilename_in(filename);
        // Returns at once; the download and the bitmap binding finish asynchronously.
        dwl.execute(filepath);
    }

    @Override
    public void onBackPressed() {
        // The copy is removed only when leaving by back; other ways of leaving keep it on disk.
        File fileserver = new File(this.imagePath);
        if (fileserver.exists()) {
            fileserver.delete();
        }
        super.onBackPressed();
    }
}

/*
 * Displays one bulk-meter photo named by the FilePath extra, taken from one of three sources: a
 * server path, which is downloaded into a temporary Images_temp folder; an existing local file; or
 * Base64 image data that ImageWaterDHTDao looks up by that path. Leaving with Back deletes the
 * downloaded file and every file in Images_temp, then opens GhiChiSoDongHoTongNguonActivity and
 * finishes this screen.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHT;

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
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHT.ImageWaterDHTDao;
import com.elnoro.admin.Quawaco.R;

import java.io.File;
import java.util.Calendar;

public class ViewImageDongHoTongNguonActivity extends AppCompatActivity  {
    Activity ac;
    ImageView imageview;
    String filepath="";String madht="";String imagePath ="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_dong_ho_tong_nguon);
        imageview = (ImageView) findViewById(R.id.imageview_dht);
        ac=this;
        Intent iin= getIntent();
        // onCreate expects a bundle named MyPackage holding FilePath and madht; both are read
        // straight away without null checks.
        Bundle b = iin.getBundleExtra("MyPackage");
        filepath=b.getString("FilePath");
        madht=b.getString("madht");
        File imgFile = new File(filepath);
        /*lockimage from server*/
        if(filepath.contains("hosoghichiso")){
            Calendar calendar=Calendar.getInstance();
            int year=calendar.get(Calendar.YEAR);
            int month=calendar.get(Calendar.MONTH) + 1;
            int day=calendar.get(Calendar.DAY_OF_MONTH);
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);
            int second=calendar.get(Calendar.SECOND);
            // The name joins madht with the current time down to the second. The +1 is needed
            // because Calendar.MONTH is zero-based. Parts are not zero-padded, so second 7 appears
            // as 7.
            String filename=madht +"_" +year+"_"+month+ "_" +day +"_" +hour+"_"+minute+"_"+second + ".PNG";
            File folder;
            // From Android Q the folder lives in the app's own external pictures directory;
            // earlier versions use a folder at the external storage root. Both back handlers
            // rebuild this same path to clean it.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                folder = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            }
            else
            {
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
            }
            if(!folder.exists()){
                folder.mkdirs();
            }
            // imagePath is kept so that leaving the screen can delete this downloaded file.
            imagePath=folder.getAbsolutePath()+File.separator + filename;
            /*START TO DOWNLOAD IMAGE TO FILE*/
            DowloadPicture dwl= new DowloadPicture();
            dwl.setContext(ac);
            dwl.setAc(ac);
            dwl.setImg(imageview);
            dwl.setPathFolder(folder.getAbsolutePath());
            dwl.setFilename_in(filename);
            dwl.execute(filepath);
        }
        else if (imgFile.exists()) {
            Uri fileUri = Uri.fromFile(imgFile);
            // From Android N the file Uri is replaced by a FileProvider content Uri under this
            // authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(ac, "com.elnoro.admin.Quawaco.provider", imgFile);
            }
            imageview.setImageURI(fileUri);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else{
            ImageWaterDHTDao DAO_Image=new ImageWaterDHTDao(ac);
            /*BEGIN GET IMAGE FROM DATABASE AND CONVERT FORMART FROM BASE64 TO BITMAP*/
            byte[] decodedString = Base64.decode(DAO_Image.GetFromPath(filepath).getImageData(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageview.setImageBitmap(decodedByte);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            /*END CONVERT*/
        }
    }
    /*back về list khách hàng*/
    @Override
    public void onBackPressed() {
        try {
            // The single downloaded file is deleted first, then every file in Images_temp, which
            // also clears images left by earlier views.
            File fileserver = new File(imagePath);
            if (fileserver.exists()) {
                fileserver.delete();
            }
            File dirFileObj;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            }
            else
            {
                dirFileObj = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
            }

            // The folder is created when it is missing, so listFiles runs on a directory that
            // exists.
            if (!dirFileObj.exists()) {
                dirFileObj.mkdir();
            }
            File[] files = dirFileObj.listFiles();

            if (files != null) {
                for (File listfile : files) {
                    if (listfile.exists()) {
                        listfile.delete();
                    }
                }
            }
            // The list screen is opened explicitly, then this viewer finishes so it does not stay
            // on the back stack.
            Intent intent1=new Intent(ac, GhiChiSoDongHoTongNguonActivity.class);
            startActivity(intent1);
            finish();
        }catch (Exception exx){}
    }

    /**
     * Back does the same cleanup as onBackPressed, and search is swallowed; every other key
     * goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same cleanup as onBackPressed: delete the downloaded file, empty Images_temp,
                // reopen the list screen and finish, then report the key as handled.
                File fileserver = new File(imagePath);
                if(fileserver.exists()){ fileserver.delete();}
                File dirFileObj;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                    dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
                }
                else
                {
                    dirFileObj = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
                }

                if (!dirFileObj.exists()) {
                    dirFileObj.mkdir();
                }
                File[] files = dirFileObj.listFiles();

                if (files != null) {
                    for (File listfile : files) {
                        if (listfile.exists()) {
                            listfile.delete();
                        }
                    }
                }
                Intent intent1=new Intent(ac, GhiChiSoDongHoTongNguonActivity.class);
                startActivity(intent1);
                finish();
                return true;
            // The search key is consumed without any action.
            case KeyEvent.KEYCODE_SEARCH:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

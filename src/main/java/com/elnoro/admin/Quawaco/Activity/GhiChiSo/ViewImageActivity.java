/*
 * Shows one meter photo chosen by the "FilePath" extra and lets the user pinch to zoom it. A path
 * containing "hosoghichiso" is handed to DowloadPicture together with a temporary folder and a
 * generated file name. Otherwise an existing file is shown directly, or the stored Base64 image
 * data is decoded from ImageWaterDao. The back key and onBackPressed run the same cleanup: they
 * delete the downloaded file and everything else in Images_temp, then reopen GhiChiSoActivity.
 * Zoom is applied as a view scale, tracked across touch events in the pointer and distance fields.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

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
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.ImageWaterDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.ImageWaterDao;
import com.elnoro.admin.Quawaco.R;

import java.io.File;
import java.util.Calendar;

public class ViewImageActivity   extends AppCompatActivity{
    Activity ac;
    ImageView imageview;
    /**
     * Holds the finger distance from the previous touch event, not the distance when the gesture
     * started.
     */
    private float initialDistance = 0.0f;
    private static final int INVALID_POINTER_ID = -1;
    private int pointerId1 = INVALID_POINTER_ID;
    private int pointerId2 = INVALID_POINTER_ID;
    private float scale = 1.0f;
    String filepath="";
    String idkh="";
    /**
     * Set only when a download is started. The back handlers delete this exact file.
     */
    String imagePath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        imageview = (ImageView)findViewById(R.id.imageview);
        ac = this;
        // The intent must carry a "MyPackage" bundle with "FilePath" and "idkh".
        Bundle bundle = getIntent().getBundleExtra("MyPackage");
        filepath = bundle.getString("FilePath");
        idkh = bundle.getString("idkh");
        File file = new File(filepath);
        if(filepath.contains("hosoghichiso")){
            Calendar calendar = Calendar.getInstance() ;
            int year=calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, hence the +1.
            int month=calendar.get(Calendar.MONTH)+1;
            int day=calendar.get(Calendar.DAY_OF_MONTH) ;
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);
            int sencond=calendar.get(Calendar.SECOND);
            // The fields are not zero-padded, so a minute of 7 appears as "_7_". Names from the
            // same second and idkh would collide.
            String filename = idkh + "_" +year+ "_" +month + "_" + day + "_" +hour + "_" + minute + "_" + sencond + ".PNG";
            File folder;
            // From Android Q the temporary folder lives in app-specific storage. Earlier versions
            // use the storage root. Both back handlers build the same path.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folder = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            }else{
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            this.imagePath = folder.getAbsolutePath() + File.separator + filename;
            DowloadPicture dwl = new DowloadPicture();
            dwl.setContext(ac);
            dwl.setAc(ac);
            dwl.setImg(imageview);
            dwl.setPathFolder(folder.getAbsolutePath());
            dwl.setFilename_in(filename);
            dwl.execute(filepath);
        }else{
            if (file.exists())
            {
                Uri uri = Uri.fromFile(file);
                // From Android N a plain file URI is swapped for a FileProvider content URI under
                // the app's provider authority.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(ac,"com.elnoro.admin.Quawaco.provider",file);
                }
                imageview.setImageURI(uri);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            }else{
                // When the file is missing from disk, the image comes from the Base64 data stored
                // for that path.
                ImageWaterDao objdao = new ImageWaterDao(ac);
                ImageWaterDTO objdto = objdao.GetFromPath(filepath);
                byte[] decodedString = Base64.decode(objdto.getImageData(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imageview.setImageBitmap(decodedByte);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            }

        }
    }
    @Override
    public void onBackPressed() {
        try
        {
            File fileserver = new File(this.imagePath);
            if (fileserver.exists()) {
                fileserver.delete();
            }
            File dirFileObj;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            }else{
                dirFileObj = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
            }
            // The folder is created if it is absent, so listing it below finds nothing rather than
            // failing.
            if (!dirFileObj.exists()) {
                dirFileObj.mkdir();
            }
            File[] files = dirFileObj.listFiles();
            if (files != null) {
                for (final File subfile : files) {
                    File childFile = new File(subfile.getAbsolutePath());
                    if (childFile.exists()) {
                        childFile.delete();
                    }
                }
            }
            Intent nextscreen = new Intent(this,GhiChiSoActivity.class);
            startActivity(nextscreen);
            finish();
        }catch (Exception ex){

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            File fileserver = new File(this.imagePath);
            if (fileserver.exists()) {
                fileserver.delete();
            }
            File dirFileObj;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dirFileObj = new File(ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Images_temp");
            }else{
                dirFileObj = new File(Environment.getExternalStorageDirectory() + File.separator + "Images_temp");
            }
            if (!dirFileObj.exists()) {
                dirFileObj.mkdir();
            }
            File[] files = dirFileObj.listFiles();
            if (files != null) {
                for (final File subfile : files) {
                    File childFile = new File(subfile.getAbsolutePath());
                    if (childFile.exists()) {
                        childFile.delete();
                    }
                }
            }
            Intent nextscreen = new Intent(this,GhiChiSoActivity.class);
            startActivity(nextscreen);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action separates pointer-down and pointer-up from the pointer index.
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Record the pointer IDs when the first two fingers touch the screen.
            case MotionEvent.ACTION_POINTER_DOWN:
                // A single finger sets no IDs. Zoom starts only once a second finger lands.
                if (pointerCount > 1) {
                    pointerId1 = event.getPointerId(0);
                    pointerId2 = event.getPointerId(1);
                    initialDistance = calculateDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Continuously update the content size as the fingers move.
                if (pointerCount > 1 && pointerId1 != INVALID_POINTER_ID && pointerId2 != INVALID_POINTER_ID) {
                    float newDistance = calculateDistance(event);
                    // initialDistance moves to the latest distance, so each move event adds only
                    // the relative change since the previous event.
                    scale += (newDistance - initialDistance) / initialDistance;
                    initialDistance = newDistance;
                    // The scale is clamped between 0.1 and 5 before it is applied to both axes.
                    scale = Math.max(0.1f, Math.min(scale, 5.0f));
                    imageview.setScaleX(scale);
                    imageview.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset the pointer IDs and the initial distance when the fingers are lifted.
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. A finger still on the screen does nothing
                // until another one lands.
                pointerId1 = INVALID_POINTER_ID;
                pointerId2 = INVALID_POINTER_ID;
                initialDistance = 0.0f;
                break;
        }
        // Every touch event is reported as handled.
        return true;
    }
    /**
     * Uses the straight-line distance between the pointers at indexes 0 and 1, whatever their IDs.
     */
    private float calculateDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

}

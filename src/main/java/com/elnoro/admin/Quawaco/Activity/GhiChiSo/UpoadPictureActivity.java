/*
 * Uploads the photo records saved for the session's month and year, then returns to the main
 * screen. onCreate reads the month and year from Session and calls UploadPicture, which starts
 * UploadTask only when ConvertUtil reports a connection. UploadTask posts each record through
 * GhiChiSoPostClient. For each accepted upload it marks the row sent, stores the returned URL and
 * removes the local image. The tenfile and max fields are shared between the background loop and
 * the UI-thread progress callbacks.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.ImageWaterDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.ImageWaterDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UpoadPictureActivity extends AppCompatActivity {


    Activity ac;
    Context context;
    public int thang;
    public int nam;
    public ProgressDialog progressDialog;
    public String tenfile="";
    TextView lbfilename;
    TextView lbtotal;
    TextView lbpercent;
    SQLiteDatabase database = null;
    int pCount = 0;
    public String Session_Tenkh="";
    private static final String TAG = "upload";
    int stepprogess=0;
    /**
     * Static, so it is shared by every instance of this activity. It starts as a folder file count
     * and is replaced by the record count once the task runs.
     */
    private static int max=0;
    public  String error="";
    ProgressBar prgUpload;
    TextView lbUploadfile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upoad_picture);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prgUpload = (ProgressBar) findViewById(R.id.prgUpload);
        prgUpload.setVisibility(View.VISIBLE);
        prgUpload.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
        lbUploadfile = (TextView)findViewById(R.id.lbUploadfile);
        lbfilename = (TextView)findViewById(R.id.lbfilename);
        lbtotal = (TextView)findViewById(R.id.lbtotal);
        lbpercent = (TextView)findViewById(R.id.lbpercent);

        ac = this;
        context = this;
        thang = Session.getThang(this);
        nam = Session.getNam(ac);
        UploadPicture();

    }

    private void UploadPicture()
    {
        // The number of files in the external ImagesGCS folder is used only for the first "0/N"
        // label. It need not match the number of records actually sent.
        String parentDirectory = Environment.getExternalStorageDirectory() + File.separator + "ImagesGCS";
        File dirFileObj = new File(parentDirectory);
        File[] files = dirFileObj.listFiles();
        // listFiles() returns null when the folder does not exist
        max = files != null ? files.length : 0;
        lbpercent.setText("0%");
        lbtotal.setText("0/"+ max);
        try{
            // Without a connection no upload starts. The user sees a message and GhiChiSoActivity
            // opens. Any exception during the check takes the same path.
            if (ConvertUtil.isConnected(ac)) {
                new UploadTask().execute();
            }else{
                Toast toast = Toast.makeText(this, "Chưa kết nối internet", Toast.LENGTH_LONG);
                toast.show();
                Intent intent = new Intent(this, GhiChiSoActivity.class);
                startActivity(intent);
            }
        }catch (Exception ex){
            Toast toast = Toast.makeText(this, "Chưa kết nối internet", Toast.LENGTH_LONG);
            toast.show();
            Intent intent = new Intent(this, GhiChiSoActivity.class);
            startActivity(intent);
        }
    }
    private class UploadTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Reads the records for the month and year in Session. Only these rows are sent.
            ArrayList<ImageWaterDTO> objlst = new ImageWaterDao(ac).GetListAnhDongHoSend(Session.getThang(ac),Session.getNam(ac));
            // This replaces the folder count, so progress from here on is measured against the
            // number of records.
            max=objlst.size();
            for(int i=0;i<objlst.size();i++){
                ImageWaterDTO obj = objlst.get(i);
                tenfile = obj.getFilename();
                // Progress is published before the post, so the labels show the file being sent
                // rather than the one just finished. tenfile is written just above so
                // onProgressUpdate can read it.
                publishProgress(i + 1);
                JSONObject jsonObj=GhiChiSoPostClient.PostImage(obj.getIdkh(), String.valueOf(obj.getThang()), String.valueOf(obj.getNam()), obj.getImageData(), obj.getFilename());
                try {
                    // Only a "Status" value of exactly "true" counts as success. A failed upload
                    // leaves the row unmarked, and the loop moves on to the next record.
                    if("true".equals(jsonObj.getString("Status"))){
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                        obj.setIssend(1);
                        obj.setNgaygui(dateFormat.format(new Date()));
                        long status = new ImageWaterDao(ac).UpdateImageWater(obj);
                        // The cleanup of old images for this month and year runs after every
                        // successful upload, not once at the end.
                        new ImageWaterDao(ac).DeletedImageOld(obj.getThang(),obj.getNam());
                        // Records the server's "URL" against a key made by combining idkh, thang
                        // and nam.
                        new GhiChiSoDao(ac).UpdateSendPicture(obj.getIdkh()+obj.getThang()+obj.getNam(),jsonObj.getString("URL"));
                        // Any of these skips only this record's file delete. Later records are
                        // still uploaded, and this one stays marked sent. A camera
                        // photo is a MediaStore entry (content URI), removed through the resolver.
                        try {
                            if (obj.getFilepath().startsWith("content:")) { getContentResolver().delete(android.net.Uri.parse(obj.getFilepath()), null, null); continue; }
                            File imageFile = new File(obj.getFilepath());
                            // A missing file, an empty file, or one that ConvertUtil.accept
                            // rejects is left on disk.
                            if (!imageFile.exists()) {
                                continue;
                            }
                            if (imageFile.length() == 0) {
                                continue;
                            }
                            if (!ConvertUtil.accept(imageFile)) {
                                continue;
                            }
                            imageFile.delete();
                        }catch (Exception ex){

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prgUpload.setIndeterminate(false);
            lbUploadfile.setText("ĐANG GỬI HÌNH ẢNH");
            prgUpload.setProgressDrawable(getResources().getDrawable(R.drawable.progessbar));
            prgUpload.setProgress(0);
            // This runs before doInBackground, so the bar's first maximum is the folder count from
            // UploadPicture.
            prgUpload.setMax(max);
        }
        protected void onProgressUpdate(Integer... progress) {
            // Brings the bar's maximum up to the record count that doInBackground set.
            if(max>0){
                prgUpload.setMax(max);
            }
            // The last record clears the display instead of showing 100%. With 4 records, updates
            // 1 to 3 show 25%, 50% and 75%, and update 4 blanks the labels.
            if(progress[0]==max){
                prgUpload.setMax(0);
                prgUpload.setProgress(0);
                lbfilename.setText("");
                lbpercent.setText("0%");
                lbtotal.setText("");
            }else{
                prgUpload.setProgress(progress[0]);
                lbfilename.setText(tenfile);
                // Integer division truncates the result. For example, 1 of 3 gives 33%.
                lbpercent.setText((progress[0]*100/max) + "%");
                lbtotal.setText(progress[0] + "/" + max);
            }
            super.onProgressUpdate();
        }
        protected void onPostExecute(Void result) {
            try {
                // The session flag is cleared and saved only when the connection is still up.
                // Otherwise a message is shown and the user stays on this screen.
                if (ConvertUtil.isConnected(ac)) {
                    Session.isDowload_ghi = false;
                    Session.saveSesion(ac);
                    Intent intent = new Intent(ac, MainActivity.class);
                    startActivity(intent);
                    super.onPostExecute(result);
                }else{
                    Toast toast = Toast.makeText(ac, "Chưa kết nối internet", Toast.LENGTH_LONG);
                    toast.show();
                }
            }catch (Exception ex){
                Toast toast = Toast.makeText(ac, "Chưa kết nối internet", Toast.LENGTH_LONG);
                toast.show();
                Intent intent = new Intent(ac, GhiChiSoActivity.class);
                startActivity(intent);
            }
        }
    }
}

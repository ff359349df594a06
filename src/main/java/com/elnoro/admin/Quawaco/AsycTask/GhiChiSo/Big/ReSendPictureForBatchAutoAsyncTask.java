/*
 * Uploads each stored meter image that GetListAnhDongHoSend returns for the Session month and
 * year, one request per image, and returns how many the server accepted. Each accepted image is
 * marked sent with a timestamp, and DeletedImageOld is run for its month and year. Its
 * GhiChiSoBigDao row is then given the returned URL, and its local file is deleted. Progress
 * messages show the idkh of the image being sent, and onPostExecute reports the final count in a
 * dialog.
 */
package com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.Big;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.GhiChiSo.GhiChiSoPostClient;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.ImageWaterBigDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.GhiChiSoBigDao;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big.ImageWaterBigDao;
import com.elnoro.admin.Quawaco.Dialogue.Showdialogue;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReSendPictureForBatchAutoAsyncTask extends AsyncTask<String, String, Integer> {
    ProgressDialog progress;
    private Context context;
    /**
     * Holds the idkh of the current image; doInBackground writes it and passes it to
     * publishProgress.
     */
    public String viewProgess = "";
    public ReSendPictureForBatchAutoAsyncTask(Context _con) {
        this.context = _con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = ProgressDialog.show(context, "", "Đang gửi ảnh...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer _count) {
        super.onPostExecute(_count);
        progress.dismiss();
        // A count of zero covers an empty list, a run where the server accepted nothing, or a run
        // stopped by an exception before any image was accepted.
        if(_count==0)
        {
            new Showdialogue(context,"Thông báo","Không có ảnh nảo",Parameters.WARNING);

        }else {
            new Showdialogue(context,"Thông báo",String.format("Đã gửi xong %s ảnh",_count),Parameters.WARNING);

        }
    }
    @Override
    protected Integer doInBackground(String... strings) {
        int count = 0;
        try {
            ArrayList<ImageWaterBigDTO> objlst = new ImageWaterBigDao(context).GetListAnhDongHoSend(Session.getThang(context),Session.getNam(context));
            for (int i =0; i<objlst.size();i++)
            {
                ImageWaterBigDTO obj = objlst.get(i);
                viewProgess = obj.getIdkh();
                JSONObject jsonObj = GhiChiSoPostClient.PostImageForBatch(obj.getIdkh(),String.valueOf(obj.getThang()),String.valueOf(obj.getNam()),String.valueOf(obj.getSolanghi()) ,String.valueOf(obj.getDot()),obj.getImageData(),obj.getFilename()) ;
                try {
                    String status = jsonObj.getString("Status").toLowerCase();
                    if (status.equals("true"))
                    {

                        // The send time is stored as text in day/month/year - hour:minute:second
                        // form.
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                        obj.setIssend(1);
                        obj.setNgaygui(dateFormat.format(new Date()));
                        long l = new ImageWaterBigDao(context).UpdateImageWater(obj);
                        new ImageWaterBigDao(context).DeletedImageOld(obj.getThang(),obj.getNam());
                        // The key is idkh, month, year, solanghi and dot joined with no separator.
                        // For example, idkh "A1", thang 3, nam 25, solanghi 1 and dot 2 give
                        // "A132512".
                        new GhiChiSoBigDao(context).UpdateSendPicture(obj.getIdkh()+obj.getThang()+obj.getNam()+obj.getSolanghi()+obj.getDot(),jsonObj.getString("URL"));
                        // The count rises as soon as the server accepts the image, before any file
                        // work, so a local file that is not deleted still counts as sent.
                        count++;
                        try {
                            File f = new File(obj.getFilepath());
                            // no progress update when the local file is not deleted
                            if(!ConvertUtil.accept(f) || !f.exists() || f.length()==0){
                                continue;
                            }
                            f.delete();
                        }catch (Exception ex){

                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply skips only this image: it stays unsent, and the loop
                    // reports progress and moves on to the next one.
                    e.printStackTrace();
                }
                publishProgress(viewProgess);
            }
        }catch (Exception ex)
        {
            // Any other exception ends the loop, images already sent keep their updated state, and
            // the count reached so far is returned.
            progress.dismiss();
        }

        return count;
    }
    @Override
    protected void onProgressUpdate(String... values) {
        progress.setMessage("Đang gửi ảnh..." + values[0]);
        super.onProgressUpdate();
    }
}

/*
 * Loads a list of staff for a staff code through ThiCongClient.PostGetListNhanvienDoiTruongThiCong
 * into the shared GlobalDao.arrlstNhanVienDoiTruongThiCong list. Each Data entry becomes a
 * NhanVienDTO built from its MANV and HOTEN fields with a 1-based sequence number. After the
 * spinner closes, XuLyDonChoThiCongActivity is asked to bind the list into the spinner widget
 * passed to the constructor.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.XuLyDonChoThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadDoiTruongThiCongAsyncTask extends AsyncTask<String, Integer, Void> {
	ProgressDialog progressDialog;
	JSONArray dpArray = null;
	Context con;
	/**
	 * Held only to hand back to the activity's bind method; this task does not fill it.
	 */
	Spinner spDoitruong;
	public LoadDoiTruongThiCongAsyncTask(Context _con,Spinner _spDoitruong)
	{
		con=_con;
		
		spDoitruong=_spDoitruong;
		
	}
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(con);
		progressDialog.setMessage("Đang xử lý .... ");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false); 
		progressDialog.show();
		super.onPreExecute();
	}
	@Override
	public Void doInBackground(String... arg0) {
		// Execute needs the staff code as its first string; it is read before the try, so an empty
		// argument array throws.
		String manv=arg0[0];
		
	
		try {
			// The list is cleared in place here and then added to, unlike the list loaders that
			// swap in a new list.
			if(GlobalDao.arrlstNhanVienDoiTruongThiCong==null)
			{
				GlobalDao.arrlstNhanVienDoiTruongThiCong=new ArrayList<NhanVienDTO>();
			}
			else
				GlobalDao.arrlstNhanVienDoiTruongThiCong.clear();
			JSONObject jsonObj = ThiCongClient.PostGetListNhanvienDoiTruongThiCong(con,manv);
			String status=jsonObj.getString("Status");
			// Any Status other than exact "true" returns with the list empty, and the activity
			// still binds it.
			if(!"true".equals(status))
			{
				return null;
			}
			dpArray = jsonObj.getJSONArray("Data");
			for(int i = 0; i < dpArray.length(); i++){
				JSONObject oneDp = dpArray.getJSONObject(i);
				String manv_db=oneDp.getString("MANV");
				String tennv_db=oneDp.getString("HOTEN");
				NhanVienDTO obj=new NhanVienDTO();
                // Numbering starts at 1, so the third entry (index 2) gets 3.
                obj.setStt(i+1);
                obj.setManv(manv_db);
                obj.setTennv(tennv_db);
				GlobalDao.arrlstNhanVienDoiTruongThiCong.add(obj);
            }
			
		} catch (Exception e) {
		     // An entry missing MANV or HOTEN throws here, leaving the entries added before it in
		     // the list; no error is shown.
		     return null;
		}
		
		return null;
	}
	@Override
	public void onProgressUpdate(Integer... progress) {
		
	}
	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
		if(con instanceof XuLyDonChoThiCongActivity)
		{
			((XuLyDonChoThiCongActivity) con).BindDataDoiTruongTC(spDoitruong);
		}
		super.onPostExecute(result);
	}
	
	

}

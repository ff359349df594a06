/*
 * Cancels each request in list_ddk in turn through ThiCongClient.PostCancelXuLyDonChoThiCong with
 * one staff code. Every successful reply appends its Data text to error, and the loop stops at the
 * first non-true Status or exception by returning null. onPostExecute shows a fixed failure
 * message for null, otherwise a success dialog given XuLyDonChoThiCongActivity.class whose text is
 * either a fixed message or the collected Data texts.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.XuLyDonChoThiCongActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.ThiCongClient;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelXuLyDonChoThiCongAsyncTask extends AsyncTask<String, Integer, String> {

	ProgressDialog progressDialog;
	JSONArray dpArray = null;
	Context con;
	ArrayList<DonDangKyDTO>list_ddk;
	String error = "";


	public CancelXuLyDonChoThiCongAsyncTask(Context _con,ArrayList<DonDangKyDTO> objlst)
	{
		con=_con;
		list_ddk=objlst;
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
	public String doInBackground(String... arg0) {
		// Execute needs only the staff code.
		String manv=arg0[0];
		try {
			for (int i = 0; i < list_ddk.size(); i++) {
        	JSONObject jsonObj=ThiCongClient.PostCancelXuLyDonChoThiCong(con,list_ddk.get(i).getMADDK(),manv);
			String status=jsonObj.getString("Status");
			// Collect the server messages for the cancelled requests
			if("true".equals(status)){
				// Texts are joined with no separator, so two replies "A" and "B" show as "AB".
				error+=jsonObj.getString("Data");
				
			}
			else return null;
			
			}
		} catch (Exception e) {
			// A failure discards any texts collected so far, because a null result shows only the
			// fixed failure message.
			return null;
		}
		
		// An empty list makes no calls and returns "true" with error still empty, which picks the
		// fixed success message.
		return "true";
	}
	@Override
	public void onProgressUpdate(Integer... progress) {

	}
	@Override
	public void onPostExecute(String result) {
		progressDialog.dismiss();
		if(!"true".equals(result)){
			new Showdialogue(con,"Thông báo","Hủy duyệt đơn chờ thi công không thành công",Parameters.ERROR);
		}
		else{
			// Empty means no reply carried Data text, so the fixed message is used instead of a
			// blank dialog.
			if(error.equals(""))
			{
				new Showdialogue(con,"Thông báo","Hủy duyệt đơn chờ thi công thành công",Parameters.SUCCESS,XuLyDonChoThiCongActivity.class);	
			}
			else
				new Showdialogue(con,"Thông báo",error,CustomToast.SUCCESS,XuLyDonChoThiCongActivity.class);	
		}

		super.onPostExecute(result);
	}
	

}

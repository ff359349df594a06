/*
 * Approves each request in list_ddk in turn through ThiCongClient.PostAcceptThiCong, sending the
 * same staff code and team code for all of them. Calls are made one by one in list order and stop
 * at the first rejection or exception, with the server's Data text or the exception text kept in
 * error. onPostExecute shows a success dialog given XuLyDonChoThiCongActivity.class only when
 * every call returned "true".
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveXuLyDonChoThiCongAsyncTask extends AsyncTask<String, Integer, String> {

	ProgressDialog progressDialog;
	JSONArray dpArray = null;
	Context con;
	ArrayList<DonDangKyDTO> list_ddk;
	String error = "";


	/**
	 * The list is kept by reference and read on the worker thread, so the caller should not change
	 * it while the task runs.
	 */
	public ApproveXuLyDonChoThiCongAsyncTask(Context _con,ArrayList<DonDangKyDTO> objlst)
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
		// Execute takes the staff code then the team code.
		String manv=arg0[0];
		String madttc=arg0[1];
		// An empty list makes no calls and still returns "true", so the success dialog appears.
		for (int i = 0; i < list_ddk.size(); i++) {
			try {
				JSONObject jsonObj=	ThiCongClient.PostAcceptThiCong(con,list_ddk.get(i).getMADDK(),manv,madttc);
				String status=jsonObj.getString("Status");
				// A rejection returns at once; later requests in the list are not sent, while the
				// ones before it were already posted.
				if(!"true".equals(status)){
					error=jsonObj.getString("Data");
					return "";
				}
				else{
					// On success the Data text is kept but overwritten by the next item, and the
					// success dialog does not show it.
					error=jsonObj.getString("Data");

				}


			} catch (Exception e) {
				error = e.toString();
				return "";
			}

		}
		return "true";
	}
	@Override
	public void onProgressUpdate(Integer... progress) {

	}
	@Override
	public void onPostExecute(String result) {
		progressDialog.dismiss();
		if(result.equals("true")){
			new Showdialogue(con,"Thông báo","Duyệt đơn chờ thi công thành công",CustomToast.SUCCESS,XuLyDonChoThiCongActivity.class);
		}
		else{
			// After an exception, error holds the exception's text.
			new Showdialogue(con,"Thông báo",error,CustomToast.ERROR);

		}

		super.onPostExecute(result);
	}
	

}

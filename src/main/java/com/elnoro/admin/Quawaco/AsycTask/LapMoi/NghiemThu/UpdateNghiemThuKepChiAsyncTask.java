/*
 * Sends one update for a request with nine fields through NghiemThuClient.PostCapNhatNghiemthu and
 * shows the outcome in a Showdialogue. doInBackground returns the server Status and keeps the
 * server's Data text, or the exception text, in error for display. On "true" the success dialog is
 * given NghiemThuActivity.class; on anything else error is shown.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.NghiemThuClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class UpdateNghiemThuKepChiAsyncTask extends AsyncTask<String, Integer, String> {
	ProgressDialog progressDialog;
	Context con;
	String error="";
	public UpdateNghiemThuKepChiAsyncTask(Context _con)
	{
		con=_con;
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
		String stat="";
		try {
			// Execute needs nine strings in exactly this order, as they are passed positionally to
			// PostCapNhatNghiemthu; fewer throws and is caught below.
			String maddk=arg0[0];
			String manv=arg0[1];
			String mamdsd=arg0[2];
			String htnt=arg0[3];
			String ghichu=arg0[4];
			String masokim=arg0[5];
			String soniemnhua=arg0[6];
			String ngaynt=arg0[7];
			String nvql=arg0[8];
			JSONObject jsonObj = NghiemThuClient.PostCapNhatNghiemthu(con,maddk,manv,mamdsd,htnt,ghichu,masokim,soniemnhua,ngaynt,nvql);
			// If Status is missing, getString throws and the exception text becomes the message.
			stat=jsonObj.getString("Status");
			if(stat!="true")
			{
				error=jsonObj.getString("Data");
			}
			else{
				error=jsonObj.getString("Data");
			}
		} catch (Exception e) {
			error=e.toString();
			// An empty string rather than null keeps result non-null for the equals call in
			// onPostExecute.
			return "";
		}
		return stat;
	}
	@Override
	public void onProgressUpdate(Integer... progress) {
		
	}
	@Override
	public void onPostExecute(String result) {
		progressDialog.dismiss();
		// Only an exact "true" Status counts as success; for example "True" shows the error dialog
		// with the Data text.
		if(result.equals("true")){
			new Showdialogue(con,"Thông báo","Cập nhật nghiệm thu thành công",Parameters.SUCCESS,NghiemThuActivity.class);
		}
		else{
			// The message is the server's Data text, or the exception text after an exception.
			new Showdialogue(con,"Thông báo",error,Parameters.ERROR);
		}
		super.onPostExecute(result);
	}
	

}

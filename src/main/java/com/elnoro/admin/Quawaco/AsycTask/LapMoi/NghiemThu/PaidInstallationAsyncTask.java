/*
 * Posts one payment for a request through NghiemThuClient.PostPaid_Installation and reports the
 * outcome in a Showdialogue. doInBackground returns the server's Status string, or null if
 * anything throws, and onPostExecute turns that into a success or error dialog after dismissing
 * the spinner.
 */
package com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatMainActivity;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.LapDat.NghiemThuClient;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONObject;

public class PaidInstallationAsyncTask extends AsyncTask<String, Integer, String> {
	ProgressDialog progressDialog;
	Context con;
	public PaidInstallationAsyncTask(Context _con)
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
			// Execute takes three strings in this order: request code, content text and staff
			// code.
			String maddk=arg0[0];
			String noidung=arg0[1];
			String manv=arg0[2];
			JSONObject jsonObj = NghiemThuClient.PostPaid_Installation(con,maddk,noidung,manv);
			stat=jsonObj.getString("Status");
		} catch (Exception e) {
			// Null marks an exception; onPostExecute treats it the same as a non-true Status.
			return null;
		}
		return stat;
	}
	@Override
	public void onProgressUpdate(Integer... progress) {
		
	}
	@Override
	public void onPostExecute(String result) {
		progressDialog.dismiss();
		// The constant is on the left so a null result compares as false; only exact "true" counts
		// as success.
		if("true".equals(result)){
			new Showdialogue(con,"Thông báo","Thanh toán thành công", Parameters.SUCCESS,ThuTienLapDatMainActivity.class);
		}
		else{
			new Showdialogue(con,"Thông báo","Thanh toán không thành công",Parameters.ERROR);
		}
		super.onPostExecute(result);
	}
	

}

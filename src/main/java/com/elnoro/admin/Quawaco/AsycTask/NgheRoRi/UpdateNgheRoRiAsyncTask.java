/*
 * Sends a NgheRoRi update. doInBackground passes eight strings, in order, to
 * NgheRoRiPostClient.PostUpdateNgheRoRi and returns the reply's Status, keeping the reply's Data,
 * or the exception text, in the error field. onPostExecute closes the spinner and shows a success
 * dialog when the result is "true", otherwise a dialog carrying that error text.
 */
package com.elnoro.admin.Quawaco.AsycTask.NgheRoRi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.NgheRoRi.NgheRoRiPostClient;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.Parameters;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateNgheRoRiAsyncTask extends AsyncTask<String, Integer, String> {
	Context con;
	ProgressDialog progressDialog;
	JSONArray dpArray = null;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it; it is
	 * the only source of the failure message.
	 */
	String error = "";

	public UpdateNgheRoRiAsyncTask(Context _con) {
		con = _con;
	}

	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(con);
		progressDialog.setMessage("Đang cập nhật .... ");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressDrawable(con.getResources().getDrawable(
				R.drawable.progessbar));
		progressDialog.setProgress(0);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	public String doInBackground(String... params) {
		
		JSONObject obj = null;
		try {
			// The params reads sit inside the try, so fewer than eight strings end in the catch
			// and produce an error dialog with the exception text.
			obj = NgheRoRiPostClient.PostUpdateNgheRoRi(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7]);
			String status = obj.getString("Status");
			if (status == "true") {
				error = obj.getString("Data");

			}else{
				error = obj.getString("Data");
			}
			return status;
		} catch (Exception ex) {
			error = ex.toString();
		}
		// Reached only after an exception, so onPostExecute receives "" and shows the stored
		// exception text.
		return "";
	}

	@Override
	public void onProgressUpdate(Integer... values) {
	}

	@Override
	public void onPostExecute(String result) {
		progressDialog.dismiss();
		if (result.equals("true")) {
			new Showdialogue(con, "Thông báo",
					"Cập nhật nghe rò rỉ thành công", Parameters.SUCCESS);
		} else {
			new Showdialogue(con, "Thông báo", error,
					Parameters.ERROR);
		}
		super.onPostExecute(result);
	}

}

/*
 * Sends a print-count update for a bill through CongNoPostClient.PostUpdateNumberPrintBill off the
 * UI thread, passing the first three params unchanged; fewer than three params throws.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;

public class AsyncTask_Update_Num_print extends AsyncTask<String, Void, Void> {
    Context con;

    public AsyncTask_Update_Num_print(Context con) {
        this.con = con;
    }

    @Override
    protected Void doInBackground(String... params) {
        CongNoPostClient.PostUpdateNumberPrintBill(con, params[0], params[1], params[2]);
        return null;
    }

}

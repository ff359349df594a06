/*
 * Keeps a Context and, for each search, starts a new SeachVatTuAsyncTask given the EditText and
 * ListView, executed with the keyword.
 */
package com.elnoro.admin.Quawaco.Dao.DanhMuc;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.SeachVatTuAsyncTask;

public   class  VatTuDao {
    Context con ;
    public  VatTuDao(Context _con)
    {
        this.con = _con;
    }
    public void SeachVatTu(String keyword, EditText txtmavt,ListView _lv)
    {

        new SeachVatTuAsyncTask(con,txtmavt,_lv).execute(keyword);
    }

}

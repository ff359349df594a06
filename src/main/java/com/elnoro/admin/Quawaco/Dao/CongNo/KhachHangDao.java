/*
 * Reads and writes rows of the KHACHHANG table through the SQLite database supplied by
 * DatabaseHandler. Every method opens its own database handle and closes it before returning, so
 * an instance holds no open connection between calls. Writes run inside a transaction that commits
 * only when setTransactionSuccessful is reached. Reads map each row to a KhachHangDTO through
 * ConvertCursorToObject, and the filtered GetList also stores its generated SQL in Session.
 */
package com.elnoro.admin.Quawaco.Dao.CongNo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class KhachHangDao extends DatabaseHandler {
    public KhachHangDao(Context context) {
        super(context);
    }

    /**
     * Returns the new row id from insert, which is -1 if SQLite rejects the row. If an exception
     * escapes insert instead, it is swallowed, the transaction rolls back and 0 is returned.
     */
    public long Insert(final KhachHangDTO objui) {
        long result = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("IDKH" ,objui.getIDKH());
        values.put("STT",objui.getSTT());
        values.put("MADP",objui.getMADP());
        values.put("TENDP",objui.getTENDP());
        values.put("MADH",objui.getMADH());
        values.put("HESODH",objui.getHESODH());
        values.put("TENKH",objui.getTENKH());
        values.put("DIACHI",objui.getDIACHI());
        values.put("SDT",objui.getSDT());
        values.put("SDT2",objui.getSDT2());
        values.put("CMND",objui.getCMND());
        values.put("SOHD",objui.getSOHD());
        values.put("TONGTIEN",objui.getTONGTIEN());
        values.put("HETNO",objui.getHETNO());
        try {
            result = db.insert("KHACHHANG",null,values);
            db.setTransactionSuccessful();
        }
        catch (Exception ex) {
        }
        finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }
    /**
     * Returns true when at least one KHACHHANG row has this IDKH. String.valueOf turns a null idkh
     * into the text "null", and that text is what gets compared.
     */
    public boolean CheckExist(String idkh)
    {
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            String qr= "SELECT * FROM KHACHHANG WHERE IDKH=?";
            cursor = db.rawQuery(qr,new String[]{String.valueOf(idkh)});
            int count = cursor.getCount();
            if(count>0) result =true;
        } finally {
            cursor.close();
            db.close();
        }
        return result;
    }

    /**
     * Expects the cursor to sit on a row containing all fourteen columns read here.
     * getColumnIndexOrThrow throws IllegalArgumentException if any column is missing, so every
     * query fed through this method must select them, as SELECT * does.
     */
    private KhachHangDTO ConvertCursorToObject(Cursor cur) {
        KhachHangDTO tmp = new KhachHangDTO();
        tmp.setIDKH(cur.getString(cur.getColumnIndexOrThrow("IDKH")));
        tmp.setSTT(cur.getInt(cur.getColumnIndexOrThrow("STT")));
        tmp.setMADP(cur.getString(cur.getColumnIndexOrThrow("MADP")));
        tmp.setTENDP(cur.getString(cur.getColumnIndexOrThrow("TENDP")));
        tmp.setMADH(cur.getString(cur.getColumnIndexOrThrow("MADH")));
        tmp.setHESODH(cur.getInt(cur.getColumnIndexOrThrow("HESODH")));
        tmp.setTENKH(cur.getString(cur.getColumnIndexOrThrow("TENKH")));
        tmp.setDIACHI(cur.getString(cur.getColumnIndexOrThrow("DIACHI")));
        tmp.setSDT(cur.getString(cur.getColumnIndexOrThrow("SDT")));
        tmp.setSDT2(cur.getString(cur.getColumnIndexOrThrow("SDT2")));
        tmp.setCMND(cur.getString(cur.getColumnIndexOrThrow("CMND")));
        tmp.setSOHD(cur.getInt(cur.getColumnIndexOrThrow("SOHD")));
        tmp.setTONGTIEN(cur.getInt(cur.getColumnIndexOrThrow("TONGTIEN")));
        tmp.setHETNO(cur.getInt(cur.getColumnIndexOrThrow("HETNO")));
        return tmp;
    }
    /**
     * Collects every matching row but returns only the first, or null when no row matches.
     */
    public KhachHangDTO Get(String idkh) {
        ArrayList<KhachHangDTO> result = new ArrayList<KhachHangDTO>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM   %s WHERE %s= ?"
                        , "KHACHHANG","IDKH"), new String[]{String.valueOf(idkh)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(ConvertCursorToObject(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        if (result.size() > 0)
            return result.get(0);
        return null;
    }
    /**
     * Builds the WHERE clause step by step. The MADP match is always present, and a null madp
     * compares against an empty string. Each other filter is appended only when its argument is
     * non-empty. For example, madp "A1", tenkhfind "Lan" and selectcode "0" yield SELECT * FROM
     * KHACHHANG T WHERE T.Madp='A1'  AND TENKH LIKE '%Lan%' AND HETNO = 0 ORDER BY Stt.
     */
    public ArrayList<KhachHangDTO> GetList(Context con, String madp, String tenkhfind, String diachi, String makhfind, String sdtfind, String selectcode ) {

        ArrayList<KhachHangDTO> result = new ArrayList<>();
        String qr= "T.Madp=\'"+(madp==null?"":madp.replace("'", "''"))+"\' ";
        // search text is quoted inside SQL literals, so single quotes are doubled
        if(tenkhfind!=null && tenkhfind.length()!=0){
            // Name and address terms are trimmed before matching, while the IDKH and phone terms
            // below are used untrimmed.
            qr+=" AND TENKH  LIKE '%"+tenkhfind.trim().replace("'", "''")+"%'";
        }
        if(diachi!=null && diachi.length()!=0){
            qr+=" AND DIACHI  LIKE '%"+diachi.trim().replace("'", "''")+"%'";
        }
        if(makhfind!=null && makhfind.length()!=0){
            qr+=" AND IDKH LIKE '%"+makhfind.replace("'", "''")+"%'";
        }
        if(sdtfind!=null && sdtfind.length()!=0){
            String sdtSafe = sdtfind.replace("'", "''");
            // A single phone term matches either SDT or SDT2.
            qr+=" AND ( SDT LIKE '%"+sdtSafe+"%' OR  SDT2 LIKE '%"+sdtSafe+"%' )";
        }
        // A selectcode of "%" or "" means no HETNO filter. Any other value must parse as an int
        // after trimming, or Integer.parseInt throws NumberFormatException; selectcode itself must
        // not be null.
        if(!(selectcode.equals("%")||selectcode.equals(""))){
            qr+=" AND HETNO = "+Integer.parseInt(selectcode.trim());
        }
        qr=String.format("SELECT * FROM %s T"  +" WHERE %s ORDER BY  Stt ", "KHACHHANG",qr);
        // The finished SQL is saved to Session before it runs. Because it selects every column,
        // the same string can be passed unchanged to the GetList(Context, String) overload.
        Session.query_thuSession=qr;
        Session.saveSesion(con);
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(qr, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(ConvertCursorToObject(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Runs caller-supplied SQL as is. The Context is not used, and the query must return every
     * column that ConvertCursorToObject reads.
     */
    public ArrayList<KhachHangDTO> GetList(Context con, String query) {
        ArrayList<KhachHangDTO> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(ConvertCursorToObject(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    public long UpdateNoTon(String idkh,int tongtienno,int sohoadon) {
        long result = -1;

        ContentValues values = new ContentValues();
        values.put("TONGTIEN", tongtienno);
        values.put("SOHD", sohoadon);
        // HETNO is derived from the debt total: a tongtienno of 0 stores 2, and any other amount,
        // including a negative one, stores 0.
        values.put("HETNO", (tongtienno==0?2:0));// khách hàng hết nợ
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            // result becomes the number of rows updated, which is 0 if no row has this IDKH. It
            // stays -1 if update throws, and the transaction then rolls back.
            result = db.update("KHACHHANG", values, "IDKH = ?", new String[]{String.valueOf(idkh)});
            db.setTransactionSuccessful();
        }
        catch (Exception ex){

        }
        finally {
            db.endTransaction();
            db.close();
        }

        return result;
    }
    public void DeletedKhachHangs(String idkh) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("KHACHHANG", "IDKH = ?", new String[]{String.valueOf(idkh)} );
            db.setTransactionSuccessful();
        }
        catch (Exception ex){
            // The exception is rethrown wrapped, but finally still ends the uncommitted
            // transaction and closes the database first.
            throw new RuntimeException(ex);
        }
        finally {
            db.endTransaction();
            db.close();
        }

    }
    public void DeletedKhachHangs() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause deletes every row in KHACHHANG.
            db.delete("KHACHHANG", null , null);
            db.setTransactionSuccessful();
        }
        catch (Exception ex){
            throw new RuntimeException(ex);
        }
        finally {
            db.endTransaction();
            db.close();
        }

    }
}

/*
 * Stores and reads large-customer rows in the local SQLite table KHACHHANGBIG, using connections
 * from the inherited DatabaseHandler. addCustomer and Update copy the DTO's fields into columns of
 * the same names, and GetKhachHangBigFromCussor maps one cursor row back into a DTO. getKhachHang
 * runs any SELECT on this table and converts every row; getListCusBig and Get only build their
 * query and pass it to getKhachHang. Each method that opens a connection closes it before
 * returning, so callers hold no connection between calls. DeletedCusBig empties this table
 * together with ten related tables.
 */
package com.elnoro.admin.Quawaco.Dao.GhiChiSo.Big;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.KhachHangBigDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;

public class KhachHangBigDao extends DatabaseHandler {

    public KhachHangBigDao(Context context) {
        super(context);
    }

    /**
     * Hàm thêm khách hàng Big
     *
     * @param objui DTO KhachHangBigDTO
     */
    public void addCustomer(KhachHangBigDTO objui) {
        //Create instance of Sqlite Database and get writable database as we want to put(insert) data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues(); // ContentValues to enter key and its value

        // IDKH is written on insert only; Update leaves it out of the values and uses it solely in
        // the WHERE clause, so a row's key never changes after insertion.
        values.put("IDKH", objui.getIDKH());
        values.put("SoLanGhi", objui.getSOLANGHI());
        values.put("stt", objui.getSTT());
        values.put("Madp", objui.getMADP());
        values.put("Tendp", objui.getTENDP());
        values.put("TenKH", objui.getTENKH());
        values.put("Diachi", objui.getDIACHI());
        values.put("SONHA", objui.getSONHA());
        values.put("SoDT", objui.getSDT());
        values.put("SoDT2", objui.getSDT2());
        values.put("CMND", objui.getCmnd());
        values.put("MAMDSD", objui.getMAMDSD());
        values.put("MADH", objui.getMADH());
        values.put("MALDH", objui.getMALDH());
        values.put("KICHCODH", objui.getKICHCODH());
        values.put("DINHMUC", objui.getDINHMUC());
        values.put("TENLKH", objui.getTenLKH());
        values.put("MAQUAN", objui.getMAQUAN());
        values.put("MAPHUONG", objui.getMAPHUONG());
        values.put("MAKP", objui.getMAKP());
        values.put("MATHON", objui.getMATHON());
        values.put("MADPLD", objui.getMADPLD());
        values.put("MANGO", objui.getMANGO());
        values.put("SOHO", objui.getSOHO());
        values.put("SONK", objui.getSONK());
        values.put("HESODH", objui.getHESODH());

        // An exception thrown while inserting reaches the caller unchanged, and the finally block
        // closes the connection on both paths.
        try {
            // Inserting Row
            db.insert("KHACHHANGBIG", // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } catch (Throwable ex) {
            throw ex;
        } finally {
            // Closing database connection
            db.close();
        }
    }

    /**
     * Hàm update khách hàng
     *
     * @param objui DTO KHACHHANGBIGDTO
     * @return Số dòng đã cập nhật, -1 nếu có lỗi
     */

    public int Update(KhachHangBigDTO objui) {
        // update returns a row count: 0 when no row has this IDKH, 1 for a unique key. Status is
        // narrowed to int on return.
        long Status = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues(); // ContentValues to enter key and its value

            values.put("SoLanGhi", objui.getSOLANGHI());
            values.put("stt", objui.getSTT());
            values.put("Madp", objui.getMADP());
            values.put("Tendp", objui.getTENDP());
            values.put("TenKH", objui.getTENKH());
            values.put("Diachi", objui.getDIACHI());
            values.put("SONHA", objui.getSONHA());
            values.put("SoDT", objui.getSDT());
            values.put("SoDT2", objui.getSDT2());
            values.put("CMND", objui.getCmnd());
            values.put("MAMDSD", objui.getMAMDSD());
            values.put("MADH", objui.getMADH());
            values.put("MALDH", objui.getMALDH());
            values.put("KICHCODH", objui.getKICHCODH());
            values.put("DINHMUC", objui.getDINHMUC());
            values.put("TENLKH", objui.getTenLKH());
            values.put("MAQUAN", objui.getMAQUAN());
            values.put("MAPHUONG", objui.getMAPHUONG());
            values.put("MAKP", objui.getMAKP());
            values.put("MATHON", objui.getMATHON());
            values.put("MADPLD", objui.getMADPLD());
            values.put("MANGO", objui.getMANGO());
            values.put("SOHO", objui.getSOHO());
            values.put("SONK", objui.getSONK());
            values.put("HESODH", objui.getHESODH());

            // The key is bound as a parameter, so String.valueOf(getIDKH()) is compared as text
            // with IDKH and needs no quoting.
            Status = db.update("KHACHHANGBIG", // table
                    values, // column/value
                    "IDKH=?", new String[]{String.valueOf(objui.getIDKH())});
            db.close(); // Closing database connection
        } catch (Exception e) {
            // A failure returns -1, which no successful update can return.
            return -1;
        } finally {
            db.close();
        }

        return (int) Status;
    }

    /**
     * Hàm khởi tạo đối tượng KhachHangBigDTO
     *
     * @param cur Cursor
     * @return DTO KhachHangBigDTO
     */

    public KhachHangBigDTO GetKhachHangBigFromCussor(Cursor cur) {
        // The cursor must already sit on a row. Every column is looked up by name with
        // getColumnIndexOrThrow, so a query whose result lacks any of these columns throws
        // IllegalArgumentException instead of producing a partial DTO.
        KhachHangBigDTO obj = new KhachHangBigDTO();
        String idkh = cur.getString(cur.getColumnIndexOrThrow("IDKH"));
        int solanghi = cur.getInt(cur.getColumnIndexOrThrow("SoLanGhi"));
        int STT = cur.getInt(cur.getColumnIndexOrThrow("stt"));
        String madp = cur.getString(cur.getColumnIndexOrThrow("Madp"));
        String tendp = cur.getString(cur.getColumnIndexOrThrow("Tendp"));
        String diachi = cur.getString(cur.getColumnIndexOrThrow("Diachi"));
        String tenkh = cur.getString(cur.getColumnIndexOrThrow("TenKH"));
        String sdt = cur.getString(cur.getColumnIndexOrThrow("SoDT"));
        String sdt2 = cur.getString(cur.getColumnIndexOrThrow("SoDT2"));
        String mamdsd = cur.getString(cur.getColumnIndexOrThrow("MAMDSD"));
        String madh = cur.getString(cur.getColumnIndexOrThrow("MADH"));
        String maldh = cur.getString(cur.getColumnIndexOrThrow("MALDH"));
        String kichcodh = cur.getString(cur.getColumnIndexOrThrow("KICHCODH"));
        String dinhmuc = cur.getString(cur.getColumnIndexOrThrow("DINHMUC"));
        String tenlkh = cur.getString(cur.getColumnIndexOrThrow("TENLKH"));
        String cmnd = cur.getString(cur.getColumnIndexOrThrow("CMND"));
        String maquan = cur.getString(cur.getColumnIndexOrThrow("MAQUAN"));
        String maphuong = cur.getString(cur.getColumnIndexOrThrow("MAPHUONG"));
        String makp = cur.getString(cur.getColumnIndexOrThrow("MAKP"));
        String madpld = cur.getString(cur.getColumnIndexOrThrow("MADPLD"));
        String mathon = cur.getString(cur.getColumnIndexOrThrow("MATHON"));
        String mango = cur.getString(cur.getColumnIndexOrThrow("MANGO"));
        String sonha = cur.getString(cur.getColumnIndexOrThrow("SONHA"));

        int soho = cur.getInt(cur.getColumnIndexOrThrow("SOHO"));
        int sonk = cur.getInt(cur.getColumnIndexOrThrow("SONK"));
        int hesodh = cur.getInt(cur.getColumnIndexOrThrow("HESODH"));

        obj.setIDKH(idkh);
        obj.setSOLANGHI(solanghi);
        obj.setSTT(STT);
        obj.setMADP(madp);
        obj.setTENDP(tendp);
        obj.setDIACHI(diachi);
        obj.setTENKH(tenkh);
        obj.setSDT(sdt);
        obj.setMAMDSD(mamdsd);
        obj.setMALDH(maldh);
        obj.setMADH(madh);
        obj.setKICHCODH(kichcodh);
        // DINHMUC is read as text and parsed here. A null or non-numeric value throws, and inside
        // getKhachHang that ends the read with only the rows already converted.
        obj.setDINHMUC(Double.parseDouble(dinhmuc));
        obj.setSDT2(sdt2);
        obj.setCmnd(cmnd);
        obj.setTenLKH(tenlkh);

        obj.setSONHA(sonha);
        obj.setMADPLD(madpld);
        obj.setMAKP(makp);
        obj.setMATHON(mathon);
        obj.setMANGO(mango);
        obj.setMAPHUONG(maphuong);
        obj.setMAQUAN(maquan);

        obj.setSOHO(soho);
        obj.setSONK(sonk);
        obj.setHESODH(hesodh);
        return obj;
    }

    /**
     * Hàm lấy danh sách đối tượng khách hàng
     *
     * @param query Query lấy dữ liệu
     * @return Danh sách khách hàng
     */

    public ArrayList<KhachHangBigDTO> getKhachHang(String query) {
        // An empty result works as follows: moveToFirst finds no row, isAfterLast is already true,
        // the loop is skipped, and an empty list is returned.
        ArrayList<KhachHangBigDTO> CusList = new ArrayList<>();

        //Create instance of Database
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            //Cursor to point to rows and Run query
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();

            //Move to each row and read contacts from row
            while (!cursor.isAfterLast()) {
                CusList.add(GetKhachHangBigFromCussor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            // The normal path has already closed the cursor, so this check closes it only when an
            // exception interrupted the loop.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            db.close();
        }
        return CusList;
    }

    /**
     * Hàm lấy danh sách khách hàng Big
     *
     * @param con         context
     * @param solanghilay số lần ghi, lấy tất cả nếu không lớn hơn 0
     * @return danh sách khách hàng Big theo số lần ghi
     */
    public ArrayList<KhachHangBigDTO> getListCusBig(Context con, int solanghilay) {
        ArrayList<KhachHangBigDTO> CusList = new ArrayList<>();
        CusList.clear();
        String qr = "";
        // A value of 0 or less adds no filter and returns every row. With solanghilay = 2 the
        // query becomes "SELECT * FROM KHACHHANGBIG WHERE SoLanGhi = 2 ORDER BY Madp, stt".
        if (solanghilay > 0)
            qr = " WHERE SoLanGhi = " + solanghilay;
        String query = "SELECT * FROM KHACHHANGBIG" + qr + " ORDER BY Madp, stt";
        // The exact query text is stored in Session and persisted through saveSesion before it
        // runs, so the same filter and ordering are kept in the saved session.
        Session.query_khachhang_big_Session = query;
        Session.saveSesion(con);
        CusList = getKhachHang(query);
        return CusList;
    }

    /**
     * Hàm lấy khách hàng Big theo IDKH
     *
     * @param idcus ID khách hàng
     * @return Khách hàng, null nếu không tìm thấy
     */
    public KhachHangBigDTO Get(String idcus) {
        KhachHangBigDTO obj = null;
        ArrayList<KhachHangBigDTO> CusList = new ArrayList<>();
        // The id is inlined as a string literal, so every single quote is doubled. For example,
        // A'B becomes 'A''B'. A null id turns into the text "null" through String.valueOf and then
        // matches only a row whose IDKH is that text.
        String query = String.format("SELECT *  FROM KHACHHANGBIG " +
                " WHERE  %s='%s' ORDER BY  Stt ", "IDKH", String.valueOf(idcus).replace("'", "''"));

        CusList = getKhachHang(query);
        // When several rows share the IDKH, the one with the lowest Stt is returned; when none
        // match, the result stays null.
        if (CusList.size() > 0)
            obj = CusList.get(0);
        return obj;
    }

    /**
     * xóa khách hàng big
     */

    public void DeletedCusBig() {
        // Each delete with a null where clause removes all rows of its table; the eleven deletes
        // run one by one outside a transaction, so a failure partway leaves the earlier tables
        // already emptied.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("KHACHHANGBIG", null, null);
        db.delete("GHICHISOBIG", null, null);
        db.delete("TUYENGHIBIG", null, null);
        db.delete("DONGHO", null, null);
        db.delete("KICHCODH", null, null);
        db.delete("PHUONG", null, null);
        db.delete("QUAN", null, null);
        db.delete("KHUPHO", null, null);
        db.delete("DUONGPHOLD", null, null);
        db.delete("THONLANG", null, null);
        db.delete("NGO", null, null);
        db.close();
    }
}

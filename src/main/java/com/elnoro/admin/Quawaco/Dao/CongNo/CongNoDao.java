/*
 * Stores and reads TieuThu rows in the SQLite database provided by DatabaseHandler, and maps each
 * row to and from a ThuNo object. Writers build ContentValues or a MaKey match and run insert,
 * update or delete, mostly inside a transaction. Readers build SQL text, run it through rawQuery,
 * and pass each row to GetThuNoFromCursor. That method also loads the linked KhachHangDTO and
 * price details through other DAOs. Methods that call getReadableDatabase or getWritableDatabase
 * close that handle before returning. The HETNO column holds the collection state, which several
 * methods set, filter on and count.
 */
package com.elnoro.admin.Quawaco.Dao.CongNo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends DatabaseHandler so every method here can use the helper's getReadableDatabase and
 * getWritableDatabase on the shared database file.
 */
public class CongNoDao extends DatabaseHandler {
    /**
     * Kept from the constructor so GetThuNoFromCursor can build KhachHangDao and PriceDetailsDao
     * on the same context for each row it maps.
     */
    Context con;
    public CongNoDao(Context context) {
        super(context);
        con = context;
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeSql(String value) {
        // For example, a value of a'b becomes a''b, so the quote stays inside the literal. A null
        // stays null, and Java string concatenation then puts the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Inserts one row holding every field of objui, including MaKey. Returns the new row id from
     * insert, which is -1 when insert reports an error. The result also stays -1 when insert
     * throws, because the assignment never happens.
     */
    public long addTieuthu(ThuNo objui) {
        long result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();

        values.put("MaKey", objui.getMakey());
        values.put("IDKH",objui.getIdkh());
        values.put("STT", objui.getStt());

        values.put("Madp",objui.getMadp());

        values.put("Tendp",objui.getTendp());

        values.put("Nam",objui.getNam());

        values.put("Thang",objui.getThang());

        values.put("ChiSoCu",objui.getChisocu());

        values.put("ChiSoMoi",objui.getChisomoi());
        values.put("ChiSoTTDH", objui.getChisottdh());

        values.put("ChiSoLTDH",objui.getChisoltdh());

        values.put("Kltieuthu",objui.getKltieuthu());

        values.put("TThaiGhi",objui.getTthaighi());

        values.put("TienNuoc",objui.getTiennuoc());

        values.put("TienThue", objui.getTienthue());

        values.put("TienPhi", objui.getTienphi());

        values.put("TongTien",objui.getTongtien());

        values.put("PTTienThue_DTDN", objui.getPt_tienthue_dtdn());
        values.put("TienThue_DTDN", objui.getTien_thue_dtdn());
        values.put("Tien_DTDN",objui.getTien_dtdn());
        values.put("TongTien_DTDN",objui.getTongtien_dtdn());

        values.put("TienDaThu",objui.getTiendathu());
        values.put("TienConNo",objui.getTienconno());
        values.put("BangChu",objui.getBangchu());

        values.put("Namthu",objui.getNamthu());

        values.put("Thangthu",objui.getThangthu());

        values.put("Ngaythu", objui.getNgaythu());
        values.put("Giothu", objui.getGiothu());
        values.put("Phutthu", objui.getPhutthu());
        values.put("MaNV_Thu", objui.getManvThu());
        // USER_G is filled from the same getter as MaNV_Thu, so both columns hold the collector
        // code.
        values.put("USER_G", objui.getManvThu());



        values.put("HETNO", objui.getHetno());
        values.put("Serial", objui.getSerial());

        values.put("MaHTTT",objui.getMahttt());

        values.put("TuNgay",objui.getTungay());

        values.put("DenNgay",objui.getDenngay());

        values.put("Email",objui.getEmail());

        values.put("SDTCN",objui.getSDTCN());
        values.put("GHICHU", objui.getGhichu());
        values.put("DIACHITHANHTOAN", objui.getDiaChiThanhToan());
        values.put("INBN", objui.getInbn());
        values.put("INGB", objui.getIngb());
        try {
            result = db.insert("TieuThu", null, values);
            // This line is reached only if insert did not throw, so endTransaction commits only a
            // completed insert and rolls back otherwise.
            db.setTransactionSuccessful();

        }catch (Exception ex){
        }
        finally {
            // endTransaction must run before close so the transaction is committed or rolled back
            // on this handle. The finally block ensures this on every path.
            db.endTransaction();
            db.close();
        }

        return result;
    }
    /**
     * Writes the same columns as addTieuthu except MaKey, which selects the row instead. Returns
     * the number of rows changed: 0 when no row has that MaKey, and -1 when update throws.
     */
    public long UpdateTieuthu(ThuNo objui) {
        long result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();


        values.put("IDKH",objui.getIdkh());
        values.put("STT", objui.getStt());

        values.put("Madp",objui.getMadp());

        values.put("Tendp",objui.getTendp());

        values.put("Nam",objui.getNam());

        values.put("Thang",objui.getThang());

        values.put("ChiSoCu",objui.getChisocu());

        values.put("ChiSoMoi",objui.getChisomoi());
        values.put("ChiSoTTDH", objui.getChisottdh());

        values.put("ChiSoLTDH",objui.getChisoltdh());

        values.put("Kltieuthu",objui.getKltieuthu());

        values.put("TThaiGhi",objui.getTthaighi());

        values.put("TienNuoc",objui.getTiennuoc());

        values.put("TienThue", objui.getTienthue());

        values.put("TienPhi", objui.getTienphi());

        values.put("TongTien",objui.getTongtien());

        values.put("TienThue_DTDN", objui.getTien_thue_dtdn());
        values.put("PTTienThue_DTDN", objui.getPt_tienthue_dtdn());
        values.put("Tien_DTDN",objui.getTien_dtdn());
        values.put("TongTien_DTDN",objui.getTongtien_dtdn());

        values.put("TienDaThu",objui.getTiendathu());
        values.put("TienConNo",objui.getTienconno());
        values.put("BangChu",objui.getBangchu());

        values.put("Namthu",objui.getNamthu());

        values.put("Thangthu",objui.getThangthu());

        values.put("Ngaythu", objui.getNgaythu());
        values.put("Giothu", objui.getGiothu());
        values.put("Phutthu", objui.getPhutthu());
        values.put("MaNV_Thu", objui.getManvThu());
        values.put("USER_G", objui.getManvThu());



        values.put("HETNO", objui.getHetno());
        values.put("Serial", objui.getSerial());

        values.put("MaHTTT",objui.getMahttt());

        values.put("TuNgay",objui.getTungay());

        values.put("DenNgay",objui.getDenngay());

        values.put("Email",objui.getEmail());

        values.put("SDTCN",objui.getSDTCN());
        values.put("GHICHU", objui.getGhichu());
        values.put("DIACHITHANHTOAN", objui.getDiaChiThanhToan());
        values.put("INBN", objui.getInbn());
        values.put("INGB", objui.getIngb());
        try {
            // The MaKey is escaped and quoted into the where clause rather than passed as a
            // selection argument, which is why the last argument is null.
            result = db.update("TieuThu", values, "MaKey='" + escapeSql(objui.getMakey()) + "'", null);
            db.setTransactionSuccessful();

        }catch (Exception ex){
        }
        finally {
            db.endTransaction();
            db.close();
        }

        return result;
    }
    /**
     * The cursor must already sit on a row. Each column is found by name, and
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The list
     * readers catch that and skip the row. Each call also runs a customer lookup and a
     * price-details lookup, so mapping n rows costs n extra pairs of queries.
     */
    public ThuNo GetThuNoFromCursor(Cursor cur){
        String makey = cur.getString(cur.getColumnIndexOrThrow("MaKey"));
        String idkh = cur.getString(cur.getColumnIndexOrThrow("IDKH"));
        int thang = cur.getInt(cur.getColumnIndexOrThrow("Thang"));
        int nam = cur.getInt(cur.getColumnIndexOrThrow("Nam"));
        int stt = cur.getInt(cur.getColumnIndexOrThrow("STT"));
        String madp = cur.getString(cur.getColumnIndexOrThrow("Madp"));
        String tendp = cur.getString(cur.getColumnIndexOrThrow("Tendp"));
        int chisodau = cur.getInt(cur.getColumnIndexOrThrow("ChiSoCu"));
        int chisocuoi = cur.getInt(cur.getColumnIndexOrThrow("ChiSoMoi"));
        int cstdh = cur.getInt(cur.getColumnIndexOrThrow("ChiSoTTDH"));
        int csldh = cur.getInt(cur.getColumnIndexOrThrow("ChiSoLTDH"));
        int kltieuthu = cur.getInt(cur.getColumnIndexOrThrow("Kltieuthu"));
        String tthaighi = cur.getString(cur.getColumnIndexOrThrow("TThaiGhi"));
        int tiennuoc = cur.getInt(cur.getColumnIndexOrThrow("TienNuoc"));
        int tienthue = cur.getInt(cur.getColumnIndexOrThrow("TienThue"));
        int tienphi = cur.getInt(cur.getColumnIndexOrThrow("TienPhi"));
        int tongtien = cur.getInt(cur.getColumnIndexOrThrow("TongTien"));
        int tien_dtdn = cur.getInt(cur.getColumnIndexOrThrow("Tien_DTDN"));
        int tien_thue_dtdn = cur.getInt(cur.getColumnIndexOrThrow("TienThue_DTDN"));
        int pt_tienthue_dtdn = cur.getInt(cur.getColumnIndexOrThrow("PTTienThue_DTDN"));
        int tongtien_dtdn = cur.getInt(cur.getColumnIndexOrThrow("TongTien_DTDN"));
        int tiendathu = cur.getInt(cur.getColumnIndexOrThrow("TienDaThu"));
        int tienconno = cur.getInt(cur.getColumnIndexOrThrow("TienConNo"));
        String bangchu = cur.getString(cur.getColumnIndexOrThrow("BangChu"));
        int namthu = cur.getInt(cur.getColumnIndexOrThrow("Namthu"));
        int thangthu = cur.getInt(cur.getColumnIndexOrThrow("Thangthu"));
        int ngaythu = cur.getInt(cur.getColumnIndexOrThrow("Ngaythu"));
        int giothu = cur.getInt(cur.getColumnIndexOrThrow("Giothu"));
        int phutthu = cur.getInt(cur.getColumnIndexOrThrow("Phutthu"));
        String manvthu = cur.getString(cur.getColumnIndexOrThrow("MaNV_Thu"));
        cur.getString(cur.getColumnIndexOrThrow("USER_G"));
        int hetno = cur.getInt(cur.getColumnIndexOrThrow("HETNO"));
        String serial = cur.getString(cur.getColumnIndexOrThrow("Serial"));
        String mahttt = cur.getString(cur.getColumnIndexOrThrow("MaHTTT"));
        String tungay = cur.getString(cur.getColumnIndexOrThrow("TuNgay"));
        String denngay = cur.getString(cur.getColumnIndexOrThrow("DenNgay"));
        String email = cur.getString(cur.getColumnIndexOrThrow("Email"));
        String sdtcn = cur.getString(cur.getColumnIndexOrThrow("SDTCN"));
        String diachithanhtoan = cur.getString(cur.getColumnIndexOrThrow("DIACHITHANHTOAN"));
        String ghichu = cur.getString(cur.getColumnIndexOrThrow("GHICHU"));
        int inbn = cur.getInt(cur.getColumnIndexOrThrow("INBN"));
        int ingb = cur.getInt(cur.getColumnIndexOrThrow("INGB"));

        ThuNo Cus = new ThuNo();
        // The customer is looked up by the row's IDKH. When no customer comes back, the ThuNo
        // keeps whatever default its constructor sets for the customer.
        KhachHangDTO kh = new KhachHangDao(con).Get(idkh);
        if( kh != null){
            Cus.setCus(kh);
        }
        // The price details are keyed by this row's customer, month and year, so two rows for the
        // same customer in different months get different detail lists.
        Cus.setDetails(new PriceDetailsDao(con).GetList(idkh, thang, nam));
        Cus.setMakey(makey);
        Cus.setIdkh(idkh);
        Cus.setThang(thang);
        Cus.setNam(nam);
        Cus.setStt(stt);
        Cus.setMadp(madp);
        Cus.setTendp(tendp);

        Cus.setChisocu(chisodau);
        Cus.setChisomoi(chisocuoi);
        Cus.setChisottdh(cstdh);
        Cus.setChisoltdh(csldh);

        Cus.setKltieuthu(kltieuthu);
        Cus.setTthaighi(tthaighi);

        Cus.setTiennuoc(tiennuoc);
        Cus.setTienthue(tienthue);
        Cus.setTienphi(tienphi);
        Cus.setTongtien(tongtien);

        Cus.setTien_dtdn(tien_dtdn);
        Cus.setTien_thue_dtdn(tien_thue_dtdn);
        Cus.setPt_tienthue_dtdn(pt_tienthue_dtdn);
        Cus.setTongtien_dtdn(tongtien_dtdn);

        Cus.setTiendathu(tiendathu);
        Cus.setTienconno(tienconno);
        Cus.setBangchu(bangchu);
        Cus.setNamthu(namthu);
        Cus.setThangthu(thangthu);
        Cus.setNgaythu(ngaythu);
        Cus.setGiothu(giothu);
        Cus.setPhutthu(phutthu);
        Cus.setManvThu(manvthu);

        Cus.setHetno(hetno);
        Cus.setSerial(serial);
        Cus.setMahttt(mahttt);
        Cus.setTungay(tungay);
        Cus.setDenngay(denngay);
        Cus.setEmail(email);
        Cus.setSDTCN(sdtcn);
        Cus.setDiaChiThanhToan(diachithanhtoan);
        Cus.setGhichu(ghichu);
        // A row starts selected only when TongTien is positive and HETNO is 0. For example,
        // TongTien 150000 with HETNO 0 gives true, while the same amount with HETNO 1 or 2 gives
        // false. TongTien_DTDN plays no part in this test.
        Cus.setSelected(tongtien > 0 && hetno == 0);
        Cus.setInbn(inbn);
        Cus.setIngb(ingb);
        return  Cus;
    }
    /**
     * Returns the first row that maps without an exception. If the query has no rows, or every row
     * fails to map, it returns the freshly constructed ThuNo rather than null.
     */
    public ThuNo Get(String query) {
        ThuNo Cus = new ThuNo();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                Cus = this.GetThuNoFromCursor(cursor);
                // Stops at the first good row, so any further rows from the query are ignored.
                break;
            }catch (Exception ex){
                // Moving on only after a failure keeps the loop going until a row maps or the
                // cursor passes the end.
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return Cus;
    }

    /**
     * Maps every row of the query. A row whose mapping throws is left out, and the rest are still
     * read.
     */
    public ArrayList<ThuNo> getListThuNo(String query) {
        ArrayList<ThuNo> CusList = new ArrayList<ThuNo>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                ThuNo Cus = new ThuNo();
                Cus = this.GetThuNoFromCursor(cursor);
                CusList.add(Cus);
            }catch (Exception er){

            }
            finally {
                // Advancing in finally moves the cursor after both a success and a failure, so a
                // bad row cannot stall the loop.
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return CusList;
    }
    /**
     * Same row loop as getListThuNo, with the mapped object added to the list directly.
     */
    public ArrayList<ThuNo> getListThuNo_NoTon(String query) {
        ArrayList<ThuNo> CusList = new ArrayList<ThuNo>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                CusList.add(this.GetThuNoFromCursor(cursor));
            }catch (Exception er){

            }
            finally {
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return CusList;
    }
    /**
     * Builds the bill filter. By default it matches Madp, month and year. If a name, address or
     * customer-id search is given, the Madp condition is dropped, so the search covers every Madp
     * in that month. A phone search alone keeps Madp. For example, tenkhfind An with thang 5 gives
     * T.Thang=5 AND T.Nam=nam AND T.TenKH LIKE '%An%'.
     */
    public ArrayList<ThuNo> getListBill(Context con, String madp, int thang, int nam, String tenkhfind, String diachi,String makhfind, String sdtfind, String selectcode) {
        ArrayList<ThuNo> CusList = new ArrayList<ThuNo>();
        CusList.clear();
        String qr = "T.Madp='"+ escapeSql(madp) +"' AND T.Thang=" + thang + " AND T.Nam=" + nam;
        if((tenkhfind != null && tenkhfind.length() != 0) || (diachi != null && diachi.length() != 0) || (makhfind != null && makhfind.length() != 0) )
        {
            qr = " T.Thang=" + thang + " AND T.Nam=" + nam;
        }
        if (tenkhfind != null && tenkhfind.length() != 0) {
            // Name and address text are trimmed before matching, but customer-id and phone text
            // are not, so surrounding spaces in those two become part of the LIKE pattern.
            qr = qr + " AND T.TenKH  LIKE '%" + escapeSql(tenkhfind.trim()) + "%'";
        }
        if (diachi != null && diachi.length() != 0) {
            qr = qr + " AND T.DiaChi  LIKE '%" + escapeSql(diachi.trim()) + "%'";
        }
        if (makhfind != null && makhfind.length() != 0) {
            qr = qr + " AND T.IDKH LIKE '%" + escapeSql(makhfind) + "%'";
        }
        if (sdtfind != null && sdtfind.length() != 0) {
            // One phone search value is matched against both SDT and SDT2. A row is kept when
            // either column contains it.
            qr = qr + " AND ( T.SDT LIKE '%" + escapeSql(sdtfind) + "%' OR  T.SDT2 LIKE '%" + escapeSql(sdtfind) + "%' )";
        }

        // selectcode must not be null, since equals is called on it. The values % and empty both
        // mean no HETNO_ALL filter, and any other value must match HETNO_ALL exactly.
        if(!selectcode.equals("%") && !selectcode.equals(""))
        {
            qr += " AND T.HETNO_ALL = '" + escapeSql(selectcode) + "'";
        }

        qr = String.format("SELECT * FROM %s T WHERE %s ORDER BY  Stt ","TieuThu", qr);
        // The finished query is stored in Session and saved through the con parameter, which hides
        // the field of the same name inside this method.
        Session.query_thuSession = qr;
        Session.saveSesion(con);
        CusList = getListThuNo_NoTon(qr);
        return CusList;
    }
    /**
     * Looks up the row by MaKey through Get. When no row matches, it returns an empty ThuNo
     * instead of null.
     */
    public ThuNo GetCus(String makey) {
        ThuNo Cus = new ThuNo();
        String qr = String.format("SELECT * " +
                " FROM TieuThu " +
                " WHERE  %s='%s'" +
                " ORDER BY  Stt ", "MaKey", escapeSql(makey));

        Cus = Get(qr);
        return Cus;
    }
    /**
     * Returns every mapped row for the given month and year, ordered by Stt, with no Madp or HETNO
     * filter.
     */
    public ArrayList<ThuNo> GetList(int thang, int nam) {
        ArrayList<ThuNo> CusList = new ArrayList<ThuNo>();
        String qr = "T.Thang=" + thang + " AND T.Nam=" + nam;
        qr = String.format("SELECT T.* FROM TieuThu T WHERE " + qr + " ORDER BY  Stt ");
        CusList = getListThuNo(qr);
        return CusList;
    }
    /**
     * Recomputes one customer's outstanding totals and hands them to KhachHangDao.UpdateNoTon. If
     * any step throws, the method returns without updating the customer.
     */
    public void UpdateNoTonOnce(Context _con, String idkh)
    {
        try
        {
            // A single query yields both the total and the number of rows with a positive TONGTIEN
            // plus TONGTIEN_DTDN and HETNO 0. For example, unpaid rows of 100000+0 and 50000+20000
            // give 170000 and 2.
            String qr = String.format("SELECT ifnull(SUM(TONGTIEN+TONGTIEN_DTDN),0), count(*)  from  TieuThu  where %s='%s' and ifnull(TONGTIEN,0)+ifnull(TONGTIEN_DTDN,0)>0  AND  HETNO=0 ", "IDKH", escapeSql(idkh));

            // The same query text is run twice: GetTongTienNo reads column 0 and GetSoHoaDon reads
            // column 1.
            int tongtienno = GetTongTienNo(qr);
            int songhdno = GetSoHoaDon(qr);
            KhachHangDao khDao = new KhachHangDao(_con);
            khDao.UpdateNoTon(idkh, tongtienno, songhdno);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Returns column 0 of the first row as an int, or 0 when the query returns no rows.
     */
    public int GetTongTienNo(String query) {
        int tongtienno = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        if (cursor.isAfterLast() == false) {
            tongtienno = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return tongtienno;
    }
    /**
     * Returns column 1 of the first row, so the query must select at least two columns. Returns 0
     * when there are no rows.
     */
    public int GetSoHoaDon(String query) {
        int sohd = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        if (cursor.isAfterLast() == false) {
            sohd = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return sohd;
    }
    /**
     * Lists the rows that collector manv marked with HetNo 1, 2 or 3 on today's device date,
     * newest collection time first.
     */
    public ArrayList<ThuNo> GetListBillPaid(String manv) {
        ArrayList<ThuNo> CusList = new ArrayList<ThuNo>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based Thangthu values stored
        // by the writers.
        int mon = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String qr = String.format("SELECT * FROM %s WHERE  %s= '%s'   AND (HetNo=1 OR HetNo=2 OR HetNo=3) AND %s=%s  AND %s=%s AND %s= %s ORDER  BY  NGAYTHU DESC, GIOTHU DESC, PHUTTHU DESC","TieuThu",
                "MaNV_Thu",escapeSql(manv),
                "Namthu",year,
                "Thangthu",mon,
                "Ngaythu",day);

        CusList = getListThuNo(qr);
        return CusList;
    }
    /**
     * Returns every row for the customer where either total is positive, whatever its HETNO state.
     */
    public ArrayList<ThuNo> getBill_Details(String idkh) {
        String qr = String.format("SELECT * FROM %s WHERE %s='%s'  and ( %s >0 OR %s >0 ) ","TieuThu", "IDKH", escapeSql(idkh), "TongTien", "TongTien_DTDN");
        ArrayList<ThuNo> CusList = new ArrayList<ThuNo>();
        CusList = getListThuNo(qr);
        return CusList;
    }
    /**
     * Returns today's count of HetNo 1 or 2 rows for collector manv as the first string, and the
     * sum of TongTien plus TongTien_DTDN as the second. For example, 3 bills with totals 100000
     * and 20000 give 3 and 120000. HetNo 3 is not counted here, unlike GetListBillPaid.
     */
    public ArrayList<String> getnumberBill(String manv){
        ArrayList<String> CusList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int mon = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String qr = "SELECT count(*),sum(TongTien),sum(TongTien_DTDN) FROM TieuThu WHERE  Ngaythu = "+day+" AND Thangthu = "+mon+" AND Namthu="+ year +" AND MaNV_Thu='"+ escapeSql(manv) +"' AND (HetNo= 1 OR HetNo=2 )";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(qr,null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                String sodhd = cursor.getString(0);
                CusList.add(sodhd);
                int tien = cursor.getInt(1);
                int tien_dtdn = cursor.getInt(2);
                CusList.add(String.valueOf(tien+tien_dtdn));
                // An aggregate query without GROUP BY returns one row, so the loop ends after that
                // row is read.
                break;
            }catch (Exception er){
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return CusList;
    }
    /**
     * Returns true when at least one row of the given month and year has HetNo 1.
     */
    public boolean CheckNumPayedNotSendToServer(int thang, int nam){
        boolean kq = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = " Thang = " +  thang + " AND "+"Nam="+nam+" AND "+"HetNo= 1";
        Cursor cursor = db.rawQuery("SELECT count(*) FROM TieuThu WHERE "+qr,null);
        cursor.moveToFirst();
        if (cursor.isAfterLast() == false) {
            int sodhd = cursor.getInt(0);
            kq = sodhd>0 ? true : false;
        }
        cursor.close();
        db.close();
        return kq;
    }
    public boolean CheckNumPayed(int thang, int nam){
        boolean kq = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String qr = " Thang = " +  thang + " AND "+"Nam="+nam+" AND "+"HetNo= 1";
        Cursor cursor = db.rawQuery("SELECT count(*) FROM TieuThu WHERE "+qr,null);
        cursor.moveToFirst();
        if (cursor.isAfterLast() == false) {
            int sodhd = cursor.getInt(0);
            // For a count, >=1 and >0 agree, so this gives the same answer as
            // CheckNumPayedNotSendToServer for the same month and year.
            kq = sodhd>=1 ? true : false;
        }
        cursor.close();
        db.close();
        return kq;
    }
    /**
     * Sets HETNO to 2 for the row with this MaKey. The update runs outside a transaction, and no
     * result is returned.
     */
    public void UpdateSendPaying(String makey){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("HETNO", 2);
        db.update("TieuThu", values, "MaKey='" + escapeSql(makey) + "'", null);
        db.close();
    }
    /**
     * Sets HETNO to 2 and records the payment method and collector in one transaction. Returns the
     * number of rows changed, or 0 when nothing matched or the update threw.
     */
    public int UpdateSendPayingBank(String makey, String mahttt, String manvt){
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("HETNO", 2);
            values.put("MaHTTT", mahttt);
            values.put("MaNV_Thu", manvt);
            result = db.update("TieuThu", values, "MaKey='" + escapeSql(makey) + "'", null);
            db.setTransactionSuccessful();
        }catch (Exception ex){
        }finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }

    /**
     * Puts the row back to HETNO 0, stores mahttt, blanks the collector and zeroes the collection
     * date and time. The row then drops out of GetListBillPaid and getnumberBill. It counts again
     * in UpdateNoTonOnce, and it maps as selected when TongTien is positive. The manvt argument is
     * not written.
     */
    public int UpdateSendPayingCancel(String makey, String mahttt, String manvt){
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("HETNO", 0);
            values.put("MaHTTT", mahttt);
            values.put("MaNV_Thu", "");
            values.put("Ngaythu", 0);
            values.put("Thangthu", 0);
            values.put("Namthu", 0);
            values.put("Giothu", 0);
            values.put("Phutthu", 0);

            result = db.update("TieuThu", values, "MaKey='" + escapeSql(makey) + "'", null);
            db.setTransactionSuccessful();
        }catch (Exception ex){
        }finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }
    /**
     * Updates only SDT, the column getListBill searches for phone text. Returns rows changed, or 0
     * if the update threw.
     */
    public long UpdateTelephone(String makey, String tel){
        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("SDT", tel);
            result = db.update("TieuThu", values, "MaKey='" + escapeSql(makey) + "'", null);
            db.setTransactionSuccessful();
        }catch (Exception ex){
        }finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }
    /**
     * Any exception from the update is rethrown as a RuntimeException. The finally block still
     * ends the transaction without marking it successful, so nothing is committed.
     */
    public void UpdateSendGhichu(String makey, String ghichu){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("GHICHU", ghichu);
            db.update("TieuThu", values, "MaKey='" + escapeSql(makey) + "'", null);
            db.setTransactionSuccessful();
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns true when at least one row has this MaKey, using the cursor's row count.
     */
    public boolean CheckExist(String key){
        Cursor cursor = null;
        boolean kq = false;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String qr = "MaKey='" + escapeSql(key) + "'";
            cursor = db.rawQuery("SELECT * FROM TieuThu WHERE " + qr, null);
            kq = cursor.getCount() > 0  ? true : false;
        } finally {
            cursor.close();
            db.close();
        }
        return kq;
    }
    /**
     * Returns the HETNO of the row with this MaKey when that value is above 0, for example 2 for a
     * row already sent. Returns 0 when the row is missing or its HETNO is 0 or below. Any error
     * also leaves 0.
     */
    public int CheckExistPayinglocal(String key){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int kq = 0;
        try {
            String qr = "MaKey='" + escapeSql(key) + "' AND HETNO > 0";
            cursor = db.rawQuery("SELECT HETNO FROM TieuThu WHERE " + qr, null);
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                kq = cursor.getInt(0);
            }
        } catch (Throwable ex) {
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return kq;
    }
    /**
     * Updates only the INBN and INGB flags of the row matched by objui's MaKey. Returns rows
     * changed, or -1 if the update threw.
     */
    public long UpdateInGB_BN(ThuNo objui){
        long result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("INBN", objui.getInbn());
        values.put("INGB", objui.getIngb());
        try {
            db.beginTransaction();
            result = db.update("TieuThu", values, "MaKey='" + escapeSql(objui.getMakey()) + "'", null);
            db.setTransactionSuccessful();
        }catch (Exception ex){
        }finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }
    public void DeletedTieuThu(ThuNo obj){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deletes every row with the customer, year and month of obj, not just the row with
            // its MaKey, so all rows sharing those three values go together.
            db.delete("TieuThu", String.format("IDKH = '%s' AND NAM= %s AND THANG = %s", escapeSql(obj.getIdkh()), obj.getNam(), obj.getThang()), null);
            db.setTransactionSuccessful();
        }catch (Exception ernocon){
            // Failures are rethrown after the finally block rolls back the uncommitted delete.
            throw new RuntimeException(ernocon);
        }finally {
            db.endTransaction();db.close();
        }
    }
    /**
     * Clears TieuThu, KHACHHANG, PRICE_DETAILS and TUYENTHU in one transaction. If any delete
     * throws, setTransactionSuccessful is skipped and none of the four tables is cleared.
     */
    public void DeletedTieuThu(Context con){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("TieuThu", null, null);
            db.delete("KHACHHANG", null, null);
            db.delete("PRICE_DETAILS", null, null);
            db.delete("TUYENTHU", null, null);
            db.setTransactionSuccessful();
        }catch (Exception ernocon){
        }finally {
            db.endTransaction();db.close();
        }
    }
}

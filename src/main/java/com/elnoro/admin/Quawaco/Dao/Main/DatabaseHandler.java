/*
 * Opens the app's SQLite database file and defines its schema; ImageLDMDao and ConfigDao extend it
 * to get their database handles. The constructor resolves a path under the app's external files
 * directory and passes it, with version 32, to SQLiteOpenHelper. The helper calls onCreate when
 * the file is new and onUpgrade when the stored version is lower. onCreate runs the CREATE
 * statements held as constants in the table classes. onUpgrade drops every table by name and then
 * calls onCreate, so any version bump rebuilds the schema from scratch and discards all stored
 * rows.
 */
package com.elnoro.admin.Quawaco.Dao.Main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoro.admin.Quawaco.Tables.CongNo.KhachHang_Table;
import com.elnoro.admin.Quawaco.Tables.CongNo.KyThu_Table;
import com.elnoro.admin.Quawaco.Tables.CongNo.Price_details_Table;
import com.elnoro.admin.Quawaco.Tables.CongNo.TieuThu_Table;
import com.elnoro.admin.Quawaco.Tables.CongNo.TuyenThu_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.CoDH_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.Config_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.DuongPhoLD_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.KhuPho_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.LoaiDH_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.Ngo_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.Phuong_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.Quan_Table;
import com.elnoro.admin.Quawaco.Tables.DanhMuc.ThonLang_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big.GhiChiSo_Big_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big.Image_Water_Big_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big.KhachHang_Big_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.Big.TuyenGhi_Big_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHT.DHT_NGUON_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHT.GhiChiSoDHT_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHT.Image_Water_DHT_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHTuyen.DHT_TUYEN_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHTuyen.GhiChiSoDHTuyen_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.DHTuyen.Image_Water_DHTuyen_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.GhiChiSo_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.Image_Water_Table;
import com.elnoro.admin.Quawaco.Tables.GhiChiSo.TuyenGhi_Table;
import com.elnoro.admin.Quawaco.Tables.LapMoi.Image_LDM_Table;

import java.io.File;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static String fullPath;
    /**
     * Raising this number makes onUpgrade run the next time an older file is opened. For example,
     * a device holding version 31 gets onUpgrade(db, 31, 32), and every row is dropped, including
     * CONFIG settings and unsent IMAGELDM photos.
     */
    private static final int DATABASE_VERSION = 32;
    private static final String DATABASE_NAME = "QUAWACO.DB3";

    public DatabaseHandler(Context context) {
        // getDatabaseFullPath must be static because it runs inside the super(...) argument,
        // before this object exists. Passing an absolute path rather than a bare name makes
        // SQLiteOpenHelper open the file at that path instead of in the app's default databases
        // folder.
        super(context, getDatabaseFullPath(context), null, DATABASE_VERSION);
    }

    /**
     * Builds the path external-files-dir/QUAWACO/QUAWACO.DB3. mkdirs creates the QUAWACO folder,
     * and any missing parents, before the path is handed over. Every call yields the same path, so
     * all DAOs share one file.
     */
    private static String getDatabaseFullPath(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "QUAWACO");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File dbFile = new File(folder, DATABASE_NAME);
        return dbFile.getAbsolutePath();
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction when the file has no version yet. If any
     * CREATE throws, the whole step rolls back and no version is recorded, so the next open tries
     * onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GhiChiSo_Table.create_ghichiso_table);
        db.execSQL(KhachHang_Big_Table.create_khachhang_big_table);
        db.execSQL(GhiChiSo_Big_Table.create_ghichiso_big_table);
        db.execSQL(Image_Water_Table.create_imagewater_table);
        db.execSQL(Image_Water_Big_Table.create_imagewater_Big_table);
        db.execSQL(TieuThu_Table.create_tieuthu_table);
        db.execSQL(KhachHang_Table.create_khachhang_table);
        db.execSQL(Price_details_Table.tb_Price_details);

        db.execSQL(Quan_Table.create_quan_table);
        db.execSQL(Phuong_Table.create_phuong_table);
        db.execSQL(LoaiDH_Table.create_dongho_table);
        db.execSQL(CoDH_Table.create_kichco_table);
        db.execSQL(KhuPho_Table.create_khupho_table);
        db.execSQL(ThonLang_Table.create_thonlang_table);
        db.execSQL(Ngo_Table.create_ngo_table);
        db.execSQL(DuongPhoLD_Table.create_duongphold_table);

        // CONFIG, which ConfigDao uses, and IMAGELDM below, which ImageLDMDao uses, are created
        // here, so both DAOs find their tables from the first open.
        db.execSQL(Config_Table.create_config_table);
        db.execSQL(TuyenGhi_Table.create_tuyenghi_table);
        db.execSQL(TuyenGhi_Big_Table.create_tuyenghi_Big_table);
        db.execSQL(KyThu_Table.create_kythu_table);


        db.execSQL(TuyenThu_Table.create_tuyenthu_table);
        db.execSQL(Image_LDM_Table.create_image_LDM_table);

        db.execSQL(DHT_NGUON_Table.create_donghotong_table);
        db.execSQL(GhiChiSoDHT_Table.create_GhiChiSodht_table);
        db.execSQL(Image_Water_DHT_Table.create_imagewater_dht_table);

        db.execSQL(DHT_TUYEN_Table.create_donghotuyen_table);
        db.execSQL(GhiChiSoDHTuyen_Table.create_GhiChiSodhtuyen_table);
        db.execSQL(Image_Water_DHTuyen_Table.create_imagewater_dhtuyen_table);
    }

    /**
     * oldVersion and newVersion are not read: any upgrade, whatever the gap, takes the same path
     * of dropping all tables and recreating them, so no data is carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade go through even when an older file lacks some table. The
        // names are literal strings, so renaming a table in its table class needs the same change
        // here, or the old table is left behind.
        String drop_customer_table = String.format("DROP TABLE IF EXISTS %s", "GHICHISO");
        String drop_khachhang_big_table = String.format("DROP TABLE IF EXISTS %s", "KHACHHANGBIG");
        String drop_ghichiso_big_table = String.format("DROP TABLE IF EXISTS %s", "GHICHISOBIG");
        String drop_imagewater_table = String.format("DROP TABLE IF EXISTS %s", "IMAGEWATER");
        String drop_imagewater_big_table = String.format("DROP TABLE IF EXISTS %s", "IMAGEWATERBIG");
        String drop_donghotong_table = String.format("DROP TABLE IF EXISTS %s", "DONGHOTONG");
        String drop_ghichiso_dht_table = String.format("DROP TABLE IF EXISTS %s", "GHICHISODHT");
        String drop_imagewater_dht_table = String.format("DROP TABLE IF EXISTS %s", "IMAGEWATERDHT");


        String drop_donghotuyen_table = String.format("DROP TABLE IF EXISTS %s", "DONGHOTUYEN");
        String drop_ghichiso_dhtuyen_table = String.format("DROP TABLE IF EXISTS %s", "GHICHISODHTUYEN");
        String drop_imagewater_dhtuyen_table = String.format("DROP TABLE IF EXISTS %s", "IMAGEWATERDHTUYEN");

        String drop_tieuthu_table = String.format("DROP TABLE IF EXISTS %s", "TieuThu");
        String drop_khachhang_table = String.format("DROP TABLE IF EXISTS %s", "KHACHHANG");
        String drop_Price_details_table = String.format("DROP TABLE IF EXISTS %s", "PRICE_DETAILS");

        String drop_quan_table = String.format("DROP TABLE IF EXISTS %s", "QUAN");
        String drop_dongho_table = String.format("DROP TABLE IF EXISTS %s", "DONGHO");
        String drop_kichco_table = String.format("DROP TABLE IF EXISTS %s", "KICHCODH");
        String drop_phuong_table = String.format("DROP TABLE IF EXISTS %s", "PHUONG");
        String drop_khupho_table = String.format("DROP TABLE IF EXISTS %s", "KHUPHO");
        String drop_duongpho_table = String.format("DROP TABLE IF EXISTS %s", "DUONGPHOLD");
        String drop_thonlang_table = String.format("DROP TABLE IF EXISTS %s", "THONLANG");
        String drop_ngo_table = String.format("DROP TABLE IF EXISTS %s", "NGO");


        String drop_config_table = String.format("DROP TABLE IF EXISTS %s", "CONFIG");
        String drop_tuyenghi_table = String.format("DROP TABLE IF EXISTS %s", "TUYENGHI");
        String drop_tuyenghi_big_table = String.format("DROP TABLE IF EXISTS %s", "TUYENGHIBIG");

        String drop_tuyenthu_table = String.format("DROP TABLE IF EXISTS %s", "TUYENTHU");
        String drop_kythu_table = String.format("DROP TABLE IF EXISTS %s", "KyThu");
        String drop_image_ldm_table = String.format("DROP TABLE IF EXISTS %s", "IMAGELDM");


        db.execSQL(drop_customer_table);
        db.execSQL(drop_khachhang_big_table);
        db.execSQL(drop_ghichiso_big_table);
        db.execSQL(drop_imagewater_table);
        db.execSQL(drop_imagewater_big_table);

        db.execSQL(drop_donghotong_table);
        db.execSQL(drop_ghichiso_dht_table);
        db.execSQL(drop_imagewater_dht_table);


        db.execSQL(drop_donghotuyen_table);
        db.execSQL(drop_ghichiso_dhtuyen_table);
        db.execSQL(drop_imagewater_dhtuyen_table);


        db.execSQL(drop_tieuthu_table);
        db.execSQL(drop_khachhang_table);
        db.execSQL(drop_Price_details_table);

        db.execSQL(drop_quan_table);
        db.execSQL(drop_dongho_table);
        db.execSQL(drop_kichco_table);
        db.execSQL(drop_phuong_table);
        db.execSQL(drop_khupho_table);
        db.execSQL(drop_thonlang_table);
        db.execSQL(drop_ngo_table);
        db.execSQL(drop_duongpho_table);

        db.execSQL(drop_config_table);
        db.execSQL(drop_tuyenghi_table);
        db.execSQL(drop_tuyenghi_big_table);

        db.execSQL(drop_tuyenthu_table);
        db.execSQL(drop_kythu_table);
        db.execSQL(drop_image_ldm_table);


        // Recreating through onCreate keeps the schema defined in one place. The helper's
        // transaction covers the drops and the creates together, so a failure rolls back to the
        // old tables and the old version.
        onCreate(db);
    }
}

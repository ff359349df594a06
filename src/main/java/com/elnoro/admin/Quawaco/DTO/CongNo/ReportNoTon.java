/*
 * Holds a flat row of four strings and three ints through public fields and matching accessors. No
 * constructor is declared, so a row starts with null strings and zero ints and is filled one
 * setter at a time.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class ReportNoTon {
    public String diachi;
    public String makh;
    public int nam;
    public String sdt;
    public String tenkh;
    public int thang;
    /**
     * tongtien is an int here, unlike the double tongtien in ReportDTO, so copying a double into
     * it needs a cast that drops the fraction; 1234.9 becomes 1234.
     */
    public int tongtien;

    public String getMakh() {
        return makh;
    }

    public void setMakh(String _makh) {
        this.makh = _makh;
    }

    public int getThang() {
        return thang;
    }

    public void setThang(int _thang) {
        this.thang = _thang;
    }

    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        this.nam = _nam;
    }



    public String getTenkh() {
        return tenkh;
    }

    public void setTenkh(String _tenkh) {
        this.tenkh = _tenkh;
    }

    public String getDiachi() {
        return diachi;
    }

    public void setDiachi(String _diachi) {
        this.diachi = _diachi;
    }

    public String getSdt() {
        return sdt;
    }

    public void setSdt(String _sdt) {
        this.sdt = _sdt;
    }

    public int getTongtien() {
        return tongtien;
    }

    public void setTongtien(int _tongtien) {
        this.tongtien = _tongtien;
    }
}

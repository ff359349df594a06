/*
 * Plain mutable holder for three strings and one double; every field is public, and each getter or
 * setter only reads or assigns that field, with no validation.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class AcreageDTO {

    public String IDKH;
    public String MaLoaiND;
    // Properties
    public String TenLoaiND;
    /**
     * DienTich is 0.0 until set, and its setter accepts any double, including negative values or
     * NaN.
     */
    public double DienTich;

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String IDKH) {
        this.IDKH = IDKH;
    }

    public String getMaLoaiND() {
        return MaLoaiND;
    }

    public void setMaLoaiND(String maLoaiND) {
        MaLoaiND = maLoaiND;
    }

    public String getTenLoaiND() {
        return TenLoaiND;
    }

    public void setTenLoaiND(String tenLoaiND) {
        TenLoaiND = tenLoaiND;
    }

    public double getDienTich() {
        return DienTich;
    }

    public void setDienTich(double dienTich) {
        DienTich = dienTich;
    }
}

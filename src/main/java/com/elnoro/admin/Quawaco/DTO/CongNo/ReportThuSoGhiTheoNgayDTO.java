/*
 * Holds one row of five strings and a double sotien through public fields and their getters and
 * setters. With no declared constructor, a row starts with null strings and sotien at 0.0.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class ReportThuSoGhiTheoNgayDTO {

    public String diachi;
    public String makh;
    public String ngaythu;
    public String nvthu;
    /**
     * sotien is a double, unlike the int tongtien of ReportNoTon, so it keeps fractional values
     * instead of truncating them.
     */
    public double sotien;
    public String tenkh;

    public String getMakh() {
        return makh;
    }

    public void setMakh(String _makh) {
        this.makh = _makh;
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

    public double getSotien() {
        return sotien;
    }

    public void setSotien(double _sotien) {
        this.sotien = _sotien;
    }

    public String getNgaythu() {
        return ngaythu;
    }

    public void setNgaythu(String _ngaythu) {
        this.ngaythu = _ngaythu;
    }

    public String getNvthu() {
        return nvthu;
    }

    public void setNvthu(String _nvthu) {
        this.nvthu = _nvthu;
    }
}

/*
 * Holds one report line of five strings, three ints and five double amounts, each with a getter
 * and setter that only assign. No constructor is declared, so a line starts with null strings and
 * zero numbers and is filled by setters. None of the amounts is derived from another inside the
 * class.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class ReportDTO {
    /**
     * denngay and tungay have no access modifier, unlike the other fields, so code outside this
     * package can reach them only through getDenngay, setDenngay, getTungay and setTungay.
     */
    String denngay;
    public String madp;
    public int nam;
    /**
     * ngaythu is a String here while ThuNo keeps ngaythu as an int, so moving the value between
     * the two classes needs an explicit conversion.
     */
    public String ngaythu;
    public int sohd;
    public String tendp;
    public int thang;
    public double tiendtdn;
    public double tiennuoc;
    public double tienphi;
    public double tienthue;
    /**
     * tongtien is stored on its own: setting tiennuoc, tienphi, tienthue or tiendtdn does not
     * change it.
     */
    public double tongtien;
    String tungay;

    public String getMadp() {
        return madp;
    }

    public void setMadp(String _madp) {
        this.madp = _madp;
    }

    public String getTendp() {
        return tendp;
    }

    public void setTendp(String _tendp) {
        this.tendp = _tendp;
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

    public int getSohd() {
        return sohd;
    }

    public void setSohd(int _sohd) {
        this.sohd = _sohd;
    }

    public double getTiendtdn() {
        return tiendtdn;
    }

    public void setTiendtdn(double _tiendtdn) {
        this.tiendtdn = _tiendtdn;
    }

    public double getTiennuoc() {
        return tiennuoc;
    }

    public void setTiennuoc(double _tiennuoc) {
        this.tiennuoc = _tiennuoc;
    }

    public double getTienphi() {
        return tienphi;
    }

    public void setTienphi(double _tienphi) {
        this.tienphi = _tienphi;
    }

    public double getTienthue() {
        return tienthue;
    }

    public void setTienthue(double _tienthue) {
        this.tienthue = _tienthue;
    }

    public double getTongtien() {
        return tongtien;
    }

    public void setTongtien(double _tongtien) {
        this.tongtien = _tongtien;
    }

    public String getNgaythu() {
        return ngaythu;
    }

    public void setNgaythu(String _ngaythu) {
        this.ngaythu = _ngaythu;
    }

    public String getTungay() {
        return tungay;
    }

    public void setTungay(String _tungay) {
        this.tungay = _tungay;
    }

    public String getDenngay() {
        return denngay;
    }

    public void setDenngay(String _denngay) {
        this.denngay = _denngay;
    }
}

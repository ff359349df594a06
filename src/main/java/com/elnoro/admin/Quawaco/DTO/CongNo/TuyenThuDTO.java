/*
 * Holds one row of values as public fields with matching getter and setter pairs, so callers can
 * read or write each value directly or through the accessors, and both reach the same storage. No
 * method checks, converts or links values; each setter overwrites its field and each getter
 * returns it unchanged.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class TuyenThuDTO {
    public String MaTuyen;
    public String TenTuyen;
    /**
     * The Integer fields start as null until set, so unboxing an unset one into int arithmetic
     * throws NullPointerException.
     */
    public Integer Sohoadon;
    public Integer DaThu;
    public Integer Conlai;
    public Integer Sotienthu;
    public Integer sotienconlai;
    public String MaKey;
    /**
     * Unlike the Integer fields, thang and nam are primitive and read as 0 when never set.
     */
    public int thang;
    public int nam;
    public Integer tongtien;

    /**
     * Accessor names do not always match the field's capitalisation: this pair reaches Sotienthu
     * and the next pair reaches lower-case sotienconlai.
     */
    public Integer getSotienthu() {
        return Sotienthu;
    }

    public void setSotienthu(Integer Sotienthu) {
        this.Sotienthu = Sotienthu;
    }

    public Integer getSotienconlai() {
        return sotienconlai;
    }

    public void setSotienconlai(Integer sotienconlai) {
        this.sotienconlai = sotienconlai;
    }

    public String getMaKey() {
        return MaKey;
    }

    public void setMaKey(String MaKey) {
        this.MaKey = MaKey;
    }

    public int getThang() {
        return thang;
    }

    public void setThang(int thang) {
        this.thang = thang;
    }

    public int getNam() {
        return nam;
    }

    public void setNam(int nam) {
        this.nam = nam;
    }

    public Integer getSohoadon() {
        return Sohoadon;
    }

    public void setSohoadon(Integer Sohoadon) {
        this.Sohoadon = Sohoadon;
    }

    public Integer getDaThu() {
        return DaThu;
    }

    public void setDaThu(Integer DaThu) {
        this.DaThu = DaThu;
    }

    public Integer getConlai() {
        return Conlai;
    }

    public void setConlai(Integer Conlai) {
        this.Conlai = Conlai;
    }

    public Integer getTongtien() {
        return tongtien;
    }

    public void setTongtien(Integer tongtien) {
        this.tongtien = tongtien;
    }

    public String getMaTuyen() {
        return MaTuyen;
    }

    public void setMaTuyen(String MaTuyen) {
        this.MaTuyen = MaTuyen;
    }

    public String getTenTuyen() {
        return TenTuyen;
    }

    public void setTenTuyen(String TenTuyen) {
        this.TenTuyen = TenTuyen;
    }
}

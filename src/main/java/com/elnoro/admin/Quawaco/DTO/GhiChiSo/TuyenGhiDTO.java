/*
 * Carries one summary row as public fields, each with a getter and setter that assign or return
 * its value unchecked. The count-like fields are boxed Integer and stay null until set, while
 * thang, nam and KhoaSo are primitive ints starting at 0.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class TuyenGhiDTO {
    public String MaKey;
    /**
     * These fields are ints here, whereas KyGhiDTO holds Thang and Nam as Strings, so moving
     * values between the two classes needs explicit parsing or formatting.
     */
    public int thang;
    public int nam;

    /**
     * Getters for these Integer fields return null when unset. Assigning that null to an int
     * unboxes it and throws NullPointerException, for example int n = dto.getSokh() on a fresh
     * object.
     */
    public Integer Sokh;
    public Integer Socup;
    public Integer Daghi;
    public Integer Conlai;
    public Integer Som3;

    public String MaTuyen;
    public String TenTuyen;
    public Integer TrangThai;
    /**
     * KhoaSo is a primitive int while TrangThai is a nullable Integer, so only TrangThai can
     * signal an absent value.
     */
    public int KhoaSo;

    public String getMaKey() {
        return MaKey;
    }

    public void setMaKey(String _maKey) {
        MaKey = _maKey;
    }

    public int getThang() {
        return thang;
    }

    public void setThang(int _thang) {
        thang = _thang;
    }

    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        nam = _nam;
    }

    public Integer getSokh() {
        return Sokh;
    }

    public void setSokh(Integer _sokh) {
        Sokh = _sokh;
    }

    public Integer getSocup() {
        return Socup;
    }

    public void setSocup(Integer _socup) {
        Socup = _socup;
    }

    public Integer getDaghi() {
        return Daghi;
    }

    public void setDaghi(Integer _daghi) {
        Daghi = _daghi;
    }

    public Integer getConlai() {
        return Conlai;
    }

    public void setConlai(Integer _conlai) {
        Conlai = _conlai;
    }

    public Integer getSom3() {
        return Som3;
    }

    public void setSom3(Integer _som3) {
        Som3 = _som3;
    }

    public String getMaTuyen() {
        return MaTuyen;
    }

    public void setMaTuyen(String _maTuyen) {
        MaTuyen = _maTuyen;
    }

    public String getTenTuyen() {
        return TenTuyen;
    }

    public void setTenTuyen(String _tenTuyen) {
        TenTuyen = _tenTuyen;
    }

    public Integer getTrangThai() {
        return TrangThai;
    }

    public void setTrangThai(Integer _trangThai) {
        TrangThai = _trangThai;
    }

    public int getKhoaSo() {
        return KhoaSo;
    }

    /**
     * setKhoaSo only stores its argument, and nothing here stops other fields from being changed
     * when KhoaSo is nonzero.
     */
    public void setKhoaSo(int _khoaSo) {
        KhoaSo = _khoaSo;
    }
}

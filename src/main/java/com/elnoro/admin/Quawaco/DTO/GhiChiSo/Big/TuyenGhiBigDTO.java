/*
 * Holds one row of values as a mutable carrier with no behaviour of its own: each value is a
 * public field paired with a getter and setter that read or write that same field, so callers may
 * use either path and both see the same state. Nothing is validated, computed or copied on the way
 * in or out.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big;

public class TuyenGhiBigDTO {
    /**
     * MaKey is a String that starts as null; the JavaBeans property name derived from getMaKey is
     * "maKey", which differs in case from the field name.
     */
    public String MaKey;
    public String getMaKey() {
        return MaKey;
    }

    public void setMaKey(String _maKey) {
        this.MaKey = _maKey;
    }

    public int thang;
    public int getThang() {
        return thang;
    }

    public void setThang(int _thang) {
        this.thang = _thang;
    }

    public int nam;
    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        this.nam = _nam;
    }

    /**
     * Sokh, Socup, Daghi, Conlai, Som3 and TrangThai are boxed Integer, so each can be null, which
     * is its initial value; assigning a null one to an int throws NullPointerException.
     */
    public Integer Sokh;
    public Integer getSokh() {
        return Sokh;
    }

    public void setSokh(Integer _sokh) {
        this.Sokh = _sokh;
    }

    public Integer Socup;
    public Integer getSocup() {
        return Socup;
    }

    public void setSocup(Integer _socup) {
        this.Socup = _socup;
    }

    public Integer Daghi;
    public Integer getDaghi() {
        return Daghi;
    }

    public void setDaghi(Integer _daghi) {
        this.Daghi = _daghi;
    }

    public Integer Conlai;
    public Integer getConlai() {
        return Conlai;
    }

    public void setConlai(Integer _conlai) {
        this.Conlai = _conlai;
    }

    public Integer Som3;
    public Integer getSom3() {
        return Som3;
    }

    public void setSom3(Integer _som3) {
        this.Som3 = _som3;
    }

    public String MaTuyen;
    public String getMaTuyen() {
        return MaTuyen;
    }

    public void setMaTuyen(String _maTuyen) {
        this.MaTuyen = _maTuyen;
    }

    public String TenTuyen;
    public String getTenTuyen() {
        return TenTuyen;
    }

    public void setTenTuyen(String _tenTuyen) {
        this.TenTuyen = _tenTuyen;
    }

    public Integer TrangThai;
    public Integer getTrangThai() {
        return TrangThai;
    }

    public void setTrangThai(Integer _trangThai) {
        this.TrangThai = _trangThai;
    }

    /**
     * KhoaSo, like thang, nam, dot and solanghi, is a primitive int that starts at 0 and cannot
     * hold null.
     */
    public int KhoaSo;
    public int getKhoaSo(){
        return KhoaSo;
    }
    public void setKhoaSo(int _khoaSo){
        this.KhoaSo = _khoaSo;
    }

    public int dot;
    public int getDot() {
        return dot;
    }

    public void setDot(int _dot) {
        this.dot = _dot;
    }

    public int solanghi;
    public int getSolanghi() {
        return solanghi;
    }

    public void setSolanghi(int _solanghi) {
        this.solanghi = _solanghi;
    }
}

/*
 * Holds manv, stt and tennv as public fields with plain accessors that assign without this, since
 * the parameter names carry a leading underscore.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class NhanVienDTO {
    public String manv;
    /**
     * stt is a primitive int, so it reads 0 until set.
     */
    public int stt;
    public String tennv;

    public String getManv() {
        return manv;
    }

    public void setManv(String _manv) {
        manv = _manv;
    }

    public int getStt() {
        return stt;
    }

    public void setStt(int _stt) {
        stt = _stt;
    }

    public String getTennv() {
        return tennv;
    }

    public void setTennv(String _tennv) {
        tennv = _tennv;
    }
}

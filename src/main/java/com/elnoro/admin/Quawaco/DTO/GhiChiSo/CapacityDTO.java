/*
 * Plain mutable holder for three strings and one double; all fields are public, so the getters and
 * setters, which only read or assign, can be bypassed, and no value is ever checked.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class CapacityDTO {

    public String IDKH;
    public String LuuTruID;

    // Properties
    public String TenLoaiLuuTru;
    /**
     * DungTich is 0.0 until set, and its setter stores any double unchanged, including negative
     * values.
     */
    public double DungTich;

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String IDKH) {
        this.IDKH = IDKH;
    }

    public String getLuuTruID() {
        return LuuTruID;
    }

    public void setLuuTruID(String luuTruID) {
        LuuTruID = luuTruID;
    }

    public String getTenLoaiLuuTru() {
        return TenLoaiLuuTru;
    }

    public void setTenLoaiLuuTru(String tenLoaiLuuTru) {
        TenLoaiLuuTru = tenLoaiLuuTru;
    }

    public double getDungTich() {
        return DungTich;
    }

    public void setDungTich(double dungTich) {
        DungTich = dungTich;
    }
}

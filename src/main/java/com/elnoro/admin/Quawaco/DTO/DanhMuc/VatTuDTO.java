/*
 * Holds MAVT and TENVT as Strings and STT and LOAI as primitive ints, all public, with setters
 * that overwrite and getters that return each value unchanged.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class VatTuDTO {
    public String MAVT;
    public String TENVT;
    /**
     * The int fields read 0 until set, so a stored 0 cannot be told apart from an unset value.
     */
    public int STT;
    public int LOAI;

    public String getMAVT() {
        return MAVT;
    }

    public void setMAVT(String _MAVT) {
        this.MAVT = _MAVT;
    }

    public String getTENVT() {
        return TENVT;
    }

    public void setTENVT(String _TENVT) {
        this.TENVT = _TENVT;
    }

    public int getSTT() {
        return this.STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }

    public int getLOAI() {
        return LOAI;
    }

    public void setLOAI(int LOAI) {
        this.LOAI = LOAI;
    }
}

/*
 * Carries seven values in public fields with direct getters and setters: the same SOLANGHI, DOT
 * and STT ints as DongHoTongDTO, its own MADHTUYEN and TENDHTUYEN Strings, and MATUYEN and MADH,
 * which also appear in GhiChiSoDHTuyenDTO. Ints start at 0 and Strings at null.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen;

public class DongHoTuyenDTO {
    public String MADHTUYEN;
    public String getMADHTUYEN() {
        return MADHTUYEN;
    }

    public void setMADHTUYEN(String _MADHTUYEN) {
        this.MADHTUYEN = _MADHTUYEN;
    }

    public String TENDHTUYEN;
    public String getTENDHTUYEN() {
        return TENDHTUYEN;
    }

    public void setTENDHTUYEN(String _TENDHTUYEN) {
        this.TENDHTUYEN = _TENDHTUYEN;
    }

    public String MATUYEN;
    public String getMATUYEN() {
        return MATUYEN;
    }

    public void setMATUYEN(String _MATUYEN) {
        this.MATUYEN = _MATUYEN;
    }

    public String MADH;
    public String getMADH() {
        return MADH;
    }

    public void setMADH(String _MADH) {
        this.MADH = _MADH;
    }

    public int SOLANGHI;
    public int getSOLANGHI() {
        return SOLANGHI;
    }

    public void setSOLANGHI(int _SOLANGHI) {
        this.SOLANGHI = _SOLANGHI;
    }

    public int DOT;
    public int getDOT() {
        return DOT;
    }

    public void setDOT(int _DOT) {
        this.DOT = _DOT;
    }

    /**
     * STT is a plain int; nothing here keeps it unique or ordered.
     */
    public int STT;
    public int getSTT() {
        return STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }
}

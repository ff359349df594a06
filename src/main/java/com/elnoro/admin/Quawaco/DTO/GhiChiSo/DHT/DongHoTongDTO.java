/*
 * Carries five values, two Strings and three ints, through public fields that the getters and
 * setters read and write directly; DongHoTuyenDTO repeats this shape with MADHTUYEN and TENDHTUYEN
 * and adds MATUYEN and MADH.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT;

public class DongHoTongDTO {
    public String MADHT;
    public String getMADHT() {
        return MADHT;
    }

    public void setMADHT(String _MADHT) {
        this.MADHT = _MADHT;
    }

    public String TENDHT;
    public String getTENDHT() {
        return TENDHT;
    }

    public void setTENDHT(String _TENDHT) {
        this.TENDHT = _TENDHT;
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

    public int STT;
    public int getSTT() {
        return STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }
}

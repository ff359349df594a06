/*
 * Holds a smaller record that reuses seven field names of KhachHangDTO (IDKH, TENKH, DIACHI, MADH,
 * SDT, SDT2 and STT) plus an is_select int, all only stored and returned through public fields and
 * plain accessors.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every value is
 * filled afterwards through setters or the fields.
 */
public class KhachHangSeach {
    public String DIACHI;
    public String IDKH;
    public String MADH;
    public String SDT;
    public String SDT2;
    public int STT;
    public String TENKH;
    /**
     * is_select is an int, not a boolean; it starts at 0 and nothing here limits it to 0 and 1.
     */
    public int is_select;

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int _is_select) {
        this.is_select = _is_select;
    }

    public String getSDT() {
        return SDT;
    }

    public void setSDT(String _SDT) {
        this.SDT = _SDT;
    }

    public String getSDT2() {
        return SDT2;
    }

    public void setSDT2(String _SDT2) {
        this.SDT2 = _SDT2;
    }

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String _IDKH) {
        this.IDKH = _IDKH;
    }

    public String getTENKH() {
        return TENKH;
    }

    public void setTENKH(String _TENKH) {
        this.TENKH = _TENKH;
    }

    public String getDIACHI() {
        return DIACHI;
    }

    public void setDIACHI(String _DIACHI) {
        this.DIACHI = _DIACHI;
    }

    public String getMADH() {
        return MADH;
    }

    public void setMADH(String _MADH) {
        this.MADH = _MADH;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }



}

/*
 * Holds one summary record as nine String fields, each exposed both directly and through a getter
 * and setter over the same storage. Because every field is a String, an unset field reads null
 * rather than a default value. Setters store values unchanged, with no checks or conversion, and
 * calls may come in any order.
 */
package com.elnoro.admin.Quawaco.DTO.NgheRoRi;

public class NgheRoRiDTO {
    public String GHICHU;
    public String MADON;
    /**
     * MADON, MADP, MANVXL, TTDON and GHICHU share names with fields in NgheRoRiChiTietDTO, but
     * nothing here copies or links values between the two classes, so each object must be filled
     * separately.
     */
    public String MADP;
    public String MANVDUYET;
    public String MANVN;
    public String MANVXL;
    public String NGAYNHAP;
    public String TENDP;
    public String TTDON;

    public String getGHICHU() {
        return GHICHU;
    }

    public void setGHICHU(String GHICHU) {
        this.GHICHU = GHICHU;
    }

    public String getMADON() {
        return MADON;
    }

    public void setMADON(String MADON) {
        this.MADON = MADON;
    }

    public String getMADP() {
        return MADP;
    }

    public void setMADP(String MADP) {
        this.MADP = MADP;
    }

    public String getMANVDUYET() {
        return MANVDUYET;
    }

    public void setMANVDUYET(String MANVDUYET) {
        this.MANVDUYET = MANVDUYET;
    }

    public String getMANVN() {
        return MANVN;
    }

    public void setMANVN(String MANVN) {
        this.MANVN = MANVN;
    }

    public String getMANVXL() {
        return MANVXL;
    }

    public void setMANVXL(String MANVXL) {
        this.MANVXL = MANVXL;
    }

    public String getNGAYNHAP() {
        return NGAYNHAP;
    }

    public void setNGAYNHAP(String NGAYNHAP) {
        this.NGAYNHAP = NGAYNHAP;
    }

    public String getTENDP() {
        return TENDP;
    }

    public void setTENDP(String TENDP) {
        this.TENDP = TENDP;
    }

    public String getTTDON() {
        return TTDON;
    }

    public void setTTDON(String TTDON) {
        this.TTDON = TTDON;
    }
}

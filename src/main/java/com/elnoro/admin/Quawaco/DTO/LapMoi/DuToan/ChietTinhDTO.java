/*
 * Gathers sixteen public fields with plain getters and setters. The last nine repeat, by name and
 * type, the four coefficients of HeSoDTO and the five survey and transport values of GiaKS_VCDTO,
 * so values from those objects can be copied into it field for field.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan;

/**
 * The estimate (chiết tính) of one application, with its work type LOACT and its coefficients.
 */
public class ChietTinhDTO {
    public String MADDK;
    public String TENKH;
    public String DIACHI;
    public String NGAYLAPCT;
    public String TENNVLCT;
    /**
     * TONGCONG is an int, capped at 2,147,483,647. A total with a fraction must be rounded or cast
     * by the caller, and a cast truncates, so 1234.9 becomes 1234.
     */
    public int TONGCONG;
    public String LOACT;
    /**
     * The coefficients are doubles that read 0.0 until set, so a product using an unset one gives
     * 0.
     */
    public double HSCPC;
    public double HSCPK;
    public double HSTTT;
    public double HSVAT;
    public double HSTK;
    public double CONGKS;
    /**
     * GIAKS and GIAVC are ints while CONGKS and HSVC are doubles, so a product such as 2.5 ×
     * 100000 yields a double that must be narrowed to fit back into an int field.
     */
    public int GIAKS;
    public double HSVC;
    public int GIAVC;

    public String getMADDK() {
        return MADDK;
    }

    public void setMADDK(String MADDK) {
        this.MADDK = MADDK;
    }

    public String getTENKH() {
        return TENKH;
    }

    public void setTENKH(String TENKH) {
        this.TENKH = TENKH;
    }

    public String getDIACHI() {
        return DIACHI;
    }

    public void setDIACHI(String DIACHI) {
        this.DIACHI = DIACHI;
    }

    public String getNGAYLAPCT() {
        return NGAYLAPCT;
    }

    public void setNGAYLAPCT(String NGAYLAPCT) {
        this.NGAYLAPCT = NGAYLAPCT;
    }

    public String getTENNVLCT() {
        return TENNVLCT;
    }

    public void setTENNVLCT(String TENNVLCT) {
        this.TENNVLCT = TENNVLCT;
    }

    public int getTONGCONG() {
        return TONGCONG;
    }

    public void setTONGCONG(int TONGCONG) {
        this.TONGCONG = TONGCONG;
    }

    public String getLOACT() {
        return LOACT;
    }

    public void setLOACT(String LOACT) {
        this.LOACT = LOACT;
    }

    public double getHSCPC() {
        return HSCPC;
    }

    public void setHSCPC(double HSCPC) {
        this.HSCPC = HSCPC;
    }

    public double getHSCPK() {
        return HSCPK;
    }

    public void setHSCPK(double HSCPK) {
        this.HSCPK = HSCPK;
    }

    public double getHSTTT() {
        return HSTTT;
    }

    public void setHSTTT(double HSTTT) {
        this.HSTTT = HSTTT;
    }

    public double getHSVAT() {
        return HSVAT;
    }

    public void setHSVAT(double HSVAT) {
        this.HSVAT = HSVAT;
    }

    public double getHSTK() {
        return HSTK;
    }

    public void setHSTK(double HSTK) {
        this.HSTK = HSTK;
    }

    public double getCONGKS() {
        return CONGKS;
    }

    public void setCONGKS(double CONGKS) {
        this.CONGKS = CONGKS;
    }

    public int getGIAKS() {
        return GIAKS;
    }

    public void setGIAKS(int GIAKS) {
        this.GIAKS = GIAKS;
    }

    public double getHSVC() {
        return HSVC;
    }

    public void setHSVC(double HSVC) {
        this.HSVC = HSVC;
    }

    public int getGIAVC() {
        return GIAVC;
    }

    public void setGIAVC(int GIAVC) {
        this.GIAVC = GIAVC;
    }
}

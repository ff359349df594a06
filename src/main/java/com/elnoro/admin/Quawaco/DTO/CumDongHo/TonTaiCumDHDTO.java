/*
 * Carries one record as public fields plus getter and setter pairs that read and write those same
 * fields through this, with no validation, trimming or conversion. Every value except ID is a
 * String, including NGAYNHAP and NGAYXL, so any date format is whatever the caller stored, and
 * nothing here parses or compares them.
 */
package com.elnoro.admin.Quawaco.DTO.CumDongHo;

public class TonTaiCumDHDTO {
    /**
     * ID is a primitive int, so an instance never set reads 0 rather than null, and callers cannot
     * tell an unset ID from a stored 0.
     */
    public int ID;
    /**
     * The String fields default to null, and each getter returns null for any field not yet set.
     */
    public String IDKH;
    public String TENKH;
    public String DIACHI;

    public String TRANGTHAI;

    public String MATONTAI;
    public String TENTONTAI;
    public String GHICHU;
    public String MANVNHAP;
    public String NGAYNHAP;
    public String TT_DON;
    public String MANVXL;
    public String NGAYXL;

    public int getID() {
        return this.ID;
    }

    /**
     * Setter parameters use a lowered first letter of the field name, and each assigns straight
     * through this to the upper-case field.
     */
    public void setID(int iD) {
        this.ID = iD;
    }

    public String getIDKH() {
        return this.IDKH;
    }

    public void setIDKH(String iDKH) {
        this.IDKH = iDKH;
    }

    public String getTENKH() {
        return this.TENKH;
    }

    public void setTENKH(String tENKH) {
        this.TENKH = tENKH;
    }

    public String getDIACHI() {
        return this.DIACHI;
    }

    public void setDIACHI(String dIACHI) {
        this.DIACHI = dIACHI;
    }

    public String getTRANGTHAI() {
        return this.TRANGTHAI;
    }

    public void setTRANGTHAI(String tRANGTHAI) {
        this.TRANGTHAI = tRANGTHAI;
    }

    public String getMATONTAI() {
        return this.MATONTAI;
    }

    public void setMATONTAI(String mATONTAI) {
        this.MATONTAI = mATONTAI;
    }

    public String getTENTONTAI() {
        return this.TENTONTAI;
    }

    public void setTENTONTAI(String tENTONTAI) {
        this.TENTONTAI = tENTONTAI;
    }

    public String getGHICHU() {
        return this.GHICHU;
    }

    public void setGHICHU(String gHICHU) {
        this.GHICHU = gHICHU;
    }

    public String getMANVNHAP() {
        return this.MANVNHAP;
    }

    public void setMANVNHAP(String mANVNHAP) {
        this.MANVNHAP = mANVNHAP;
    }

    public String getNGAYNHAP() {
        return this.NGAYNHAP;
    }

    public void setNGAYNHAP(String nGAYNHAP) {
        this.NGAYNHAP = nGAYNHAP;
    }

    public String getTT_DON() {
        return this.TT_DON;
    }

    public void setTT_DON(String tT_DON) {
        this.TT_DON = tT_DON;
    }

    public String getMANVXL() {
        return this.MANVXL;
    }

    public void setMANVXL(String mANVXL) {
        this.MANVXL = mANVXL;
    }

    public String getNGAYXL() {
        return this.NGAYXL;
    }

    public void setNGAYXL(String nGAYXL) {
        this.NGAYXL = nGAYXL;
    }
}

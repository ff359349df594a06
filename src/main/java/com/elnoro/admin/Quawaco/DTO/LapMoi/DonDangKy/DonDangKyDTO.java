/*
 * Holds sixteen public fields, fifteen Strings and the int STT, each with a plain getter and
 * setter. Because the fields are public, code may set them directly or through the setters with
 * the same effect, and no method checks or converts a value.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy;

/**
 * An installation application (MADDK) as the server's lists send it. STT is the row number in the
 * list it came from.
 */
public class DonDangKyDTO {
    /**
     * Matches the MADDK form key that ThiCongClient posts.
     */
    public String MADDK;
    public String TENKH;
    public String DIACHILD;
    /**
     * Every String field starts null, so an unfilled field reads back as null, unlike LoginModel's
     * getters, which turn null into "".
     */
    public String NGAYDK;
    public String NGAYCD;
    public String TENNVKS;
    public String NOIDUNG_KS;
    public String MAVUNG;
    /**
     * STT is an int, so it reads 0 until set, and a row never numbered cannot be told from one
     * numbered 0.
     */
    public int STT;
    public String MAMDSD;
    public String MAHTNT;
    public String GHICHUNT;
    public String MASOKIM;
    public String SONIEMNHUA;
    public String NVQL;
    public String NGAYNGHIEMTHU;

    /**
     * Getters return the field itself with no copying or defaulting, so a null MADDK stays null
     * for callers.
     */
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

    public String getDIACHILD() {
        return DIACHILD;
    }

    public void setDIACHILD(String DIACHILD) {
        this.DIACHILD = DIACHILD;
    }

    public String getNGAYDK() {
        return NGAYDK;
    }

    public void setNGAYDK(String NGAYDK) {
        this.NGAYDK = NGAYDK;
    }

    public String getNGAYCD() {
        return NGAYCD;
    }

    public void setNGAYCD(String NGAYCD) {
        this.NGAYCD = NGAYCD;
    }

    public String getTENNVKS() {
        return TENNVKS;
    }

    public void setTENNVKS(String TENNVKS) {
        this.TENNVKS = TENNVKS;
    }

    public String getNOIDUNG_KS() {
        return NOIDUNG_KS;
    }

    public void setNOIDUNG_KS(String NOIDUNG_KS) {
        this.NOIDUNG_KS = NOIDUNG_KS;
    }

    public String getMAVUNG() {
        return MAVUNG;
    }

    public void setMAVUNG(String MAVUNG) {
        this.MAVUNG = MAVUNG;
    }

    public int getSTT() {
        return STT;
    }

    /**
     * Accepts any int, zero or negative included; nothing ties STT to a list position once it is
     * set.
     */
    public void setSTT(int STT) {
        this.STT = STT;
    }

    public String getMAMDSD() {
        return MAMDSD;
    }

    public void setMAMDSD(String MAMDSD) {
        this.MAMDSD = MAMDSD;
    }

    public String getMAHTNT() {
        return MAHTNT;
    }

    public void setMAHTNT(String MAHTNT) {
        this.MAHTNT = MAHTNT;
    }

    public String getGHICHUNT() {
        return GHICHUNT;
    }

    public void setGHICHUNT(String GHICHUNT) {
        this.GHICHUNT = GHICHUNT;
    }

    public String getMASOKIM() {
        return MASOKIM;
    }

    public void setMASOKIM(String MASOKIM) {
        this.MASOKIM = MASOKIM;
    }

    public String getSONIEMNHUA() {
        return SONIEMNHUA;
    }

    public void setSONIEMNHUA(String SONIEMNHUA) {
        this.SONIEMNHUA = SONIEMNHUA;
    }

    public String getNVQL() {
        return NVQL;
    }

    public void setNVQL(String NVQL) {
        this.NVQL = NVQL;
    }

    public String getNGAYNGHIEMTHU() {
        return NGAYNGHIEMTHU;
    }

    public void setNGAYNGHIEMTHU(String NGAYNGHIEMTHU) {
        this.NGAYNGHIEMTHU = NGAYNGHIEMTHU;
    }
}

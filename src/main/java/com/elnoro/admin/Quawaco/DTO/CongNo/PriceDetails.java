/*
 * Stores one row of pricing values: ID, then the strings IDKH and LOAIGIA, the double GIATHUE, and
 * ints for the rest. Nothing here computes a value. The row is either built empty and filled by
 * setters, or built whole by the fourteen-argument constructor, which passes each argument to its
 * setter. The fields are public, so other code can also write them directly, skipping the setters.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class PriceDetails {
    public int GIANUOC;
    public int GIAPHI;
    /**
     * GIATHUE is the only double; every other number is an int, so a product of GIATHUE with an
     * int field must be cast or rounded before setTHUE or another int setter can take it.
     */
    public double GIATHUE;
    public int ID;
    public String IDKH;
    public String LOAIGIA;
    public int M3;
    public int M3PHI;
    public int NAM;
    public int NUOC;
    public int PHI;
    public int STT;
    public int THANG;

    public int THUE;

    public int getID() {
        return ID;
    }

    public void setID(int _id) {
        this.ID = _id;
    }

    public int getTHANG() {
        return THANG;
    }

    public void setTHANG(int _thang) {
        this.THANG = _thang;
    }

    public int getNAM() {
        return NAM;
    }

    public void setNAM(int _nam) {
        this.NAM = _nam;
    }

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String _idkh) {
        this.IDKH = _idkh;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int _stt) {
        this.STT = _stt;
    }

    public String getLOAIGIA() {
        return LOAIGIA;
    }

    public void setLOAIGIA(String _loaigia) {
        this.LOAIGIA = _loaigia;
    }

    public int getM3() {
        return M3;
    }

    public void setM3(int _m3) {
        this.M3 = _m3;
    }

    public int getGIANUOC() {
        return GIANUOC;
    }

    public void setGIANUOC(int _gianuoc) {
        this.GIANUOC = _gianuoc;
    }

    public int getNUOC() {
        return NUOC;
    }

    public void setNUOC(int _nuoc) {
        this.NUOC = _nuoc;
    }

    public double getGIATHUE() {
        return GIATHUE;
    }

    public void setGIATHUE(double _giathue) {
        this.GIATHUE = _giathue;
    }



    public int getTHUE() {
        return THUE;
    }

    public void setTHUE(int _thue) {
        this.THUE = _thue;
    }

    public int getM3PHI() {
        return M3PHI;
    }

    public void setM3PHI(int _m3PHI) {
        this.M3PHI = _m3PHI;
    }

    public int getGIAPHI() {
        return GIAPHI;
    }

    public void setGIAPHI(int _giaphi) {
        this.GIAPHI = _giaphi;
    }

    public int getPHI() {
        return PHI;
    }

    public void setPHI(int _phi) {
        this.PHI = _phi;
    }



    /**
     * Starts IDKH and LOAIGIA as null and every number as 0.
     */
    public PriceDetails() {
    }

    /**
     * The argument order is id, idkh, thang, nam, stt, loaigia, m3, gianuoc, nuoc, giathue, thue,
     * m3phi, giaphi, phi, which differs from the field order. Because most of these are ints,
     * passing nam before thang compiles and silently swaps the two values.
     */
    public PriceDetails(int id, String idkh, int thang, int nam, int stt, String loaigia, int m3, int gianuoc, int nuoc, double giathue, int thue, int m3phi,int giaphi, int phi) {
        setID(id);
        setIDKH(idkh);
        setTHANG(thang);
        setNAM(nam);
        setSTT(stt);
        setLOAIGIA(loaigia);
        setM3(m3);
        setGIANUOC(gianuoc);
        setNUOC(nuoc);
        setGIATHUE(giathue);
        setTHUE(thue);
        setM3PHI(m3phi);
        setGIAPHI(giaphi);
        setPHI(phi);

    }
}

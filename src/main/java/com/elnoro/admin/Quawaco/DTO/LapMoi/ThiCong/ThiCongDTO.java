/*
 * Carries one record as mutable data with no behaviour beyond storage: each value sits in a public
 * field that its getter returns and its setter overwrites, so direct field writes and setter calls
 * are interchangeable. Every field is a String except CSDAU, ISPC and NAMSX, which are ints, and
 * DODAILD, which is a double. The numeric fields default to zero on a new object, while the String
 * fields default to null. Setters never validate or convert, so any check on range or format must
 * happen where the object is filled or read.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.ThiCong;

public class ThiCongDTO {
    public String MADDK;
    public String NGAYBD;
    public String NGAYHT;
    public String NGAYGTC;
    public String MOTATC;
    /**
     * CSDAU is an int, so an object built without setting it reports 0 rather than null; a reader
     * cannot tell from the field alone whether a value was supplied.
     */
    public int CSDAU;
    public String DAIKT;
    public String SOSERIAL;
    public String MADH;
    /**
     * MADH and MALDH are kept as independent Strings; setting one never changes the other.
     */
    public String MALDH;
    public String DUONGKINH;
    /**
     * ISPC is an int, not a boolean, so any integer can be stored; the class does not limit it to
     * 0 or 1.
     */
    public int ISPC;
    public String MACAP;
    public String MAPT;
    public String MANSX;
    /**
     * NAMSX, like CSDAU, reads 0 until set, so 0 means both "never set" and a stored zero.
     */
    public int NAMSX;
    public String GHICHU;
    public String QNQ3;
    /**
     * DODAILD is a double that defaults to 0.0; values are kept with binary floating-point
     * precision, so a value such as 0.1 is stored approximately and exact equality tests on it can
     * fail.
     */
    public double DODAILD;
    /**
     * NGAYHHKD and the other String fields compare as text, so sorting them with compareTo gives
     * lexicographic order, which follows the order of the values only if every stored string uses
     * a format that sorts that way.
     */
    public String NGAYHHKD;

    public String getMADDK() {
        return MADDK;
    }

    public void setMADDK(String MADDK) {
        this.MADDK = MADDK;
    }

    public String getNGAYBD() {
        return NGAYBD;
    }

    public void setNGAYBD(String NGAYBD) {
        this.NGAYBD = NGAYBD;
    }

    public String getNGAYHT() {
        return NGAYHT;
    }

    public void setNGAYHT(String NGAYHT) {
        this.NGAYHT = NGAYHT;
    }

    public String getNGAYGTC() {
        return NGAYGTC;
    }

    public void setNGAYGTC(String NGAYGTC) {
        this.NGAYGTC = NGAYGTC;
    }

    public String getMOTATC() {
        return MOTATC;
    }

    public void setMOTATC(String MOTATC) {
        this.MOTATC = MOTATC;
    }

    public int getCSDAU() {
        return CSDAU;
    }

    public void setCSDAU(int CSDAU) {
        this.CSDAU = CSDAU;
    }

    public String getDAIKT() {
        return DAIKT;
    }

    public void setDAIKT(String DAIKT) {
        this.DAIKT = DAIKT;
    }

    public String getSOSERIAL() {
        return SOSERIAL;
    }

    public void setSOSERIAL(String SOSERIAL) {
        this.SOSERIAL = SOSERIAL;
    }

    public String getMADH() {
        return MADH;
    }

    public void setMADH(String MADH) {
        this.MADH = MADH;
    }

    public String getMALDH() {
        return MALDH;
    }

    public void setMALDH(String MALDH) {
        this.MALDH = MALDH;
    }

    public String getDUONGKINH() {
        return DUONGKINH;
    }

    public void setDUONGKINH(String DUONGKINH) {
        this.DUONGKINH = DUONGKINH;
    }

    public int getISPC() {
        return ISPC;
    }

    public void setISPC(int ISPC) {
        this.ISPC = ISPC;
    }

    public String getMACAP() {
        return MACAP;
    }

    public void setMACAP(String MACAP) {
        this.MACAP = MACAP;
    }

    public String getMAPT() {
        return MAPT;
    }

    public void setMAPT(String MAPT) {
        this.MAPT = MAPT;
    }

    public String getMANSX() {
        return MANSX;
    }

    public void setMANSX(String MANSX) {
        this.MANSX = MANSX;
    }

    public int getNAMSX() {
        return NAMSX;
    }

    public void setNAMSX(int NAMSX) {
        this.NAMSX = NAMSX;
    }

    public String getGHICHU() {
        return GHICHU;
    }

    public void setGHICHU(String GHICHU) {
        this.GHICHU = GHICHU;
    }

    public String getQNQ3() {
        return QNQ3;
    }

    public void setQNQ3(String QNQ3) {
        this.QNQ3 = QNQ3;
    }

    public double getDODAILD() {
        return DODAILD;
    }

    public void setDODAILD(double DODAILD) {
        this.DODAILD = DODAILD;
    }

    public String getNGAYHHKD() {
        return NGAYHHKD;
    }

    public void setNGAYHHKD(String NGAYHHKD) {
        this.NGAYHHKD = NGAYHHKD;
    }
}

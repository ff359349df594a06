/*
 * Holds one record of customer, request and processing fields as a plain mutable bean with no
 * behavior. Every field is public and also has a getX/setX pair named exactly after it, so callers
 * may read or write either way and both see the same value. No setter validates or converts
 * anything: a getter returns exactly what was last stored. String fields start as null and int
 * fields as 0 until assigned, and the class relies on the implicit no-argument constructor.
 */
package com.elnoro.admin.Quawaco.DTO.SuaChua;

/**
 * Has no equals, hashCode or toString override, so two instances with identical field values still
 * compare as different objects and print as the default Object string.
 */
public class SuaChuaDTO {
    //Thông tin khách hàng
    public String MADON,MAKV,TENKH,IDKH,DIACHILD,SDT,MACN,MADPLD,MAPHUONG,MAQUAN;
    /**
     * Every field in this group is a String, so any numeric parsing, comparison or formatting is
     * left to whoever reads it.
     */
    public String LYDO,CHINIEM,CSTRUOC,CSSAU,NGAYPHANCONG,NGAYNHAP,MANVNHAP,MANVGIAO,MADH,MALDH,NGUYENNHAN;
    //Đánh giá,ghi chú
    public String TTDON,TTCT,TTQT,GHICHU;
    /**
     * These counters and flags are primitive ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0. No range is enforced, so any int is stored as given.
     */
    public int ISLAPCHIETTINH,ISLAPQUYETTOAN,ISNHUONGBAN,ISFINISH,LANXL,ISHT;
    //mã yêu cầu.
    public String MAYC,MANOIDUNGYC,MANOIDUNGGQ,MAPHONGBAN;

    public String getMADON() {
        return MADON;
    }

    public void setMADON(String MADON) {
        this.MADON = MADON;
    }

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String IDKH) {
        this.IDKH = IDKH;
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

    public String getSDT() {
        return SDT;
    }

    public void setSDT(String SDT) {
        this.SDT = SDT;
    }

    public String getMAKV() {
        return MAKV;
    }

    public void setMAKV(String MAKV) {
        this.MAKV = MAKV;
    }

    public String getMACN() {
        return MACN;
    }

    public void setMACN(String MACN) {
        this.MACN = MACN;
    }

    public String getMADPLD() {
        return MADPLD;
    }

    public void setMADPLD(String MADPLD) {
        this.MADPLD = MADPLD;
    }

    public String getMAPHUONG() {
        return MAPHUONG;
    }

    public void setMAPHUONG(String MAPHUONG) {
        this.MAPHUONG = MAPHUONG;
    }

    public String getMAQUAN() {
        return MAQUAN;
    }

    public void setMAQUAN(String MAQUAN) {
        this.MAQUAN = MAQUAN;
    }

    public String getMANVNHAP() {
        return MANVNHAP;
    }

    public void setMANVNHAP(String MANVNHAP) {
        this.MANVNHAP = MANVNHAP;
    }

    /**
     * MANVBAO is declared below its accessors. Java allows fields anywhere in the class body, so
     * the placement has no effect on behavior.
     */
    public String getMANVBAO() {
        return MANVBAO;
    }

    public void setMANVBAO(String MANVBAO) {
        this.MANVBAO = MANVBAO;
    }

    public String MANVBAO;

    public String getMAXL() {
        return MAXL;
    }

    public void setMAXL(String MAXL) {
        this.MAXL = MAXL;
    }

    /**
     * setLANXL stores whatever it receives, including negative values, and nothing in this class
     * increments the count.
     */
    public int getLANXL() {
        return LANXL;
    }

    public void setLANXL(int LANXL) {
        this.LANXL = LANXL;
    }

    public String getNGAYGQ() {
        return NGAYGQ;
    }

    public void setNGAYGQ(String NGAYGQ) {
        this.NGAYGQ = NGAYGQ;
    }

    public String getNGAYHT() {
        return NGAYHT;
    }

    public void setNGAYHT(String NGAYHT) {
        this.NGAYHT = NGAYHT;
    }

    public String getMANVXL() {
        return MANVXL;
    }

    public void setMANVXL(String MANVXL) {
        this.MANVXL = MANVXL;
    }

    /**
     * Declares the four fields served by the accessors above in one statement. Like the others,
     * they are public and default to null.
     */
    public String MAXL, NGAYGQ,NGAYHT, MANVXL;

    public String getLYDO() {
        return LYDO;
    }

    public void setLYDO(String LYDO) {
        this.LYDO = LYDO;
    }

    public String getCHINIEM() {
        return CHINIEM;
    }

    public void setCHINIEM(String CHINIEM) {
        this.CHINIEM = CHINIEM;
    }

    public String getCSTRUOC() {
        return CSTRUOC;
    }

    public void setCSTRUOC(String CSTRUOC) {
        this.CSTRUOC = CSTRUOC;
    }

    public String getCSSAU() {
        return CSSAU;
    }

    public void setCSSAU(String CSSAU) {
        this.CSSAU = CSSAU;
    }

    /**
     * The IS-prefixed fields are ints rather than booleans, so a caller can store any integer, not
     * just 0 or 1, and each getter returns it unchanged.
     */
    public int getISLAPCHIETTINH() {
        return ISLAPCHIETTINH;
    }

    public void setISLAPCHIETTINH(int ISLAPCHIETTINH) {
        this.ISLAPCHIETTINH = ISLAPCHIETTINH;
    }

    public int getISLAPQUYETTOAN() {
        return ISLAPQUYETTOAN;
    }

    public void setISLAPQUYETTOAN(int ISLAPQUYETTOAN) {
        this.ISLAPQUYETTOAN = ISLAPQUYETTOAN;
    }

    public String getNGAYBB() {
        return NGAYBB;
    }

    public void setNGAYBB(String NGAYBB) {
        this.NGAYBB = NGAYBB;
    }

    public String getNGAYNHAP() {
        return NGAYNHAP;
    }

    public void setNGAYNHAP(String NGAYNHAP) {
        this.NGAYNHAP = NGAYNHAP;
    }

    public String getNGAYPHANCONG() {
        return NGAYPHANCONG;
    }

    public void setNGAYPHANCONG(String NGAYPHANCONG) {
        this.NGAYPHANCONG = NGAYPHANCONG;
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

    public String getNGUYENNHAN() {
        return NGUYENNHAN;
    }

    public void setNGUYENNHAN(String NGUYENNHAN) {
        this.NGUYENNHAN = NGUYENNHAN;
    }

    public int getISFINISH() {
        return ISFINISH;
    }

    public void setISFINISH(int ISFINISH) {
        this.ISFINISH = ISFINISH;
    }

    public int getISNHUONGBAN() {
        return ISNHUONGBAN;
    }

    public void setISNHUONGBAN(int ISNHUONGBAN) {
        this.ISNHUONGBAN = ISNHUONGBAN;
    }

    /**
     * NGAYBB, like MAVUNG and NGAYHENKS further down, is declared after its getter and setter and
     * has no initializer, so it reads null until set.
     */
    public String NGAYBB;

    public String getTTDON() {
        return TTDON;
    }

    public void setTTDON(String TTDON) {
        this.TTDON = TTDON;
    }

    public String getTTCT() {
        return TTCT;
    }

    public void setTTCT(String TTCT) {
        this.TTCT = TTCT;
    }

    public String getTTQT() {
        return TTQT;
    }

    public void setTTQT(String TTQT) {
        this.TTQT = TTQT;
    }

    public String getGHICHU() {
        return GHICHU;
    }

    public void setGHICHU(String GHICHU) {
        this.GHICHU = GHICHU;
    }

    public String getMAYC() {
        return MAYC;
    }

    public void setMAYC(String MAYC) {
        this.MAYC = MAYC;
    }

    public String getMANOIDUNGYC() {
        return MANOIDUNGYC;
    }

    public void setMANOIDUNGYC(String MANOIDUNGYC) {
        this.MANOIDUNGYC = MANOIDUNGYC;
    }

    public String getMANOIDUNGGQ() {
        return MANOIDUNGGQ;
    }

    public void setMANOIDUNGGQ(String MANOIDUNGGQ) {
        this.MANOIDUNGGQ = MANOIDUNGGQ;
    }

    public String getMAPHONGBAN() {
        return MAPHONGBAN;
    }

    public void setMAPHONGBAN(String MAPHONGBAN) {
        this.MAPHONGBAN = MAPHONGBAN;
    }

    public int getISHT() {
        return ISHT;
    }

    public void setISHT(int ISHT) {
        this.ISHT = ISHT;
    }

    public String getMANVGIAO() {
        return MANVGIAO;
    }

    public void setMANVGIAO(String MANVGIAO) {
        this.MANVGIAO = MANVGIAO;
    }

    public String getMAVUNG() {
        return MAVUNG;
    }

    public void setMAVUNG(String MAVUNG) {
        this.MAVUNG = MAVUNG;
    }

    public String MAVUNG;

    public String getNGAYHENKS() {
        return NGAYHENKS;
    }

    public void setNGAYHENKS(String NGAYHENKS) {
        this.NGAYHENKS = NGAYHENKS;
    }

    public String NGAYHENKS;
}

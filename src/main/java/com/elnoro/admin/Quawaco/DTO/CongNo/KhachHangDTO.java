/*
 * Carries one flat record of nine string and five int values, with no behaviour beyond storing
 * them. Each value is a public field with a getter and setter pair. The setters only assign, so
 * writing the field directly has the same effect as calling the setter. A record is either built
 * empty and filled field by field, or filled in one call through the full constructor, which
 * routes every value through its setter.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class KhachHangDTO {
    public String CMND;
    public String DIACHI;
    public int HESODH;

    public int HETNO;
    public String IDKH;
    public String MADH;
    public String MADP;
    public String SDT;
    public String SDT2;
    public int SOHD;
    public int STT;
    public String TENDP;
    public String TENKH;
    /**
     * TONGTIEN is an int, so it holds whole values only up to 2,147,483,647; a sum above that
     * wraps to a negative number.
     */
    public int TONGTIEN;

    public String getCMND() {
        return CMND;
    }

    public void setCMND(String _CMND) {
        this.CMND = _CMND;
    }

    public String getDIACHI() {
        return DIACHI;
    }

    public void setDIACHI(String _DIACHI) {
        this.DIACHI = _DIACHI;
    }

    public int getHESODH() {
        return HESODH;
    }

    public void setHESODH(int _HESODH) {
        this.HESODH = _HESODH;
    }

    public int getHETNO() {
        return HETNO;
    }

    public void setHETNO(int _HETNO) {
        this.HETNO = _HETNO;
    }

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String _IDKH) {
        this.IDKH = _IDKH;
    }

    public String getMADH() {
        return MADH;
    }

    public void setMADH(String _MADH) {
        this.MADH = _MADH;
    }

    public String getMADP() {
        return MADP;
    }

    public void setMADP(String _MADP) {
        this.MADP = _MADP;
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

    public int getSOHD() {
        return SOHD;
    }

    public void setSOHD(int _SOHD) {
        this.SOHD = _SOHD;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }

    public String getTENDP() {
        return TENDP;
    }

    public void setTENDP(String _TENDP) {
        this.TENDP = _TENDP;
    }

    public String getTENKH() {
        return TENKH;
    }

    public void setTENKH(String _TENKH) {
        this.TENKH = _TENKH;
    }

    public int getTONGTIEN() {
        return TONGTIEN;
    }

    public void setTONGTIEN(int _TONGTIEN) {
        this.TONGTIEN = _TONGTIEN;
    }

    /**
     * The empty constructor leaves the nine strings null and the five ints at 0, so reading a
     * field that was never set gives null or 0 rather than an error.
     */
    public KhachHangDTO() {
    }

    /**
     * Arguments are positional and several share a type, so swapping sdt and sdt2, or sohd and
     * tongtien, still compiles and stores each value in the wrong field. heso fills HESODH, and
     * the argument order differs from the field order above.
     */
    public KhachHangDTO(String idkh, int stt, String madp, String tendp,String madh,int heso, String tenkh,String diachi,String sdt, String sdt2, String cmnd, int sohd , int tongtien, int hetno) {
        setIDKH(idkh);
        setSTT(stt);
        setMADP(madp);
        setTENDP(tendp);
        setMADH(madh);
        setHESODH(heso);
        setTENKH(tenkh);
        setDIACHI(diachi);
        setSDT(sdt);
        setSDT2(sdt2);
        setCMND(cmnd);
        setSOHD(sohd);
        setTONGTIEN(tongtien);
        setHETNO(hetno);

    }
}

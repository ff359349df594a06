/*
 * Carries one flat record of twenty-three values, nineteen int and four String, with one getter
 * and one setter per field. Nothing is computed or checked: each setter stores its argument as
 * given and each getter returns the field. Because every field is also public, callers can bypass
 * the accessors and read or write fields directly, so the accessors enforce no rule.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class BillDTO {
    // Properties
    public int CHISOCUOI;
    /**
     * On a new instance the int fields start at 0 and the String fields at null, so an int that
     * was never set cannot be told apart from a real zero.
     */
    public int CHISODAU;
    public int CHISOLTDH;
    public int CHISOTTDH;
    /**
     * CODE and IDKH are free text: no setter trims them, checks their length or rejects null or
     * empty strings.
     */
    public String CODE;
    public int HETNO;
    public String IDKH;
    public int INBN;
    public int INGB;
    public int KLTIEUTHU;
    public int LOCKGCS;
    public int NAM;
    /**
     * NGAYGHI and NGAYGHI_TT are kept as String rather than a date type, so no format is parsed or
     * enforced here, and any comparison on them is a string comparison unless the caller parses
     * them first.
     */
    public String NGAYGHI;
    public String NGAYGHI_TT;
    public int PT_TIENTHUE_DTDN;
    public int THANG;
    /**
     * TONGTIEN is not derived here from TIENNUOC, TIENPHIMT or TIENTHUE; it holds only what was
     * last assigned, so keeping these fields consistent is up to the caller.
     */
    public int TIENNUOC;
    public int TIENPHIMT;
    public int TIENTHUE;
    public int TIENTHUE_DTDN;
    public int TIEN_DTDN;
    /**
     * These are 32-bit ints, so nothing above 2147483647 fits, and a caller casting a larger long
     * into one of them gets a silently wrapped value.
     */
    public int TONGTIEN;
    public int TONGTIEN_DTDN;

//region Get/set
    public int getCHISOCUOI() {
        return CHISOCUOI;
    }

    /**
     * The value is stored unchecked, so negative numbers are accepted and CHISOCUOI is never
     * compared with CHISODAU.
     */
    public void setCHISOCUOI(final int _CHISOCUOI) {
        this.CHISOCUOI = _CHISOCUOI;
    }

    public int getCHISODAU() {
        return CHISODAU;
    }

    public void setCHISODAU(final int _CHISODAU) {
        this.CHISODAU = _CHISODAU;
    }

    public int getCHISOLTDH() {
        return CHISOLTDH;
    }

    public void setCHISOLTDH(final int _CHISOLTDH) {
        this.CHISOLTDH = _CHISOLTDH;
    }

    public int getCHISOTTDH() {
        return CHISOTTDH;
    }

    public void setCHISOTTDH(final int _CHISOTTDH) {
        this.CHISOTTDH = _CHISOTTDH;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(final String _CODE) {
        this.CODE = _CODE;
    }

    public int getHETNO() {
        return HETNO;
    }

    public void setHETNO(final int _HETNO) {
        this.HETNO = _HETNO;
    }

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(final String _IDKH) {
        this.IDKH = _IDKH;
    }

    public int getINBN() {
        return INBN;
    }

    public void setINBN(final int _INBN) {
        this.INBN = _INBN;
    }

    public int getINGB() {
        return INGB;
    }

    public void setINGB(final int _INGB) {
        this.INGB = _INGB;
    }

    public int getKLTIEUTHU() {
        return KLTIEUTHU;
    }

    public void setKLTIEUTHU(final int _KLTIEUTHU) {
        this.KLTIEUTHU = _KLTIEUTHU;
    }

    public int getLOCKGCS() {
        return LOCKGCS;
    }

    public void setLOCKGCS(final int _LOCKGCS) {
        this.LOCKGCS = _LOCKGCS;
    }

    public int getNAM() {
        return NAM;
    }

    public void setNAM(final int _NAM) {
        this.NAM = _NAM;
    }

    public String getNGAYGHI() {
        return NGAYGHI;
    }

    public void setNGAYGHI(final String _NGAYGHI) {
        this.NGAYGHI = _NGAYGHI;
    }

    public String getNGAYGHI_TT() {
        return NGAYGHI_TT;
    }

    public void setNGAYGHI_TT(final String _NGAYGHI_TT) {
        this.NGAYGHI_TT = _NGAYGHI_TT;
    }

    public int getPT_TIENTHUE_DTDN() {
        return PT_TIENTHUE_DTDN;
    }

    public void setPT_TIENTHUE_DTDN(final int _PT_TIENTHUE_DTDN) {
        this.PT_TIENTHUE_DTDN = _PT_TIENTHUE_DTDN;
    }

    public int getTHANG() {
        return THANG;
    }

    public void setTHANG(final int _THANG) {
        this.THANG = _THANG;
    }

    public int getTIENNUOC() {
        return TIENNUOC;
    }

    public void setTIENNUOC(final int _TIENNUOC) {
        this.TIENNUOC = _TIENNUOC;
    }

    public int getTIENPHIMT() {
        return TIENPHIMT;
    }

    public void setTIENPHIMT(final int _TIENPHIMT) {
        this.TIENPHIMT = _TIENPHIMT;
    }

    public int getTIENTHUE() {
        return TIENTHUE;
    }

    public void setTIENTHUE(final int _TIENTHUE) {
        this.TIENTHUE = _TIENTHUE;
    }

    public int getTIENTHUE_DTDN() {
        return TIENTHUE_DTDN;
    }

    public void setTIENTHUE_DTDN(final int _TIENTHUE_DTDN) {
        this.TIENTHUE_DTDN = _TIENTHUE_DTDN;
    }

    public int getTIEN_DTDN() {
        return TIEN_DTDN;
    }

    public void setTIEN_DTDN(final int _TIEN_DTDN) {
        this.TIEN_DTDN = _TIEN_DTDN;
    }

    public int getTONGTIEN() {
        return TONGTIEN;
    }

    public void setTONGTIEN(final int _TONGTIEN) {
        this.TONGTIEN = _TONGTIEN;
    }

    public int getTONGTIEN_DTDN() {
        return TONGTIEN_DTDN;
    }

    /**
     * Setting TONGTIEN_DTDN leaves TIEN_DTDN, TIENTHUE_DTDN and PT_TIENTHUE_DTDN untouched,
     * because no field here is recomputed from another.
     */
    public void setTONGTIEN_DTDN(final int _TONGTIEN_DTDN) {
        this.TONGTIEN_DTDN = _TONGTIEN_DTDN;
    }
//endregion
}

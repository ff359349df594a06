/*
 * Holds a single detail record as a flat set of public fields, each paired with a getter and
 * setter over the same storage, so a value set either way is read back unchanged. The fields mix
 * Strings, including the coordinates, with ints used both as flags and as counts. Three int groups
 * carry the suffixes _T1, _T2 and _T3 and line up one-to-one across CHISODAU, CHISOCUOI and
 * KLTIEUTHU. The class keeps no link between any fields: no method computes, derives or checks
 * anything, and setting one field never updates another.
 */
package com.elnoro.admin.Quawaco.DTO.NgheRoRi;

public class NgheRoRiChiTietDTO {
    public String MADON;
    public String IDKH;
    public String MADP;
    public String MADH;
    /**
     * LONGTITUDE and LATITUDE are Strings, so any text is accepted, including empty or non-numeric
     * values; turning them into numbers is left to whoever reads them.
     */
    public String LONGTITUDE;
    public String LATITUDE;
    public String FILEPATH;
    public String MABG;
    public String MALDH;

    public String TENKH;
    public String DIACHI;
    public String SDT;
    public String DTDN;
    public String MAKC;
    /**
     * CHISO is a String while CHISOCUOI below is an int, so the two are set and read on their own
     * and no setter keeps them consistent.
     */
    public String CHISO;
    /**
     * CHISOCUOI, like every int field here, defaults to 0 when never set, so 0 stands both for
     * "not given" and for a stored zero.
     */
    public int CHISOCUOI;
    /**
     * NGAYNHAP_CS and NGAYNHAP_CS2 are separate Strings, and no rule is enforced between them.
     */
    public String NGAYNHAP_CS;
    public String MANVNHAP_CS;
    public String NGAYNHAP_CS2;
    /**
     * IS_CHUPHINH and IS_DACHUPHINH are ints, so any integer can be stored; no code here ties the
     * value of one to the other.
     */
    public int IS_CHUPHINH;
    public int IS_DACHUPHINH;
    public String MATUYEN;
    public String GHICHU;
    /**
     * IS_CANTHEODOI, IS_TAODONSUACHUA and IS_XIBE below are likewise plain ints with no range
     * check, so callers must keep them to whatever values they expect.
     */
    public int IS_CANTHEODOI;
    public int IS_TAODONSUACHUA;
    public String MANVXL;
    public String TTDON;
    public int IS_XIBE;
    /**
     * KLTIEUTHU is stored, not derived; no method here computes it from any other field, so a
     * caller that changes a related field must set it separately.
     */
    public int KLTIEUTHU;
    /**
     * The _T1.._T3 groups are independent fields. For example, on a new object, setting
     * CHISODAU_T1 to 100 and CHISOCUOI_T1 to 130 leaves KLTIEUTHU_T1 at 0 until it is set
     * explicitly.
     */
    public int CHISODAU_T1;
    public int CHISODAU_T2;
    public int CHISODAU_T3;
    public int CHISOCUOI_T1;
    public int CHISOCUOI_T2;
    public int CHISOCUOI_T3;
    public int KLTIEUTHU_T1;
    public int KLTIEUTHU_T2;
    public int KLTIEUTHU_T3;
    public String TTSD;
    /**
     * STT is only stored; the class assigns no numbering and does not check for duplicates among
     * several objects.
     */
    public int STT;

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

    public String getMADP() {
        return MADP;
    }

    public void setMADP(String MADP) {
        this.MADP = MADP;
    }

    public String getMADH() {
        return MADH;
    }

    public void setMADH(String MADH) {
        this.MADH = MADH;
    }

    public String getLONGTITUDE() {
        return LONGTITUDE;
    }

    public void setLONGTITUDE(String LONGTITUDE) {
        this.LONGTITUDE = LONGTITUDE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getFILEPATH() {
        return FILEPATH;
    }

    public void setFILEPATH(String FILEPATH) {
        this.FILEPATH = FILEPATH;
    }

    public String getMABG() {
        return MABG;
    }

    public void setMABG(String MABG) {
        this.MABG = MABG;
    }

    public String getMALDH() {
        return MALDH;
    }

    public void setMALDH(String MALDH) {
        this.MALDH = MALDH;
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

    public String getSDT() {
        return SDT;
    }

    public void setSDT(String SDT) {
        this.SDT = SDT;
    }

    public String getDTDN() {
        return DTDN;
    }

    public void setDTDN(String DTDN) {
        this.DTDN = DTDN;
    }

    public String getMAKC() {
        return MAKC;
    }

    public void setMAKC(String MAKC) {
        this.MAKC = MAKC;
    }

    public String getCHISO() {
        return CHISO;
    }

    public void setCHISO(String CHISO) {
        this.CHISO = CHISO;
    }

    public int getCHISOCUOI() {
        return CHISOCUOI;
    }

    public void setCHISOCUOI(int CHISOCUOI) {
        this.CHISOCUOI = CHISOCUOI;
    }

    public String getNGAYNHAP_CS() {
        return NGAYNHAP_CS;
    }

    public void setNGAYNHAP_CS(String NGAYNHAP_CS) {
        this.NGAYNHAP_CS = NGAYNHAP_CS;
    }

    public String getMANVNHAP_CS() {
        return MANVNHAP_CS;
    }

    public void setMANVNHAP_CS(String MANVNHAP_CS) {
        this.MANVNHAP_CS = MANVNHAP_CS;
    }

    public String getNGAYNHAP_CS2() {
        return NGAYNHAP_CS2;
    }

    public void setNGAYNHAP_CS2(String NGAYNHAP_CS2) {
        this.NGAYNHAP_CS2 = NGAYNHAP_CS2;
    }

    public int getIS_CHUPHINH() {
        return IS_CHUPHINH;
    }

    public void setIS_CHUPHINH(int IS_CHUPHINH) {
        this.IS_CHUPHINH = IS_CHUPHINH;
    }

    public int getIS_DACHUPHINH() {
        return IS_DACHUPHINH;
    }

    public void setIS_DACHUPHINH(int IS_DACHUPHINH) {
        this.IS_DACHUPHINH = IS_DACHUPHINH;
    }

    public String getMATUYEN() {
        return MATUYEN;
    }

    public void setMATUYEN(String MATUYEN) {
        this.MATUYEN = MATUYEN;
    }

    public String getGHICHU() {
        return GHICHU;
    }

    public void setGHICHU(String GHICHU) {
        this.GHICHU = GHICHU;
    }

    public int getIS_CANTHEODOI() {
        return IS_CANTHEODOI;
    }

    public void setIS_CANTHEODOI(int IS_CANTHEODOI) {
        this.IS_CANTHEODOI = IS_CANTHEODOI;
    }

    public int getIS_TAODONSUACHUA() {
        return IS_TAODONSUACHUA;
    }

    public void setIS_TAODONSUACHUA(int IS_TAODONSUACHUA) {
        this.IS_TAODONSUACHUA = IS_TAODONSUACHUA;
    }

    public String getMANVXL() {
        return MANVXL;
    }

    public void setMANVXL(String MANVXL) {
        this.MANVXL = MANVXL;
    }

    public String getTTDON() {
        return TTDON;
    }

    public void setTTDON(String TTDON) {
        this.TTDON = TTDON;
    }

    public int getIS_XIBE() {
        return IS_XIBE;
    }

    public void setIS_XIBE(int IS_XIBE) {
        this.IS_XIBE = IS_XIBE;
    }

    public int getKLTIEUTHU() {
        return KLTIEUTHU;
    }

    public void setKLTIEUTHU(int KLTIEUTHU) {
        this.KLTIEUTHU = KLTIEUTHU;
    }

    public int getCHISODAU_T1() {
        return CHISODAU_T1;
    }

    public void setCHISODAU_T1(int CHISODAU_T1) {
        this.CHISODAU_T1 = CHISODAU_T1;
    }

    public int getCHISODAU_T2() {
        return CHISODAU_T2;
    }

    public void setCHISODAU_T2(int CHISODAU_T2) {
        this.CHISODAU_T2 = CHISODAU_T2;
    }

    public int getCHISODAU_T3() {
        return CHISODAU_T3;
    }

    public void setCHISODAU_T3(int CHISODAU_T3) {
        this.CHISODAU_T3 = CHISODAU_T3;
    }

    public int getCHISOCUOI_T1() {
        return CHISOCUOI_T1;
    }

    public void setCHISOCUOI_T1(int CHISOCUOI_T1) {
        this.CHISOCUOI_T1 = CHISOCUOI_T1;
    }

    public int getCHISOCUOI_T2() {
        return CHISOCUOI_T2;
    }

    public void setCHISOCUOI_T2(int CHISOCUOI_T2) {
        this.CHISOCUOI_T2 = CHISOCUOI_T2;
    }

    public int getCHISOCUOI_T3() {
        return CHISOCUOI_T3;
    }

    public void setCHISOCUOI_T3(int CHISOCUOI_T3) {
        this.CHISOCUOI_T3 = CHISOCUOI_T3;
    }

    public int getKLTIEUTHU_T1() {
        return KLTIEUTHU_T1;
    }

    public void setKLTIEUTHU_T1(int KLTIEUTHU_T1) {
        this.KLTIEUTHU_T1 = KLTIEUTHU_T1;
    }

    public int getKLTIEUTHU_T2() {
        return KLTIEUTHU_T2;
    }

    public void setKLTIEUTHU_T2(int KLTIEUTHU_T2) {
        this.KLTIEUTHU_T2 = KLTIEUTHU_T2;
    }

    public int getKLTIEUTHU_T3() {
        return KLTIEUTHU_T3;
    }

    public void setKLTIEUTHU_T3(int KLTIEUTHU_T3) {
        this.KLTIEUTHU_T3 = KLTIEUTHU_T3;
    }

    public String getTTSD() {
        return TTSD;
    }

    public void setTTSD(String TTSD) {
        this.TTSD = TTSD;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }
}

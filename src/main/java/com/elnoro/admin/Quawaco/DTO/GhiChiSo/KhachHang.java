/*
 * Holds one mutable record as public fields, each also reachable through a getter and setter that
 * reads or assigns it directly. Nothing in the class computes, checks or converts a value: int
 * fields start at 0, the double at 0.0 and String fields at null until a caller sets them. The
 * groups ending in _T1, _T2 and _T3 repeat the same five names, and int time parts such as
 * gioghics sit beside the String NGAYGHI, but no method links any of them. Callers must keep
 * related fields consistent themselves. Because the fields are public, code can bypass the
 * accessors, and the accessors add no guarantees.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

/**
 * With no constructor declared, Java supplies a no-argument one, so a new instance holds only
 * defaults. Neither equals nor hashCode is overridden, so two instances with identical field
 * values still compare unequal.
 */
public class KhachHang {
    /**
     * Although SODB comes first, the class does not enforce uniqueness of SODB or of any other
     * field.
     */
    public String SODB;
    public int STT;
    public String DIACHI;
    public String SONHA;
    public int SOHO;
    public String TENKH;
    public String SDT;
    public String SDT2;
    public String CODE;
    /**
     * CHISODAU, CHISOCUOI and the later KLTIEUTHU are independent ints. Setting one never updates
     * another, so a caller that changes CHISOCUOI must keep KLTIEUTHU in step itself.
     */
    public int CHISODAU;
    public int CHISOCUOI;
    public String GHICHU;
    public int ISKM;
    public int ISIMAGE;
    public int ISMOI;
    public String MATHON;
    /**
     * DINHMUC is the only floating-point field and every other number here is an int. Copying it
     * into an int field needs an explicit cast that drops the fraction, so 2.75 becomes 2.
     */
    public double DINHMUC;
    public int M3TT;
    public int M3KM;
    public int ISTT;
    /**
     * TONGTIEN is a 32-bit int, so it cannot hold values above 2147483647, and casting a larger
     * long total into it wraps silently.
     */
    public int TONGTIEN;
    public String TTDH;
    public int NAM;
    public int THANG;
    /**
     * Statuswrite is an int defaulting to 0, and nothing here restricts it to particular values.
     */
    public int Statuswrite;
    /**
     * NGAYGHI and the other NGAY-prefixed fields are unparsed Strings, so their format is whatever
     * the caller supplies.
     */
    public String NGAYGHI;
    public String MAKP;
    public String MADPLD;
    public String TENDP;
    public int TTSD;
    public String IDKH;
    public String NGAYLDH;
    public String MALDH;
    public String NGAYGHI_TT;
    /**
     * This group and the two after it repeat five fields with the suffixes _T1, _T2 and _T3. Each
     * has its own accessors, and no method moves values from one suffix to the next.
     */
    public int CHISOCUOI_T1;
    public String CODE_T1;
    public String TTDH_T1;
    public int KLTIEUTHU_T1;
    public int CHISODAU_T1;
    public int CHISOCUOI_T2;
    public String CODE_T2;
    public String TTDH_T2;
    public int KLTIEUTHU_T2;
    public int CHISODAU_T2;
    public int CHISOCUOI_T3;
    public String CODE_T3;
    public String TTDH_T3;
    public int KLTIEUTHU_T3;
    public int CHISODAU_T3;
    public int CSTDH;
    public int KLTIEUTHU;
    public String MAQUAN;
    public String MAPHUONG;
    public String MADP;
    public String MAMDSD;
    /**
     * HESODH is a plain int that no method in this class uses in any calculation.
     */
    public int HESODH;
    public int CSLDH;
    public String NGAYTDH;
    public String MALT;
    public int SONK;
    public String KICHCODH;
    public String THBT;
    public String MaNV_G;
    public int LockGCS;
    public String TenLKH;
    /**
     * gioghics, namghics, ngayghics, phutghics and thangghics are separate ints that are not
     * derived from NGAYGHI. A caller that sets one date representation must update the other
     * itself.
     */
    public int gioghics;
    /**
     * latitude and longtitude are Strings with no numeric parsing, so an empty or malformed value
     * is stored as given. Their accessors keep the field's spelling: getLongtitude and
     * setLongtitude.
     */
    public String latitude;
    public String longtitude;
    public int namghics;
    public int ngayghics;
    public int phutghics;
    public int thangghics;

    /**
     * These five fields follow the same public-field-plus-accessor pattern as the ones above, so
     * Solannhap and Statusinfor start at 0 and FilePath at null.
     */
    public String Makey;
    public int Solannhap;
    public String cmnd;
    public String FilePath;
    public int Statusinfor;


    /**
     * Each accessor pair reads or assigns its field directly, with no validation or copying, so a
     * setter stores null, empty or negative values unchanged.
     */
    public String getTHBT() {
        return THBT;
    }

    /**
     * Assigning without this. works because the parameter's leading underscore keeps it from
     * shadowing the field. The pairs that do write this. behave identically.
     */
    public void setTHBT(String _THBT) {
        THBT = _THBT;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String _filePath) {
        this.FilePath = _filePath;
    }

    public int getHESODH() {
        return HESODH;
    }

    public void setHESODH(int _HESODH) {
        this.HESODH = _HESODH;
    }

    public int getISKM() {
        return ISKM;
    }

    public void setISKM(int _ISKM) {
        this.ISKM = _ISKM;
    }

    public int getM3KM() {
        return M3KM;
    }

    public void setM3KM(int _m3KM) {
        this.M3KM = _m3KM;
    }

    public int getM3TT() {
        return M3TT;
    }

    public void setM3TT(int _m3TT) {
        this.M3TT = _m3TT;
    }

    public int getISTT() {
        return ISTT;
    }

    public void setISTT(int _ISTT) {
        this.ISTT = _ISTT;
    }

    public int getTONGTIEN() {
        return TONGTIEN;
    }

    public void setTONGTIEN(int _TONGTIEN) {
        this.TONGTIEN = _TONGTIEN;
    }

    public String getMATHON() {
        return MATHON;
    }

    public void setMATHON(String _MATHON) {
        this.MATHON = _MATHON;
    }

    /**
     * MANGO is declared after this method, which Java allows because a method body may refer to
     * any field of its class regardless of declaration order.
     */
    public String getMANGO() {
        return MANGO;
    }

    public void setMANGO(String _MANGO) {
        this.MANGO = _MANGO;
    }

    /**
     * MANGO sits between the accessors rather than with the other fields, but it is still an
     * ordinary public String that starts as null.
     */
    public String MANGO;

    /**
     * The getter returns the stored value as-is with no fallback to CHISOCUOI_T1 or any other
     * field. An unset value therefore reads as 0.
     */
    public int getCHISOCUOI() {
        return CHISOCUOI;
    }

    public void setCHISOCUOI(int _CHISOCUOI) {
        this.CHISOCUOI = _CHISOCUOI;
    }

    public int getCHISOCUOI_T1() {
        return CHISOCUOI_T1;
    }

    public void setCHISOCUOI_T1(int _CHISOCUOI_T1) {
        this.CHISOCUOI_T1 = _CHISOCUOI_T1;
    }

    public int getCHISOCUOI_T2() {
        return CHISOCUOI_T2;
    }

    public void setCHISOCUOI_T2(int _CHISOCUOI_T2) {
        this.CHISOCUOI_T2 = _CHISOCUOI_T2;
    }

    public int getCHISOCUOI_T3() {
        return CHISOCUOI_T3;
    }

    public void setCHISOCUOI_T3(int _CHISOCUOI_T3) {
        this.CHISOCUOI_T3 = _CHISOCUOI_T3;
    }

    public int getCHISODAU() {
        return CHISODAU;
    }

    public void setCHISODAU(int _CHISODAU) {
        this.CHISODAU = _CHISODAU;
    }

    public int getCHISODAU_T1() {
        return CHISODAU_T1;
    }

    public void setCHISODAU_T1(int _CHISODAU_T1) {
        this.CHISODAU_T1 = _CHISODAU_T1;
    }

    public int getCHISODAU_T2() {
        return CHISODAU_T2;
    }

    public void setCHISODAU_T2(int _CHISODAU_T2) {
        this.CHISODAU_T2 = _CHISODAU_T2;
    }

    public int getCHISODAU_T3() {
        return CHISODAU_T3;
    }

    public void setCHISODAU_T3(int _CHISODAU_T3) {
        this.CHISODAU_T3 = _CHISODAU_T3;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String _CODE) {
        this.CODE = _CODE;
    }

    public String getCODE_T1() {
        return CODE_T1;
    }

    public void setCODE_T1(String _CODE_T1) {
        this.CODE_T1 = _CODE_T1;
    }

    public String getCODE_T2() {
        return CODE_T2;
    }

    public void setCODE_T2(String _CODE_T2) {
        this.CODE_T2 = _CODE_T2;
    }

    public String getCODE_T3() {
        return CODE_T3;
    }

    public void setCODE_T3(String _CODE_T3) {
        this.CODE_T3 = _CODE_T3;
    }

    public int getCSLDH() {
        return CSLDH;
    }

    public void setCSLDH(int _CSLDH) {
        this.CSLDH = _CSLDH;
    }

    public int getCSTDH() {
        return CSTDH;
    }

    public void setCSTDH(int _CSTDH) {
        this.CSTDH = _CSTDH;
    }

    public String getDIACHI() {
        return DIACHI;
    }

    public void setDIACHI(String _DIACHI) {
        this.DIACHI = _DIACHI;
    }

    /**
     * Returns the raw double, which is 0.0 both when never set and when set to zero, so callers
     * cannot tell the two cases apart from this getter.
     */
    public double getDINHMUC() {
        return DINHMUC;
    }

    public void setDINHMUC(double _DINHMUC) {
        this.DINHMUC = _DINHMUC;
    }

    public String getGHICHU() {
        return GHICHU;
    }

    public void setGHICHU(String _GHICHU) {
        this.GHICHU = _GHICHU;
    }

    public String getIDKH() {
        return IDKH;
    }

    public void setIDKH(String _IDKH) {
        this.IDKH = _IDKH;
    }

    public int getISIMAGE() {
        return ISIMAGE;
    }

    public void setISIMAGE(int _ISIMAGE) {
        this.ISIMAGE = _ISIMAGE;
    }

    public int getISMOI() {
        return ISMOI;
    }

    public void setISMOI(int _ISMOI) {
        this.ISMOI = _ISMOI;
    }

    public String getKICHCODH() {
        return KICHCODH;
    }

    public void setKICHCODH(String _KICHCODH) {
        this.KICHCODH = _KICHCODH;
    }

    public int getKLTIEUTHU() {
        return KLTIEUTHU;
    }

    public void setKLTIEUTHU(int _KLTIEUTHU) {
        this.KLTIEUTHU = _KLTIEUTHU;
    }

    public int getKLTIEUTHU_T1() {
        return KLTIEUTHU_T1;
    }

    public void setKLTIEUTHU_T1(int _KLTIEUTHU_T1) {
        this.KLTIEUTHU_T1 = _KLTIEUTHU_T1;
    }

    public int getKLTIEUTHU_T2() {
        return KLTIEUTHU_T2;
    }

    public void setKLTIEUTHU_T2(int _KLTIEUTHU_T2) {
        this.KLTIEUTHU_T2 = _KLTIEUTHU_T2;
    }

    public int getKLTIEUTHU_T3() {
        return KLTIEUTHU_T3;
    }

    public void setKLTIEUTHU_T3(int _KLTIEUTHU_T3) {
        this.KLTIEUTHU_T3 = _KLTIEUTHU_T3;
    }

    /**
     * The getter returns LockGCS as stored. No setter in the class is blocked when it is nonzero,
     * so any locking depends on callers checking it first.
     */
    public int getLockGCS() {
        return LockGCS;
    }

    public void setLockGCS(int _lockGCS) {
        LockGCS = _lockGCS;
    }

    /**
     * Like MANGO, MADH is declared at the end of the class, and its getter and setter work the
     * same as the others.
     */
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

    public String getMADPLD() {
        return MADPLD;
    }

    public void setMADPLD(String _MADPLD) {
        this.MADPLD = _MADPLD;
    }

    public String getMAKP() {
        return MAKP;
    }

    public void setMAKP(String _MAKP) {
        this.MAKP = _MAKP;
    }

    public String getMALDH() {
        return MALDH;
    }

    public void setMALDH(String _MALDH) {
        this.MALDH = _MALDH;
    }

    public String getMALT() {
        return MALT;
    }

    public void setMALT(String _MALT) {
        this.MALT = _MALT;
    }

    public String getMAMDSD() {
        return MAMDSD;
    }

    public void setMAMDSD(String _MAMDSD) {
        this.MAMDSD = _MAMDSD;
    }

    public String getMAPHUONG() {
        return MAPHUONG;
    }

    public void setMAPHUONG(String _MAPHUONG) {
        this.MAPHUONG = _MAPHUONG;
    }

    public String getMAQUAN() {
        return MAQUAN;
    }

    public void setMAQUAN(String _MAQUAN) {
        this.MAQUAN = _MAQUAN;
    }

    public String getMaNV_G() {
        return MaNV_G;
    }

    public void setMaNV_G(String _maNV_G) {
        MaNV_G = _maNV_G;
    }

    public String getMakey() {
        return Makey;
    }

    public void setMakey(String _makey) {
        this.Makey = _makey;
    }

    public int getNAM() {
        return NAM;
    }

    public void setNAM(int _NAM) {
        this.NAM = _NAM;
    }

    public String getNGAYGHI() {
        return NGAYGHI;
    }

    public void setNGAYGHI(String _NGAYGHI) {
        this.NGAYGHI = _NGAYGHI;
    }

    public String getNGAYGHI_TT() {
        return NGAYGHI_TT;
    }

    public void setNGAYGHI_TT(String _NGAYGHI_TT) {
        this.NGAYGHI_TT = _NGAYGHI_TT;
    }

    public String getNGAYLDH() {
        return NGAYLDH;
    }

    public void setNGAYLDH(String _NGAYLDH) {
        this.NGAYLDH = _NGAYLDH;
    }

    public String getNGAYTDH() {
        return NGAYTDH;
    }

    public void setNGAYTDH(String _NGAYTDH) {
        this.NGAYTDH = _NGAYTDH;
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

    public String getSODB() {
        return SODB;
    }

    public void setSODB(String _SODB) {
        this.SODB = _SODB;
    }

    public int getSOHO() {
        return SOHO;
    }

    public void setSOHO(int _SOHO) {
        this.SOHO = _SOHO;
    }

    public String getSONHA() {
        return SONHA;
    }

    public void setSONHA(String _SONHA) {
        this.SONHA = _SONHA;
    }

    public int getSONK() {
        return SONK;
    }

    public void setSONK(int _SONK) {
        this.SONK = _SONK;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }

    public int getSolannhap() {
        return Solannhap;
    }

    /**
     * The setter replaces Solannhap outright and no increment method exists. A caller that adjusts
     * it must read, change and write it back, and that sequence is not atomic across threads.
     */
    public void setSolannhap(int _solannhap) {
        Solannhap = _solannhap;
    }

    public int getStatusinfor() {
        return Statusinfor;
    }

    public void setStatusinfor(int _statusinfor) {
        Statusinfor = _statusinfor;
    }

    public int getStatuswrite() {
        return Statuswrite;
    }

    public void setStatuswrite(int _statuswrite) {
        Statuswrite = _statuswrite;
    }

    /**
     * TAMTINH and TBTT, which this accessor and the next pair use, are the last fields declared,
     * and both are ints that start at 0.
     */
    public int getTAMTINH() {
        return TAMTINH;
    }

    public void setTAMTINH(int _TAMTINH) {
        this.TAMTINH = _TAMTINH;
    }

    public int getTBTT() {
        return TBTT;
    }

    public void setTBTT(int _TBTT) {
        this.TBTT = _TBTT;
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

    public int getTHANG() {
        return THANG;
    }

    public void setTHANG(int _THANG) {
        this.THANG = _THANG;
    }

    public String getTTDH() {
        return TTDH;
    }

    public void setTTDH(String _TTDH) {
        this.TTDH = _TTDH;
    }

    public String getTTDH_T1() {
        return TTDH_T1;
    }

    public void setTTDH_T1(String _TTDH_T1) {
        this.TTDH_T1 = _TTDH_T1;
    }

    public String getTTDH_T2() {
        return TTDH_T2;
    }

    public void setTTDH_T2(String _TTDH_T2) {
        this.TTDH_T2 = _TTDH_T2;
    }

    public String getTTDH_T3() {
        return TTDH_T3;
    }

    public void setTTDH_T3(String _TTDH_T3) {
        this.TTDH_T3 = _TTDH_T3;
    }

    public int getTTSD() {
        return TTSD;
    }

    public void setTTSD(int _TTSD) {
        this.TTSD = _TTSD;
    }

    public String getTenLKH() {
        return TenLKH;
    }

    public void setTenLKH(String _tenLKH) {
        TenLKH = _tenLKH;
    }

    public String getCmnd() {
        return cmnd;
    }

    public void setCmnd(String _cmnd) {
        this.cmnd = _cmnd;
    }

    public int getGioghics() {
        return gioghics;
    }

    public void setGioghics(int _gioghics) {
        this.gioghics = _gioghics;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String _latitude) {
        this.latitude = _latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String _longtitude) {
        this.longtitude = _longtitude;
    }

    public int getNamghics() {
        return namghics;
    }

    public void setNamghics(int _namghics) {
        this.namghics = _namghics;
    }

    public int getNgayghics() {
        return ngayghics;
    }

    public void setNgayghics(int _ngayghics) {
        this.ngayghics = _ngayghics;
    }

    public int getPhutghics() {
        return phutghics;
    }

    public void setPhutghics(int _phutghics) {
        this.phutghics = _phutghics;
    }

    public int getThangghics() {
        return thangghics;
    }

    public void setThangghics(int _thangghics) {
        this.thangghics = _thangghics;
    }

    /**
     * MADH, TBTT and TAMTINH are declared last. Their position has no effect, since field order in
     * the source does not change how the accessors reach them.
     */
    public String MADH;

    public int TBTT;

    public int TAMTINH;

}

/*
 * Holds one flat, mutable record of text and number values as public fields, with a get/set pair
 * for every field and no other logic. Nothing is checked or derived: each setter overwrites only
 * its own field and each getter returns that field unchanged, so reading the field directly and
 * calling its getter always agree. Because the fields are public, any holder of an instance can
 * change it without going through a setter. No member is synchronized, so an instance shared
 * across threads needs outside coordination.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big;

/**
 * No constructor is declared, so the default no-argument one builds an instance with every int at
 * 0, DINHMUC at 0.0 and every String at null. An unset int therefore cannot be told apart from one
 * explicitly set to 0.
 */
public class GhiChiSoBigDTO {
	/**
	 * The names with suffixes _T1, _T2 and _T3 are separate, independent ints. No code here copies
	 * or shifts values between them, so a caller that wants them to move together must set each
	 * one.
	 */
	public int CHISOCUOI,CHISOCUOI_T1,CHISOCUOI_T2,CHISOCUOI_T3,CHISODAU,CHISODAU_T1,CHISODAU_T2,CHISODAU_T3;
	public String CODE;
	public int CSLDH,CSTDH;
	public String DIACHI;
	/**
	 * DINHMUC is the only floating-point field in this class; every other numeric field is an int,
	 * and anything fractional must be converted before it is stored in one of those.
	 */
	public double DINHMUC;
	public int DOT;
	/**
	 * Under JavaBeans naming, getFilePath and setFilePath give the property name filePath. The
	 * field is FilePath, so code that matches by field name and code that matches by accessor name
	 * see different spellings.
	 */
	public String FilePath;
	public String GHICHU;
	public int HESODH,HETNO;
	public String IDKH;
	public int INBN,INGB,ISIMAGE,ISKM,ISMOI,ISTT;
	public String KICHCODH;
	public int KLTIEUTHU,KLTIEUTHU_T1,KLTIEUTHU_T2,KLTIEUTHU_T3;
	public int LockGCS,M3KM,M3TT;
	/**
	 * Several of these names mix cases, for example MaNV_G and Makey, so their accessor-derived
	 * property names differ from the field names, as worked through at each getter.
	 */
	public String MADH,MADP,MADPLD,MAKP,MALDH,MAMDSD,MANGO,MAPHUONG,MAQUAN,MATHON,MATO,MaNV_G,Makey;
	public int NAM;
	public String NGAYGHI;
	public String NGAYGHI_TT;
	public int PT_TIENTHUE_DTDN;
	public String SDT,SDT2;
	public int SOHO;

	public int SOLANGHI;
	public String SONHA;
	public int SONK,STT,Solannhap,Statusinfor,Statuswrite,TAMTINH,TBTT;
	public String TENDP,TENKH;
	public int THANG;
	public String THBT;
	public int TIENNUOC,TIENPHIBVMT,TIENTHUE;
	public int TIENTHUE_DTDN,TIEN_DTDN,TONGTIEN,TONGTIEN_DTDN,TTSD;
	public String TenLKH;
	public String cmnd;
	public int gioghics;
	/**
	 * The coordinates are kept as Strings exactly as given; nothing here parses them or checks
	 * their range.
	 */
	public String latitude;
	public String longtitude;
	public int namghics;
	public int ngayghics;
	public int phutghics;
	public int thangghics;

	public String getMATO() {
		return MATO;
	}

	public void setMATO(String _MATO) {
		this.MATO=_MATO;
	}

	public int getCHISOCUOI() {
		return CHISOCUOI;
	}

	public void setCHISOCUOI(int _CHISOCUOI) {
		this.CHISOCUOI=_CHISOCUOI;
	}

	public int getCHISOCUOI_T1() {
		return CHISOCUOI_T1;
	}

	public void setCHISOCUOI_T1(int _CHISOCUOI_T1) {
		this.CHISOCUOI_T1=_CHISOCUOI_T1;
	}

	public int getCHISOCUOI_T2() {
		return CHISOCUOI_T2;
	}

	public void setCHISOCUOI_T2(int _CHISOCUOI_T2) {
		this.CHISOCUOI_T2=_CHISOCUOI_T2;
	}

	public int getCHISOCUOI_T3() {
		return CHISOCUOI_T3;
	}

	public void setCHISOCUOI_T3(int _CHISOCUOI_T3) {
		this.CHISOCUOI_T3=_CHISOCUOI_T3;
	}

	public int getCHISODAU() {
		return CHISODAU;
	}

	public void setCHISODAU(int _CHISODAU) {
		this.CHISODAU=_CHISODAU;
	}

	public int getCHISODAU_T1() {
		return CHISODAU_T1;
	}

	public void setCHISODAU_T1(int _CHISODAU_T1) {
		this.CHISODAU_T1=_CHISODAU_T1;
	}

	public int getCHISODAU_T2() {
		return CHISODAU_T2;
	}

	public void setCHISODAU_T2(int _CHISODAU_T2) {
		this.CHISODAU_T2=_CHISODAU_T2;
	}

	public int getCHISODAU_T3() {
		return CHISODAU_T3;
	}

	public void setCHISODAU_T3(int _CHISODAU_T3) {
		this.CHISODAU_T3=_CHISODAU_T3;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String _CODE) {
		this.CODE=_CODE;
	}

	public int getCSLDH() {
		return CSLDH;
	}

	public void setCSLDH(int _CSLDH) {
		this.CSLDH=_CSLDH;
	}

	public int getCSTDH() {
		return CSTDH;
	}

	public void setCSTDH(int _CSTDH) {
		this.CSTDH=_CSTDH;
	}

	public String getDIACHI() {
		return DIACHI;
	}

	public void setDIACHI(String _DIACHI) {
		this.DIACHI=_DIACHI;
	}

	public double getDINHMUC() {
		return DINHMUC;
	}

	public void setDINHMUC(double _DINHMUC) {
		this.DINHMUC=_DINHMUC;
	}

	public int getDOT() {
		return DOT;
	}

	public void setDOT(int _DOT) {
		this.DOT=_DOT;
	}

	/**
	 * Returns whatever was last stored, including null if the path was never set.
	 */
	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String _filePath) {
		this.FilePath=_filePath;
	}

	public String getGHICHU() {
		return GHICHU;
	}

	public void setGHICHU(String _GHICHU) {
		this.GHICHU=_GHICHU;
	}

	public int getHESODH() {
		return HESODH;
	}

	public void setHESODH(int _HESODH) {
		this.HESODH=_HESODH;
	}

	public int getHETNO() {
		return HETNO;
	}

	public void setHETNO(int _HETNO) {
		this.HETNO=_HETNO;
	}

	public String getIDKH() {
		return IDKH;
	}

	public void setIDKH(String _IDKH) {
		this.IDKH=_IDKH;
	}

	public int getINBN() {
		return INBN;
	}

	public void setINBN(int _INBN) {
		this.INBN=_INBN;
	}

	public int getINGB() {
		return INGB;
	}

	public void setINGB(int _INGB) {
		this.INGB=_INGB;
	}

	public int getISIMAGE() {
		return ISIMAGE;
	}

	public void setISIMAGE(int _ISIMAGE) {
		this.ISIMAGE=_ISIMAGE;
	}

	public int getISKM() {
		return ISKM;
	}

	public void setISKM(int _ISKM) {
		this.ISKM=_ISKM;
	}

	public int getISMOI() {
		return ISMOI;
	}

	public void setISMOI(int _ISMOI) {
		this.ISMOI=_ISMOI;
	}

	public int getISTT() {
		return ISTT;
	}

	public void setISTT(int _ISTT) {
		this.ISTT=_ISTT;
	}

	public String getKICHCODH() {
		return KICHCODH;
	}

	public void setKICHCODH(String _KICHCODH) {
		this.KICHCODH=_KICHCODH;
	}

	public int getKLTIEUTHU() {
		return KLTIEUTHU;
	}

	public void setKLTIEUTHU(int _KLTIEUTHU) {
		this.KLTIEUTHU=_KLTIEUTHU;
	}

	public int getKLTIEUTHU_T1() {
		return KLTIEUTHU_T1;
	}

	public void setKLTIEUTHU_T1(int _KLTIEUTHU_T1) {
		this.KLTIEUTHU_T1=_KLTIEUTHU_T1;
	}

	public int getKLTIEUTHU_T2() {
		return KLTIEUTHU_T2;
	}

	public void setKLTIEUTHU_T2(int _KLTIEUTHU_T2) {
		this.KLTIEUTHU_T2=_KLTIEUTHU_T2;
	}

	public int getKLTIEUTHU_T3() {
		return KLTIEUTHU_T3;
	}

	public void setKLTIEUTHU_T3(int _KLTIEUTHU_T3) {
		this.KLTIEUTHU_T3=_KLTIEUTHU_T3;
	}

	public int getLockGCS() {
		return LockGCS;
	}

	/**
	 * The derived bean property is lockGCS: the first letter is lowered because the second letter,
	 * 'o', is lowercase.
	 */
	public void setLockGCS(int _lockGCS) {
		this.LockGCS=_lockGCS;
	}

	/**
	 * Introspector keeps a name unchanged only when its first two characters are both uppercase
	 * letters. Here the second is the digit '3', so the property becomes m3KM rather than M3KM.
	 * The same holds for getM3TT, which gives m3TT.
	 */
	public int getM3KM() {
		return M3KM;
	}

	public void setM3KM(int _m3KM) {
		this.M3KM=_m3KM;
	}

	public int getM3TT() {
		return M3TT;
	}

	public void setM3TT(int _m3TT) {
		this.M3TT=_m3TT;
	}

	public String getMADH() {
		return MADH;
	}

	public void setMADH(String _MADH) {
		this.MADH=_MADH;
	}

	public String getMADP() {
		return MADP;
	}

	public void setMADP(String _MADP) {
		this.MADP=_MADP;
	}

	public String getMADPLD() {
		return MADPLD;
	}

	public void setMADPLD(String _MADPLD) {
		this.MADPLD=_MADPLD;
	}

	public String getMAKP() {
		return MAKP;
	}

	public void setMAKP(String _MAKP) {
		this.MAKP=_MAKP;
	}

	public String getMALDH() {
		return MALDH;
	}

	public void setMALDH(String _MALDH) {
		this.MALDH=_MALDH;
	}

	public String getMAMDSD() {
		return MAMDSD;
	}

	public void setMAMDSD(String _MAMDSD) {
		this.MAMDSD=_MAMDSD;
	}

	public String getMANGO() {
		return MANGO;
	}

	public void setMANGO(String _MANGO) {
		this.MANGO=_MANGO;
	}

	public String getMAPHUONG() {
		return MAPHUONG;
	}

	public void setMAPHUONG(String _MAPHUONG) {
		this.MAPHUONG=_MAPHUONG;
	}

	public String getMAQUAN() {
		return MAQUAN;
	}

	public void setMAQUAN(String _MAQUAN) {
		this.MAQUAN=_MAQUAN;
	}

	public String getMATHON() {
		return MATHON;
	}

	public void setMATHON(String _MATHON) {
		this.MATHON=_MATHON;
	}

	/**
	 * The second character 'a' is lowercase, so the derived bean property is maNV_G, not MaNV_G.
	 */
	public String getMaNV_G() {
		return MaNV_G;
	}

	public void setMaNV_G(String _maNV_G) {
		this.MaNV_G=_maNV_G;
	}

	/**
	 * Derived bean property: makey.
	 */
	public String getMakey() {
		return Makey;
	}

	public void setMakey(String _makey) {
		this.Makey=_makey;
	}

	public int getNAM() {
		return NAM;
	}

	public void setNAM(int _NAM) {
		this.NAM=_NAM;
	}

	public String getNGAYGHI() {
		return NGAYGHI;
	}

	public void setNGAYGHI(String _NGAYGHI) {
		this.NGAYGHI=_NGAYGHI;
	}

	public String getNGAYGHI_TT() {
		return NGAYGHI_TT;
	}

	public void setNGAYGHI_TT(String _NGAYGHI_TT) {
		this.NGAYGHI_TT=_NGAYGHI_TT;
	}

	public int getPT_TIENTHUE_DTDN() {
		return PT_TIENTHUE_DTDN;
	}

	public void setPT_TIENTHUE_DTDN(int _PT_TIENTHUE_DTDN) {
		this.PT_TIENTHUE_DTDN=_PT_TIENTHUE_DTDN;
	}

	public String getSDT() {
		return SDT;
	}

	public void setSDT(String _SDT) {
		this.SDT=_SDT;
	}

	public String getSDT2() {
		return SDT2;
	}

	public void setSDT2(String _SDT2) {
		this.SDT2=_SDT2;
	}

	public int getSOHO() {
		return SOHO;
	}

	public void setSOHO(int _SOHO) {
		this.SOHO=_SOHO;
	}

	public int getSOLANGHI() {
		return SOLANGHI;
	}

	public void setSOLANGHI(int _SOLANGHI) {
		this.SOLANGHI=_SOLANGHI;
	}

	public String getSONHA() {
		return SONHA;
	}

	public void setSONHA(String _SONHA) {
		this.SONHA=_SONHA;
	}

	public int getSONK() {
		return SONK;
	}

	public void setSONK(int _SONK) {
		this.SONK=_SONK;
	}

	public int getSTT() {
		return STT;
	}

	public void setSTT(int _STT) {
		this.STT=_STT;
	}

	/**
	 * Derived bean property: solannhap. The same lowering gives statusinfor and statuswrite for
	 * the next two pairs.
	 */
	public int getSolannhap() {
		return Solannhap;
	}

	public void setSolannhap(int _solannhap) {
		this.Solannhap=_solannhap;
	}

	public int getStatusinfor() {
		return Statusinfor;
	}

	public void setStatusinfor(int _statusinfor) {
		this.Statusinfor=_statusinfor;
	}

	public int getStatuswrite() {
		return Statuswrite;
	}

	public void setStatuswrite(int _statuswrite) {
		this.Statuswrite=_statuswrite;
	}

	public int getTAMTINH() {
		return TAMTINH;
	}

	public void setTAMTINH(int _TAMTINH) {
		this.TAMTINH=_TAMTINH;
	}

	public int getTBTT() {
		return TBTT;
	}

	public void setTBTT(int _TBTT) {
		this.TBTT=_TBTT;
	}

	public String getTENDP() {
		return TENDP;
	}

	public void setTENDP(String _TENDP) {
		this.TENDP=_TENDP;
	}

	public String getTENKH() {
		return TENKH;
	}

	public void setTENKH(String _TENKH) {
		this.TENKH=_TENKH;
	}

	public int getTHANG() {
		return THANG;
	}

	public void setTHANG(int _THANG) {
		this.THANG=_THANG;
	}

	public String getTHBT() {
		return THBT;
	}

	public void setTHBT(String _THBT) {
		this.THBT=_THBT;
	}

	public int getTIENNUOC() {
		return TIENNUOC;
	}

	public void setTIENNUOC(int _TIENNUOC) {
		this.TIENNUOC=_TIENNUOC;
	}

	public int getTIENPHIBVMT() {
		return TIENPHIBVMT;
	}

	public void setTIENPHIBVMT(int _TIENPHIBVMT) {
		this.TIENPHIBVMT=_TIENPHIBVMT;
	}

	public int getTIENTHUE() {
		return TIENTHUE;
	}

	public void setTIENTHUE(int _TIENTHUE) {
		this.TIENTHUE=_TIENTHUE;
	}

	public int getTIENTHUE_DTDN() {
		return TIENTHUE_DTDN;
	}

	public void setTIENTHUE_DTDN(int _TIENTHUE_DTDN) {
		this.TIENTHUE_DTDN=_TIENTHUE_DTDN;
	}

	public int getTIEN_DTDN() {
		return TIEN_DTDN;
	}

	public void setTIEN_DTDN(int _TIEN_DTDN) {
		this.TIEN_DTDN=_TIEN_DTDN;
	}

	/**
	 * Returns only the value last passed to setTONGTIEN; no other field is added into it here.
	 */
	public int getTONGTIEN() {
		return TONGTIEN;
	}

	public void setTONGTIEN(int _TONGTIEN) {
		this.TONGTIEN=_TONGTIEN;
	}

	public int getTONGTIEN_DTDN() {
		return TONGTIEN_DTDN;
	}

	public void setTONGTIEN_DTDN(int _TONGTIEN_DTDN) {
		this.TONGTIEN_DTDN=_TONGTIEN_DTDN;
	}

	public int getTTSD() {
		return TTSD;
	}

	public void setTTSD(int _TTSD) {
		this.TTSD=_TTSD;
	}

	/**
	 * Derived bean property: tenLKH, while the field keeps the capital T.
	 */
	public String getTenLKH() {
		return TenLKH;
	}

	public void setTenLKH(String _tenLKH) {
		this.TenLKH=_tenLKH;
	}

	/**
	 * The field is already lowercase, so the bean property cmnd matches the field name. The same
	 * is true of latitude, longtitude and the fields ending in ghics below.
	 */
	public String getCmnd() {
		return cmnd;
	}

	public void setCmnd(String _cmnd) {
		this.cmnd=_cmnd;
	}

	public int getGioghics() {
		return gioghics;
	}

	public void setGioghics(int _gioghics) {
		this.gioghics=_gioghics;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String _latitude) {
		this.latitude=_latitude;
	}

	/**
	 * The accessor keeps the field's spelling longtitude, so anything matching by name must use
	 * that spelling too.
	 */
	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String _longtitude) {
		this.longtitude=_longtitude;
	}

	public int getNamghics() {
		return namghics;
	}

	public void setNamghics(int _namghics) {
		this.namghics=_namghics;
	}

	public int getNgayghics() {
		return ngayghics;
	}

	public void setNgayghics(int _ngayghics) {
		this.ngayghics=_ngayghics;
	}

	public int getPhutghics() {
		return phutghics;
	}

	public void setPhutghics(int _phutghics) {
		this.phutghics=_phutghics;
	}

	public int getThangghics() {
		return thangghics;
	}

	/**
	 * Like the other setters, it takes any int, including negative or out-of-range values, and
	 * stores it unchecked.
	 */
	public void setThangghics(int _thangghics) {
		this.thangghics=_thangghics;
	}
}

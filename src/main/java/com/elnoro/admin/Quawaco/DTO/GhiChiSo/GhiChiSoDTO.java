/*
 * Holds one flat record of 92 values in public fields, and every field has a getter and setter
 * that copies the value in or out unchanged, with no validation, conversion or side effects. No
 * constructor is declared, so a new instance starts with every int at 0, DINHMUC at 0.0 and every
 * String at null until a caller sets it. Because the fields are public, callers can read or write
 * them directly and skip the accessors, and both paths see the same storage. Nothing here derives
 * one field from another, so whoever fills the record must keep related values consistent.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class GhiChiSoDTO {

	/**
	 * MALKH and MATO are held as text, so leading zeros and non-digit characters survive exactly
	 * as given, and nothing here checks their format or length.
	 */
	public String MALKH;
	public String MATO;
	/**
	 * CHISOCUOI and CHISODAU each come as four parallel int fields: the unsuffixed one plus _T1,
	 * _T2 and _T3. KLTIEUTHU follows the same pattern, and MAHTT does too as three String fields
	 * suffixed _1 to _3. No method links or computes any of these from another, so a caller that
	 * changes one member of a group must update the others itself.
	 */
	public int CHISOCUOI;
	public int CHISOCUOI_T1;
	public int CHISOCUOI_T2;
	public int CHISOCUOI_T3;
	public int CHISODAU;
	public int CHISODAU_T1;
	public int CHISODAU_T2;
	public int CHISODAU_T3;
	public String CODE;
	public int CSLDH;
	public int CSTDH;
	public String DIACHI;
	/**
	 * DINHMUC is the only double in the class, and every other numeric field is an int. A
	 * fractional value therefore survives only here, and the int fields stop at 2147483647, past
	 * which any caller arithmetic on them wraps around.
	 */
	public double DINHMUC;
	public String DTDN;
	/**
	 * The field is FilePath with a capital F, but the setter's parameter is filePath. Both refer
	 * to the same stored value.
	 */
	public String FilePath;
	public String GHICHU;
	public int HESODH;
	public int HETNO;
	public String IDKH;
	public int INBN;
	public int INGB;
	/**
	 * ISIMAGE, ISKM, ISMOI, ISPAYMENT and ISTT are plain ints, not booleans, so any int value is
	 * accepted. Nothing in the class limits them to 0 or 1.
	 */
	public int ISIMAGE;
	public int ISKM;
	public int ISMOI;
	public int ISPAYMENT;
	public int ISTT;
	public String KICHCODH;
	public int KLTIEUTHU;
	public int KLTIEUTHU_T1;
	public int KLTIEUTHU_T2;
	public int KLTIEUTHU_T3;
	public int LOCKPAYMENT;
	/**
	 * LockGCS starts with a capital L and then lowercase letters, so under java.beans naming its
	 * accessor pair getLockGCS/setLockGCS names the property lockGCS, not LockGCS.
	 */
	public int LockGCS;
	public int M3KM;
	public int M3TT;
	public String MADH;
	public String MADP;
	public String MADPLD;
	public String MAHTT_1;
	public String MAHTT_2;
	public String MAHTT_3;
	public String MAKP;
	public String MALDH;
	public String MALYDO;
	public String MAMDSD;
	public String MANGO;
	public String MAPHUONG;
	public String MAQUAN;
	public String MATHON;
	public String MATUYEN;
	public String MaNV_G;
	public String Makey;
	public int NAM;
	/**
	 * NGAYGHI, NGAYGHI_TT and NGAYHD are plain Strings. Setting them parses nothing and checks no
	 * format, so any text, including an empty string, is stored as given.
	 */
	public String NGAYGHI;
	public String NGAYGHI_TT;
	public String NGAYHD;
	public int PT_TIENTHUE_DTDN;
	public String SDT;
	public String SDT2;
	public String SOHD;
	public int SOHO;
	public String SONHA;
	public int SONK;
	public int STT;
	public int Solannhap;
	public int Statusinfor;
	public int Statuswrite;
	public int TAMTINH;
	public int TBTT;
	public String TENDP;
	public String TENKH;
	public int THANG;
	public String THBT;
	public int TIENNUOC;
	public int TIENPHIBVMT;
	public int TIENTHUE;
	public int TIENTHUE_DTDN;
	public int TIEN_DTDN;
	public int TONGTIEN;
	public int TONGTIEN_DTDN;
	public int TTSD;
	public String TenLKH;
	public String cmnd;
	/**
	 * gioghics, namghics, ngayghics, phutghics and thangghics are five separate ints with no range
	 * checks. No method combines them, so a caller must set each one itself.
	 */
	public int gioghics;
	/**
	 * latitude and longtitude are Strings, so the class does no numeric parsing or range check.
	 * The spelling longtitude is also used in the accessor names.
	 */
	public String latitude;
	public String longtitude;
	public int namghics;
	public int ngayghics;
	public int phutghics;
	public int thangghics;

	// region Getter & Setter
	public String getMALKH() {
		return this.MALKH;
	}

	/**
	 * Stores the argument without a null check. Passing null clears a previously set value rather
	 * than being ignored.
	 */
	public void setMALKH(String MALKH) {
		this.MALKH = MALKH;
	}

	public String getMATO() {
		return this.MATO;
	}

	public void setMATO(String MATO) {
		this.MATO = MATO;
	}

	public int getCHISOCUOI() {
		return this.CHISOCUOI;
	}

	public void setCHISOCUOI(int CHISOCUOI) {
		this.CHISOCUOI = CHISOCUOI;
	}

	public int getCHISOCUOI_T1() {
		return this.CHISOCUOI_T1;
	}

	public void setCHISOCUOI_T1(int CHISOCUOI_T1) {
		this.CHISOCUOI_T1 = CHISOCUOI_T1;
	}

	public int getCHISOCUOI_T2() {
		return this.CHISOCUOI_T2;
	}

	public void setCHISOCUOI_T2(int CHISOCUOI_T2) {
		this.CHISOCUOI_T2 = CHISOCUOI_T2;
	}

	public int getCHISOCUOI_T3() {
		return this.CHISOCUOI_T3;
	}

	public void setCHISOCUOI_T3(int CHISOCUOI_T3) {
		this.CHISOCUOI_T3 = CHISOCUOI_T3;
	}

	public int getCHISODAU() {
		return this.CHISODAU;
	}

	public void setCHISODAU(int CHISODAU) {
		this.CHISODAU = CHISODAU;
	}

	public int getCHISODAU_T1() {
		return this.CHISODAU_T1;
	}

	public void setCHISODAU_T1(int CHISODAU_T1) {
		this.CHISODAU_T1 = CHISODAU_T1;
	}

	public int getCHISODAU_T2() {
		return this.CHISODAU_T2;
	}

	public void setCHISODAU_T2(int CHISODAU_T2) {
		this.CHISODAU_T2 = CHISODAU_T2;
	}

	public int getCHISODAU_T3() {
		return this.CHISODAU_T3;
	}

	public void setCHISODAU_T3(int CHISODAU_T3) {
		this.CHISODAU_T3 = CHISODAU_T3;
	}

	public String getCODE() {
		return this.CODE;
	}

	public void setCODE(String CODE) {
		this.CODE = CODE;
	}

	public int getCSLDH() {
		return this.CSLDH;
	}

	public void setCSLDH(int CSLDH) {
		this.CSLDH = CSLDH;
	}

	public int getCSTDH() {
		return this.CSTDH;
	}

	public void setCSTDH(int CSTDH) {
		this.CSTDH = CSTDH;
	}

	public String getDIACHI() {
		return this.DIACHI;
	}

	public void setDIACHI(String DIACHI) {
		this.DIACHI = DIACHI;
	}

	/**
	 * Returns the double field directly, and 0.0 if it was never set. A value that was never set
	 * cannot be told apart from an explicit 0.0.
	 */
	public double getDINHMUC() {
		return this.DINHMUC;
	}

	public void setDINHMUC(double DINHMUC) {
		this.DINHMUC = DINHMUC;
	}

	public String getDTDN() {
		return this.DTDN;
	}

	public void setDTDN(String DTDN) {
		this.DTDN = DTDN;
	}

	public String getFilePath() {
		return this.FilePath;
	}

	/**
	 * Writes the public field FilePath. java.beans naming lowercases a leading capital followed by
	 * a lowercase letter, so this pair is exposed as property filePath. By contrast, getMALKH
	 * keeps MALKH because its first two letters are both capitals.
	 */
	public void setFilePath(String filePath) {
		this.FilePath = filePath;
	}

	public String getGHICHU() {
		return this.GHICHU;
	}

	public void setGHICHU(String GHICHU) {
		this.GHICHU = GHICHU;
	}

	public int getHESODH() {
		return this.HESODH;
	}

	public void setHESODH(int HESODH) {
		this.HESODH = HESODH;
	}

	public int getHETNO() {
		return this.HETNO;
	}

	public void setHETNO(int HETNO) {
		this.HETNO = HETNO;
	}

	public String getIDKH() {
		return this.IDKH;
	}

	public void setIDKH(String IDKH) {
		this.IDKH = IDKH;
	}

	public int getINBN() {
		return this.INBN;
	}

	public void setINBN(int INBN) {
		this.INBN = INBN;
	}

	public int getINGB() {
		return this.INGB;
	}

	public void setINGB(int INGB) {
		this.INGB = INGB;
	}

	public int getISIMAGE() {
		return this.ISIMAGE;
	}

	public void setISIMAGE(int ISIMAGE) {
		this.ISIMAGE = ISIMAGE;
	}

	public int getISKM() {
		return this.ISKM;
	}

	public void setISKM(int ISKM) {
		this.ISKM = ISKM;
	}

	public int getISMOI() {
		return this.ISMOI;
	}

	public void setISMOI(int ISMOI) {
		this.ISMOI = ISMOI;
	}

	public int getISPAYMENT() {
		return this.ISPAYMENT;
	}

	public void setISPAYMENT(int ISPAYMENT) {
		this.ISPAYMENT = ISPAYMENT;
	}

	public int getISTT() {
		return this.ISTT;
	}

	public void setISTT(int ISTT) {
		this.ISTT = ISTT;
	}

	public String getKICHCODH() {
		return this.KICHCODH;
	}

	public void setKICHCODH(String KICHCODH) {
		this.KICHCODH = KICHCODH;
	}

	public int getKLTIEUTHU() {
		return this.KLTIEUTHU;
	}

	public void setKLTIEUTHU(int KLTIEUTHU) {
		this.KLTIEUTHU = KLTIEUTHU;
	}

	public int getKLTIEUTHU_T1() {
		return this.KLTIEUTHU_T1;
	}

	public void setKLTIEUTHU_T1(int KLTIEUTHU_T1) {
		this.KLTIEUTHU_T1 = KLTIEUTHU_T1;
	}

	public int getKLTIEUTHU_T2() {
		return this.KLTIEUTHU_T2;
	}

	public void setKLTIEUTHU_T2(int KLTIEUTHU_T2) {
		this.KLTIEUTHU_T2 = KLTIEUTHU_T2;
	}

	public int getKLTIEUTHU_T3() {
		return this.KLTIEUTHU_T3;
	}

	public void setKLTIEUTHU_T3(int KLTIEUTHU_T3) {
		this.KLTIEUTHU_T3 = KLTIEUTHU_T3;
	}

	public int getLOCKPAYMENT() {
		return this.LOCKPAYMENT;
	}

	public void setLOCKPAYMENT(int LOCKPAYMENT) {
		this.LOCKPAYMENT = LOCKPAYMENT;
	}

	public int getLockGCS() {
		return this.LockGCS;
	}

	/**
	 * Writes LockGCS. Tools that bind by field name see LockGCS, while tools that bind by
	 * JavaBeans property name see lockGCS, so a rename must keep both sides in step.
	 */
	public void setLockGCS(int lockGCS) {
		this.LockGCS = lockGCS;
	}

	public int getM3KM() {
		return this.M3KM;
	}

	/**
	 * The setter's parameter is m3KM, but it writes the field M3KM. Because M is followed by a
	 * digit rather than a capital, java.beans naming derives the property m3KM from getM3KM.
	 */
	public void setM3KM(int m3KM) {
		this.M3KM = m3KM;
	}

	public int getM3TT() {
		return this.M3TT;
	}

	public void setM3TT(int m3TT) {
		this.M3TT = m3TT;
	}

	public String getMADH() {
		return this.MADH;
	}

	public void setMADH(String MADH) {
		this.MADH = MADH;
	}

	public String getMADP() {
		return this.MADP;
	}

	public void setMADP(String MADP) {
		this.MADP = MADP;
	}

	public String getMADPLD() {
		return this.MADPLD;
	}

	public void setMADPLD(String MADPLD) {
		this.MADPLD = MADPLD;
	}

	public String getMAHTT_1() {
		return this.MAHTT_1;
	}

	public void setMAHTT_1(String MAHTT_1) {
		this.MAHTT_1 = MAHTT_1;
	}

	public String getMAHTT_2() {
		return this.MAHTT_2;
	}

	public void setMAHTT_2(String MAHTT_2) {
		this.MAHTT_2 = MAHTT_2;
	}

	public String getMAHTT_3() {
		return this.MAHTT_3;
	}

	public void setMAHTT_3(String MAHTT_3) {
		this.MAHTT_3 = MAHTT_3;
	}

	public String getMAKP() {
		return this.MAKP;
	}

	public void setMAKP(String MAKP) {
		this.MAKP = MAKP;
	}

	public String getMALDH() {
		return this.MALDH;
	}

	public void setMALDH(String MALDH) {
		this.MALDH = MALDH;
	}

	public String getMALYDO() {
		return this.MALYDO;
	}

	public void setMALYDO(String MALYDO) {
		this.MALYDO = MALYDO;
	}

	public String getMAMDSD() {
		return this.MAMDSD;
	}

	public void setMAMDSD(String MAMDSD) {
		this.MAMDSD = MAMDSD;
	}

	public String getMANGO() {
		return this.MANGO;
	}

	public void setMANGO(String MANGO) {
		this.MANGO = MANGO;
	}

	public String getMAPHUONG() {
		return this.MAPHUONG;
	}

	public void setMAPHUONG(String MAPHUONG) {
		this.MAPHUONG = MAPHUONG;
	}

	public String getMAQUAN() {
		return this.MAQUAN;
	}

	public void setMAQUAN(String MAQUAN) {
		this.MAQUAN = MAQUAN;
	}

	public String getMATHON() {
		return this.MATHON;
	}

	public void setMATHON(String MATHON) {
		this.MATHON = MATHON;
	}

	public String getMATUYEN() {
		return this.MATUYEN;
	}

	public void setMATUYEN(String MATUYEN) {
		this.MATUYEN = MATUYEN;
	}

	/**
	 * Returns MaNV_G. Since a is lowercase, JavaBeans naming exposes this as property maNV_G, not
	 * as the field's own spelling.
	 */
	public String getMaNV_G() {
		return this.MaNV_G;
	}

	public void setMaNV_G(String maNV_G) {
		this.MaNV_G = maNV_G;
	}

	public String getMakey() {
		return this.Makey;
	}

	public void setMakey(String makey) {
		this.Makey = makey;
	}

	public int getNAM() {
		return this.NAM;
	}

	public void setNAM(int NAM) {
		this.NAM = NAM;
	}

	public String getNGAYGHI() {
		return this.NGAYGHI;
	}

	public void setNGAYGHI(String NGAYGHI) {
		this.NGAYGHI = NGAYGHI;
	}

	public String getNGAYGHI_TT() {
		return this.NGAYGHI_TT;
	}

	public void setNGAYGHI_TT(String NGAYGHI_TT) {
		this.NGAYGHI_TT = NGAYGHI_TT;
	}

	public int getPT_TIENTHUE_DTDN() {
		return this.PT_TIENTHUE_DTDN;
	}

	public void setPT_TIENTHUE_DTDN(int PT_TIENTHUE_DTDN) {
		this.PT_TIENTHUE_DTDN = PT_TIENTHUE_DTDN;
	}

	public String getSDT() {
		return this.SDT;
	}

	public void setSDT(String SDT) {
		this.SDT = SDT;
	}

	public String getSDT2() {
		return this.SDT2;
	}

	public void setSDT2(String SDT2) {
		this.SDT2 = SDT2;
	}

	public int getSOHO() {
		return this.SOHO;
	}

	public void setSOHO(int SOHO) {
		this.SOHO = SOHO;
	}

	public String getSONHA() {
		return this.SONHA;
	}

	public void setSONHA(String SONHA) {
		this.SONHA = SONHA;
	}

	public int getSONK() {
		return this.SONK;
	}

	public void setSONK(int SONK) {
		this.SONK = SONK;
	}

	public int getSTT() {
		return this.STT;
	}

	public void setSTT(int STT) {
		this.STT = STT;
	}

	/**
	 * The same case rule applies: getSolannhap maps to property solannhap, while the field is
	 * Solannhap.
	 */
	public int getSolannhap() {
		return this.Solannhap;
	}

	public void setSolannhap(int solannhap) {
		this.Solannhap = solannhap;
	}

	/**
	 * Statusinfor and Statuswrite are plain ints set only through these accessors or directly, and
	 * nothing here changes one when the other changes.
	 */
	public int getStatusinfor() {
		return this.Statusinfor;
	}

	public void setStatusinfor(int statusinfor) {
		this.Statusinfor = statusinfor;
	}

	public int getStatuswrite() {
		return this.Statuswrite;
	}

	public void setStatuswrite(int statuswrite) {
		this.Statuswrite = statuswrite;
	}

	public int getTAMTINH() {
		return this.TAMTINH;
	}

	public void setTAMTINH(int TAMTINH) {
		this.TAMTINH = TAMTINH;
	}

	public int getTBTT() {
		return this.TBTT;
	}

	public void setTBTT(int TBTT) {
		this.TBTT = TBTT;
	}

	public String getTENDP() {
		return this.TENDP;
	}

	public void setTENDP(String TENDP) {
		this.TENDP = TENDP;
	}

	public String getTENKH() {
		return this.TENKH;
	}

	public void setTENKH(String TENKH) {
		this.TENKH = TENKH;
	}

	public int getTHANG() {
		return this.THANG;
	}

	public void setTHANG(int THANG) {
		this.THANG = THANG;
	}

	public String getTHBT() {
		return this.THBT;
	}

	public void setTHBT(String THBT) {
		this.THBT = THBT;
	}

	public int getTIENNUOC() {
		return this.TIENNUOC;
	}

	public void setTIENNUOC(int TIENNUOC) {
		this.TIENNUOC = TIENNUOC;
	}

	public int getTIENPHIBVMT() {
		return this.TIENPHIBVMT;
	}

	public void setTIENPHIBVMT(int TIENPHIBVMT) {
		this.TIENPHIBVMT = TIENPHIBVMT;
	}

	public int getTIENTHUE() {
		return this.TIENTHUE;
	}

	public void setTIENTHUE(int TIENTHUE) {
		this.TIENTHUE = TIENTHUE;
	}

	public int getTIENTHUE_DTDN() {
		return this.TIENTHUE_DTDN;
	}

	public void setTIENTHUE_DTDN(int TIENTHUE_DTDN) {
		this.TIENTHUE_DTDN = TIENTHUE_DTDN;
	}

	public int getTIEN_DTDN() {
		return this.TIEN_DTDN;
	}

	public void setTIEN_DTDN(int TIEN_DTDN) {
		this.TIEN_DTDN = TIEN_DTDN;
	}

	public int getTONGTIEN() {
		return this.TONGTIEN;
	}

	public void setTONGTIEN(int TONGTIEN) {
		this.TONGTIEN = TONGTIEN;
	}

	public int getTONGTIEN_DTDN() {
		return this.TONGTIEN_DTDN;
	}

	public void setTONGTIEN_DTDN(int TONGTIEN_DTDN) {
		this.TONGTIEN_DTDN = TONGTIEN_DTDN;
	}

	public int getTTSD() {
		return this.TTSD;
	}

	public void setTTSD(int TTSD) {
		this.TTSD = TTSD;
	}

	public String getTenLKH() {
		return this.TenLKH;
	}

	public void setTenLKH(String tenLKH) {
		this.TenLKH = tenLKH;
	}

	/**
	 * The field cmnd is already lowercase, so its JavaBeans property name and its field name
	 * match, cmnd.
	 */
	public String getCmnd() {
		return this.cmnd;
	}

	public void setCmnd(String cmnd) {
		this.cmnd = cmnd;
	}

	public int getGioghics() {
		return this.gioghics;
	}

	public void setGioghics(int gioghics) {
		this.gioghics = gioghics;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * The accessor keeps the spelling longtitude, so any binding by property name must use exactly
	 * that spelling to reach this field.
	 */
	public String getLongtitude() {
		return this.longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public int getNamghics() {
		return this.namghics;
	}

	public void setNamghics(int namghics) {
		this.namghics = namghics;
	}

	public int getNgayghics() {
		return this.ngayghics;
	}

	public void setNgayghics(int ngayghics) {
		this.ngayghics = ngayghics;
	}

	public int getPhutghics() {
		return this.phutghics;
	}

	public void setPhutghics(int phutghics) {
		this.phutghics = phutghics;
	}

	public int getThangghics() {
		return this.thangghics;
	}

	public void setThangghics(int thangghics) {
		this.thangghics = thangghics;
	}

	/**
	 * The SOHD and NGAYHD accessors come after the lowercase group rather than in field order.
	 * This has no effect on behaviour, since reflection returns declared methods in no defined
	 * order anyway.
	 */
	public String getSOHD() {
		return this.SOHD;
	}

	public void setSOHD(String SOHD) {
		this.SOHD = SOHD;
	}

	public String getNGAYHD() {
		return this.NGAYHD;
	}

	/**
	 * Stores the text as given, with no parsing or format check. The matching getter returns null
	 * until this setter is called or the field is written directly.
	 */
	public void setNGAYHD(String NGAYHD) {
		this.NGAYHD = NGAYHD;
	}
	// endregion
}

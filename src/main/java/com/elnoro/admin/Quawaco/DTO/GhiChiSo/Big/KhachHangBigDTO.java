/*
 * Holds one mutable record of text and number values in public fields, each with a plain get/set
 * pair and no other behaviour. Every field here has a field of the same name and type in
 * GhiChiSoBigDTO, but the two classes are not linked by inheritance, so neither can be passed
 * where the other is expected. New instances start with ints at 0, DINHMUC at 0.0 and Strings at
 * null.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big;

public class KhachHangBigDTO {
	public String DIACHI;
	public double DINHMUC;
	public String GHICHU;
	/**
	 * HESODH and SOLANGHI are declared together, but their accessors sit apart: SOLANGHI's near
	 * the middle and HESODH's at the very end.
	 */
	public int HESODH,SOLANGHI;
	public String IDKH;
	public String KICHCODH;
	/**
	 * These ten String fields are independent; each setter changes only its own field.
	 */
	public String MADH,MADP,MADPLD,MAKP,MALDH,MAMDSD,MANGO,MAPHUONG,MAQUAN,MATHON;
	public String SDT,SDT2;
	public int SOHO;
	public String SONHA;
	public int SONK,STT;
	public String TENDP,TENKH;
	public String TenLKH;
	public String cmnd;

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

	public String getGHICHU() {
		return GHICHU;
	}

	public void setGHICHU(String _GHICHU) {
		this.GHICHU=_GHICHU;
	}

	public String getIDKH() {
		return IDKH;
	}

	public void setIDKH(String _IDKH) {
		this.IDKH=_IDKH;
	}

	public String getKICHCODH() {
		return KICHCODH;
	}

	public void setKICHCODH(String _KICHCODH) {
		this.KICHCODH=_KICHCODH;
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

	public String getMATHON() {
		return MATHON;
	}

	public void setMATHON(String _MATHON) {
		this.MATHON=_MATHON;
	}

	public String getMANGO() {
		return MANGO;
	}

	public void setMANGO(String _MANGO) {
		this.MANGO=_MANGO;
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

	/**
	 * Returns the stored int, which is 0 if it was never set.
	 */
	public int getSOLANGHI() {
		return SOLANGHI;
	}

	public void setSOLANGHI(int _SOLANGHI) {
		this.SOLANGHI=_SOLANGHI;
	}

	/**
	 * Derived bean property: tenLKH. The field keeps its capital T.
	 */
	public String getTenLKH() {
		return TenLKH;
	}

	public void setTenLKH(String _tenLKH) {
		this.TenLKH=_tenLKH;
	}

	/**
	 * The field is already lowercase, so the bean property cmnd matches it exactly.
	 */
	public String getCmnd() {
		return cmnd;
	}

	public void setCmnd(String _cmnd) {
		this.cmnd=_cmnd;
	}

	/**
	 * Like every accessor here, it neither checks nor changes the value; setHESODH stores any int
	 * as given.
	 */
	public int getHESODH() {
		return HESODH;
	}
	public void setHESODH(int _HESODH) {
		this.HESODH=_HESODH;
	}
}

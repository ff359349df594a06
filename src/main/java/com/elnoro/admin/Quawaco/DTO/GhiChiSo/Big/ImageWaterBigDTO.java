/*
 * Holds one mutable record of image-related values in public fields, each with a plain get/set
 * pair and no validation or derived state. Several fields share a name and type with fields of
 * GhiChiSoBigDTO but are written in lowercase, so a case-sensitive match by name will not pair
 * them.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big;

public class ImageWaterBigDTO {
	/**
	 * Defaults to 0 on a new instance, because no constructor assigns it.
	 */
	public int ID;
	public String idkh;
	public int thang;
	public int nam;
	public int dot;
	public int solanghi;
	public String sodb;
	/**
	 * Stored as a String with no length limit or format check. The bean property derived from
	 * getImageData is imageData, which differs in case from the field.
	 */
	public String ImageData;
	public String filename;
	public String filepath;
	/**
	 * issend is the only boxed Integer in this class, so it starts as null rather than 0, and null
	 * stays distinct from 0.
	 */
	public Integer issend;
	public String latitude;
	public String longtitude;
	public String ngaychup;
	public String ngaygui;

	public int getID() {
		return ID;
	}
	public void setID(int _ID) {
		this.ID=_ID;
	}
	public String getIdkh() {
		return idkh;
	}
	public void setIdkh(String _idkh) {
		this.idkh=_idkh;
	}
	public int getThang() {
		return thang;
	}
	public void setThang(int _thang) {
		this.thang=_thang;
	}
	public int getNam() {
		return nam;
	}
	public void setNam(int _nam) {
		this.nam=_nam;
	}
	public int getDot() {
		return dot;
	}
	public void setDot(int _dot) {
		this.dot=_dot;
	}
	public int getSolanghi() {
		return solanghi;
	}
	public void setSolanghi(int _solanghi) {
		this.solanghi=_solanghi;
	}
	public String getSodb() {
		return sodb;
	}
	public void setSodb(String _sodb) {
		this.sodb=_sodb;
	}
	public String getImageData() {
		return ImageData;
	}
	public void setImageData(String _imageData) {
		this.ImageData=_imageData;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String _filename) {
		this.filename=_filename;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String _filepath) {
		this.filepath=_filepath;
	}
	/**
	 * May return null. Assigning the result to an int unboxes it, which throws
	 * NullPointerException when it is null.
	 */
	public Integer getIssend() {
		return issend;
	}
	public void setIssend(Integer _issend) {
		this.issend=_issend;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String _latitude) {
		this.latitude=_latitude;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String _longtitude) {
		this.longtitude=_longtitude;
	}
	public String getNgaychup() {
		return ngaychup;
	}
	public void setNgaychup(String _ngaychup) {
		this.ngaychup=_ngaychup;
	}
	public String getNgaygui() {
		return ngaygui;
	}
	public void setNgaygui(String _ngaygui) {
		this.ngaygui=_ngaygui;
	}
}

/*
 * Holds one record of 13 values in public fields, and each has a getter and setter that copies the
 * value unchanged. ID, thang and nam are primitive ints that default to 0. issend is the only
 * boxed Integer, so it alone can be null, and every String starts as null.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

public class ImageWaterDTO {
    public int ID;
    /**
     * ImageData is stored as a String with no size limit or format check, so whatever text the
     * producer supplies is kept exactly as given.
     */
    public String ImageData;
    public int thang;
    public int nam;
    public String idkh;
    public String sodb;
    public String filename;
    public String filepath;
    public String ngaychup;
    /**
     * issend is an Integer, not an int, so it stays null until set. Unboxing it into an int while
     * it is null throws NullPointerException.
     */
    public Integer issend;
    public String longtitude;
    public String latitude;
    public String ngaygui;


    public int getID() {
        return ID;
    }

    public void setID(int _ID) {
        this.ID = _ID;
    }

    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String _ImageData) {
        this.ImageData = _ImageData;
    }

    public int getThang() {
        return thang;
    }

    public void setThang(int _thang) {
        this.thang = _thang;
    }

    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        this.nam = _nam;
    }

    public String getIdkh() {
        return idkh;
    }

    public void setIdkh(String _idkh) {
        this.idkh = _idkh;
    }

    public String getSodb() {
        return sodb;
    }

    public void setSodb(String _sodb) {
        this.sodb = _sodb;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String _filename) {
        this.filename = _filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String _filepath) {
        this.filepath = _filepath;
    }

    public String getNgaychup() {
        return ngaychup;
    }

    public void setNgaychup(String _ngaychup) {
        this.ngaychup = _ngaychup;
    }

    /**
     * Returns the boxed value, which may be null. Compare it with equals or check it for null
     * first, because == between two Integer objects compares references.
     */
    public Integer getIssend() {
        return issend;
    }

    public void setIssend(Integer _issend) {
        this.issend = _issend;
    }

    /**
     * The spelling longtitude matches the field in GhiChiSoDTO, so code that copies values between
     * the two classes by name lines up.
     */
    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String _longtitude) {
        this.longtitude = _longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String _latitude) {
        this.latitude = _latitude;
    }

    /**
     * ngaygui is kept as text, and nothing parses or checks it.
     */
    public String getNgaygui() {
        return ngaygui;
    }

    public void setNgaygui(String _ngaygui) {
        this.ngaygui = _ngaygui;
    }

}

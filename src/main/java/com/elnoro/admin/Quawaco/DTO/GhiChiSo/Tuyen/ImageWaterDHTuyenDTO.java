/*
 * Holds fourteen values in public fields with getters and setters that read and write them
 * directly, with no checking or conversion; its fields and accessors match ImageWaterDHTDTO except
 * that madhtuyen takes the place of madht. ID, thang, nam, solanghi and dot are ints starting at
 * 0, and the Strings start at null.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen;

public class ImageWaterDHTuyenDTO {
    public String madhtuyen;
    public String getMadhtuyen() {
        return madhtuyen;
    }

    public void setMadhtuyen(String _madhtuyen) {
        this.madhtuyen = _madhtuyen;
    }

    /**
     * ID is only stored; nothing here assigns it or keeps it unique, so two objects can share a
     * value.
     */
    public int ID;
    public int getID() {
        return ID;
    }

    public void setID(int _ID) {
        this.ID = _ID;
    }

    public String ImageData;

    public String getImageData() {
        return ImageData;
    }

    /**
     * No "this." is needed since imageData and ImageData differ in case; renaming the parameter to
     * ImageData would silently make the assignment write the parameter to itself.
     */
    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    public int thang;
    public int getThang() {
        return thang;
    }

    public void setThang(int _thang) {
        this.thang = _thang;
    }

    public int nam;
    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        this.nam = _nam;
    }

    public String filename;
    public String getFilename() {
        return filename;
    }

    public void setFilename(String _filename) {
        this.filename = _filename;
    }

    public String filepath;
    public String getFilepath(){
        return filepath;
    }

    public void setFilepath(String _filepath){
        this.filepath = _filepath;
    }

    public String ngaychup;
    public String getNgaychup() {
        return ngaychup;
    }

    public void setNgaychup(String _ngaychup) {
        this.ngaychup = _ngaychup;
    }

    /**
     * issend is boxed, so unlike the int fields it can stay null; code that unboxes it must first
     * test for null or it will throw NullPointerException.
     */
    public Integer issend;
    public Integer getIssend() {
        return issend;
    }

    public void setIssend(Integer _issend) {
        this.issend = _issend;
    }

    public String longtitude;
    public String getLongtitude(){
        return longtitude;
    }

    public void setLongtitude(String _longtitude){
        this.longtitude = _longtitude;
    }

    public String latitude;
    public String getLatitude(){
        return latitude;
    }

    public void setLatitude(String _latitude){
        this.latitude = _latitude;
    }

    public String ngaygui;
    public String getNgaygui(){
        return ngaygui;
    }

    public void setNgaygui(String _ngaygui){
        this.ngaygui = _ngaygui;
    }

    public int solanghi;
    public int getSolanghi(){
        return solanghi;
    }

    public void setSolanghi(int _solanghi){
        this.solanghi = _solanghi;
    }

    public int dot;
    public int getDot(){
        return dot;
    }

    public void setDot(int _dot){
        this.dot = _dot;
    }

}

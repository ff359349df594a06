/*
 * Holds one image record as plain mutable data: every field is public and also has a getter and
 * setter over the same storage, so callers may use either and read back the same value. No method
 * checks or converts input; latitude and longtitude stay text exactly as given, and calls may come
 * in any order.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.KhaoSatTK;

public class ImageLDMDTO {
    /**
     * ID is a primitive int, so a new object reports 0 until it is set, and that cannot be told
     * apart from a stored 0.
     */
    public int ID;
    public String ImageData;
    public String maddk;
    public String loai;
    public String filename;
    public String filepath;
    public String ngaychup;
    public String latitude;
    public String longtitude;
    public String ngaygui;
    /**
     * issend is a boxed Integer, so unlike ID it stays null until set; unboxing the getter's
     * result into an int before it is set throws NullPointerException.
     */
    public Integer issend;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImageData() {
        return ImageData;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment reaches the
     * field without needing this.
     */
    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    public String getMaddk() {
        return maddk;
    }

    public void setMaddk(String maddk) {
        this.maddk = maddk;
    }

    public String getLoai() {
        return loai;
    }

    public void setLoai(String loai) {
        this.loai = loai;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getNgaychup() {
        return ngaychup;
    }

    public void setNgaychup(String ngaychup) {
        this.ngaychup = ngaychup;
    }

    public Integer getIssend() {
        return issend;
    }

    public void setIssend(Integer issend) {
        this.issend = issend;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNgaygui() {
        return ngaygui;
    }

    public void setNgaygui(String ngaygui) {
        this.ngaygui = ngaygui;
    }
}

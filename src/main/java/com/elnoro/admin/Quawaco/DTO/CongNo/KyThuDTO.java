/*
 * Holds a string key and two ints, Nam and Thang, through public fields and pass-through
 * accessors; nothing checks the ints' range or relates them to the key.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class KyThuDTO {
    public String MaKey;
    public int Nam;
    public int Thang;

    public String getMaKey() {
        return MaKey;
    }

    public void setMaKey(String _maKey) {
        this.MaKey = _maKey;
    }

    public int getNam() {
        return Nam;
    }

    public void setNam(int _nam) {
        this.Nam = _nam;
    }

    public int getThang() {
        return Thang;
    }

    public void setThang(int _thang) {
        this.Thang = _thang;
    }
}

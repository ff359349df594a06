/*
 * Holds MAPHUONG, TENPHUONG and MAQUAN as public Strings with getter and setter pairs that store
 * and return values unchanged.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class PhuongDTO {
    public String MAPHUONG;
    public String TENPHUONG;
    /**
     * MAQUAN has the same name as the field in QuanDTO and DuongPhoDTO, but nothing here links or
     * checks the values.
     */
    public String MAQUAN;
    public String getMAPHUONG()
    {
        return MAPHUONG;
    }
    public void setMAPHUONG(String _MAPHUONG)
    {
        this.MAPHUONG = _MAPHUONG;
    }
    public String getMAQUAN()
    {
        return MAQUAN;
    }
    public void setMAQUAN(String _MAQUAN)
    {
        this.MAQUAN = _MAQUAN;
    }
    public String getTENPHUONG()
    {
        return TENPHUONG;
    }
    public void setTENPHUONG(String _TENPHUONG)
    {
        this.TENPHUONG = _TENPHUONG;
    }
}

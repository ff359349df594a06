/*
 * Holds MAPHUONG, MATHON and TENTHON as public Strings, readable directly or through getters and
 * setters that do no checking.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class ThonLangDTO {
    /**
     * MAPHUONG has the same name as the field in PhuongDTO and KhuPhoDTO, but nothing here ties
     * the values together.
     */
    public String MAPHUONG;
    public String MATHON;
    public String TENTHON;
    public String getMAPHUONG()
    {
        return MAPHUONG;
    }
    public void setMAPHUONG(String _MAPHUONG)
    {
        this.MAPHUONG = _MAPHUONG;
    }
    public String getMATHON()
    {
        return MATHON;
    }
    public void setMATHON(String _MATHON)
    {
        this.MATHON = _MATHON;
    }
    public String getTENTHON()
    {
        return TENTHON;
    }
    public void setTENTHON(String _TENTHON)
    {
        this.TENTHON = _TENTHON;
    }
}

/*
 * Stores MAPT and TENPT as public Strings; the accessors only assign and return, so values are
 * null until set and are never validated.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class PhuongTienDoDTO {
    public String MAPT;
    public String TENPT;
    public String getMAPT()
    {
        return MAPT;
    }
    public void setMAPT(String _MAPT)
    {
        this.MAPT = _MAPT;
    }
    public String getTENPT()
    {
        return TENPT;
    }
    public void setTENPT(String _TENPT)
    {
        this.TENPT = _TENPT;
    }
}

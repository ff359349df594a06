/*
 * Stores MAQUAN and TENQUAN as public Strings with pass-through accessors; unset values read as
 * null, and nothing is validated.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class QuanDTO {
    public String MAQUAN;
    public String TENQUAN;
    public String getMAQUAN()
    {
        return MAQUAN;
    }
    public void setMAQUAN(String _MAQUAN)
    {
        this.MAQUAN = _MAQUAN;
    }
    public String getTENQUAN()
    {
        return TENQUAN;
    }
    public void setTENQUAN(String _TENQUAN)
    {
        this.TENQUAN = _TENQUAN;
    }
}

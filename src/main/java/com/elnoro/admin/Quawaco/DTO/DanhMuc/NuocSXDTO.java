/*
 * Stores MANSX and TENNSX as public Strings with pass-through accessors; NuocSanXuatDTO has the
 * same fields but is a separate type, so the two cannot be used in place of each other.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class NuocSXDTO {
    public String MANSX;
    public String TENNSX;
    public String getMANSX()
    {
        return MANSX;
    }
    public void setMANSX(String _MANSX)
    {
        this.MANSX = _MANSX;
    }
    public String getTENNSX()
    {
        return TENNSX;
    }
    public void setTENNSX(String _TENNSX)
    {
        this.TENNSX = _TENNSX;
    }
}

/*
 * Stores MALDH and TENLDH as public Strings behind plain accessors; values stay null until set and
 * are never validated.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class LoaiDHDTO {
    public String MALDH;
    public String TENLDH;
    public String getMALDH()
    {
        return MALDH;
    }
    public void setMALDH(String _MALDH)
    {
        this.MALDH = _MALDH;
    }
    public String getTENLDH()
    {
        return TENLDH;
    }

    public void setTENLDH(String _TENLDH)
    {
        this.TENLDH = _TENLDH;
    }
}

/*
 * Holds KICHCO and TENKICHCO as public Strings with plain accessors; nothing validates them, and
 * both stay null until a setter or a direct write fills them.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class CoDHDTO {
    public String KICHCO;
    public String TENKICHCO;
    public String getKICHCO()
    {
        return KICHCO;
    }
    public void setKICHCO(String _KICHCO)
    {
        this.KICHCO = _KICHCO;
    }
    public String getTENKICHCO()
    {
        return TENKICHCO;
    }
    public void setTENKICHCO(String _TENKICHCO)
    {
        this.TENKICHCO = _TENKICHCO;
    }
}

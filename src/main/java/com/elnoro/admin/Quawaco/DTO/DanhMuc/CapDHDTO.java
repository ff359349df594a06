/*
 * Pairs two public String values, MACAP and TENCAP, each readable directly or through its getter
 * and setter, with no checks and null until set.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class CapDHDTO {
    public String MACAP;
    public String TENCAP;
    public String getMACAP()
    {
        return MACAP;
    }
    public void setMACAP(String _MACAP)
    {
        this.MACAP = _MACAP;
    }
    public String getTENCAP()
    {
        return TENCAP;
    }
    public void setTENCAP(String value)
    {
        this.TENCAP = value;
    }
}

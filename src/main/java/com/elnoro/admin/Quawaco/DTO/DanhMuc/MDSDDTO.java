/*
 * Stores MAMDSD and TENMDSD as public Strings; the getters and setters pass values through
 * unchanged, and unset values read as null.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class MDSDDTO {
    public String MAMDSD;
    public String TENMDSD;
    public String getMAMDSD()
    {
        return MAMDSD;
    }
    public void setMAMDSD(String _MAMDSD)
    {
        this.MAMDSD = _MAMDSD;
    }
    public String getTENMDSD()
    {
        return TENMDSD;
    }
    public void setTENMDSD(String _TENMDSD)
    {
        this.TENMDSD = _TENMDSD;
    }

}

/*
 * Holds three public String values with plain getter and setter pairs that store and return them
 * unchanged.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class DuongPhoDTO {
    public String MADPLD;
    public String TENDUONGLD;
    /**
     * MAQUAN is kept as a raw String, and nothing here checks it against any other record.
     */
    public String MAQUAN;
    public String getMADPLD()
    {
        return MADPLD;
    }
    public void setMADPLD(String _MADPLD)
    {
        this.MADPLD = _MADPLD;
    }
    public String getMAQUAN()
    {
        return MAQUAN;
    }
    public void setMAQUAN(String _MAQUAN)
    {
        this.MAQUAN = _MAQUAN;
    }
    public String getTENDUONGLD()
    {
        return TENDUONGLD;
    }
    public void setTENDUONGLD(String _TENDUONGLD)
    {
        this.TENDUONGLD = _TENDUONGLD;
    }
}

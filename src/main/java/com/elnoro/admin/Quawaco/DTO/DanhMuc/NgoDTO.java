/*
 * Holds three public String values, MADUONG, MANGO and TENNGO, with getter and setter pairs that
 * store and return them unchanged.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class NgoDTO {
    public String MADUONG;
    public String MANGO;
    public String TENNGO;

    public String getMADUONG()
    {
        return MADUONG;
    }
    public void setMADUONG(String _MADUONG)
    {
        this.MADUONG = _MADUONG;
    }
    public String getMANGO()
    {
        return MANGO;
    }
    public void setMANGO(String _MANGO)
    {
        this.MANGO = _MANGO;
    }
    public String getTENNGO()
    {
        return TENNGO;
    }
    /**
     * The parameter name differs from the field, but the value is stored in TENNGO.
     */
    public void setTENNGO(String _TENTONTAI)
    {
        this.TENNGO = _TENTONTAI;
    }
}

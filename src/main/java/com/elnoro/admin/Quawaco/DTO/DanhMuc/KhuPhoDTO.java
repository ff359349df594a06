/*
 * Holds four public String values, MAKP, TENKP, MAPHUONG and MATHON, each reachable directly or
 * through a getter and setter that store and return it without checks.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class KhuPhoDTO {
    public String MAKP;
    public String TENKP;
    /**
     * MAPHUONG and MATHON are independent fields; setting one neither clears nor checks the other.
     */
    public String MAPHUONG;
    public String MATHON;
    public String getMAKP()
    {
        return MAKP;
    }
    public void setMAKP(String _MAKP)
    {
        this.MAKP = _MAKP;
    }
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
    public String getTENKP()
    {
        return TENKP;
    }
    public void setTENKP(String _TENKP)
    {
        this.TENKP = _TENKP;
    }
}

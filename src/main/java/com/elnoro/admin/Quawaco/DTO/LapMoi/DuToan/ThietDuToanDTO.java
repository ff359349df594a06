package com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan;

/**
 * A tab of the design and estimate lists: MATKDT "1" not done, "2" done.
 */
public class ThietDuToanDTO {
    public String MATKDT;
    public String TENTKDT;

    public String getMATKDT() {
        return MATKDT;
    }

    public void setMATKDT(String MATKDT) {
        this.MATKDT = MATKDT;
    }

    public String getTENTKDT() {
        return TENTKDT;
    }

    public void setTENTKDT(String TENTKDT) {
        this.TENTKDT = TENTKDT;
    }
}

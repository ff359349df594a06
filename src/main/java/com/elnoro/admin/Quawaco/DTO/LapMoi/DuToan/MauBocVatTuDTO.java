package com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan;

/**
 * A material template. MADDK holds the template code, sent back as MAMBVT.
 */
public class MauBocVatTuDTO {
    public int STT;
    public String MADDK;
    public String TENTK;

    public int getSTT() {
        return STT;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }

    public String getMADDK() {
        return MADDK;
    }

    public void setMADDK(String MADDK) {
        this.MADDK = MADDK;
    }

    public String getTENTK() {
        return TENTK;
    }

    public void setTENTK(String TENTK) {
        this.TENTK = TENTK;
    }
}

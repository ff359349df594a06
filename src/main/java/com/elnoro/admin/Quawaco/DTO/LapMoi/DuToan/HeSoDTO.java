/*
 * Holds four public double coefficients with plain accessors, named and typed like the matching
 * fields of ChietTinhDTO so values copy across directly; each reads 0.0 until set, and no range is
 * checked.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan;

/**
 * The cost coefficients of an estimate.
 */
public class HeSoDTO {
    public double HSCPC;
    public double HSCPK;
    public double HSTTT;
    public double HSVAT;

    public double getHSCPC() {
        return HSCPC;
    }

    public void setHSCPC(double HSCPC) {
        this.HSCPC = HSCPC;
    }

    public double getHSCPK() {
        return HSCPK;
    }

    public void setHSCPK(double HSCPK) {
        this.HSCPK = HSCPK;
    }

    public double getHSTTT() {
        return HSTTT;
    }

    public void setHSTTT(double HSTTT) {
        this.HSTTT = HSTTT;
    }

    public double getHSVAT() {
        return HSVAT;
    }

    public void setHSVAT(double HSVAT) {
        this.HSVAT = HSVAT;
    }
}

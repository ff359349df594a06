/*
 * Carries five public fields with plain accessors, with the same names and types as the matching
 * fields of ChietTinhDTO: GIAKS and GIAVC are ints, HSTK, CONGKS and HSVC are doubles, and each
 * reads zero until set.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan;

/**
 * Survey and transport prices of a work type.
 */
public class GiaKS_VCDTO {
    public double HSTK;
    public double CONGKS;
    public int GIAKS;
    public double HSVC;
    public int GIAVC;

    public double getHSTK() {
        return HSTK;
    }

    public void setHSTK(double HSTK) {
        this.HSTK = HSTK;
    }

    public double getCONGKS() {
        return CONGKS;
    }

    public void setCONGKS(double CONGKS) {
        this.CONGKS = CONGKS;
    }

    public int getGIAKS() {
        return GIAKS;
    }

    public void setGIAKS(int GIAKS) {
        this.GIAKS = GIAKS;
    }

    public double getHSVC() {
        return HSVC;
    }

    public void setHSVC(double HSVC) {
        this.HSVC = HSVC;
    }

    public int getGIAVC() {
        return GIAVC;
    }

    public void setGIAVC(int GIAVC) {
        this.GIAVC = GIAVC;
    }
}

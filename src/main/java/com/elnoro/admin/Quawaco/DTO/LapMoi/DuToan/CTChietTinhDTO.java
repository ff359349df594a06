/*
 * Keeps five public fields with plain accessors. MADDK ties the line to an application, MAVT and
 * TENVT are text, SOLUONG is a double so a quantity like 2.5 keeps its fraction, and STT is an int
 * that reads 0 until set.
 */
package com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan;

/**
 * One material line of an estimate.
 */
public class CTChietTinhDTO {
    public String MADDK;
    public String MAVT;
    public String TENVT;
    public double SOLUONG;
    public int STT;

    public String getMADDK() {
        return MADDK;
    }

    public void setMADDK(String MADDK) {
        this.MADDK = MADDK;
    }

    public String getMAVT() {
        return MAVT;
    }

    public void setMAVT(String MAVT) {
        this.MAVT = MAVT;
    }

    public String getTENVT() {
        return TENVT;
    }

    public void setTENVT(String TENVT) {
        this.TENVT = TENVT;
    }

    public double getSOLUONG() {
        return SOLUONG;
    }

    public void setSOLUONG(double SOLUONG) {
        this.SOLUONG = SOLUONG;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }
}

/*
 * Holds one summary row: the strings madp and tendp, a group of int counts and amounts, and the
 * double tileton. Every field is public with a getter and setter that only assign. No constructor
 * is declared, so a row starts with null strings and zeros and the caller fills every value.
 * Nothing in the class derives one value from another.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

public class ReportQuyetToanDTO {

    public String madp;
    public int nam;

    /**
     * Fields that share a suffix, such as sohdtm and sotientm or sohdck and sotienck, are set
     * independently. Nothing here keeps any of them, or their sums, in step with sohd or tongtien.
     */
    public int sohdbkk;
    public int sotienbkk;
    public int sohd;
    public int sohdck;
    public int sohdtm;
    public int sohdton;
    public int sotienck;
    public int sotientm;
    public int sotienton;
    public String tendp;
    public int thang;
    /**
     * tongtien and every sotien field are ints, so each is capped at 2,147,483,647.
     */
    public int tongtien;


    /**
     * tileton is only stored. If a caller fills it with a ratio of two int fields, it must cast
     * before dividing: with ints, sohdton 3 divided by sohd 10 gives 0, not 0.3.
     */
    public double tileton;

    public int getSohdbkk() {
        return sohdbkk;
    }

    public void setSohdbkk(int _sohdbkk) {
        this.sohdbkk = _sohdbkk;
    }

    public int getSotienbkk() {
        return sotienbkk;
    }

    public void setSotienbkk(int _sotienbkk) {
        this.sotienbkk = _sotienbkk;
    }

    public double getTileton() {
        return tileton;
    }

    public void setTileton(double _tileton) {
        this.tileton = _tileton;
    }

    public String getMadp() {
        return this.madp;
    }

    public void setMadp(String _madp) {
        this.madp = _madp;
    }

    public String getTendp() {
        return tendp;
    }

    public void setTendp(String _tendp) {
        this.tendp = _tendp;
    }

    public int getThang() {
        return thang;
    }

    public void setThang(int _thang) {
        this.thang = _thang;
    }

    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        this.nam = _nam;
    }

    public int getSohd() {
        return sohd;
    }

    public void setSohd(int _sohd) {
        this.sohd = _sohd;
    }

    public int getTongtien() {
        return tongtien;
    }

    public void setTongtien(int _tongtien) {
        this.tongtien = _tongtien;
    }

    public int getSohdtm() {
        return sohdtm;
    }

    public void setSohdtm(int _sohdtm) {
        this.sohdtm = _sohdtm;
    }

    public int getSotientm() {
        return sotientm;
    }

    public void setSotientm(int _sotientm) {
        this.sotientm = _sotientm;
    }

    public int getSohdck() {
        return sohdck;
    }

    public void setSohdck(int _sohdck) {
        this.sohdck = _sohdck;
    }

    public int getSotienck() {
        return sotienck;
    }

    public void setSotienck(int _sotienck) {
        this.sotienck = _sotienck;
    }

    public int getSohdton() {
        return sohdton;
    }

    public void setSohdton(int _sohdton) {
        this.sohdton = _sohdton;
    }

    public int getSotienton() {
        return sotienton;
    }

    public void setSotienton(int _sotienton) {
        this.sotienton = _sotienton;
    }
}

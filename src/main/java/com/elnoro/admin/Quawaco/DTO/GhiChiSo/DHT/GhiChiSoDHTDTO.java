/*
 * Bundles one record of 31 values, mixing Strings and ints, in public fields whose getters and
 * setters read and write the same field without checks or conversion. GhiChiSoDHTuyenDTO repeats
 * all of these fields, replacing MADHT and TENDHT with MADHTUYEN and TENDHTUYEN and adding
 * MATUYEN, MALYDO and MADH, so keeping the two in step means editing both. Every int starts at 0
 * and every String at null, so an unset int cannot be told apart from a real 0.
 */
package com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT;

public class GhiChiSoDHTDTO {
    public String MADHT;
    public String getMADHT() {
        return MADHT;
    }

    public void setMADHT(String _MADHT) {
        this.MADHT = _MADHT;
    }

    /**
     * Makey's getter and setter keep the field's spelling, so its bean property name is "makey",
     * unlike "maKey" in TuyenGhiBigDTO.
     */
    public String Makey;
    public String getMakey() {
        return Makey;
    }

    public void setMakey(String _makey) {
        this.Makey = _makey;
    }

    /**
     * Because TENDHT begins with two capitals, the JavaBeans property name taken from getTENDHT
     * stays "TENDHT" rather than being lower-cased.
     */
    public String TENDHT;
    public String getTENDHT(){
        return TENDHT;
    }

    public void setTENDHT(String _TENDHT){
        this.TENDHT = _TENDHT;
    }

    public String FilePath;
    public String getFilePath(){
        return FilePath;
    }

    public void setFilePath(String _filePath){
        this.FilePath = _filePath;
    }

    /**
     * ISIMAGE is an int, not a boolean, so any int value is accepted and nothing limits it to
     * particular values.
     */
    public int ISIMAGE;
    public int getISIMAGE(){
        return ISIMAGE;
    }

    public void setISIMAGE(int _ISIMAGE){
        this.ISIMAGE = _ISIMAGE;
    }

    /**
     * namghics through phutghics are five independent ints; nothing checks that they form a valid
     * date and time, and this class never compares them with the String fields NGAYGHI and
     * NGAYGHI_TT.
     */
    public int namghics;
    public int getNamghics(){
        return namghics;
    }

    public void setNamghics(int _namghics){
        this.namghics = _namghics;
    }

    public int thangghics;
    public int getThangghics(){
        return thangghics;
    }

    public void setThangghics(int _thangghics){
        this.thangghics = _thangghics;
    }

    public int ngayghics;
    public int getNgayghics(){
        return ngayghics;
    }

    public void setNgayghics(int _ngayghics){
        this.ngayghics = _ngayghics;
    }

    public int gioghics;
    public int getGioghics(){
        return gioghics;
    }

    public void setGioghics(int _gioghics){
        this.gioghics = _gioghics;
    }

    public int phutghics;
    public int getPhutghics(){
        return phutghics;
    }

    public void setPhutghics(int _phutghics){
        this.phutghics = _phutghics;
    }

    public String MaNV_G;
    public String getMaNV_G(){
        return MaNV_G;
    }

    public void setMaNV_G(String _maNV_G){
        this.MaNV_G = _maNV_G;
    }

    public int Statuswrite;
    public int getStatuswrite(){
        return Statuswrite;
    }

    public void setStatuswrite(int _statuswrite){
        this.Statuswrite = _statuswrite;
    }

    /**
     * latitude and longtitude are kept as Strings with the spelling shown, so no numeric parsing
     * or range check happens here; callers must parse them themselves.
     */
    public String latitude;
    public String getLatitude(){
        return latitude;
    }

    public void setLatitude(String _latitude){
        this.latitude = _latitude;
    }

    public String longtitude;
    public String getLongtitude(){
        return longtitude;
    }

    public void setLongtitude(String _longtitude){
        this.longtitude = _longtitude;
    }

    public int LockGCS;
    public int getLockGCS(){
        return LockGCS;
    }

    public void setLockGCS(int _lockGCS){
        this.LockGCS = _lockGCS;
    }

    public String vitri;
    public String getVitri(){
        return vitri;
    }

    public void setVitri(String _vitri){
        this.vitri = _vitri;
    }

    public String GHICHU;
    public String getGHICHU() {
        return GHICHU;
    }

    public void setGHICHU(String _GHICHU) {
        this.GHICHU = _GHICHU;
    }

    public int THANG;
    public int getTHANG() {
        return THANG;
    }

    public void setTHANG(int _THANG) {
        this.THANG = _THANG;
    }

    public int NAM;
    public int getNAM() {
        return NAM;
    }

    public void setNAM(int _NAM) {
        this.NAM = _NAM;
    }

    public int STT;
    public int getSTT() {
        return STT;
    }

    public void setSTT(int _STT) {
        this.STT = _STT;
    }

    /**
     * CHISODAU, CHISOCUOI, CHISOTHAO, CHISOLAP and KLTIEUTHU are stored as given; this class
     * computes none of them from another, so any relation between them is up to the code that
     * fills them.
     */
    public int CHISODAU;
    public int getCHISODAU() {
        return CHISODAU;
    }

    public void setCHISODAU(int _CHISODAU) {
        this.CHISODAU = _CHISODAU;
    }

    public int CHISOCUOI;
    public int getCHISOCUOI() {
        return CHISOCUOI;
    }

    public void setCHISOCUOI(int _CHISOCUOI) {
        this.CHISOCUOI = _CHISOCUOI;
    }

    public int Solannhap;
    public int getSolannhap(){
        return Solannhap;
    }

    public void setSolannhap(int _solannhap){
        this.Solannhap = _solannhap;
    }

    public int CHISOTHAO;
    public int getCHISOTHAO() {
        return CHISOTHAO;
    }

    public void setCHISOTHAO(int _CHISOTHAO) {
        this.CHISOTHAO = _CHISOTHAO;
    }

    public int CHISOLAP;
    public int getCHISOLAP() {
        return CHISOLAP;
    }

    public void setCHISOLAP(int _CHISOLAP) {
        this.CHISOLAP = _CHISOLAP;
    }

    public int KLTIEUTHU;
    public int getKLTIEUTHU() {
        return KLTIEUTHU;
    }

    public void setKLTIEUTHU(int _KLTIEUTHU) {
        this.KLTIEUTHU = _KLTIEUTHU;
    }

    public String CODE;
    public String getCODE() {
        return CODE;
    }

    public void setCODE(String _CODE) {
        this.CODE = _CODE;
    }

    /**
     * NGAYGHI is free text; no date format is imposed or parsed.
     */
    public String NGAYGHI;
    public String getNGAYGHI() {
        return NGAYGHI;
    }

    public void setNGAYGHI(String _NGAYGHI) {
        this.NGAYGHI = _NGAYGHI;
    }

    public String NGAYGHI_TT;
    public String getNGAYGHI_TT() {
        return NGAYGHI_TT;
    }

    public void setNGAYGHI_TT(String _NGAYGHI_TT) {
        this.NGAYGHI_TT = _NGAYGHI_TT;
    }

    public int SOLANGHI;
    public int getSOLANGHI() {
        return SOLANGHI;
    }

    public void setSOLANGHI(int _SOLANGHI) {
        this.SOLANGHI = _SOLANGHI;
    }

    public int DOT;
    public int getDOT() {
        return DOT;
    }

    public void setDOT(int _DOT) {
        this.DOT = _DOT;
    }
}

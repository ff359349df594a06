/*
 * Gathers into one mutable object the values of a single record: strings, ints, a boxed Boolean, a
 * nested KhachHangDTO and a list of PriceDetails rows. Every field is package-private, so code
 * outside this package uses the accessors, which only read or assign and never compute or check.
 * No constructor is declared, so an object starts with null references and zero ints. Setters can
 * run in any order because none depends on another.
 */
package com.elnoro.admin.Quawaco.DTO.CongNo;

import java.util.ArrayList;

public class ThuNo {

    /**
     * Four fields start with a capital letter, but their accessors follow bean naming, so a
     * JavaBeans lookup reports the properties diaChiThanhToan, manvThu, SDTCN and selected rather
     * than the field spellings.
     */
    String DiaChiThanhToan;
    String ManvThu;
    String SDTCN;
    /**
     * Selected is a Boolean object, so it starts as null. Unboxing getSelected() into a boolean,
     * as an if condition does, throws NullPointerException until a non-null value has been set.
     */
    Boolean Selected;
    String bangchu;
    /**
     * chisocu, chisomoi, chisoltdh, chisottdh and kltieuthu are stored separately; none is
     * computed from the others when a setter runs.
     */
    int chisocu;
    int chisoltdh;
    int chisomoi;
    int chisottdh;
    /**
     * cus carries its own IDKH, MADP, TENDP and TONGTIEN beside this class's idkh, madp, tendp and
     * tongtien. Nothing copies one set into the other, so they can disagree unless the caller sets
     * both.
     */
    KhachHangDTO cus;
    String denngay;
    /**
     * details starts as null, so iterating getDetails() before setDetails throws
     * NullPointerException.
     */
    ArrayList<PriceDetails> details;
    String email;
    String ghichu;
    int giothu;
    int hetno;
    String idkh;
    /**
     * inbn and ingb start at 0, and nothing restricts them to any set of values.
     */
    int inbn;
    int ingb;
    int kltieuthu;
    String madp;
    String mahttt;
    String makey;
    int nam;
    int namthu;
    /**
     * ngaythu, thangthu, namthu, giothu and phutthu are separate unchecked ints, so a combination
     * such as day 31 with month 2 is stored as given.
     */
    int ngaythu;
    int phutthu;
    /**
     * pt_tienthue_dtdn, tien_dtdn, tien_thue_dtdn and tongtien_dtdn are independent; setting one
     * never recomputes the others.
     */
    int pt_tienthue_dtdn;
    String serial;
    int stt;
    String tendp;
    int thang;
    int thangthu;
    int tien_dtdn;
    int tien_thue_dtdn;
    int tienconno;
    int tiendathu;
    int tiennuoc;
    int tienphi;
    int tienthue;
    /**
     * tongtien, tiennuoc, tienphi, tienthue, tiendathu, tienconno and hetno are independent ints.
     * Setting tiendathu does not change tienconno or hetno, so the caller must update each value
     * it relies on.
     */
    int tongtien;
    int tongtien_dtdn;
    String tthaighi;
    String tungay;

    public String getDiaChiThanhToan() {
        return DiaChiThanhToan;
    }

    public void setDiaChiThanhToan(String _diaChiThanhToan) {
        this.DiaChiThanhToan = _diaChiThanhToan;
    }

    public String getManvThu() {
        return ManvThu;
    }

    public void setManvThu(String _manvThu) {
        this.ManvThu = _manvThu;
    }

    public String getSDTCN() {
        return SDTCN;
    }

    public void setSDTCN(String _SDTCN) {
        this.SDTCN = _SDTCN;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean _selected) {
        this.Selected = _selected;
    }

    public String getBangchu() {
        return bangchu;
    }

    public void setBangchu(String _bangchu) {
        this.bangchu = _bangchu;
    }

    public int getChisocu() {
        return chisocu;
    }

    public void setChisocu(int _chisocu) {
        this.chisocu = _chisocu;
    }

    public int getChisoltdh() {
        return chisoltdh;
    }

    public void setChisoltdh(int _chisoltdh) {
        this.chisoltdh = _chisoltdh;
    }

    public int getChisomoi() {
        return chisomoi;
    }

    public void setChisomoi(int _chisomoi) {
        this.chisomoi = _chisomoi;
    }

    public int getChisottdh() {
        return chisottdh;
    }

    public void setChisottdh(int _chisottdh) {
        this.chisottdh = _chisottdh;
    }

    public KhachHangDTO getCus() {
        return cus;
    }

    /**
     * setCus keeps the same KhachHangDTO object it is given, so later edits to that object show
     * through getCus.
     */
    public void setCus(KhachHangDTO _cus) {
        this.cus = _cus;
    }

    public String getDenngay() {
        return denngay;
    }

    public void setDenngay(String _denngay) {
        this.denngay = _denngay;
    }

    public ArrayList<PriceDetails> getDetails() {
        return details;
    }

    /**
     * The list reference itself is stored, so adds or removals on the caller's list show through
     * getDetails, and changes made through getDetails reach the caller's list.
     */
    public void setDetails(ArrayList<PriceDetails> _details) {
        this.details = _details;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String _email) {
        this.email = _email;
    }

    public String getGhichu() {
        return ghichu;
    }

    public void setGhichu(String _ghichu) {
        this.ghichu = _ghichu;
    }

    public int getGiothu() {
        return giothu;
    }

    public void setGiothu(int _giothu) {
        this.giothu = _giothu;
    }

    public int getHetno() {
        return hetno;
    }

    public void setHetno(int _hetno) {
        this.hetno = _hetno;
    }

    public String getIdkh() {
        return idkh;
    }

    public void setIdkh(String _idkh) {
        this.idkh = _idkh;
    }

    public int getInbn() {
        return inbn;
    }

    public void setInbn(int _inbn) {
        this.inbn = _inbn;
    }

    public int getIngb() {
        return ingb;
    }

    public void setIngb(int _ingb) {
        this.ingb = _ingb;
    }

    public int getKltieuthu() {
        return kltieuthu;
    }

    public void setKltieuthu(int _kltieuthu) {
        this.kltieuthu = _kltieuthu;
    }

    public String getMadp() {
        return madp;
    }

    public void setMadp(String _madp) {
        this.madp = _madp;
    }

    public String getMahttt() {
        return mahttt;
    }

    public void setMahttt(String _mahttt) {
        this.mahttt = _mahttt;
    }

    public String getMakey() {
        return makey;
    }

    public void setMakey(String _makey) {
        this.makey = _makey;
    }

    public int getNam() {
        return nam;
    }

    public void setNam(int _nam) {
        this.nam = _nam;
    }

    public int getNamthu() {
        return namthu;
    }

    public void setNamthu(int _namthu) {
        this.namthu = _namthu;
    }

    public int getNgaythu() {
        return ngaythu;
    }

    public void setNgaythu(int _ngaythu) {
        this.ngaythu = _ngaythu;
    }

    public int getPhutthu() {
        return phutthu;
    }

    public void setPhutthu(int _phutthu) {
        this.phutthu = _phutthu;
    }

    public int getPt_tienthue_dtdn() {
        return pt_tienthue_dtdn;
    }

    public void setPt_tienthue_dtdn(int _pt_tienthue_dtdn) {
        this.pt_tienthue_dtdn = _pt_tienthue_dtdn;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String _serial) {
        this.serial = _serial;
    }

    public int getStt() {
        return stt;
    }

    public void setStt(int _stt) {
        this.stt = _stt;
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

    public int getThangthu() {
        return thangthu;
    }

    public void setThangthu(int _thangthu) {
        this.thangthu = _thangthu;
    }

    public int getTien_dtdn() {
        return tien_dtdn;
    }

    public void setTien_dtdn(int _tien_dtdn) {
        this.tien_dtdn = _tien_dtdn;
    }

    public int getTien_thue_dtdn() {
        return tien_thue_dtdn;
    }

    public void setTien_thue_dtdn(int _tien_thue_dtdn) {
        this.tien_thue_dtdn = _tien_thue_dtdn;
    }

    public int getTienconno() {
        return tienconno;
    }

    public void setTienconno(int _tienconno) {
        this.tienconno = _tienconno;
    }

    public int getTiendathu() {
        return tiendathu;
    }

    public void setTiendathu(int _tiendathu) {
        this.tiendathu = _tiendathu;
    }

    public int getTiennuoc() {
        return tiennuoc;
    }

    public void setTiennuoc(int _tiennuoc) {
        this.tiennuoc = _tiennuoc;
    }

    public int getTienphi() {
        return tienphi;
    }

    public void setTienphi(int _tienphi) {
        this.tienphi = _tienphi;
    }

    public int getTienthue() {
        return tienthue;
    }

    public void setTienthue(int _tienthue) {
        this.tienthue = _tienthue;
    }

    public int getTongtien() {
        return tongtien;
    }

    public void setTongtien(int _tongtien) {
        this.tongtien = _tongtien;
    }

    public int getTongtien_dtdn() {
        return tongtien_dtdn;
    }

    public void setTongtien_dtdn(int _tongtien_dtdn) {
        this.tongtien_dtdn = _tongtien_dtdn;
    }

    public String getTthaighi() {
        return tthaighi;
    }

    public void setTthaighi(String _tthaighi) {
        this.tthaighi = _tthaighi;
    }

    public String getTungay() {
        return tungay;
    }

    public void setTungay(String _tungay) {
        this.tungay = _tungay;
    }
}

package com.elnoro.admin.Quawaco.DTO.GhiChiSo;

/**
 * Public fields plus accessors, with no validation. sonk and sonkvnid are stored separately and
 * neither is derived from the other.
 */
public class InfoCusUseDto {
    public String idkh;
    public double dientich; // diện tích sử dụng
    public double dungtich; // dung tích sử dụng
    public int sonk; // số người khác
    public int sonkvnid; // số người vnid
    // loại dùng
    // loai PTLT
    // loai NNK
    public String loaind; // mã loại dùng
    public String loaiptlt; // mã loại phiếu thu lắp đặt
    public String loainnk; // mã loại nhà nước khác
    public String manv;// mã của nv nhập
    /**
     * The field starts with a capital letter, but the getter exposes the property as
     * "ghiChuUseInfo".
     */
    public String GhiChuUseInfo;

    public int getSonkvnid() {
        return sonkvnid;
    }

    public void setSonkvnid(int sonkvnid) {
        this.sonkvnid = sonkvnid;
    }
    public String getGhiChuUseInfo() {
        return GhiChuUseInfo;
    }

    public void setGhiChuUseInfo(String ghiChuUseInfo) {
        // This assignment works without "this." only because the parameter differs from the field
        // by case. A parameter named exactly GhiChuUseInfo would assign to itself and leave the
        // field unchanged.
        GhiChuUseInfo = ghiChuUseInfo;
    }

    public String getIdkh() {
        return idkh;
    }

    public void setIdkh(String idkh) {
        this.idkh = idkh;
    }

    public double getDientich() {
        return dientich;
    }

    public void setDientich(double dientich) {
        this.dientich = dientich;
    }

    public double getDungtich() {
        return dungtich;
    }

    public void setDungtich(double dungtich) {
        this.dungtich = dungtich;
    }

    public int getSonk() {
        return sonk;
    }

    public void setSonk(int sonk) {
        this.sonk = sonk;
    }

    public String getLoaind() {
        return loaind;
    }

    public void setLoaind(String loaind) {
        this.loaind = loaind;
    }

    public String getLoaiptlt() {
        return loaiptlt;
    }

    public void setLoaiptlt(String loaiptlt) {
        this.loaiptlt = loaiptlt;
    }

    public String getLoainnk() {
        return loainnk;
    }

    public void setLoainnk(String loainnk) {
        this.loainnk = loainnk;
    }

    public String getManv() {
        return manv;
    }

    public void setManv(String manv) {
        this.manv = manv;
    }
}

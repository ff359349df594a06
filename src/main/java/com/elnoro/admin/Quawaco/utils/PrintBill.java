/*
 * Builds printed receipts, notices and reminder slips and streams them to a printer through the
 * static GlobalDao.mmOutputStream, which must be open before any print call. Most lines are
 * rendered as a 400x27 white bitmap in a Times New Roman asset font. PrintBitmap then converts
 * each bitmap with UtilsPrinter.decodeBitmap and writes and flushes it, so every line goes out as
 * its own image. A customer code is also encoded as a QR image, centred on a 400x160 band and sent
 * through PrintImage. The public entry points delegate to a worker that prints the header, QR
 * code, body and footer in that order, feeds four blank lines and flushes; they return 1 when the
 * worker returns normally and 0 when an exception escapes it. PrintNo's worker instead writes
 * accent-stripped text bytes directly, each chunk preceded by a three-byte command array.
 */
package com.elnoro.admin.Quawaco.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps only an Android Context between calls; the output stream is the shared static
 * GlobalDao.mmOutputStream, so two instances printing at once would interleave bytes on one
 * stream.
 */
public class PrintBill  {
    /**
     * Used for font assets, colour resources and the LoginModel phone lookup; a null Context fails
     * at the first font load or colour lookup, and the surrounding catch blocks absorb that
     * failure.
     */
    public Context con;
    /**
     * The constructor only stores the Context; it opens no connection, so the stream must already
     * be ready when a print method runs.
     */
    public PrintBill(Context _con){
        con=_con;
    }

    /**
     * sendDataPayBill catches every Exception itself, so this normally returns 1 even when
     * printing stopped partway; 0 comes back only if something escapes that worker.
     */
    public int PrintPayBill(String kyhd, String tenkh,String diachi,String makh,String cscu,String csmoi,String kltt,
                            String muc1,double m3m1,double giam1,double tienm1,
                            String muc2,double m3m2,double giam2,double tienm2,
                            String muc3,double m3m3,double giam3,double tienm3,
                            String muc4,double m3m4,double giam4,double tienm4,
                            String muc5,double m3m5,double giam5,double tienm5,
                            double  tiennuoc,double tienthue,double tienphi,
                            double tongtien,String bangchu, String manv, String tennv,String sdt, String sdt2,
                            Date Ngaytra, String tungay, String denngay, String pbvmt,String inlai,int isnocu, double tiennocu,String kynocu,int solanin,String sdtcn,String tthaighi,int chisothao,int chisolap,int heso,String madh, int m3truoc, int thangtruoc, int namtruoc)
    {
        int result = 0;
        try {
            sendDataPayBill(kyhd,tenkh,diachi,makh,cscu,csmoi,kltt,muc1,m3m1,
                    giam1,tienm1,muc2,m3m2,giam2,tienm2,
                    muc3,m3m3,giam3,tienm3,muc4,m3m4,
                    giam4,tienm4,muc5,m3m5,giam5,tienm5,
                    tiennuoc,tienthue,tienphi,tongtien,bangchu,   manv,  tennv,sdt,sdt2,Ngaytra,tungay,denngay,pbvmt,inlai,
                    isnocu,tiennocu,kynocu,solanin,sdtcn,tthaighi,chisothao,chisolap,heso,madh,m3truoc,thangtruoc,  namtruoc);
            // Reached only after the worker returns, so an exception thrown out of it leaves
            // result at 0.
            result=1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    void sendDataPayBill(String kyhd, String tenkh,String diachi,String makh,String cscu,String csmoi,String kltt,
                         String muc1,double m3m1,double giam1,double tienm1,
                         String muc2,double m3m2,double giam2,double tienm2,
                         String muc3,double m3m3,double giam3,double tienm3,
                         String muc4,double m3m4,double giam4,double tienm4,
                         String muc5,double m3m5,double giam5,double tienm5,
                         double  tiennuoc,double tienthue,double tienphi,
                         double tongtien,String bangchu, String manv, String tennv,String sdt,String sdt2, Date Ngaytra, String tungay, String denngay,String pbvmt,String inlai, int isnocu, double tiennocu,String kynocu,int solanin,String sdtcn,String tthaighi,int chisothao,int chisolap,int heso,String madh, int m3truoc, int thangtruoc, int namtruoc)
      {
        try {

            // Each header call draws one 27-pixel band, so the paper layout is simply the sequence
            // of these calls.
            printTextCenter("DOANH NGHIỆP MẪU",true,23);
            printText("123 Phố Mẫu, Quận Ví Dụ",false,20);
            printTextCenter("MST: 0000000000",false,25);
            printText("---------------------------------------------------",false,25);
            // The QR code carries makh; if encoding yields no bitmap, PrintImage logs an error,
            // the QR band is left out, and the receipt continues.
            printQRCode(makh);
            printText("---------------------------------------------------",false,25);
            printTextCenter("BIÊN NHẬN THANH TOÁN",true,25);
            printTextCenter(String.format("Kỳ HĐ: %s",kyhd),false,24);
            // The reprint line appears only for a positive solanin; 0 or negative prints no count.
            if(solanin > 0)
            {
                printTextCenter(String.format("(In lần :%s)",solanin),false,24);
            }
            // tungay and denngay are printed exactly as given; no parsing or formatting is
            // applied.
            printText(String.format("Từ ngày: %s   đến: %s",tungay,denngay),false,24);
            printText("---------------------------------------------------",false,25);


            printTextLeftRight("Mã KH:",makh,true,25);
            // Name and address go through PrintMultiTex, so long values wrap onto extra bands
            // instead of being clipped at the 400-pixel edge.
            PrintMultiTex(String.format("Tên KH: %s",tenkh),true,24);
            PrintMultiTex(String.format("Địa chỉ: %s",diachi),false,25);
            printTextLeftRight("Mã ĐH:",madh,false,25);
            printTextLeftRight("SĐT:",sdt,false,25);
            // sdt2 must not be null: equals() on null throws, and the catch below then ends the
            // receipt with no footer, feed or flush.
            if(!sdt2.equals("")){
                printTextLeftRight("SĐT2:",sdt2,false,25);
            }

            printText("---------------------------------------------------",false,25);

            printTextLeftRight("Chỉ số cũ:",cscu,false,25);
            // Only the exact string GDH_TDH adds the two extra reading rows with chisothao and
            // chisolap; any other value, including different case, prints just the old and new
            // readings.
            if(tthaighi.equals("GDH_TDH")) {
                printTextLeftRight("Chỉ số tháo:", String.valueOf(chisothao), false, 25);
                printTextLeftRight("Chỉ số lắp:", String.valueOf(chisolap), false, 25);
            }
            printTextLeftRight("Chỉ số mới:",csmoi,false,25);
            // A factor of 1 or less prints no row; heso 2 prints "X2".
            if(heso >1) {
                printTextLeftRight("Hệ số đồng hồ:", String.format("X%s",heso) , false, 25);
            }
            printTextLeftRight("KL Tiêu thụ:",kltt,true,25);
            // This row is bold and appears only when m3truoc is positive; it is labelled with
            // thangtruoc and namtruoc and its value is formatted by ConvertUtil.formatNumber.
            if(m3truoc > 0) {
                printTextLeftRight(String.format("Trong đó Kỳ %s/%s:",thangtruoc,namtruoc), ConvertUtil.formatNumber(m3truoc),true,25);
            }
            printText("---------------------------------------------------",false,25);
            // The spaces in this header row are placed by hand to sit over the columns drawn by
            // drawTextDetailCost, whose right edges are at 120, 220 and 380 pixels.
            printText("  MĐ     M3        Đ.Giá         Thành Tiền",false,24);
            printText("---------------------------------------------------",false,25);
            // Each of the five tier rows is printed only when its m3 is positive, so a bill with
            // 12 m3 spread over two tiers prints exactly two rows.
            if(m3m1 > 0){
                printTextTowLeftRight(muc1,ConvertUtil.formatNumberDouble(m3m1),ConvertUtil.formatNumberDouble(giam1),ConvertUtil.formatNumberDouble(tienm1),false,24);
            }
            if(m3m2 > 0){
                printTextTowLeftRight(muc2,ConvertUtil.formatNumberDouble(m3m2),ConvertUtil.formatNumberDouble(giam2),ConvertUtil.formatNumberDouble(tienm2),false,24);
            }
            if(m3m3 > 0){
                printTextTowLeftRight(muc3,ConvertUtil.formatNumberDouble(m3m3),ConvertUtil.formatNumberDouble(giam3),ConvertUtil.formatNumberDouble(tienm3),false,24);
            }
            if(m3m4 > 0){
                printTextTowLeftRight(muc4,ConvertUtil.formatNumberDouble(m3m4),ConvertUtil.formatNumberDouble(giam4),ConvertUtil.formatNumberDouble(tienm4),false,24);
            }
            if(m3m5 > 0){
                printTextTowLeftRight(muc5,ConvertUtil.formatNumberDouble(m3m5),ConvertUtil.formatNumberDouble(giam5),ConvertUtil.formatNumberDouble(tienm5),false,24);
            }
            printText("---------------------------------------------------",false,25);
            // The three amounts and the total come from the caller as given; nothing here
            // recomputes or checks that they add up.
            printTextLeftRight("Tiền nước:",ConvertUtil.formatNumberDouble(tiennuoc),false,25);
            printTextLeftRight("Tiền thuế 5%:",ConvertUtil.formatNumberDouble(tienthue),false,25);
            printTextLeftRight("Tiền phí NT:",ConvertUtil.formatNumberDouble(tienphi),false,25);
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tổng cộng:",ConvertUtil.formatNumberDouble(tongtien),true,25);

            // The words line uses (int)tongtien, so any fraction is dropped first: 125000.7 is
            // spelled as 125000.
            PrintMultiTex(String.format("Bằng chữ: %s",ReadNumberToText.NumToText((int)tongtien)),false,25);
            printText("---------------------------------------------------",false,25);
            Date date = new Date();
            // The receipt shows the moment of printing, formatted as day/month/year and
            // hour:minute:second, not a date passed in by the caller.
            printTextLeftRight("Ngày thu:",new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss").format(date),false,25);
            printTextLeftRight("Thu ngân:",tennv,false,25);
            // The logged-in user's phone from LoginModel wins when it is not empty; otherwise
            // sdtcn is printed.
            printTextLeftRight("Di động:",!LoginModel.getSdt(con).equals("") ? LoginModel.getSdt(con) : sdtcn ,false,25);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            // kyhd must look like MM/yyyy so that "01/"+kyhd parses with dd/MM/yyyy. Any other
            // shape throws ParseException, and the catch skips the footer, the feed and the flush.
            // With a month of 04 the calendar steps move from the 1st of April to the 1st of May
            // (one month) and then to the 10th of May (nine days).
            Date temp = sdf1.parse("01/"+kyhd);
            Calendar cal = Calendar.getInstance();
            cal.setTime(temp);
            cal.add(Calendar.MONTH, 1);
            Date thutungay = cal.getTime();
            cal.setTime(thutungay);
            cal.add(Calendar.DAY_OF_MONTH, 9);
            Date thudenngay = cal.getTime();
            PrintMultiTex(String.format("* Website để tra cứu Hóa đơn điện tử:"),false,25);
            PrintMultiTex(String.format("http://hoadon.example/"),false,25);
            PrintMultiTex(String.format("* CSKH: 0000.000.000"),true,25);
            // Four blank lines push the last printed band past the tear bar before the stream is
            // flushed.
            Feedline(4);
            GlobalDao.mmOutputStream.flush();
            // Asks the VM to reclaim the many short-lived line bitmaps created above; it is only a
            // hint.
            System.gc();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //////////////////////////THU NO/////////////////////
    public int printMultiBillPayment(ArrayList<ThuNo> lst,String tennv){
        int result = 0;
        try {
            PrintMultibil(lst,tennv);
            System.gc();
            result=1;
        } catch (Exception ex) {
        }
        return result;
    }
    private void PrintMultibil(ArrayList<ThuNo> lst,String tennv) throws IOException {
        // The first element supplies the header, the QR code, the customer block and the fallback
        // phone, so lst must hold at least one item.
        ThuNo bill = lst.get(0);
        printTextCenter("DOANH NGHIỆP MẪU",true,23);
        printText("123 Phố Mẫu, Quận Ví Dụ",false,20);
        printTextCenter("MST: 0000000000",false,25);
        printText("---------------------------------------------------",false,25);
        printQRCode(bill.getIdkh());
        printText("---------------------------------------------------",false,25);
        printTextCenter("BIÊN NHẬN THANH TOÁN",true,25);
        // The stored print count is shown one higher: getInbn() returning 0 prints "In lần :1".
        int solanin = bill.getInbn() + 1 ;
        if(solanin > 0)
        {
            printTextCenter(String.format("(In lần :%s)",solanin),false,24);
        }
        printTextLeftRight("Mã KH:",bill.getIdkh(),true,25);
        // getCus() must return a customer object for the first item, since name, address, meter
        // code, factor and phones are all read from it.
        PrintMultiTex(String.format("Tên KH: %s",bill.getCus().getTENKH()),true,24);
        PrintMultiTex(String.format("Địa chỉ: %s",bill.getCus().getDIACHI()),false,25);
        printTextLeftRight("Mã ĐH:",bill.getCus().getMADH(),false,25);
        if(bill.getCus().getHESODH() >1) {
            printTextLeftRight("Hệ số đồng hồ:", String.format("X%s", bill.getCus().getHESODH()), false, 25);
        }
        printTextLeftRight("SĐT:",bill.getCus().getSDT(),false,25);
        if(!bill.getCus().getSDT().equals("")){
            printTextLeftRight("SĐT2:",bill.getCus().getSDT2(),false,25);
        }
        int tongtien=0;
        // Each item gets its own block with its own kyhd, date range, readings and amounts. The
        // GDH_TDH check, however, always reads tthaighi from the first item.
        for (int i=0;i<lst.size();i++){
            ThuNo temp = lst.get(i);
            printText("---------------------------------------------------",false,25);
            // The month is zero-padded to two digits: thang 4 gives "04/" followed by the year,
            // and thang 11 gives "11/" followed by the year.
            String kyhd = (temp.getThang() > 9 ? String.valueOf(temp.getThang()) : "0" +temp.getThang() ) + "/" + temp.getNam();
            printText(String.format("                Kỳ HĐ: %s       ",kyhd),false,24);
            printText(String.format("Từ ngày: %s   đến: %s",temp.getTungay(),temp.getDenngay()),false,24);
            printTextLeftRight("Chỉ số cũ:",String.valueOf(temp.getChisocu()),false,25);
            if(bill.getTthaighi().equals("GDH_TDH")) {
                printTextLeftRight("Chỉ số tháo:",String.valueOf(temp.getChisottdh()), false, 25);
                printTextLeftRight("Chỉ số lắp:",String.valueOf(temp.getChisoltdh()),false,25);
            }
            printTextLeftRight("Chỉ số mới:",String.valueOf(temp.getChisomoi()),false,25);
            printTextLeftRight("KL Tiêu thụ:",String.valueOf(temp.getKltieuthu()),true,25);
            printText("---------------------------------------------------",false,25);
            printText("  MĐ     M3        Đ.Giá         Thành Tiền",false,24);
            printText("---------------------------------------------------",false,25);
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tiền nước:",ConvertUtil.formatNumberDouble(temp.getTiennuoc()),false,25);
            printTextLeftRight("Tiền Thuế: 5%",ConvertUtil.formatNumberDouble(temp.getTienthue()),false,25);
            printTextLeftRight("Tiền phí NT:",ConvertUtil.formatNumberDouble(temp.getTienphi()),false,25);
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tổng cộng:",ConvertUtil.formatNumberDouble(temp.getTongtien()),true,25);
            printText("---------------------------------------------------",false,25);
            // The running sum feeds the "Phải trả" line and its words after the loop; the per-item
            // totals are still printed inside each block.
            tongtien+=temp.getTongtien();
        }
        printText("---------------------------------------------------",false,25);
        printTextLeftRight("Phải trả:",ConvertUtil.formatNumberDouble(tongtien),true,25);
        // Unlike the single-bill path, the int sum is passed to NumToText with no cast.
        PrintMultiTex(String.format("Bằng chữ: %s",ReadNumberToText.NumToText(tongtien)),false,25);
        printText("---------------------------------------------------",false,25);
        Date date = new Date();
        printTextLeftRight("Ngày thu:",new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss").format(date),false,25);
        printTextLeftRight("Thu ngân:",tennv,false,25);
        printTextLeftRight("Di động:",!LoginModel.getSdt(con).equals("") ? LoginModel.getSdt(con) :bill.getSDTCN(),false,25);
        PrintMultiTex(String.format("* Website để tra cứu Hóa đơn điện tử:"),false,25);
        PrintMultiTex(String.format("http://hoadon.example/"),false,25);
        PrintMultiTex(String.format("* CSKH: 0000.000.000"),false,25);
        Feedline(4);
        GlobalDao.mmOutputStream.flush();
    }

    /**
     * Same field set as PrintPayBill, plus diachithanhtoan and m3toithieu, but it routes to
     * sendData, which prints the notice layout instead of the receipt.
     */
    public int Print(String kyhd, String tenkh,String diachi,String makh,String cscu,String csmoi,String kltt,
                     String muc1,double m3m1,double giam1,double tienm1,
                     String muc2,double m3m2,double giam2,double tienm2,
                     String muc3,double m3m3,double giam3,double tienm3,
                     String muc4,double m3m4,double giam4,double tienm4,
                     String muc5,double m3m5,double giam5,double tienm5,
                     double  tiennuoc,double tienthue,double tienphi,
                     double tongtien,String bangchu, String manv, String tennv,String sdt,String sdt2, Date Ngaytra, String tungay, String denngay,int solanin,String pbvmt,int isnocu, double tiennocu,String kynocu, String sdtcn,String diachithanhtoan,int m3toithieu,String tthaighi,int chisothao,int chisolap,int heso, String madh, int m3truoc, int thangtruoc, int namtruoc)
    {
        int result = 0;
        try {

            sendData(kyhd,tenkh,diachi,makh,cscu,csmoi,kltt,muc1,m3m1,
                    giam1,tienm1,muc2,m3m2,giam2,tienm2,
                    muc3,m3m3,giam3,tienm3,muc4,m3m4,
                    giam4,tienm4,muc5,m3m5,giam5,tienm5,
                    tiennuoc,tienthue,tienphi,tongtien,bangchu,   manv,  tennv,sdt,sdt2,Ngaytra,  tungay,  denngay,  solanin,   pbvmt,   isnocu,   tiennocu,   kynocu, sdtcn,diachithanhtoan,m3toithieu,tthaighi,chisothao,chisolap,heso,madh,m3truoc,thangtruoc,  namtruoc);
            result=1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The GC hint runs whether or not sendData threw, because it sits outside the try.
        System.gc();
        return result;
    }

    void sendData(String kyhd, String tenkh,String diachi,String makh,String cscu,String csmoi,String kltt,
                  String muc1,double m3m1,double giam1,double tienm1,
                  String muc2,double m3m2,double giam2,double tienm2,
                  String muc3,double m3m3,double giam3,double tienm3,
                  String muc4,double m3m4,double giam4,double tienm4,
                  String muc5,double m3m5,double giam5,double tienm5,
                  double  tiennuoc,double tienthue,double tienphi,
                  double tongtien,String bangchu, String manv, String tennv,String sdt,String sdt2, Date Ngaytra, String tungay, String denngay,int solanin,String pbvmt,int isnocu, double tiennocu,String kynocu, String sdtcn,String diachithanhtoan,int m3toithieu,String tthaighi,int chisothao,int chisolap,int heso,String madh, int m3truoc, int thangtruoc, int namtruoc)
    {
        try {

            printTextCenter("DOANH NGHIỆP MẪU",true,23);
            printText("123 Phố Mẫu, Quận Ví Dụ",false,20);
            printTextCenter("MST: 0000000000",false,25);
            printText("---------------------------------------------------",false,25);
            printQRCode(makh);
            printText("---------------------------------------------------",false,25);
            // The notice differs from the receipt by its title, a "no payment value" line, a blank
            // feed before and after kyhd, and a deadline paragraph in the footer.
            printTextCenter("GIẤY BÁO TIỀN NƯỚC",true,25);
            printTextCenter("(Không có giá trị thanh toán)",false,23);
            Feedline(1);
            printTextCenter(String.format("Kỳ HĐ: %s",kyhd),false,24);
            Feedline(1);
            if(solanin > 0)
            {
                printTextCenter(String.format("(In lần :%s)",solanin),false,24);
            }
            printText(String.format("Từ ngày: %s   đến: %s",tungay,denngay),false,24);
            printText("---------------------------------------------------",false,25);


            printTextLeftRight("Mã KH:",makh,true,25);
            PrintMultiTex(String.format("Tên KH: %s",tenkh),true,24);
            PrintMultiTex(String.format("Địa chỉ: %s",diachi),false,25);
            printTextLeftRight("Mã ĐH:",madh,false,25);
            printTextLeftRight("SĐT:",sdt,false,25);
            // As in the receipt, a null sdt2 throws here and the catch cuts the notice short with
            // no flush.
            if(!sdt2.equals("")){
                printTextLeftRight("SĐT2:",sdt2,false,25);
            }

            printText("---------------------------------------------------",false,25);

            printTextLeftRight("Chỉ số cũ:",cscu,false,25);
            if(tthaighi.equals("GDH_TDH")) {
                printTextLeftRight("Chỉ số tháo:", String.valueOf(chisothao), false, 25);
                printTextLeftRight("Chỉ số lắp:", String.valueOf(chisolap), false, 25);
            }
            printTextLeftRight("Chỉ số mới:",csmoi,false,25);
            if(heso > 1) {
                printTextLeftRight("Hệ số đồng hồ:", String.format("X%s",heso), false, 25);
            }
            printTextLeftRight("KL Tiêu thụ:",kltt,true,25);
            if(m3truoc > 0) {
                printTextLeftRight(String.format("Trong đó Kỳ %s/%s:",thangtruoc,namtruoc), ConvertUtil.formatNumber(m3truoc),true,25);
            }
            printText("---------------------------------------------------",false,25);
            printText("  MĐ     M3        Đ.Giá         Thành Tiền",false,24);
            printText("---------------------------------------------------",false,25);
            if(m3m1 > 0){
                printTextTowLeftRight(muc1,ConvertUtil.formatNumberDouble(m3m1),ConvertUtil.formatNumberDouble(giam1),ConvertUtil.formatNumberDouble(tienm1),false,24);
            }
            if(m3m2 > 0){
                printTextTowLeftRight(muc2,ConvertUtil.formatNumberDouble(m3m2),ConvertUtil.formatNumberDouble(giam2),ConvertUtil.formatNumberDouble(tienm2),false,24);
            }
            if(m3m3 > 0){
                printTextTowLeftRight(muc3,ConvertUtil.formatNumberDouble(m3m3),ConvertUtil.formatNumberDouble(giam3),ConvertUtil.formatNumberDouble(tienm3),false,24);
            }
            if(m3m4 > 0){
                printTextTowLeftRight(muc4,ConvertUtil.formatNumberDouble(m3m4),ConvertUtil.formatNumberDouble(giam4),ConvertUtil.formatNumberDouble(tienm4),false,24);
            }
            if(m3m5 > 0){
                printTextTowLeftRight(muc5,ConvertUtil.formatNumberDouble(m3m5),ConvertUtil.formatNumberDouble(giam5),ConvertUtil.formatNumberDouble(tienm5),false,24);
            }
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tiền nước:",ConvertUtil.formatNumberDouble(tiennuoc),false,25);
            printTextLeftRight("Tiền thuế 5%:",ConvertUtil.formatNumberDouble(tienthue),false,25);
            printTextLeftRight("Tiền phí NT:",ConvertUtil.formatNumberDouble(tienphi),false,25);
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tổng cộng:",ConvertUtil.formatNumberDouble(tongtien),true,25);

            // The amount in words is taken from the truncated int of tongtien, exactly as on the
            // receipt.
            PrintMultiTex(String.format("Bằng chữ: %s",ReadNumberToText.NumToText((int)tongtien)),false,25);
            printText("---------------------------------------------------",false,25);
            Date date = new Date();
            // Labelled "Ngày TB", this is the print time, not a date supplied by the caller.
            printTextLeftRight("Ngày TB:",new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss").format(date),false,25);
            printTextLeftRight("Thu ngân:",tennv,false,25);
            printTextLeftRight("Di động:",!LoginModel.getSdt(con).equals("")? LoginModel.getSdt(con) : sdtcn,false,25);
            // The deadline paragraph is far wider than one band, so PrintMultiTex wraps it across
            // several lines.
            PrintMultiTex(String.format("%s","* Đề nghị quý khách vui lòng thanh toán tiền nước trong vòng 5 ngày kể từ ngày nhận giấy báo. Quá thời hạn trên Công ty sẽ tiến hành tạm ngưng cung cấp nước"),false,25);
            PrintMultiTex(String.format("* CSKH: 0000.000.000"),true,25);
            Feedline(4);
            GlobalDao.mmOutputStream.flush();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * PrintMulti catches every Exception itself, so this returns 1 even when the list is empty or
     * the stream fails; 0 needs something other than an Exception to escape.
     */
    public int printMultiGB(ArrayList<ThuNo> lst,String tennv){
        int result = 0;
        try {
            PrintMulti(lst,tennv);
            result = 1 ;
            System.gc();
        } catch (Exception ex) {
        }
        return result;
    }
    /**
     * Prints one combined notice for the list: the header and QR code of the first item, its print
     * count, then the time, cashier, phone and deadline paragraph. No per-item lines are printed.
     */
    public void PrintMulti(ArrayList<ThuNo> lst,String tennv){
        try {
            // An empty list throws IndexOutOfBoundsException here; the catch below logs it and
            // nothing is printed.
            ThuNo bill = lst.get(0);
            printTextCenter("DOANH NGHIỆP MẪU",true,23);
            printText("123 Phố Mẫu, Quận Ví Dụ",false,20);
            printTextCenter("MST: 0000000000",false,25);
            printText("---------------------------------------------------",false,25);
            printQRCode(bill.getIdkh());
            printText("---------------------------------------------------",false,25);
            printTextCenter("GIẤY BÁO TIỀN NƯỚC",true,25);
            printTextCenter("(Không có giá trị thanh toán)",false,23);

            // Like getInbn on the receipt path, the stored notice count is shown plus one.
            int solanin = bill.getIngb() + 1 ;
            if(solanin > 0)
            {
                printTextCenter(String.format("(In lần :%s)",solanin),false,24);
            }

            printText("---------------------------------------------------",false,25);

            Date date = new Date();
            printTextLeftRight("Ngày TB:",new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss").format(date),false,25);
            printTextLeftRight("Thu ngân:",tennv,false,25);
            printTextLeftRight("Di động:",!LoginModel.getSdt(con).equals("") ? LoginModel.getSdt(con) :bill.getSDTCN(),false,25);
            PrintMultiTex(String.format("%s","* Đề nghị quý khách vui lòng thanh toán tiền nước trong vòng 5 ngày kể từ ngày nhận giấy báo. Quá thời hạn trên Cty sẽ tiến hành tạm ngưng cung cấp nước"),false,25);
            PrintMultiTex(String.format("* CSKH: 0000.000.000"),false,25);
            Feedline(4);
            GlobalDao.mmOutputStream.flush();

        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //////////////////////////////////////////////// PRINT IMAGE //////////////////////////////////
    private void printQRCode(String textToQR){
        try {
            Bitmap bitmap = TextToImageEncode(textToQR);
            PrintImage(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests a 150x150 QR matrix from ZXing and copies it row by row into an ARGB pixel array,
     * black for set modules and white otherwise, using the app's colour resources. An
     * IllegalArgumentException from the writer returns null instead of propagating.
     */
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix;
        try {
            bitMatrix = qrCodeWriter.encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    150, 150, null
            );
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            // Row-major indexing: row y starts at y*width, so row 3 of a 150-wide matrix starts at
            // index 450.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        con.getResources().getColor(R.color.black) : con.getResources().getColor(R.color.white);
            }
        }
        // The stride of 150 equals the row width only because 150x150 was requested; changing the
        // requested size requires changing the stride to bitMatrixWidth as well.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight,
                Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 150, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
    /**
     * Centres the QR image horizontally on a white 400x160 canvas, two pixels from the top: a
     * 150-pixel code lands at x = (400-150)/2 = 125. The result is as wide as the text bands.
     */
    public static Bitmap mergeBitmaps(Bitmap qrCode) {
        int width = 400, height = 160;

        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawColor(Color.WHITE);
        myCanvas.drawBitmap(qrCode, (width -qrCode.getWidth())/2,2, null);
        return myBitmap;
    }
    /**
     * Sends the widened QR image, then the left-align command, then flushes. A null bitmap or any
     * exception is only logged, so the caller's print continues without the image.
     */
    public void PrintImage(Bitmap bmp)
    {
        try{
            if (bmp != null) {
                // decodeBitmap receives the 400-wide merged image, not the raw 150-pixel QR code,
                // so the printed code keeps the text bands' width.
                byte[] command = UtilsPrinter.decodeBitmap(mergeBitmaps(bmp));
                GlobalDao.mmOutputStream.write(command);
                GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
                GlobalDao.mmOutputStream.flush();
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    /**
     * sendDataTotalPayBill catches its own exceptions, so this returns 1 unless something other
     * than an Exception escapes.
     */
    public int PrintTotalPayBill(ArrayList<ThuNo> lstobj)
    {
        int result = 0;
        try {
            sendDataTotalPayBill(lstobj);
            result=1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Prints a rule, a bold "Tổng tiền" line formatted by LoginModel.formatNumberVN, four feeds
     * and a flush; any exception is printed and swallowed.
     */
    void sendDataTotalPayBill(ArrayList<ThuNo> obj)  {
        int tongtien=0;
        try {
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tổng tiền:",LoginModel.formatNumberVN(tongtien),true,25);
            Feedline(4);
            GlobalDao.mmOutputStream.flush();

        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same output as sendDataTotalPayBill but public and with no result code; callers cannot tell
     * whether it succeeded.
     */
    public void sendDataTotalGB(ArrayList<ThuNo> obj) {
        int tongtien=0;
        try {
            printText("---------------------------------------------------",false,25);
            printTextLeftRight("Tổng tiền:",LoginModel.formatNumberVN(tongtien),true,25);
            Feedline(4);
            GlobalDao.mmOutputStream.flush();

        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 1 when sendDataNo returns; that worker catches its own exceptions, so a failed slip
     * still normally reports 1.
     */
    public int PrintNo(String kyhd, String tenkh,String diachi,String makh,String stt,String masoghi)
    {
        int result = 0;
        try {
            sendDataNo(kyhd,tenkh,diachi,makh,stt,masoghi);
            result=1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Unlike every other layout here, text is written as raw bytes instead of bitmaps. Each chunk
     * has its Vietnamese accents removed by VNCharacterUtils.stripAccents, is encoded as UTF-32,
     * and is preceded by one of the local three-byte command arrays.
     */
    private void sendDataNo(String kyhd, String tenkh, String diachi, String makh, String stt, String masoghi){
        try {
            byte[] bs = new byte[]{27, 33, 3};
            byte[] cc = new byte[]{27, 33, 0};
            byte[] bb = new byte[]{27, 33, 8};
            byte[] bs1 = new byte[]{27, 33, 16};
            byte[] bs2 = new byte[]{27, 33, 32};
            byte[] bs3 = new byte[]{27, 33, 16};
            // The QR band goes out first as an image; the text that follows is sent as raw bytes.
            printQRCode(makh);

            String msg = "";
            msg+="\n\n";
            // The two leading newlines separate the title from the QR band.
            msg+= ConvertUtil.InsertBlank("GIẤY NHẮC THU TỒN",32,0)+"\n";
            GlobalDao.mmOutputStream.write(bb);
            GlobalDao.mmOutputStream.write(VNCharacterUtils.stripAccents(msg).getBytes("UTF-32"));

            // This uses the one-argument ConvertUtil.ConvertToStringAndNewLine, which returns a
            // String. PrintMultiTex uses a three-argument overload that returns a list of lines.
            msg = ConvertUtil.ConvertToStringAndNewLine("Tên KH: "+tenkh);
            msg += "\n";

            GlobalDao.mmOutputStream.write(bb);
            GlobalDao.mmOutputStream.write(VNCharacterUtils.stripAccents(msg).getBytes("UTF-32"));

            msg = "Mã KH: ";
            GlobalDao.mmOutputStream.write(bb);
            GlobalDao.mmOutputStream.write(VNCharacterUtils.stripAccents(msg).getBytes("UTF-32"));
            // The label and the value go out as separate writes, each preceded by bb.
            msg = makh + "\n";
            GlobalDao.mmOutputStream.write(bb);
            GlobalDao.mmOutputStream.write(VNCharacterUtils.stripAccents(msg).getBytes("UTF-32"));
            msg = ConvertUtil.ConvertToStringAndNewLine("Địa chỉ:"+diachi);
            msg += "\n";

            GlobalDao.mmOutputStream.write(cc);
            GlobalDao.mmOutputStream.write(VNCharacterUtils.stripAccents(msg).getBytes("UTF-32"));



            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            // Date, STT and the mã sổ ghi value are built into one message so they are written
            // under a single cc prefix.
            msg = "Ngày in:"+ConvertUtil.InsertBlank(sdf.format(date),21,2);
            msg += "\n";

            msg += "STT:"+ConvertUtil.InsertBlank(stt,23,1);
            msg += "\n";

            msg += "Mã sổ ghi: "+ConvertUtil.InsertBlank(masoghi,20,1);
            msg += "\n";
            // The trailing newlines feed the paper out, because this method never calls Feedline.
            msg += "\n";
            msg += "\n";
            msg += "\n";

            GlobalDao.mmOutputStream.write(cc);
            GlobalDao.mmOutputStream.write(VNCharacterUtils.stripAccents(msg).getBytes("UTF-32"));



            // A single flush at the end sends all buffered chunks together.
            GlobalDao.mmOutputStream.flush();

        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one newline per count using the platform default charset; 0 or a negative number
     * writes nothing. IOException goes to the caller, unlike the bitmap helpers.
     */
    public void Feedline(int number) throws IOException
    {
        for (int i=0;i<number;i++){
            String msg = "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes());
        }
    }

    /**
     * ConvertUtil splits the text using the same size and weight that printText then draws with,
     * so the wrap points match the rendered width; each piece becomes its own 27-pixel band.
     */
    private void PrintMultiTex(String text,boolean isbold,int textsize){
        ArrayList<String> objlst = ConvertUtil.ConvertToStringAndNewLine(text,textsize,isbold);
        for (int i=0;i<objlst.size();i++){
            printText(objlst.get(i),isbold,textsize);
        }
    }

    /**
     * x = 2 and baseline y = 22 inside the 27-pixel band leave 5 pixels under the baseline for
     * descenders.
     */
    private void printText(String text,boolean isbold,int textSize) {
        int x = 2, y = 22;
        Bitmap temp = drawText(text, 200, textSize,isbold, x, y);
        PrintBitmap(temp);
    }
    /**
     * Only the text and its centring differ from printText; the band size and baseline are the
     * same.
     */
    private void printTextCenter(String text,boolean isbold,int textSize) {
        int x = 2, y = 22;
        Bitmap temp = drawTextCenter(text, 200, textSize,isbold, x, y);
        PrintBitmap(temp);
    }
    /**
     * The left text starts at x = 2 and the right text ends at x = 380; if the two strings are
     * long enough they overlap, because nothing measures them.
     */
    private void printTextLeftRight(String textleft,String textright,boolean isbold,int textSize) {
        int x = 2, y = 22;
        Bitmap temp = drawTextTowLeftRight(textleft, textright,textSize,isbold, x, y);
        PrintBitmap(temp);
    }
    /**
     * Renders a four-column tier row; the columns are fixed in drawTextDetailCost.
     */
    private void printTextTowLeftRight(String md,String m3,String gia,String thanhtien,boolean isbold,int textSize) {
        int x = 2, y = 22;
        Bitmap temp = drawTextDetailCost(md, m3,gia,thanhtien,textSize,isbold, x, y);
        PrintBitmap(temp);
    }
    /**
     * Creates a fresh white 400x27 ARGB_8888 bitmap per line and loads the regular or bold Times
     * New Roman font from assets on every call. Any text past 400 pixels is clipped by the canvas.
     */
    public Bitmap drawText(String text, int textWidth, int textSize,boolean isbold, int x, int y) {
        int width = 400, height = 27;
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        Typeface tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRoman.ttf");
        if(isbold)  tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRomanBD.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tanger);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        myCanvas.drawText(text, x, y, paint);
        return myBitmap;
    }
    /**
     * With Align.CENTER the drawn x is the text's midpoint, so drawing at 200 centres it on the
     * 400-pixel band whatever the x argument is.
     */
    public Bitmap drawTextCenter(String text, int textWidth, int textSize,boolean isbold, int x, int y) {
        int width = 400, height = 27;
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        Typeface tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRoman.ttf");
        if(isbold)  tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRomanBD.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tanger);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int lenght_txt = (int)(paint.measureText(text) /2) ;
        int xcenter = x - lenght_txt;

        // centred alignment: the text is anchored at the middle of the 400px line
        myCanvas.drawText(text, 200, y, paint);
        return myBitmap;
    }

    /**
     * The left string is drawn with left alignment from x; the right string uses a second paint
     * with right alignment, so its last glyph ends at 380 whatever its length.
     */
    public Bitmap drawTextTowLeftRight(String text_left,String text_right, int textSize,boolean isbold, int x, int y) {
        int width = 400, height = 27;
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        Typeface tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRoman.ttf");

        if(isbold)  tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRomanBD.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);

        paint.setTypeface(tanger);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        myCanvas.drawText(text_left, x, y, paint);

        int x1=380;
        Paint paint_R = new Paint();
        Typeface tanger_R = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRoman.ttf");
        if(isbold)  tanger_R = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRomanBD.ttf");
        paint_R.setAntiAlias(true);
        paint_R.setSubpixelText(true);
        paint_R.setTypeface(tanger_R);
        paint_R.setStyle(Paint.Style.FILL);
        paint_R.setColor(Color.BLACK);
        paint_R.setTextSize(textSize);
        paint_R.setTextAlign(Paint.Align.RIGHT);
        myCanvas.drawText(text_right, x1, y, paint_R);
        return myBitmap;
    }
    /**
     * Draws a tier row in one band: md is left-aligned at x, while m3, gia and thanhtien are
     * right-aligned to edges at 120, 220 and 380. Numbers of different lengths therefore line up
     * on their last digit.
     */
    public Bitmap drawTextDetailCost(String md,String m3,String gia,String thanhtien, int textSize,boolean isbold, int x, int y) {
        int width = 400, height = 27;
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawColor(Color.WHITE);
        Paint paint;
        Typeface tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRoman.ttf");

        if(isbold)  tanger = Typeface.createFromAsset(con.getAssets(), "fonts/TimesNewRomanBD.ttf");
        paint= new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);

        paint.setTypeface(tanger);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        myCanvas.drawText(md, x, y, paint);

        // Right alignment means 120 is where the m3 value ends, not where it starts.
        int x1 = 120;
        Paint paint_m3;
        paint_m3 = new Paint();
        paint_m3.setAntiAlias(true);
        paint_m3.setSubpixelText(true);
        paint_m3.setTypeface(tanger);
        paint_m3.setStyle(Paint.Style.FILL);
        paint_m3.setColor(Color.BLACK);
        paint_m3.setTextSize(textSize);
        paint_m3.setTextAlign(Paint.Align.RIGHT);
        myCanvas.drawText(m3, x1, y, paint_m3);

        x1 = 220;
        Paint paint_gia;
        paint_gia = new Paint();
        paint_gia.setAntiAlias(true);
        paint_gia.setSubpixelText(true);

        paint_gia.setTypeface(tanger);
        paint_gia.setStyle(Paint.Style.FILL);
        paint_gia.setColor(Color.BLACK);
        paint_gia.setTextSize(textSize);

        paint_gia.setTextAlign(Paint.Align.RIGHT);
        myCanvas.drawText(gia, x1, y, paint_gia);


        int x2=380;
        Paint paint_tt;
        paint_tt = new Paint();
        paint_tt.setAntiAlias(true);
        paint_tt.setSubpixelText(true);

        paint_tt.setTypeface(tanger);
        paint_tt.setStyle(Paint.Style.FILL);
        paint_tt.setColor(Color.BLACK);

        paint_tt.setTextSize(textSize);
        paint_tt.setTextAlign(Paint.Align.RIGHT);
        myCanvas.drawText(thanhtien, x2, y, paint_tt);

        return myBitmap;
    }
    /**
     * Writes the left-align command first, then the converted image, then flushes, once per line.
     * A failure here is only logged, so the remaining lines of a document still print.
     */
    public void PrintBitmap(Bitmap bmp)
    {
        try{
            if (bmp != null) {
                byte[] command = UtilsPrinter.decodeBitmap(bmp);
                GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
                GlobalDao.mmOutputStream.write(command);
                GlobalDao.mmOutputStream.flush();
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }
}

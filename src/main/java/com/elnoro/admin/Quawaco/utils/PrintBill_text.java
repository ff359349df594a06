/*
 * Builds water-charge receipts and notices as text and writes them, together with a QR code of the
 * customer id, to the static GlobalDao.mmOutputStream, which must already be open before any print
 * method runs. PrintPayBill and PrintGB lay out one ThuNo period. printMultiBillPayment and
 * printMultiGB print a customer header taken from the first list element, then one block per
 * period, then a grand total, while PrintTotalPayBill prints a short list of amounts. Each line is
 * built through ConvertUtil on a 32-column grid, encoded as UTF-32 and written after one of the
 * three-byte mode arrays. The print methods return 1 after flushing and 0 when a write throws, and
 * the QR path runs printQRCode, then TextToImageEncode, then PrintImage.
 */
package com.elnoro.admin.Quawaco.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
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
 * Holds only the Context used to resolve colors for the QR bitmap; all output goes through the
 * shared static stream, so an instance keeps no printer state of its own between calls.
 */
public class PrintBill_text {
    /**
     * Read only in TextToImageEncode to look up R.color.black and R.color.white; it must be
     * non-null before any print call that reaches the QR step, because a NullPointerException
     * there is not caught by printQRCode.
     */
    public Context con;

    public PrintBill_text(Context context) {
        this.con = context;
    }

    /**
     * Three-byte mode sequences held as instance arrays; the print methods write printModeBold,
     * printModeNormal or printModeDoubleHeight to the stream just before the text segment that
     * should follow them.
     */
    byte[] printModeFontB = new byte[]{
            0x1B, 0x21, 0x03
    };
    byte[] printModeNormal = new byte[]{
            0x1B, 0x21, 0x00
    };
    byte[] printModeBold = new byte[]{
            27, 33, 8
    };
    byte[] printModeDoubleHeight = new byte[]{
            27, 33, 16
    };
    byte[] printModeDoubleWidth = new byte[]{
            27, 33, 32
    };
    byte[] printModeDoubleHeightAlt = new byte[]{
            0x1B, 33, 0x10
    };

    /**
     * Prints one receipt for a single period: header, QR code of getIdkh, title, period and print
     * count, customer data, meter readings, tier rows, charges and total, then print time, staff
     * name and contact lines. Returns 1 after the final flush. Returns 0 if any write or UTF-32
     * encoding throws IOException, and bytes already sent stay on the stream.
     */
    public int PrintPayBill(ThuNo thuNo, String manv, String tennv, String sdt) {
        try {
            // obj supplies the name, address and phone lines; the customer id printed below and
            // encoded in the QR code comes from thuNo.getIdkh, not from obj.
            KhachHangDTO obj = thuNo.getCus();
            // No mode array is written between this header and the area line, so both are sent
            // after printModeBold.
            String msg = ConvertUtil.InsertBlank("DOANH NGHIỆP CẤP THỦY MẪU", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // Center alignment is sent after the first header line, so it precedes only the area
            // line and the QR image; PrintImage then writes ESC_ALIGN_LEFT before the title goes
            // out.
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            msg = ConvertUtil.InsertBlank("KHU VỰC A", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // If encoding fails, printQRCode and PrintImage only log, so the receipt continues
            // without the code and the method still returns 1.
            printQRCode(thuNo.getIdkh());
            // The title has no trailing newline, so the period line written next follows it
            // directly on the stream.
            msg = ConvertUtil.InsertBlank("PHIẾU THU TIỀN NƯỚC ", 32, 0);
            GlobalDao.mmOutputStream.write(printModeDoubleHeight);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            //kỳ hóa đơn
            String thang =thuNo.getThang()<10?"0"+thuNo.getThang():String.valueOf(thuNo.getThang());
            // Months below 10 get a leading zero, so month 3 gives "03" and month 11 stays "11";
            // kyhd then appends a slash and getNam as returned.
            String kyhd = thang + "/" + thuNo.getNam();
            String lanin = "";
            // The printed count is one more than getInbn, so a stored 0 prints "    (In lần :1)"
            // and a stored 2 prints ":3"; the suffix is left empty only when getInbn is negative,
            // which makes solanin 0 or less.
            int solanin = thuNo.getInbn()+1;
            if(solanin>0)
                lanin = String.format("    (In lần :%s)",solanin);
            GlobalDao.mmOutputStream.write(printModeNormal);
            // The period and the print-count suffix share one line laid out on the same 32 columns
            // as the dividers.
            msg = ConvertUtil.InsertBlank("Kỳ HĐ: " + kyhd + lanin, 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));


            //info khách hàng
            GlobalDao.mmOutputStream.write(printModeNormal);
            // Left alignment is written again here before the customer block. The label goes out
            // in normal mode, and the id value after it is written under printModeBold.
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            msg = "Mã KH: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeBold);
            msg = thuNo.getIdkh();
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // printModeBold is still the last mode written, so the name line is sent bold as well;
            // normal mode is restored only before the address. The wrapped result gets one extra
            // newline.
            msg = ConvertUtil.ConvertToStringAndNewLine("Tên KH: " + obj.getTENKH());
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.ConvertToStringAndNewLine("Địa chỉ:" + obj.getDIACHI());
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // Label and value widths add to 31 (4 + 27); every two-column line below uses the same
            // label-then-value pattern with a width pair of 30 to 32.
            msg = ConvertUtil.InsertBlank("SĐT:", 4, 1) + ConvertUtil.InsertBlank(obj.getSDT(), 27, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // getTungay and getDenngay are printed as the strings ThuNo returns; no date parsing
            // or formatting happens here.
            msg = ConvertUtil.InsertBlank("Từ ngày: ", 12, 1) + ConvertUtil.InsertBlank(thuNo.getTungay(), 19, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("Đến ngày: ", 12, 1) + ConvertUtil.InsertBlank(thuNo.getDenngay(), 19, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // A 32-wide dash divider separates the customer block from the meter readings.
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("Chỉ Số Mới:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisomoi()), 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // Only a getTthaighi value equal to exactly "GDH_TDH" adds the two lines from
            // getChisoltdh and getChisottdh between the new and old reading. getTthaighi must be
            // non-null, since equals on null throws NullPointerException, which the IOException
            // handler does not catch.
            if(thuNo.getTthaighi().equals("GDH_TDH")){
                msg = ConvertUtil.InsertBlank("Chỉ số lắp:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisoltdh()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                msg = ConvertUtil.InsertBlank("Chỉ số tháo:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisottdh()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }
            msg = ConvertUtil.InsertBlank("Chỉ số cũ:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisocu()), 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // Consumption comes from getKltieuthu as stored; it is not recomputed from the
            // readings above.
            msg = ConvertUtil.InsertBlank("Tiêu thụ: ", 16, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getKltieuthu()), 15, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The tier table, with its header and closing divider, is printed only when getDetails
            // is non-empty. getDetails must not be null, because size() is called on it directly.
            ArrayList<PriceDetails> objmg = thuNo.getDetails();
            if(objmg.size()>0) {
                // Column widths 3 + 7 + 9 + 13 make 32, and each detail row below uses the same
                // widths so the values line up under the headers.
                msg = ConvertUtil.InsertBlank("MĐ", 3, 2) + ConvertUtil.InsertBlank("M3", 7, 2)
                        + ConvertUtil.InsertBlank("Đ.Giá", 9, 2) + ConvertUtil.InsertBlank("Thành tiền", 13, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                for (int index = 0; index < objmg.size(); index++) {
                    PriceDetails temp = objmg.get(index);
                    String loaigia = temp.getLOAIGIA();
                    // Each row shows getLOAIGIA, the quantity and unit price through formatNumber,
                    // and the line amount through formatNumberDouble, in list order.
                    msg = ConvertUtil.InsertBlank(loaigia, 3, 2)
                            + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getM3()), 7, 2)
                            + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getGIANUOC()), 9, 2)
                            + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(temp.getNUOC()), 13, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }
            // " VND" is appended before padding, so the suffix counts toward the 18-column value
            // width.
            msg = ConvertUtil.InsertBlank("  Tiền nước:", 14, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTiennuoc()) + " VND", 18, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The percent in the tax label is derived rather than stored: getTienthue divided by
            // getTiennuoc, times 100, then rounded. For example, 5000 tax on 100000 gives 0.05 ×
            // 100 = 5.0, so the label reads "Tiền thuế 5%:", and 7499 on 100000 gives 7.499, which
            // rounds to 7.
            double thue = thuNo.getTienthue(),tiennuoc= thuNo.getTiennuoc()*1.0;
            int thuesuat = (int) Math.round(thue /tiennuoc*100);
            msg = ConvertUtil.InsertBlank("  Tiền thuế "+thuesuat+"%:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(thuNo.getTienthue()) + " VND", 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // This line is printed unconditionally, including when getTienphi is zero.
            msg = ConvertUtil.InsertBlank("  Phi BVMT:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTienphi()) + " VND", 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The two DTDN lines appear only when getTien_dtdn is greater than zero; their percent
            // is getPt_tienthue_dtdn as stored, not computed like the water tax above.
            if(thuNo.getTien_dtdn()> 0) {
                msg = ConvertUtil.InsertBlank("  Tiền DTDN:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTien_dtdn()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // The width pair 20 + 12 gives the label more room, because it carries the percent
                // inside it.
                msg = ConvertUtil.InsertBlank("  Tiền thuế DTĐN " + thuNo.getPt_tienthue_dtdn() + "%:", 20, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTien_thue_dtdn()) + " VND", 12, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The total is getTongtien plus getTongtien_dtdn, summed here. For example, 105000 and
            // 20000 give 125000 before formatting, and the DTDN part is added even when the DTDN
            // lines above were skipped.
            msg = ConvertUtil.InsertBlank("# Tổng cộng:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTongtien()+thuNo.getTongtien_dtdn()) + " VND", 15, 2);
            msg += "\n";
            // Bold is sent only for the total; normal mode is written again right after it, before
            // the print time.
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            //ngày thu
            GlobalDao.mmOutputStream.write(printModeNormal);
            // The print time is the device clock at the moment of printing, formatted day first
            // with a 24-hour time, not a date taken from ThuNo.
            Date dt = new Date();
            SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            msg = ConvertUtil.InsertBlank("Ngày thu:", 10, 1) + ConvertUtil.InsertBlank(fm.format(dt), 21, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // Only tennv is printed for the staff member; widths 3 + 28 make 31.
            msg = ConvertUtil.InsertBlank("NV:", 3, 1) + ConvertUtil.InsertBlank(tennv, 28, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // The hotline label and number are written separately, so only the number is sent
            // after printModeBold; normal mode returns before the next line.
            msg = "* Liên hệ giải quyết sự cố\nHotline: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeBold);
            msg = "1900000000";
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.InsertBlank("* Website:www.water-utility.example", 32, 1);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // Three trailing newlines end the receipt, and flush pushes any buffered bytes out
            // before the method reports success.
            msg = "\n";
            msg += "\n";
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.flush();
            return 1;

        } catch (IOException ex) {
        }
        // Reached only through the IOException handler, which also catches
        // UnsupportedEncodingException from getBytes; other exceptions leave the method instead of
        // returning 0.
        return 0;

    }

    /**
     * Prints one combined receipt for several periods of the same customer: a customer header from
     * the first element, a block per period with readings, tiers, charges and a subtotal, then the
     * sum of all subtotals. thuNo must hold at least one element, because an empty list makes
     * get(0) throw IndexOutOfBoundsException, which escapes the IOException handler. Returns 1 or
     * 0 on the same terms as PrintPayBill.
     */
    public int printMultiBillPayment(ArrayList<ThuNo> thuNo, String tennv) {
        try {
            // Customer data, the QR code and the print count all come from this first element; the
            // other elements contribute only their own period blocks.
            ThuNo nodeThuNo = thuNo.get(0);
            KhachHangDTO obj = nodeThuNo.getCus();
            String msg = ConvertUtil.InsertBlank("DOANH NGHIỆP CẤP THỦY MẪU", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("KHU VỰC A", 32, 0);
            msg += "\n";
            // Unlike the single-period layout, center alignment is sent before the area line here
            // and printModeBold is written again with it.
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The QR content is obj.getIDKH from the customer object, whereas the single-period
            // methods encode thuNo.getIdkh.
            printQRCode(obj.getIDKH());
            msg = ConvertUtil.InsertBlank("PHIẾU THU TIỀN NƯỚC ", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeDoubleHeight);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            // The print count comes from the first element only, as getInbn + 1. For example, a
            // stored 2 prints "(In lần :3)" on its own line, since this layout has no shared
            // period line.
            int solanin = nodeThuNo.getInbn()+1;
            if(solanin>0) {
                String lanin = String.format("(In lần :%s)", solanin);
               msg = ConvertUtil.InsertBlank(lanin, 32, 0);
               msg+="\n";
               GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }

            //info khách hàng
            msg = "Mã KH: ";
            // The id label goes out in the current mode and the id value in bold; the name line
            // below gets a fresh printModeBold too.
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = obj.getIDKH()+ "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.ConvertToStringAndNewLine("Tên KH: " + obj.getTENKH());
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.ConvertToStringAndNewLine("Địa chỉ:" + obj.getDIACHI());
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // Widths 4 + 27, the same as the single-period phone line.
            msg = ConvertUtil.InsertBlank("SDT:", 4, 1) + ConvertUtil.InsertBlank(obj.getSDT(), 27, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // thue and tiennuoc are overwritten for each period before use, so no value carries
            // from one period to the next; tien accumulates the grand total as an int across the
            // loop.
            double thue = 0,tiennuoc= 0;
            int tien =0;
            // One block per list element, in list order, each opened by a divider written in
            // normal mode.
            for(int i=0;i<thuNo.size();i++) {
                ThuNo node = thuNo.get(i);
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                //kỳ hóa đơn
                String thang =node.getThang()<10?"0"+node.getThang():String.valueOf(node.getThang());
                // Built the same way as the single-period kyhd; for example, month 7 appears as
                // "07/" followed by getNam, padded to 31 and sent bold.
                String kyhd = thang + "/" + node.getNam();
                msg = ConvertUtil.InsertBlank("Kỳ HĐ: " + kyhd, 31, 0);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeBold);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                // The from and to dates share one line at 16 + 16 columns, each with its own short
                // label inside its half.
                msg = ConvertUtil.InsertBlank("Từ: " + node.getTungay(), 16, 1) + ConvertUtil.InsertBlank("Đến: " + node.getDenngay(), 16, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                msg = ConvertUtil.InsertBlank("Chỉ số mới:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisomoi()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // This uses the same "GDH_TDH" rule and non-null requirement on getTthaighi as the
                // single-period layout.
                if(node.getTthaighi().equals("GDH_TDH")){
                    msg = ConvertUtil.InsertBlank("Chỉ số lắp:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisoltdh()), 17, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    msg = ConvertUtil.InsertBlank("Chỉ số tháo:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisottdh()), 17, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                msg = ConvertUtil.InsertBlank("Chỉ số cũ:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisocu()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                // Consumption is printed from getKltieuthu as stored for this period.
                msg = ConvertUtil.InsertBlank("Tiêu thụ: ", 16, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getKltieuthu()), 15, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // The divider and the first table header go out in one write; this header is
                // written for every period, including one whose details list is empty.
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                // Header widths 4 + 6 + 9 + 13 make 32, with the leading spaces inside the "   M3"
                // literal.
                msg += ConvertUtil.InsertBlank("MĐ", 4, 0) + ConvertUtil.InsertBlank("   M3", 6, 2)
                        + ConvertUtil.InsertBlank("Đ.Giá", 9, 2) + ConvertUtil.InsertBlank("Thành tiền", 13, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                ArrayList<PriceDetails> objmg = node.getDetails();
                // When details exist, a second header with widths 9 + 9 + 13 precedes the rows.
                // The rows carry quantity, unit price and amount at 6 + 10 + 14, with no
                // getLOAIGIA column.
                if(objmg.size()>0) {
                    msg = ConvertUtil.InsertBlank("M3", 9, 2)
                            + ConvertUtil.InsertBlank("Đ.Giá", 9, 2) + ConvertUtil.InsertBlank("Thành tiền", 13, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    for (int index = 0; index < objmg.size(); index++) {
                        PriceDetails temp = objmg.get(index);
                        msg = ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getM3()), 6, 2)
                                + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getGIANUOC()), 10, 2)
                                + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(temp.getNUOC()), 14, 2);
                        msg += "\n";
                        GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    }
                    msg = ConvertUtil.getSpaces(32, "-");
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(printModeNormal);
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                msg = ConvertUtil.InsertBlank("  Tiền nước:", 14, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTiennuoc()) + " VND", 18, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // The rate is computed per period and guarded, so a getTiennuoc of 0 or less
                // leaves thuesuat at 0 instead of dividing. For example, 8000 on 80000 gives 10.0
                // and prints "10%".
                thue = node.getTienthue();
                tiennuoc = node.getTiennuoc()*1.0;
                int thuesuat = 0;
                if(tiennuoc>0)
                 thuesuat = (int) Math.round(thue /tiennuoc*100);
                msg = ConvertUtil.InsertBlank("  Tiền thuế "+thuesuat+"%:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(node.getTienthue()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                msg = ConvertUtil.InsertBlank("  Phi BVMT:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTienphi()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                // The DTDN lines for this period appear only when its getTien_dtdn is greater than
                // zero.
                if(node.getTien_dtdn()> 0) {
                    msg = ConvertUtil.InsertBlank("  Tiền DTDN:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTien_dtdn()) + " VND", 17, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    // The DTDN tax percent in this label and the amount beside it both come from
                    // the current period.
                    msg = ConvertUtil.InsertBlank("  Tiền thuế DTĐN " + node.getPt_tienthue_dtdn() + "%:", 20, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTien_thue_dtdn()) + " VND", 12, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                //end in tiền thuế
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // The subtotal for this period uses widths 15 + 17. The same sum is added into
                // tien on the next line, so the grand total matches the sum of the printed
                // subtotals.
                msg = ConvertUtil.InsertBlank("# Tổng cộng:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTongtien()+node.getTongtien_dtdn()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // For example, subtotals of 120000 and 80000 leave tien at 200000 after two
                // iterations.
                tien+=node.getTongtien()+node.getTongtien_dtdn();
            }
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The grand total goes through formatNumberDouble with widths 17 + 15 and is printed
            // once, after all period blocks.
            msg = ConvertUtil.InsertBlank("Tổng tiền trả:", 17, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(tien) + " VND", 15, 2);
            msg+="\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            // Left alignment is written again just before the total line; lines before it follow
            // the ESC_ALIGN_LEFT that PrintImage wrote after the QR image.
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            //ngày thu
            Date dt = new Date();
            // The print time is the device clock when the loop finishes, not a value taken from
            // any ThuNo.
            SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            msg = ConvertUtil.InsertBlank("Ngày thu:", 10, 1) + ConvertUtil.InsertBlank(fm.format(dt), 21, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            // Widths are 3 + 27 here, against 3 + 28 in the single-period layouts.
            msg = ConvertUtil.InsertBlank("NV:", 3, 1) + ConvertUtil.InsertBlank(tennv, 27, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = "* Liên hệ giải quyết sự cố\nHotline: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeBold);
            msg = "1900000000";
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.InsertBlank("* Website:www.water-utility.example", 32, 1);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // Four trailing newlines here, against three in the single-period layouts, then a
            // flush before returning 1.
            msg = "\n";
            msg += "\n";
            msg += "\n";
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.flush();
            return 1;
        } catch (IOException ignored) {
        }
        return 0;
    }

    /**
     * Prints a notice for one period with the same layout as PrintPayBill. It differs in the
     * title, takes the print count from getIngb instead of getInbn, labels the print time "Ngày
     * TB", and adds a payment-term sentence before the contact lines. Returns 1 after flush, or 0
     * on IOException.
     */
    public int PrintGB(ThuNo thuNo, String manv, String tennv, String sdt) {
        try {
            KhachHangDTO obj = thuNo.getCus();
            String msg = ConvertUtil.InsertBlank("DOANH NGHIỆP CẤP THỦY MẪU", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            msg = ConvertUtil.InsertBlank("KHU VỰC A", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The QR code encodes thuNo.getIdkh, as in PrintPayBill.
            printQRCode(thuNo.getIdkh());
            // The title is sent without a newline, so the period line that follows continues it on
            // the stream.
            msg = ConvertUtil.InsertBlank("GIẤY BÁO TIỀN NƯỚC", 32, 0);
            GlobalDao.mmOutputStream.write(printModeDoubleHeight);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            //kỳ hóa đơn
            String thang =thuNo.getThang()<10?"0"+thuNo.getThang():String.valueOf(thuNo.getThang());
            String kyhd = thang + "/" + thuNo.getNam();
            String lanin = "";
            // The notice print count is getIngb + 1, kept apart from the receipt count; a stored 0
            // prints "(In lần :1)".
            int solanin = thuNo.getIngb()+1;
            if(solanin>0)
                lanin = String.format("    (In lần :%s)",solanin);
            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.InsertBlank("Kỳ HĐ: " + kyhd + lanin, 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            //info khách hàng
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            msg = "Mã KH: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeBold);
            msg = thuNo.getIdkh();
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.ConvertToStringAndNewLine("Tên KH: " + obj.getTENKH());
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.ConvertToStringAndNewLine("Địa chỉ:" + obj.getDIACHI());
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("SĐT:", 4, 1) + ConvertUtil.InsertBlank(obj.getSDT(), 27, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("Từ ngày: ", 12, 1) + ConvertUtil.InsertBlank(thuNo.getTungay(), 19, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("Đến ngày: ", 12, 1) + ConvertUtil.InsertBlank(thuNo.getDenngay(), 19, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("Chỉ Số Mới:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisomoi()), 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // This uses the same "GDH_TDH" condition as the receipt, so the same extra meter lines
            // appear under the same rule.
            if(thuNo.getTthaighi().equals("GDH_TDH")){
                msg = ConvertUtil.InsertBlank("Chỉ số lắp:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisoltdh()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                msg = ConvertUtil.InsertBlank("Chỉ số tháo:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisottdh()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }
            msg = ConvertUtil.InsertBlank("Chỉ số cũ:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getChisocu()), 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("Tiêu thụ: ", 16, 1) + ConvertUtil.InsertBlank(String.valueOf(thuNo.getKltieuthu()), 15, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The tier table is printed only when getDetails is non-empty, with the same 3 + 7 + 9
            // + 13 widths as the receipt.
            ArrayList<PriceDetails> objmg = thuNo.getDetails();
            if(objmg.size()>0) {
                msg = ConvertUtil.InsertBlank("MĐ", 3, 2) + ConvertUtil.InsertBlank("M3", 7, 2)
                        + ConvertUtil.InsertBlank("Đ.Giá", 9, 2) + ConvertUtil.InsertBlank("Thành tiền", 13, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                for (int index = 0; index < objmg.size(); index++) {
                    PriceDetails temp = objmg.get(index);
                    String loaigia = temp.getLOAIGIA();
                    msg = ConvertUtil.InsertBlank(loaigia, 3, 2)
                            + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getM3()), 7, 2)
                            + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getGIANUOC()), 9, 2)
                            + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(temp.getNUOC()), 13, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }
            msg = ConvertUtil.InsertBlank("  Tiền nước:", 14, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTiennuoc()) + " VND", 18, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The tax percent is derived exactly as in PrintPayBill: getTienthue divided by
            // getTiennuoc, times 100, then rounded.
            double thue = thuNo.getTienthue(),tiennuoc= thuNo.getTiennuoc()*1.0;
            int thuesuat = (int) Math.round(thue /tiennuoc*100);
            msg = ConvertUtil.InsertBlank("  Tiền thuế "+thuesuat+"%:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(thuNo.getTienthue()) + " VND", 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = ConvertUtil.InsertBlank("  Phi BVMT:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTienphi()) + " VND", 17, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The DTDN lines are printed only when getTien_dtdn is greater than zero; the percent
            // is getPt_tienthue_dtdn as stored.
            if(thuNo.getTien_dtdn()> 0) {
                msg = ConvertUtil.InsertBlank("  Tiền DTDN:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTien_dtdn()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                msg = ConvertUtil.InsertBlank("  Tiền thuế DTĐN " + thuNo.getPt_tienthue_dtdn() + "%:", 20, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTien_thue_dtdn()) + " VND", 12, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The notice total is getTongtien plus getTongtien_dtdn, the same sum the receipt
            // prints.
            msg = ConvertUtil.InsertBlank("# Tổng cộng:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(thuNo.getTongtien()+thuNo.getTongtien_dtdn()) + " VND", 15, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            //ngày thông báo
            GlobalDao.mmOutputStream.write(printModeNormal);
            Date dt = new Date();
            SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // The notice time comes from the device clock at print time.
            msg = ConvertUtil.InsertBlank("Ngày TB:", 10, 1) + ConvertUtil.InsertBlank(fm.format(dt), 21, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = ConvertUtil.InsertBlank("NV:", 3, 1) + ConvertUtil.InsertBlank(tennv, 28, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            Date dateThanhtoan = new Date();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateThanhtoan);
            cal.add(Calendar.DATE, 1);
            Date nextDate = cal.getTime();
            // A fixed payment-term sentence passed through ConvertToStringAndNewLine, the same way
            // the long name and address lines are handled.
            msg = ConvertUtil.ConvertToStringAndNewLine("* Thời hạn thanh toán: 3 ngày, kể từ ngày nhận giấy báo. Nếu khách hàng không thanh toán, công ty sẽ tạm dừng cung cấp nước.");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = "* Liên hệ giải quyết sự cố\nHotline: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeBold);
            msg = "1900000000";
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.InsertBlank("* Website:www.water-utility.example", 32, 1);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = "\n";
            msg += "\n";
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.flush();
            return 1;
        } catch (IOException ignored) {
        }
        return 0;

    }



    /**
     * The multi-period counterpart of PrintGB, identical to printMultiBillPayment except for the
     * notice title, getIngb for the print count, the "Ngày TB" label and the payment-term
     * sentence. An empty list fails at get(0) with IndexOutOfBoundsException, which this method
     * does not catch.
     */
    public int printMultiGB(ArrayList<ThuNo> thuNo, String tennv) {
        try {
            ThuNo nodeThuNo = thuNo.get(0);
            KhachHangDTO obj = nodeThuNo.getCus();
            String msg = ConvertUtil.InsertBlank("DOANH NGHIỆP CẤP THỦY MẪU", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("KHU VỰC A", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            printQRCode(obj.getIDKH());
            msg = ConvertUtil.InsertBlank("GIẤY BÁO TIỀN NƯỚC ", 32, 0);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeDoubleHeight);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            // The print count comes only from the first element's getIngb + 1.
            int solanin = nodeThuNo.getIngb()+1;
            if(solanin>0) {
                String lanin = String.format("(In lần :%s)", solanin);
               msg = ConvertUtil.InsertBlank(lanin, 32, 0);
               msg+="\n";
               GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            }

            //info khách hàng
            msg = "Mã KH: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = obj.getIDKH()+ "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.ConvertToStringAndNewLine("Tên KH: " + obj.getTENKH());
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.ConvertToStringAndNewLine("Địa chỉ:" + obj.getDIACHI());
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("SDT:", 4, 1) + ConvertUtil.InsertBlank(obj.getSDT(), 27, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            double thue = 0,tiennuoc= 0;
            // tien sums getTongtien plus getTongtien_dtdn over every element, as an int.
            int tien=0;
            // Each element prints its own block in list order; the customer header above is not
            // repeated per period.
            for(int i=0;i<thuNo.size();i++) {
                ThuNo node = thuNo.get(i);
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                //kỳ hóa đơn
                String thang =node.getThang()<10?"0"+node.getThang():String.valueOf(node.getThang());
                String kyhd = thang + "/" + node.getNam();
                msg = ConvertUtil.InsertBlank("Kỳ HĐ: " + kyhd, 31, 0);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeBold);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                msg = ConvertUtil.InsertBlank("Từ: " + node.getTungay(), 16, 1) + ConvertUtil.InsertBlank("Đến: " + node.getDenngay(), 16, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                msg = ConvertUtil.InsertBlank("Chỉ số mới:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisomoi()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                if(node.getTthaighi().equals("GDH_TDH")){
                    msg = ConvertUtil.InsertBlank("Chỉ số lắp:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisoltdh()), 17, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    msg = ConvertUtil.InsertBlank("Chỉ số tháo:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisottdh()), 17, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                msg = ConvertUtil.InsertBlank("Chỉ số cũ:", 14, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getChisocu()), 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                msg = ConvertUtil.InsertBlank("Tiêu thụ: ", 16, 1) + ConvertUtil.InsertBlank(String.valueOf(node.getKltieuthu()), 15, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                // The four-column header is written for every period; the three-column header and
                // rows below follow only when details exist.
                msg += ConvertUtil.InsertBlank("MĐ", 4, 0) + ConvertUtil.InsertBlank("   M3", 6, 2)
                        + ConvertUtil.InsertBlank("Đ.Giá", 9, 2) + ConvertUtil.InsertBlank("Thành tiền", 13, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                ArrayList<PriceDetails> objmg = node.getDetails();
                if(objmg.size()>0) {
                    msg = ConvertUtil.InsertBlank("M3", 9, 2)
                            + ConvertUtil.InsertBlank("Đ.Giá", 9, 2) + ConvertUtil.InsertBlank("Thành tiền", 13, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    for (int index = 0; index < objmg.size(); index++) {
                        PriceDetails temp = objmg.get(index);
                        msg = ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getM3()), 6, 2)
                                + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(temp.getGIANUOC()), 10, 2)
                                + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(temp.getNUOC()), 14, 2);
                        msg += "\n";
                        GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    }
                    msg = ConvertUtil.getSpaces(32, "-");
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(printModeNormal);
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                msg = ConvertUtil.InsertBlank("  Tiền nước:", 14, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTiennuoc()) + " VND", 18, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                thue = node.getTienthue();
                tiennuoc = node.getTiennuoc()*1.0;
                int thuesuat = 0;
                // A getTiennuoc of 0 or less leaves the printed percent at 0 instead of dividing.
                if(tiennuoc>0)
                 thuesuat = (int) Math.round(thue /tiennuoc*100);
                msg = ConvertUtil.InsertBlank("  Tiền thuế "+thuesuat+"%:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(node.getTienthue()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                msg = ConvertUtil.InsertBlank("  Phi BVMT:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTienphi()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

                if(node.getTien_dtdn()> 0) {
                    msg = ConvertUtil.InsertBlank("  Tiền DTDN:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTien_dtdn()) + " VND", 17, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                    // The DTDN tax percent in this label and the amount beside it both come from
                    // the current period.
                    msg = ConvertUtil.InsertBlank("  Tiền thuế DTĐN " + node.getPt_tienthue_dtdn() + "%:", 20, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTien_thue_dtdn()) + " VND", 12, 2);
                    msg += "\n";
                    GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                }
                //end in tiền thuế
                msg = ConvertUtil.getSpaces(32, "-");
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeNormal);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                msg = ConvertUtil.InsertBlank("# Tổng cộng:", 15, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumber(node.getTongtien()+node.getTongtien_dtdn()) + " VND", 17, 2);
                msg += "\n";
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // The running total uses the same sum as the subtotal line just printed.
                tien+=node.getTongtien()+node.getTongtien_dtdn();
            }
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            // The grand total is printed once, bold, after all period blocks, through
            // formatNumberDouble.
            msg = ConvertUtil.InsertBlank("Tổng tiền trả:", 17, 1) + ConvertUtil.InsertBlank(ConvertUtil.formatNumberDouble(tien) + " VND", 15, 2);
            msg+="\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            //ngày thông báo
            Date dt = new Date();
            SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            msg = ConvertUtil.InsertBlank("Ngày TB:", 10, 1) + ConvertUtil.InsertBlank(fm.format(dt), 21, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = ConvertUtil.InsertBlank("NV:", 3, 1) + ConvertUtil.InsertBlank(tennv, 27, 2);
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            Date dateThanhtoan = new Date();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateThanhtoan);
            cal.add(Calendar.DATE, 1);
            Date nextDate = cal.getTime();
            // The same fixed payment-term sentence as in PrintGB is printed once, after the staff
            // line.
            msg = ConvertUtil.ConvertToStringAndNewLine("* Thời hạn thanh toán: 3 ngày, kể từ ngày nhận giấy báo. Nếu khách hàng không thanh toán, công ty sẽ tạm dừng cung cấp nước.");
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = "* Liên hệ giải quyết sự cố\nHotline: ";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeBold);
            msg = "1900000000";
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.write(printModeNormal);
            msg = ConvertUtil.InsertBlank("* Website:www.water-utility.example", 32, 1);
            msg += "\n";
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            msg = "\n";
            msg += "\n";
            msg += "\n";
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.flush();
            return 1;
        } catch (IOException ignored) {
        }
        return 0;
    }
    /**
     * Encodes the text as a QR bitmap and sends it to the printer. A WriterException is printed
     * and swallowed, so callers carry on without the code; other runtime exceptions pass through
     * to the caller.
     */
    private void printQRCode(String textToQR) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            PrintImage(TextToImageEncode(textToQR));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks ZXing for a 220 × 220 QR BitMatrix and copies it into an ARGB_4444 Bitmap one pixel at
     * a time. Returns null when encode throws IllegalArgumentException, which PrintImage treats as
     * nothing to print; WriterException propagates to printQRCode.
     */
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    220, 220, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Pixels are stored row by row, so (x, y) sits at y × width + x; for example, (5, 2)
            // in a 220-wide matrix lands at index 445.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // Set modules take R.color.black and unset ones R.color.white, both looked up
                // through con for every pixel.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        con.getResources().getColor(R.color.black) : con.getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // setPixels uses a stride of 220, the size passed to encode, and fills the whole bitmap
        // from its top-left corner.
        bitmap.setPixels(pixels, 0, 220, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Converts the bitmap with UtilsPrinter.decodeBitmap and writes it after ESC_ALIGN_CENTER,
     * followed by ESC_ENTER and ESC_ALIGN_LEFT, so text sent after an image follows left
     * alignment. A null bitmap only logs. Any exception, including a failed write, is printed and
     * logged instead of reaching the caller, so the print methods still return 1.
     */
    public void PrintImage(Bitmap bmp) {
        try {
            if (bmp != null) {
                byte[] command = UtilsPrinter.decodeBitmap(bmp);
                GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
                GlobalDao.mmOutputStream.write(command);
                GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ENTER);
                GlobalDao.mmOutputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }
    /**
     * Prints a short summary list: each ThuNo's period, customer name and amount, then a total
     * across the list. An empty list still prints the divider and a total of 0 and returns 1. Any
     * exception, not only IOException, makes it return 0.
     */
    public int PrintTotalPayBill(ArrayList<ThuNo> obj) {
        try {
            // These local arrays hold the same bytes as the fields and shadow them inside this
            // method, so editing the fields does not change this output.
            byte[] printModeFontB = new byte[]{
                    0x1B, 0x21, 0x03
            };
            byte[] printModeNormal = new byte[]{
                    0x1B, 0x21, 0x00
            };
            byte[] printModeBold = new byte[]{
                    27, 33, 8
            };
            byte[] printModeDoubleHeight = new byte[]{
                    27, 33, 16
            };
            byte[] printModeDoubleWidth = new byte[]{
                    27, 33, 32
            };
            byte[] printModeDoubleHeightAlt = new byte[]{
                    0x1B, 33, 0x10
            };
            String msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            KhachHangDTO kh;
            // tongtien is an int that adds getTongtien plus getTongtien_dtdn per element, the same
            // sum shown on each line; for example, 50000 and 30000 give 80000.
            int tongtien=0;
            for(int i =0;i<obj.size();i++){
                kh = obj.get(i).getCus();
                // The month is not zero-padded here, so month 3 prints as "3/", and the newline is
                // placed inside the text passed to ConvertToStringAndNewLine.
                msg = ConvertUtil.ConvertToStringAndNewLine("Kỳ HĐ: " + obj.get(i).getThang() + "/" + obj.get(i).getNam() + "\n");
                GlobalDao.mmOutputStream.write(printModeBold);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // When getTENKH is null, the customer id from getIdkh is printed in its place; kh
                // itself must be non-null.
                msg = ConvertUtil.ConvertToStringAndNewLine("Tên KH: " + (kh.getTENKH() != null ? kh.getTENKH() : obj.get(i).getIdkh()));
                msg += "\n";
                GlobalDao.mmOutputStream.write(printModeBold);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                // Amounts in this summary go through LoginModel.formatNumberVN rather than the
                // ConvertUtil number formatters used by the other layouts.
                msg = ConvertUtil.ConvertToStringAndNewLine("Số tiền: " + LoginModel.formatNumberVN(obj.get(i).getTongtien()+obj.get(i).getTongtien_dtdn()) + "\n");
                GlobalDao.mmOutputStream.write(printModeBold);
                GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
                tongtien+=obj.get(i).getTongtien()+obj.get(i).getTongtien_dtdn();
            }
            msg = ConvertUtil.getSpaces(32, "-");
            msg += "\n";
            // The closing divider and the total are sent in one bold write.
            msg+= ConvertUtil.ConvertToStringAndNewLine("Tổng cộng: " + LoginModel.formatNumberVN(tongtien) + "\n");
            GlobalDao.mmOutputStream.write(printModeBold);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));

            msg = "\n";
            msg += "\n";
            msg += "\n";
            msg += "\n";
            // Normal mode is written before the four trailing newlines, and then the stream is
            // flushed.
            GlobalDao.mmOutputStream.write(printModeNormal);
            GlobalDao.mmOutputStream.write(msg.getBytes("UTF-32"));
            GlobalDao.mmOutputStream.flush();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}

/*
 * Holds the app's shared working state as public static fields, together with static helpers that
 * search, filter and convert the lists kept in that state. Any code can read or replace these
 * fields, and nothing here guards access from several threads; stopWorker is the only volatile
 * field. The helpers find an entry by makey, step to the next unwritten or unpaid entry in a route
 * list, split bills by their Hetno value, build Vietnamese error messages, and turn DTO lists into
 * SpinnerOject lists. The Bluetooth, thread and timer fields are only stored here, so code
 * elsewhere opens and closes them.
 */
package com.elnoro.admin.Quawaco.Dao.Main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.elnoro.admin.Quawaco.Adapter.CongNo.adapterBillDetails;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangSeach;
import com.elnoro.admin.Quawaco.DTO.CongNo.PriceDetails;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.DTO.CumDongHo.TonTaiCumDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CapDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.CoDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.LoaiDHDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.MDSDDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NuocSanXuatDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.PhuongTienDoDTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.QnQ3DTO;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.VatTuDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.AcreageDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Big.GhiChiSoBigDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.CapacityDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.DongHoTongDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.DHT.GhiChiSoDHTDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.GhiChiSoDHTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.CTChietTinhDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ChietTinhDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.GiaKS_VCDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.HeSoDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.MauBocVatTuDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ThietDuToanDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.ThiCong.ThiCongDTO;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiChiTietDTO;
import com.elnoro.admin.Quawaco.DTO.NgheRoRi.NgheRoRiDTO;
import com.elnoro.admin.Quawaco.DTO.System.Option;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * Every member is static, so the class acts as one shared store for the whole process rather than
 * as an object that gets created.
 */
public class GlobalDao {

    /**
     * Current selections for the estimate flow; each one stays null until some code assigns it, so
     * readers must check for null first.
     */
    public static ChietTinhDTO ChietTinh_ldt = null;
    public static GiaKS_VCDTO Gia_KS_VC_ldt = null;
    public static HeSoDTO HeSo_ldt = null;
    public static String Mamauboc_vt_select = null;
    public static VatTuDTO VatTu_ldt_select = null;

    /**
     * The customer currently being worked on, plus lookup option lists that stay null until they
     * are loaded.
     */
    public static KhachHangDTO _kh = null;
    public static ArrayList<Option> arrlstLoaiNhaDat = null;
    public static ArrayList<Option> arrlstPhuongThucLuuTru = null;
    public static ArrayList<AcreageDTO> arrlstDienTich = null;

    public static ArrayList<CapacityDTO> arrlstDungTich = null;

    /**
     * Quantities for the customer info screen; both start at 0 rather than null because they are
     * primitives.
     */
    public static double m3_CusInfor = 0;
    public static double m2_CusInfor = 0;

    public static ArrayList<Option> arrlstNguonNuock = null;
    public static adapterBillDetails adapt_details = null;
    public static ArrayList<KhachHangDTO> arrKH = null;
    /**
     * Unlike most lists here, the reading lists start out empty rather than null, so code can call
     * size() or loop over them before any load.
     */
    public static ArrayList<GhiChiSoDTO> arrKH_Ghi = new ArrayList<>();

    public static ArrayList<GhiChiSoBigDTO> arrKH_GhiBatch = new ArrayList<>();

    public static ArrayList<GhiChiSoDHTDTO> arrKH_Ghi_Nguon = new ArrayList<>();
    public static ArrayList<DongHoTongDTO> arrKH_DHT_Nguon = new ArrayList<>();
    public static ArrayList<GhiChiSoDHTuyenDTO> arrKH_Ghi_Tuyen = new ArrayList<>();
    public static ArrayList<PriceDetails> arrPriceDetails = null;
    /**
     * The search result list and the subset the user has selected; both start empty.
     */
    public static ArrayList<KhachHangSeach> arr_KH_FIND = new ArrayList<>();

    public static ArrayList<KhachHangSeach> arr_KH_FIND_Select = new ArrayList<>();

    /**
     * arrBill starts null, but the two collection lists start empty, so only arrBill needs a null
     * check before use.
     */
    public static ArrayList<ThuNo> arrBill = null;
    public static ArrayList<ThuNo> arr_Thuno= new ArrayList<>();
    public static ArrayList<ThuNo> arr_Thuno_success= new ArrayList<>();
    public static ArrayList<CapDHDTO> arrlstCapDH = null;
    public static ArrayList<ChietTinhDTO> arrlstChietTinhChuaDuyet = null;
    public static ArrayList<ChietTinhDTO> arrlstChietTinhChuaDuyetKT = null;
    public static ArrayList<ChietTinhDTO> arrlstChietTinhDaDuyet = null;
    public static ArrayList<ChietTinhDTO> arrlstChietTinhDaDuyetKT = null;
    /**
     * arrlstCoDH and arrlstLDH start empty, while the other catalogue lists start null; calling
     * size() on a null one throws NullPointerException.
     */
    public static ArrayList<CoDHDTO> arrlstCoDH = new ArrayList<>();
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaCapNhatChiTietThiCong = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaLapChietTinh = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaNghiemThu = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaPCKS = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaPhanCongThiCong = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaThuTien = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaXuLyThiCong = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyChuaXuLyThietKe = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaCapNhatChiTietThiCong = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaLapChietTinh = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaNghiemThu = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaPCKS = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaPhanCongThiCong = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaThuTien = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaXuLyThiCong = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyDaXuLyThietKe = null;
    public static ArrayList<DonDangKyDTO> arrlstDondangkyselected = null;
    public static ArrayList<LoaiDHDTO> arrlstLDH = new ArrayList<>();
    public static ArrayList<MDSDDTO> arrlstMDSD = null;
    public static ArrayList<MauBocVatTuDTO> arrlstMaubocvt = null;
    public static ArrayList<NuocSanXuatDTO> arrlstNSX = null;
    public static ArrayList<NgheRoRiDTO> arrlstNgheRoRi = null;
    public static ArrayList<NgheRoRiChiTietDTO> arrlstNgheRoRiChiTiet = null;
    public static ArrayList<NhanVienDTO> arrlstNhanVienDoiTruongThiCong = null;
    public static ArrayList<NhanVienDTO> arrlstNhanVienKS = null;
    public static ArrayList<NhanVienDTO> arrlstNhanVienSC_Select = null;
    public static ArrayList<NhanVienDTO> arrlstNhanVienTC = null;
    public static ArrayList<NhanVienDTO> arrlstNhanVienTC_Select = null;
    public static ArrayList<PhuongTienDoDTO> arrlstPTDO = null;
    public static ArrayList<QnQ3DTO> arrlstQNQ3 = null;
    public static ArrayList<ThietDuToanDTO> arrlstTKDT = null;
    public static ArrayList<VatTuDTO> arrlstVattu = null;
    public static ArrayList<CTChietTinhDTO> arrlstctct_117 = null;
    public static ArrayList<CTChietTinhDTO> arrlstctct = null;
    public static DonDangKyDTO obj_ddk_chua_tk = null;
    public static DonDangKyDTO obj_ddk_cntc = null;
    public static DonDangKyDTO obj_ddk_ldt = null;
    public static DonDangKyDTO obj_ddk_nt = null;
    public static DonDangKyDTO obj_ddk_pctc = null;
    public static DonDangKyDTO obj_ddk_thutien = null;
    public static NgheRoRiDTO obj_nghe_ro_ri = null;
    public static NgheRoRiChiTietDTO obj_nghe_ro_ri_ct = null;
    public static ThiCongDTO obj_tc = null;
    public static String selectcode = null;
    public static String selectcode_ghi = null;
    public static String tenkhfind = null;
    public static String diachifind = null;
    public static String error_check_payment = null;

    public static ArrayList<TonTaiCumDHDTO> arrlstTonTaiCumDH = null;

    public static TonTaiCumDHDTO obj_tt_cum_dh = null;

    public static ArrayList<ThuNo> listAllBill;

    public static ArrayList<ThuNo> listBillPaymentSuccess;//Danh sách hóa đơn thanh toán thành công

    public static ArrayList<ThuNo> listBillselected;

    public static String idkh_seach = null;
    public static String makhfind = null;
    /**
     * The reading record in focus, the reading kind, and a navigation flag that starts false.
     */
    public static GhiChiSoDTO obj_gcs_cur;
    public static String loai_ghi;
    public static boolean flag_next_back = false;
    /**
     * The loop keeps scanning after a match, so when makeys repeat the result is the last match;
     * for example, makeys A,B,A searched for "A" give 2. The result is -1 when nothing matches or
     * the list is empty, and an entry whose getMakey() is null throws.
     */
    public static int GetIndex_Ghi(ArrayList<GhiChiSoDTO> list, String makey) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMakey().equals(makey)) {
                index = i;
            }

        }
        return index;

    }

    /**
     * Finds the next entry still to be read, counting getStatuswrite() < 1 as not yet written.
     * When direc is 1 or 0 it searches forward from index_cur + 1; any other value searches
     * backward from index_cur - 1. If that side has nothing unwritten, the search turns around.
     * Forward falls back to the last unwritten entry counted from the end, and backward to the
     * first one counted from the start. Either fallback may land on index_cur itself. Example:
     * with statuses 1,0,1,1,0, index_cur 1 and direc 1 give 4. With index_cur 4 and direc 1 the
     * result is also 4, because nothing follows and the scan from the end meets 4 first. With
     * every entry written the result is -1.
     */
    public static int GetIndex_Pre_Next(ArrayList<GhiChiSoDTO> list, int direc, int index_cur) {
        int poss = index_cur + 1;
        if (direc == 1 || direc == 0) {
            // With index_cur of -1 the forward scan starts at 0, so it returns the first unwritten
            // entry in the list.
            for (int i = index_cur + 1; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }

            }

        } else {
            // The backward scan calls list.get(index_cur - 1) first, so index_cur must be at most
            // list.size(); a larger value throws IndexOutOfBoundsException.
            for (int i = index_cur - 1; i >= 0; i--) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
        }
        // This is reached only when every entry is written (or the list is empty): the route is
        // finished, and callers take -1 as that, as with GetIndex_Pre_Next_thu.
        return -1;

    }

    /**
     * Like GetIndex_Ghi, this returns the last entry whose makey matches, or -1 when there is
     * none.
     */
    public static int GetIndex_Ghi_Batch(ArrayList<GhiChiSoBigDTO> list, String makey) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMakey().equals(makey)) {
                index = i;
            }

        }
        return index;

    }

    /**
     * Same search, fallback and -1 as GetIndex_Pre_Next, over GhiChiSoBigDTO. Change the two together
     * so both lists step the same way.
     */
    public static int GetIndex_Pre_Next_Batch(ArrayList<GhiChiSoBigDTO> list, int direc, int index_cur) {
        int poss = index_cur + 1;
        if (direc == 1 || direc == 0) {
            for (int i = index_cur + 1; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }

            }

        } else {
            // The backward start must again be at most list.size(), or list.get throws.
            for (int i = index_cur - 1; i >= 0; i--) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    //đồng hồ tổng nguồn
    public static int GetIndex_Ghi_Nguon(ArrayList<GhiChiSoDHTDTO> list, String makey) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMakey().equals(makey)) {
                index = i;
            }

        }
        return index;

    }

    /**
     * Same search, fallback and -1 as GetIndex_Pre_Next, over GhiChiSoDHTDTO. Keep it in step with the
     * other variants.
     */
    public static int GetIndex_Pre_Next_Nguon(ArrayList<GhiChiSoDHTDTO> list, int direc, int index_cur) {
        int poss = index_cur + 1;
        if (direc == 1 || direc == 0) {
            for (int i = index_cur + 1; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }

            }

        } else {
            for (int i = index_cur - 1; i >= 0; i--) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    //đồng hồ tổng tuyến
    public static int GetIndex_Ghi_Tuyen(ArrayList<GhiChiSoDHTuyenDTO> list, String makey) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMakey().equals(makey)) {
                index = i;
            }

        }
        return index;

    }

    /**
     * Same search, fallback and -1 as GetIndex_Pre_Next, over GhiChiSoDHTuyenDTO. Keep it in step with
     * the other variants.
     */
    public static int GetIndex_Pre_Next_Tuyen(ArrayList<GhiChiSoDHTuyenDTO> list, int direc, int index_cur) {
        int poss = index_cur + 1;
        if (direc == 1 || direc == 0) {
            for (int i = index_cur + 1; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }

            }

        } else {
            for (int i = index_cur - 1; i >= 0; i--) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getStatuswrite();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Matching uses obj.getMakey(), so a null obj throws; like the other lookups, this returns the
     * last matching index.
     */
    public static int GetIndexList(ArrayList<ThuNo> list, ThuNo obj) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMakey().equals(obj.getMakey())) {
                index = i;
            }

        }
        return index;

    }

    /**
     * This follows the same forward and backward search and fallback as GetIndex_Pre_Next, but it
     * walks customers and counts getHETNO() < 1 as still owing. For example, with HETNO values
     * 1,0,0, index_cur 2 and direc -1 give 1. When every customer is settled, the result is -1.
     */
    public static int GetIndex_Pre_Next_thu(ArrayList<KhachHangDTO> list, int direc, int index_cur) {
        int poss = index_cur + 1;
        if (direc == 1 || direc == 0) {
            for (int i = index_cur + 1; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getHETNO();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                int _Statuswrite = list.get(i).getHETNO();
                if (_Statuswrite < 1) {
                    return i;
                }

            }

        } else {
            for (int i = index_cur - 1; i >= 0; i--) {
                poss = i;
                int _Statuswrite = list.get(i).getHETNO();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                poss = i;
                int _Statuswrite = list.get(i).getHETNO();
                if (_Statuswrite < 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only a Hetno of exactly 0 qualifies here. GetListBill also takes negative values, so the two
     * can differ when Hetno is below 0.
     */
    public static ArrayList<ThuNo> GetListGB(ArrayList<ThuNo> arr_thuno) {
        ArrayList<ThuNo> list_GB = new ArrayList<>();
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (arr_thuno.get(i).getHetno() == 0)
                list_GB.add(arr_thuno.get(i));
        }
        return list_GB;
    }

    /**
     * Returns the first customer whose IDKH equals idkh, or null when none matches; callers must
     * handle the null.
     */
    public static KhachHangDTO GetCusFromList(ArrayList<KhachHangDTO> arr_KH, String idkh) {
        for (int i = 0; i < arr_KH.size(); i++) {
            if (arr_KH.get(i).getIDKH().equals(idkh))
                return arr_KH.get(i);
        }
        return null;
    }

    /**
     * A row is kept only when customer, month and year all match. The result is a new list, and
     * arr_Price is left unchanged.
     */
    public static ArrayList<PriceDetails> GetListPriceDetailsForCus(ArrayList<PriceDetails> arr_Price, String idkh, int thang, int nam) {
        ArrayList<PriceDetails> list_mg = new ArrayList<>();
        for (int i = 0; i < arr_Price.size(); i++) {
            if (arr_Price.get(i).getIDKH().equals(idkh)
                    && arr_Price.get(i).getTHANG() == thang
                    && arr_Price.get(i).getNAM() == nam
            )
                list_mg.add(arr_Price.get(i));
        }
        return list_mg;
    }

    /**
     * Together with GetListBillPaied, this splits the bills at 0: Hetno <= 0 goes here and Hetno >
     * 0 goes there, so each bill lands in exactly one list.
     */
    public static ArrayList<ThuNo> GetListBill(ArrayList<ThuNo> arr_thuno) {
        ArrayList<ThuNo> list_bill = new ArrayList<>();
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (arr_thuno.get(i).getHetno() <= 0)
                list_bill.add(arr_thuno.get(i));
        }
        return list_bill;
    }

    /**
     * Collects the bills whose Hetno is positive, in their original order, into a new list.
     */
    public static ArrayList<ThuNo> GetListBillPaied(ArrayList<ThuNo> arr_thuno) {
        ArrayList<ThuNo> list_bill = new ArrayList<>();
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (arr_thuno.get(i).getHetno() > 0)
                list_bill.add(arr_thuno.get(i));
        }
        return list_bill;
    }


    /**
     * Builds one message from every bill with Hetno > 0, joining the customer ids with ", ". For
     * example, paid bills for K1 and K3 give "Khách hàng :K1, K3 đã thanh toán tiền". The suffix
     * is added only on the final pass, and only when some id was found; an empty or fully unpaid
     * list returns "".
     */
    public static String Checkpaidmoney(ArrayList<ThuNo> arr_thuno) {
        String error = "";
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (arr_thuno.get(i).getHetno() > 0) {
                error = error.equals("") ? "Khách hàng :" + arr_thuno.get(i).getIdkh() : error + ", " + arr_thuno.get(i).getIdkh();
            }
            if (i == arr_thuno.size() - 1 && !error.equals("")) {
                error = error + " đã thanh toán tiền";
            }
        }
        return error;
    }

    /**
     * The same message pattern, but it lists bills whose Hetno is exactly 0, so bills with a
     * negative Hetno are named by neither this check nor Checkpaidmoney.
     */
    public static String CheckNotpaidmoney(ArrayList<ThuNo> arr_thuno) {
        String error = "";
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (arr_thuno.get(i).getHetno() == 0) {
                error = error.equals("") ? "Khách hàng :" + arr_thuno.get(i).getIdkh() : error + ", " + arr_thuno.get(i).getIdkh();
            }
            if (i == arr_thuno.size() - 1 && !error.equals("")) {
                error = error + " chưa thanh toán tiền";
            }
        }
        return error;
    }

    /**
     * Compares each bill's collector code with the logged-in username from LoginModel, ignoring
     * case. Bills collected by someone else are named in the message. A null getManvThu() throws.
     */
    public static String Checknotemployeepaidmoney(Context con, ArrayList<ThuNo> arr_thuno) {
        String error = "";
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (!arr_thuno.get(i).getManvThu().toLowerCase().equals(LoginModel.getUsername(con).toLowerCase())) {
                error = error.equals("") ? "Khách hàng :" + arr_thuno.get(i).getIdkh() : error + ", " + arr_thuno.get(i).getIdkh();
            }
            if (i == arr_thuno.size() - 1 && !error.equals("")) {
                error = error + " không phải nhân viên đang đăng nhập thu";
            }
        }
        return error;
    }

    /**
     * Presence is decided by makey alone, so two different ThuNo objects with the same makey count
     * as the same bill.
     */
    public static boolean CheckIsExitstBill(ArrayList<ThuNo> arr_thuno, ThuNo obj) {
        for (int i = 0; i < arr_thuno.size(); i++) {
            if (arr_thuno.get(i).getMakey().equals(obj.getMakey()))
                return true;
        }
        return false;

    }

    /**
     * Hàm kiểm tra còn hóa đơn chưa thanh toán có kỳ cũ hơn hóa đơn đã chọn hay không
     * @param arr_thuno : danh sách hóa đơn hiện tại của khách hàng đó
     * @param arr_thuno_select : danh sách hóa đơn khách hàng đã chọn
     * @return true nếu còn hóa đơn chưa thanh toán, chưa chọn, có kỳ cũ hơn
     * @throws ParseException
     */
    public static boolean CheckKyHDXaNhat(ArrayList<ThuNo> arr_thuno, ArrayList<ThuNo> arr_thuno_select) throws ParseException {

        // Equal sizes are taken to mean that every bill is already selected, so the check stops at
        // once. This holds only when the selection is drawn from arr_thuno.
        if (arr_thuno_select.size() == arr_thuno.size()) return false;
        ArrayList<ThuNo> _listBill = new ArrayList<>();
        for (int i = 0; i < arr_thuno_select.size(); i++) {
            for (int j = 0; j < arr_thuno.size(); j++) {
                ThuNo temp = arr_thuno_select.get(i);
                ThuNo compare = arr_thuno.get(j);
                // contains uses ThuNo.equals, so selected bills are skipped here, and so are bills
                // already paid.
                if (arr_thuno_select.contains(compare)) continue;
                if (compare.getHetno() > 0) continue;
                if (!temp.getMakey().equals(compare.getMakey()))//hóa đơn nào được khách hàng chọn, ở đây khác nhau.
                {
                    // Both periods become "1/month/year" strings, for example "1/3/2023", and are
                    // then parsed. The ParseException this method declares can come only from
                    // these ConvertToDate calls.
                    String date1 = String.format("%s/%s/%s", 1, compare.getThang(), compare.getNam());
                    String date2 = String.format("%s/%s/%s", 1, temp.getThang(), temp.getNam());
                    Date d1 = ConvertUtil.ConvertToDate(date1);
                    Date d2 = ConvertUtil.ConvertToDate(date2);
                    // For example, if the selected bill is for 3/2023 and an unselected unpaid
                    // bill is for 1/2023, then d1 is before d2 and the method returns true.
                    if (d1.before(d2)) {
                        if (compare.getHetno() > 0) continue;
                        else return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Returns true when the same customer has another bill with Hetno exactly 0 and a later
     * period. Year is compared first and month only on a tie. For example, with 5/2023 selected,
     * an unpaid 2/2024 bill or an unpaid 7/2023 bill gives true, and a 4/2023 bill does not.
     */
    public static boolean CheckKyHDXaNhat(ArrayList<ThuNo> arr_thuno, ThuNo thuno_select) {
        for (int j = 0; j < arr_thuno.size(); j++) {
            ThuNo compare = arr_thuno.get(j);
            if (!compare.getMakey().equals(thuno_select.getMakey())) {
                if (compare.getNam() > thuno_select.getNam() || (compare.getNam() == thuno_select.getNam() && compare.getThang() > thuno_select.getThang())) {
                    if (compare.getHetno() == 0 && compare.getIdkh().equals(thuno_select.getIdkh())) return true;
                }

            }
        }
        return false;
    }

    /**
     * Returns the index of the first matching MATKDT. When there is no match, or either argument
     * is null, the result is also 0, so the first entry gets selected in that case too.
     */
    public static int getPosstion_TKDT(ArrayList<ThietDuToanDTO> lst, String matkdt_current)
    {
        if(lst!=null&&matkdt_current!=null)
        {
            for(int j=0;j<lst.size();j++)
            {
                if(lst.get(j).getMATKDT().equals(matkdt_current))
                {
                    return j;
                }
            }
        }
        return 0;
    }
    /**
     * Unlike the converters below, this one adds no placeholder, so spinner positions match objlst
     * positions one for one.
     */
    public static ArrayList<SpinnerOject> ConvertArrayToListOject(ArrayList<MauBocVatTuDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        for(int i = 0; i<objlst.size(); i++)
        {
            MauBocVatTuDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENTK(),temp.getMADDK()));
        }
        return lst;
    }

    /**
     * The "Chưa chọn" placeholder with an empty value takes position 0, so spinner position p maps
     * to objlst index p - 1. An empty objlst yields only the placeholder.
     */
    public static ArrayList<SpinnerOject> ConvertArrayNhanVienToListOject(ArrayList<NhanVienDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            NhanVienDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTennv(),temp.getManv()));
        }
        return lst;
    }
    /**
     * The same placeholder-first pattern as above, using name TENLDH and code MALDH.
     */
    public static ArrayList<SpinnerOject> ConvertArrayLoaiDHToListOject(ArrayList<LoaiDHDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            LoaiDHDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENLDH(),temp.getMALDH()));
        }
        return lst;
    }
    /**
     * The placeholder comes first, then name TENPT and code MAPT; position p maps to index p - 1.
     */
    public static ArrayList<SpinnerOject> ConvertArrayPhuongTienDoToListOject(ArrayList<PhuongTienDoDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            PhuongTienDoDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENPT(),temp.getMAPT()));
        }
        return lst;
    }
    /**
     * The placeholder comes first, then name TENNSX and code MANSX.
     */
    public static ArrayList<SpinnerOject> ConvertArrayNuocSanXuatToListOject(ArrayList<NuocSanXuatDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            NuocSanXuatDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENNSX(),temp.getMANSX()));
        }
        return lst;
    }
    /**
     * The placeholder comes first, then name TENQN_Q3 and code MAQNQ3.
     */
    public static ArrayList<SpinnerOject> ConvertArrayQnQ3ToListOject(ArrayList<QnQ3DTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            QnQ3DTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENQN_Q3(),temp.getMAQNQ3()));
        }
        return lst;
    }
    /**
     * The placeholder comes first, then name TENCAP and code MACAP.
     */
    public static ArrayList<SpinnerOject> ConvertArrayCapDhToListOject(ArrayList<CapDHDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            CapDHDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENCAP(),temp.getMACAP()));
        }
        return lst;
    }
    /**
     * The placeholder comes first; the label is TENKICHCO and the value is KICHCO.
     */
    public static ArrayList<SpinnerOject> ConvertArrayKicCoToListOject(ArrayList<CoDHDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            CoDHDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENKICHCO(),temp.getKICHCO()));
        }
        return lst;
    }
    /**
     * The placeholder comes first, then name TENMDSD and code MAMDSD.
     */
    public static ArrayList<SpinnerOject> ConvertArrayMDSDToListOject(ArrayList<MDSDDTO> objlst)
    {
        ArrayList<SpinnerOject> lst = new ArrayList<>();
        lst.add(new SpinnerOject("Chưa chọn","" ));
        for(int i = 0; i<objlst.size(); i++)
        {
            MDSDDTO temp = objlst.get(i);
            lst.add(new SpinnerOject(temp.getTENMDSD(),temp.getMAMDSD()));
        }
        return lst;
    }

    /**
     * Device entries for a picker start empty; _posstion_chua_ks starts at 0.
     */
    public static ArrayList<SpinnerOject> listdevice=new ArrayList<>();
    public static int _posstion_chua_ks =0;

    /**
     * Shared Bluetooth printer connection state. Socket, streams and worker thread stay null until
     * code elsewhere connects, so each use must follow a successful connect.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    public static OutputStream mmOutputStream;
    public static InputStream mmInputStream;
    public static Thread thread;
    public static byte[] readBuffer;
    public static int readBufferPosition;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    public static String name_print = "Printer";
    /**
     * Being volatile, a write to stopWorker from one thread is seen by a loop checking it on
     * another. flag is a boxed Boolean and starts null.
     */
    public static  volatile boolean stopWorker;
    public static  Boolean flag;

    /**
     * Boolean.parseBoolean(null) returns false, so all four flags start false.
     */
    public static boolean isDaCapNhatthicong = Boolean.parseBoolean(null);
    public static boolean isDaPhancong = Boolean.parseBoolean(null);
    public static boolean isDaxulythicong = Boolean.parseBoolean(null);
    public static boolean isDaNghiemthu = Boolean.parseBoolean(null);

    /**
     * Thread and timer handles for the route, source and collection jobs, plus general ones; each
     * is null until assigned, so cancelling one must check for null first.
     */
    public static Thread _thread_Tuyen;
    public static Timer timer_tuyen;
    public static Thread _thread_Nguon;
    public static Timer timer_nguon;

    public static Thread _thread_thu;
    public static Timer timer_thu;

    public static String matkdt = null;
    public static  Timer timer;

    public static  Thread _thread;
    public static NhanVienDTO nhanvien_select;
    /**
     * The detail rows chosen for the estimate; both are null until set.
     */
    public static CTChietTinhDTO CTChietTinh_ldt = null;
    public static CTChietTinhDTO CTChietTinh_ldt_117 = null;
}

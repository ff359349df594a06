/*
 * Acts as a thin façade that turns screen-level requests for registration orders into background
 * network calls. Each method builds its arguments, usually a URL made of `LoginModel._url`, an
 * endpoint path and either the logged-in username or an order code, then creates a fresh AsyncTask
 * bound to the stored context and calls `execute`. The methods return as soon as the task is
 * queued, so any loaded or saved data reaches the screen through the task itself, not through
 * these methods. The methods cover the stages of a new connection: survey, estimate, approval,
 * construction, payment and acceptance, plus several catalogue lookups.
 */
package com.elnoro.admin.Quawaco.Dao.LapMoi;

import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListCapDHAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListKicCoDHAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListLoaiHDAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListMDSDAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListNuocSanXuatAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListPhuongTienDoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.DanhMuc.LoadListQnQ3AsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.AcceptEstimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.AcceptEstimatesKTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.AddVatTuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.CancelAcceptEstimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.CancelAcceptEstimatesKTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.ChangeMauBocVatTuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.Complete_estimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.CreateChietTinhAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.DeleteVatTuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.GetEstimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.GetGiaKSVCAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.GetHeSoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.GetListChiTietVatTuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListApprovedEstimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListApprovedEstimatesKTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListDonChuaLapChietTinhAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListDonChuaThietKeAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListDonDaLapChietTinhAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListNotApproveEstimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadListNotApproveEstimatesKTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.LoadMauBocVatTuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.ReadReportAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.ReadReport_DG_KLAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.RejectEstimatesAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.RejectEstimatesKTAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.SaveHeSoAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.DuToan.UpdateVatTuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK.AcceptSurveyAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK.LoadListDonDaThietKeAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK.LoadListDonDangKyAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK.LoadListDonDangKyDaPhanConKSAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.KhaoSatTK.RejectSurveyAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu.LoadListDonChuaNghiemThuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu.LoadListDonDaNghiemThuAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu.PaidInstallationAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.NghiemThu.UpdateNghiemThuKepChiAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.ApproveXuLyDonChoThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.CancelXuLyDonChoThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadDoiTruongThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListChuaPhanCongThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListChuaXuLyDonChoThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListDaPhanCongThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListDaXuLyDonChoThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListDonChuaCapNhatChiTietSauThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadListDonDaCapNhatChiTietSauThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.LoadThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThiCong.UpdateChiTietSauThiCongAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThuTien.CancelPaidInstallationAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThuTien.LoadListNotpaymentforinstallationAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.LapMoi.ThuTien.LoadListpaymentforinstallationAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NhanVien.LoadListNhanVienTCForDDKAsyncTask;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends `DatabaseHandler` but reads and writes no local table itself; every method here
 * delegates to an AsyncTask.
 */
public class DonDangKyDao extends DatabaseHandler {
    /**
     * Context kept from construction; it is handed to every task and used for each
     * `LoginModel.getUsername` lookup, so all requests carry the same user.
     */
    Context con;

    /**
     * Passes the context up to `DatabaseHandler` and also keeps it for the task calls below.
     */
    public DonDangKyDao(Context context) {
        super(context);
        con = context;
    }

    /**
     * Builds the URL as base + `DonChuaPhanCongKS/` + username, for example base +
     * `DonChuaPhanCongKS/abc` for user `abc`. A new task is created on each call because an
     * Android AsyncTask instance can be executed only once.
     */
    public void GetListDonDangKyChuaPhanCongKhaoSat_fromserver() {
        String url = String.format(LoginModel._url + "DonChuaPhanCongKS/" + LoginModel.getUsername(con));
        LoadListDonDangKyAsyncTask getDonDangKy = new LoadListDonDangKyAsyncTask(con);
        getDonDangKy.execute(url);
    }

    /**
     * Same pattern as the unassigned-survey list, against the `DonDaPhanCongKS/` endpoint.
     */
    public List<DonDangKyDTO> GetListDonDangKyDaPhanCongKhaoSat_fromserver() {
        String url = String.format(LoginModel._url + "DonDaPhanCongKS/" + LoginModel.getUsername(con));
        LoadListDonDangKyDaPhanConKSAsyncTask getDonDangKy = new LoadListDonDangKyDaPhanConKSAsyncTask(con);
        getDonDangKy.execute(url);
        return null;
    }

    /**
     * Unlike the URL-based loaders, this passes the raw search keyword and the username as two
     * positional params, and the task receives them in that order.
     */
    public void GetListDonDangKyChuaXuLyThietKe_fromserver(String keywword) {
        LoadListDonChuaThietKeAsyncTask getDonDangKy = new LoadListDonChuaThietKeAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    public void GetListDonDangKyDaXuLyThietKe_fromserver(String keywword) {
        LoadListDonDaThietKeAsyncTask getDonDangKy = new LoadListDonDaThietKeAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Fetches one estimate by order code; the code is appended straight to the path, so `maddk`
     * must already be a valid path segment.
     */
    public void GetChietTinh(String maddk) {
        String url = String.format(LoginModel._url + "ChietTinh/" + maddk);
        GetEstimatesAsyncTask getChietTinh = new GetEstimatesAsyncTask(con);
        getChietTinh.execute(url);
    }

    /**
     * Keyword-plus-username loaders for orders without an estimate; the task receives the two
     * params in this order.
     */
    public void GetListDonDangKyChuaLapChietTinh_fromserver(String keywword) {
        LoadListDonChuaLapChietTinhAsyncTask getDonDangKy = new LoadListDonChuaLapChietTinhAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Counterpart to the previous method for orders that already have an estimate, with the same
     * parameter order.
     */
    public void GetListDonDangKyDaLapChietTinh_fromserver(String keywword) {
        LoadListDonDaLapChietTinhAsyncTask getDonDangKy = new LoadListDonDaLapChietTinhAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Sends order code, note, region and the logged-in username, in that order. The username comes
     * from `LoginModel`, not from the `manv` argument.
     */
    public void Accept_survey(String maddk, String noidung, String mavung, String manv) {
        AcceptSurveyAsyncTask AcceptSurvey = new AcceptSurveyAsyncTask(con);
        AcceptSurvey.execute(maddk, noidung, mavung, LoginModel.getUsername(con));
    }

    /**
     * Sends the order code and the logged-in username to reject the survey.
     */
    public void RejectSurvey(String maddk, String manv) {
        RejectSurveyAsyncTask RejectSurvey = new RejectSurveyAsyncTask(con);
        RejectSurvey.execute(maddk, LoginModel.getUsername(con));
    }

    /**
     * Loads the material templates available to the current user, keyed only by username.
     */
    public void GetListMauBocVatTu() {
        LoadMauBocVatTuAsyncTask getMBVT = new LoadMauBocVatTuAsyncTask(con);
        getMBVT.execute(LoginModel.getUsername(con));
    }

    /**
     * Passes the order code and the chosen template code, with no username.
     */
    public void ChangeMauBocVatTu(String maddk, String mambvt) {
        ChangeMauBocVatTuAsyncTask getMBVT = new ChangeMauBocVatTuAsyncTask(con);
        getMBVT.execute(maddk, mambvt);
    }

    /**
     * Appends the order code to `ChiTietVatTu/` to fetch that order's material lines.
     */
    public void GetListChiTietVattu(String maddk) {
        String url = String.format(LoginModel._url + "ChiTietVatTu/" + maddk);
        GetListChiTietVatTuAsyncTask getChiTietVatTu = new GetListChiTietVatTuAsyncTask(con);
        getChiTietVatTu.execute(url);
    }

    /**
     * Hands only the order code to the task, which builds its own request.
     */
    public void GetListHeSo(String maddk) {
        GetHeSoAsyncTask getHeSo = new GetHeSoAsyncTask(con);
        getHeSo.execute(maddk);
    }

    /**
     * Sends the order code and construction type (`loaict`) as two positional params.
     */
    public void GetGiaKS_VC(String maddk, String loaict) {
        GetGiaKSVCAsyncTask getGiaKSVC = new GetGiaKSVCAsyncTask(con);
        getGiaKSVC.execute(maddk, loaict);
    }

    /**
     * All eleven values travel as strings in a fixed positional order, which is the order the
     * task's `doInBackground` params array receives them.
     */
    public void SaveHeSo(String maddk, String loaict, double hscpc, double hscpk, double hsttt, double hsvat, double hstk, double congks, int giaks, double hsvc, int giavc) {
        SaveHeSoAsyncTask saveHeSo = new SaveHeSoAsyncTask(con);
        // `String.valueOf` on a double always keeps a decimal part, so a coefficient of 1 is sent
        // as "1.0" while the int prices `giaks` and `giavc` are sent without one, e.g. 5000
        // becomes "5000".
        saveHeSo.execute(maddk, loaict, String.valueOf(hscpc), String.valueOf(hscpk), String.valueOf(hsttt),
                String.valueOf(hsvat), String.valueOf(hstk), String.valueOf(congks), String.valueOf(giaks), String.valueOf(hsvc), String.valueOf(giavc));
    }

    /**
     * Sends the order code with the username so the task can create the estimate for the current
     * user.
     */
    public void CreateChietTinh(String maddk) {
        CreateChietTinhAsyncTask createChietTinh = new CreateChietTinhAsyncTask(con);
        createChietTinh.execute(maddk, LoginModel.getUsername(con));
    }

    /**
     * The quantity is sent as a decimal string, so 2 becomes "2.0" and 0.5 becomes "0.5".
     */
    public void AddVattu(String maddk, String mavt, double soluong) {

        AddVatTuAsyncTask addVatTu = new AddVatTuAsyncTask(con);
        addVatTu.execute(maddk, mavt, String.valueOf(soluong));
    }

    /**
     * Adds the line's sequence number (`stt`) as a fourth param after the quantity.
     */
    public void UpdateVattu(String maddk, String mavt, double soluong, int stt) {
        UpdateVatTuAsyncTask updateVatTu = new UpdateVatTuAsyncTask(con);
        updateVatTu.execute(maddk, mavt, String.valueOf(soluong), String.valueOf(stt));
    }

    /**
     * Deletes by order code plus material code only; no sequence number is sent, unlike the
     * update.
     */
    public void DeleteVattu(String maddk, String mavt) {
        DeleteVatTuAsyncTask deleteVatTu = new DeleteVatTuAsyncTask(con);
        deleteVatTu.execute(maddk, mavt);
    }

    /**
     * Marks the estimate finished, sending the order code and the username.
     */
    public void Complete_estimates(String maddk) {
        Complete_estimatesAsyncTask complete = new Complete_estimatesAsyncTask(con);
        complete.execute(maddk, LoginModel.getUsername(con));
    }

    /**
     * Builds a file name from the order code and the current time so repeated downloads of the
     * same report get distinct names.
     */
    public void ReportDGKL(String maddk) {
        Calendar c = Calendar.getInstance();
        // Parts are joined without zero-padding and `Calendar.MONTH` is zero-based, hence the +1.
        // At 9:05:07 the time part is "957", so different moments can yield the same name.
        String filename = maddk + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH) + c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND);
        ReadReport_DG_KLAsyncTask getReport = new ReadReport_DG_KLAsyncTask(con);
        // The first param is the full report URL and the second is the file name; the task
        // receives them in that order.
        getReport.execute(LoginModel._url + "Report_estimates_DG_KL/" + maddk, filename);
    }

    public void Report(String maddk) {
        // Get the current time
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // `Calendar.MONTH` counts from 0, so a raw value of 0 becomes 1 here.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // Same unpadded concatenation as in `ReportDGKL`, for example hour 10, minute 1 and second
        // 2 give "1012".
        String filename = maddk + year + month + day + hour + minute + second;
        ReadReportAsyncTask getReport = new ReadReportAsyncTask(con);
        getReport.execute(LoginModel._url + "Report_estimates/" + maddk, filename);
    }

    /**
     * Lists estimates awaiting the first approval step for the current user.
     */
    public void GetListDonDangKyChuaDuyetChietTinh() {
        String url = String.format(LoginModel._url + "DonChuaDuyetChietTinh/" + LoginModel.getUsername(con));
        LoadListNotApproveEstimatesAsyncTask getData = new LoadListNotApproveEstimatesAsyncTask(con);
        getData.execute(url);
    }

    /**
     * The `KT` variants hit separate `...KT` endpoints and use their own task classes, a second
     * approval track parallel to the one above.
     */
    public void GetListDonDangKyChuaDuyetChietTinhKT() {
        String url = String.format(LoginModel._url + "DonChuaDuyetChietTinhKT/" + LoginModel.getUsername(con));
        LoadListNotApproveEstimatesKTAsyncTask getData = new LoadListNotApproveEstimatesKTAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Lists estimates already approved in the first track.
     */
    public void GetListDonDangKyDaDuyetChietTinh() {
        String url = String.format(LoginModel._url + "DonDaDuyetChietTinh/" + LoginModel.getUsername(con));
        LoadListApprovedEstimatesAsyncTask getDonDangKy = new LoadListApprovedEstimatesAsyncTask(con);
        getDonDangKy.execute(url);
    }

    public void GetListDonDangKyDaDuyetChietTinhKT() {
        String url = String.format(LoginModel._url + "DonDaDuyetChietTinhKT/" + LoginModel.getUsername(con));
        LoadListApprovedEstimatesKTAsyncTask getDonDangKy = new LoadListApprovedEstimatesKTAsyncTask(con);
        getDonDangKy.execute(url);
    }

    /**
     * These approval actions key on the estimate code `madt`, not the order code, and always
     * append the username last.
     */
    public void AcceptEstimates(String madt, String noidung) {
        AcceptEstimatesAsyncTask acceptEstimates = new AcceptEstimatesAsyncTask(con);
        acceptEstimates.execute(madt, noidung, LoginModel.getUsername(con));
    }

    public void RejectEstimates(String madt, String noidung) {
        RejectEstimatesAsyncTask rejectEstimates = new RejectEstimatesAsyncTask(con);
        rejectEstimates.execute(madt, noidung, LoginModel.getUsername(con));
    }

    /**
     * Cancellation sends no note, only the estimate code and the username.
     */
    public void CancelAcceptEstimates(String madt) {
        CancelAcceptEstimatesAsyncTask cancelAcceptEstimates = new CancelAcceptEstimatesAsyncTask(con);
        cancelAcceptEstimates.execute(madt, LoginModel.getUsername(con));
    }

    /**
     * `KT` track counterpart of `AcceptEstimates`, with the same parameter order.
     */
    public void AcceptEstimatesKT(String madt, String noidung) {
        AcceptEstimatesKTAsyncTask acceptEstimates = new AcceptEstimatesKTAsyncTask(con);
        acceptEstimates.execute(madt, noidung, LoginModel.getUsername(con));
    }

    public void RejectEstimatesKT(String madt, String noidung) {
        RejectEstimatesKTAsyncTask rejectEstimates = new RejectEstimatesKTAsyncTask(con);
        rejectEstimates.execute(madt, noidung, LoginModel.getUsername(con));
    }

    public void CancelAcceptEstimatesKT(String madt) {
        CancelAcceptEstimatesKTAsyncTask cancelAcceptEstimates = new CancelAcceptEstimatesKTAsyncTask(con);
        cancelAcceptEstimates.execute(madt, LoginModel.getUsername(con));
    }

    /**
     * Lists orders whose construction handling is still pending for this user.
     */
    public void GetListDonDangKyChuaXuLyDonChoThiCong() {
        String url = String.format(LoginModel._url + "DonChuaXuLyDonChoThiCong/" + LoginModel.getUsername(con));
        LoadListChuaXuLyDonChoThiCongAsyncTask getData = new LoadListChuaXuLyDonChoThiCongAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Lists orders whose construction handling is already done for this user.
     */
    public void GetListDonDangKyDaXuLyDonChoThiCong() {
        String url = String.format(LoginModel._url + "DonDaXuLyDonChoThiCong/" + LoginModel.getUsername(con));
        LoadListDaXuLyDonChoThiCongAsyncTask getData = new LoadListDaXuLyDonChoThiCongAsyncTask(con);
        getData.execute(url);
    }

    /**
     * The Spinner is passed to the task so the task can fill it with the loaded team leaders; the
     * caller must keep that view alive until the task finishes.
     */
    public void GetListTruongNhomThiCong(Spinner spDoitruong) {
        LoadDoiTruongThiCongAsyncTask getData = new LoadDoiTruongThiCongAsyncTask(con, spDoitruong);
        getData.execute(LoginModel.getUsername(con));
    }

    /**
     * The selected orders go through the task constructor, while the username and the team-leader
     * code go through `execute`, in that order.
     */
    public void Approve_DonChoThiCong(ArrayList<DonDangKyDTO> objlst, String madttc) {
        ApproveXuLyDonChoThiCongAsyncTask Save = new ApproveXuLyDonChoThiCongAsyncTask(con, objlst);
        Save.execute(LoginModel.getUsername(con), madttc);
    }

    /**
     * Cancels handling for the given orders; only the username is passed through `execute`.
     */
    public void Cancel_DonChoThiCong(ArrayList<DonDangKyDTO> objlst) {
        CancelXuLyDonChoThiCongAsyncTask Save = new CancelXuLyDonChoThiCongAsyncTask(con, objlst);
        Save.execute(LoginModel.getUsername(con));
    }

    /**
     * Lists orders not yet assigned to a construction team.
     */
    public void GetListDonDangKyChuaPhanCongThiCong() {
        String url = String.format(LoginModel._url + "DonChuaPhanCongThiCong/" + LoginModel.getUsername(con));
        LoadListChuaPhanCongThiCongAsyncTask getData = new LoadListChuaPhanCongThiCongAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Lists orders already assigned to a construction team.
     */
    public void GetListDonDangKyDaPhanCongThiCong() {
        String url = String.format(LoginModel._url + "DonDaPhanCongThiCong/" + LoginModel.getUsername(con));
        LoadListDaPhanCongThiCongAsyncTask getData = new LoadListDaPhanCongThiCongAsyncTask(con);
        getData.execute(url);
    }

    /**
     * The ListView is given to the task to populate with the staff list, and only the order code
     * is sent as a param.
     */
    public void GetListNhaVienThiCongForDDK(String maddk, ListView lv) {
        LoadListNhanVienTCForDDKAsyncTask getData = new LoadListNhanVienTCForDDKAsyncTask(con, lv);
        getData.execute(maddk);
    }

    /**
     * Loaders for orders without post-construction details; keyword first, then username.
     */
    public void GetListDonDangKyChuaCapNhatChiTietThiCong(String keywword) {
        LoadListDonChuaCapNhatChiTietSauThiCongAsyncTask getDonDangKy = new LoadListDonChuaCapNhatChiTietSauThiCongAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Counterpart for orders whose post-construction details are already filled in, with the same
     * parameter order.
     */
    public void GetListDonDangKyDaCapNhatChiTietThiCong(String keywword) {
        LoadListDonDaCapNhatChiTietSauThiCongAsyncTask getDonDangKy = new LoadListDonDaCapNhatChiTietSauThiCongAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Fetches the construction record for one order through the `ThiCong/` path.
     */
    public void GethiCong(String maddk) {
        String url = String.format(LoginModel._url + "ThiCong/" + maddk);
        LoadThiCongAsyncTask getData = new LoadThiCongAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Catalogue loaders from here to `GetListMDSD` use fixed endpoints with no user or order part,
     * so every user gets the same lists.
     */
    public void GetListLoaiDongHo() {
        String url = String.format(LoginModel._url + "LDHs");
        LoadListLoaiHDAsyncTask getData = new LoadListLoaiHDAsyncTask(con);
        getData.execute(url);
    }

    public void GetListKichCo() {
        String url = String.format(LoginModel._url + "KichCos");
        LoadListKicCoDHAsyncTask getData = new LoadListKicCoDHAsyncTask(con);
        getData.execute(url);
    }

    /**
     * The endpoint path segments differ in case from the other catalogues and are sent exactly as
     * written.
     */
    public void GetListPhuongTienDo() {
        String url = String.format(LoginModel._url + "PHUONGTIENDODH");
        LoadListPhuongTienDoAsyncTask getData = new LoadListPhuongTienDoAsyncTask(con);
        getData.execute(url);
    }

    public void GetListNuocSanXuat() {
        String url = String.format(LoginModel._url + "NUOCSX");
        LoadListNuocSanXuatAsyncTask getData = new LoadListNuocSanXuatAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Loads the `QNQ3` catalogue from its fixed endpoint.
     */
    public void GetListQnQ3() {
        String url = String.format(LoginModel._url + "QNQ3");
        LoadListQnQ3AsyncTask getData = new LoadListQnQ3AsyncTask(con);
        getData.execute(url);
    }

    public void GetListCapDh() {
        String url = String.format(LoginModel._url + "CapDHs");
        LoadListCapDHAsyncTask getData = new LoadListCapDHAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Last of the fixed catalogue loaders.
     */
    public void GetListMDSD() {
        String url = String.format(LoginModel._url + "MDSDs");
        LoadListMDSDAsyncTask getData = new LoadListMDSDAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Lists orders not yet paid for installation, filtered by the current username.
     */
    public void GetListDonDangKyChuaThuTien() {
        String url = String.format(LoginModel._url + "DonChuaThuTien/" + LoginModel.getUsername(con));
        LoadListNotpaymentforinstallationAsyncTask getData = new LoadListNotpaymentforinstallationAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Lists orders already paid for installation, filtered by the current username.
     */
    public void GetListDonDangKyDaThuTien() {
        String url = String.format(LoginModel._url + "DonDaThuTien/" + LoginModel.getUsername(con));
        LoadListpaymentforinstallationAsyncTask getData = new LoadListpaymentforinstallationAsyncTask(con);
        getData.execute(url);
    }

    /**
     * Records payment with order code, note and username, in that order.
     */
    public void Paid_installation(String maddk, String noidung) {
        PaidInstallationAsyncTask paidInstallation = new PaidInstallationAsyncTask(con);
        paidInstallation.execute(maddk, noidung, LoginModel.getUsername(con));
    }

    /**
     * Reverses a recorded payment using the same three-param order.
     */
    public void Cancel_Paid_installation(String maddk, String noidung) {
        CancelPaidInstallationAsyncTask cancelPaidInstallation = new CancelPaidInstallationAsyncTask(con);
        cancelPaidInstallation.execute(maddk, noidung, LoginModel.getUsername(con));
    }

    /**
     * Fifteen string fields describe the installed meter; every value is passed through as given,
     * without parsing or checks here.
     */
    public void CapNhatChiTietThiCong(String maddk, String kichco, String ghichu, String madh,
                                      String maldh, String chisolap, String daikt, String ngayht, String macadp, String maptdo, String mansx, String qnq3, String dodaild, String namsx, String ngayhhkd) {
        UpdateChiTietSauThiCongAsyncTask update = new UpdateChiTietSauThiCongAsyncTask(con);
        // The username is inserted as the second param, right after the order code, so the task's
        // order differs from this method's parameter list; new fields must be added in the same
        // slot on both sides.
        update.execute(maddk, LoginModel.getUsername(con), kichco, ghichu, madh, maldh,
                chisolap, daikt, ngayht, macadp, maptdo, mansx, qnq3, dodaild, namsx, ngayhhkd);
    }

    /**
     * Loaders for orders still awaiting acceptance; keyword first, then username.
     */
    public void GetListDonDangKyChuaNGhiemThu(String keywword) {
        LoadListDonChuaNghiemThuAsyncTask getDonDangKy = new LoadListDonChuaNghiemThuAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Counterpart listing orders already accepted.
     */
    public void GetListDonDangKyDaNghiemThu(String keywword) {
        LoadListDonDaNghiemThuAsyncTask getDonDangKy = new LoadListDonDaNghiemThuAsyncTask(con);
        getDonDangKy.execute(keywword, LoginModel.getUsername(con));
    }

    /**
     * Accepts the order and records the seal details; every value is sent as a string.
     */
    public void CapNhatNghiemThuKepChi(String maddk, String mamdsd, String htnt, String ghichu,
                                       String masokim, String soniemnhua, String ngaynt, String nvql) {
        UpdateNghiemThuKepChiAsyncTask update = new UpdateNghiemThuKepChiAsyncTask(con);
        // As with the post-construction update, the username sits second, followed by the
        // remaining fields in declaration order.
        update.execute(maddk, LoginModel.getUsername(con), mamdsd, htnt, ghichu, masokim, soniemnhua, ngaynt, nvql);
    }
}

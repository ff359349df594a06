/*
 * Builds the installation module's menu. After a login check, it splits the comma-separated job
 * codes stored for the user. It adds one ProgramDTO tile per recognised code, each holding the
 * activity to launch, an icon, the code and a Vietnamese label. The list goes to a
 * MainLapDatAdapter on the grid along with the current connectivity state, so both which tiles
 * appear and their order follow from the user's codes and the fixed order of the checks. Back
 * opens MetroActivity.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.DuyetChietTinhKTActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDutoanMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.PhanCongKhaoSatActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.NghiemThu.NghiemThuActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.CapNhatChiTietSauThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.XuLyDonChoThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.ThuTien.ThuTienLapDatMainActivity;
import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.Activity.Main.MetroActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.Adapter.LapMoi.MainLapDatAdapter;
import com.elnoro.admin.Quawaco.DTO.System.ProgramDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.Contants;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MainLapDatActivity extends AppCompatActivity {

	Activity ac;
	GridView gv;
	/**
	 * Tiles in display order, filled once in onCreate.
	 */
	ArrayList<ProgramDTO> lst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_lap_dat);
		getSupportActionBar().hide();
		// versionName is empty, so the title is just the app name.
		String versionName = "";
		setTitle(LoginModel._appname + versionName);
		this.ac = this;
		// Execution continues after DangNhap is started, so the menu below is still built from
		// whatever codes are stored.
		if (!LoginModel.isLogin(this)) {
			Intent intent = new Intent(this.ac, DangNhap.class);
			startActivity(intent);
		}
		String macv = LoginModel.getMacv(this);
		lst = new ArrayList<>();
		// Matching is exact string equality on each part. For example, parts equal to
		// Contants.PCKS and Contants.LDT yield two tiles, survey assignment then estimating. A
		// part with a space after the comma matches nothing. A code listed twice still adds one
		// tile, since each check runs once.
		String[] arr_cv = macv.split(",");
		// Every block below has the same shape: test one code, then fill and append one tile.
		if (Arrays.asList(arr_cv).contains(Contants.PCKS)) {
			ProgramDTO item = new ProgramDTO();
			item.setActivity_run(PhanCongKhaoSatActivity.class);
			item.setImage(R.mipmap.assignment_64);
			item.setMacv(Contants.PCKS);
			item.setPrgmName("Phân công khảo sát");
			lst.add(item);
		}
		if (Arrays.asList(arr_cv).contains(Contants.KSTK)) {
			ProgramDTO itemxltk = new ProgramDTO();
			itemxltk.setActivity_run(XuLyThietKeMainActivity.class);
			itemxltk.setImage(R.mipmap.design_64);
			itemxltk.setMacv(Contants.KSTK);
			itemxltk.setPrgmName("Khảo sát & thiết kế");
			lst.add(itemxltk);
		}
		if (Arrays.asList(arr_cv).contains(Contants.LDT)) {
			ProgramDTO item_ldt = new ProgramDTO();
			item_ldt.setActivity_run(LapDutoanMainActivity.class);
			item_ldt.setImage(R.mipmap.estimates_64);
			item_ldt.setMacv(Contants.LDT);
			item_ldt.setPrgmName("Lập dự toán");
			lst.add(item_ldt);
		}
		// DDT and DDTKT both use the approval icon but open different approval activities.
		if (Arrays.asList(arr_cv).contains(Contants.DDT)) {
			ProgramDTO item_DDT = new ProgramDTO();
			item_DDT.setActivity_run(DuyetChietTinhActivity.class);
			item_DDT.setImage(R.mipmap.approval_64);
			item_DDT.setMacv(Contants.DDT);
			item_DDT.setPrgmName("Duyệt dự toán");
			lst.add(item_DDT);
		}
		if (Arrays.asList(arr_cv).contains(Contants.DDTKT)) {
			ProgramDTO item_dctkt = new ProgramDTO();
			item_dctkt.setActivity_run(DuyetChietTinhKTActivity.class);
			item_dctkt.setImage(R.mipmap.approval_64);
			item_dctkt.setMacv(Contants.DDTKT);
			item_dctkt.setPrgmName("Duyệt dự toán(KT)");
			lst.add(item_dctkt);
		}
		// Tiles for pending-construction approval and construction assignment follow in this fixed
		// order.
		if (Arrays.asList(arr_cv).contains(Contants.XLDCTC)) {
			ProgramDTO item_xldctc = new ProgramDTO();
			item_xldctc.setActivity_run(XuLyDonChoThiCongActivity.class);
			item_xldctc.setImage(R.mipmap.approval_64);
			item_xldctc.setMacv(Contants.XLDCTC);
			item_xldctc.setPrgmName("Duyệt đơn chờ thi công");
			lst.add(item_xldctc);
		}
		if (Arrays.asList(arr_cv).contains(Contants.PCTC)) {
			ProgramDTO item_pctc = new ProgramDTO();
			item_pctc.setActivity_run(PhanCongThiCongActivity.class);
			item_pctc.setImage(R.mipmap.assignment_tc_64);
			item_pctc.setMacv(Contants.PCTC);
			item_pctc.setPrgmName("Phân công thi công");
			lst.add(item_pctc);
		}
		// PCSC opens the repair module's assignment screen from within this installation menu.
		if (Arrays.asList(arr_cv).contains(Contants.PCSC)) {
			ProgramDTO item_pcsc = new ProgramDTO();
			item_pcsc.setActivity_run(PhanCongSuaChuaActivity.class);
			item_pcsc.setImage(R.mipmap.assignment_tc_64);
			item_pcsc.setMacv(Contants.PCSC);
			item_pcsc.setPrgmName("Phân công sửa chữa");
			lst.add(item_pcsc);
		}
		if (Arrays.asList(arr_cv).contains(Contants.TTLD)) {
			ProgramDTO item_ttld = new ProgramDTO();
			item_ttld.setActivity_run(ThuTienLapDatMainActivity.class);
			item_ttld.setImage(R.mipmap.payment_64);
			item_ttld.setMacv(Contants.TTLD);
			item_ttld.setPrgmName("Thu tiền lắp đặt");
			lst.add(item_ttld);
		}
		// The last two tiles cover post-construction updates and acceptance.
		if (Arrays.asList(arr_cv).contains(Contants.CNCTTC)) {
			ProgramDTO item_cncttc = new ProgramDTO();
			item_cncttc.setActivity_run(CapNhatChiTietSauThiCongActivity.class);
			item_cncttc.setImage(R.mipmap.update_tc_64);
			item_cncttc.setMacv(Contants.CNCTTC);
			item_cncttc.setPrgmName("Cập nhật sau thi công");
			lst.add(item_cncttc);
		}
		if (Arrays.asList(arr_cv).contains(Contants.NTLD)) {
			ProgramDTO item_ntld = new ProgramDTO();
			item_ntld.setActivity_run(NghiemThuActivity.class);
			item_ntld.setImage(R.mipmap.acceptance_64);
			item_ntld.setMacv(Contants.NTLD);
			item_ntld.setPrgmName("Nghiệm thu lắp đặt");
			lst.add(item_ntld);
		}


		gv = (GridView) findViewById(R.id.grv_main_lapdat);
		// Connectivity is checked once here, so the adapter receives a snapshot that does not
		// change while the screen is open.
		gv.setAdapter(new MainLapDatAdapter(this.ac, lst, ConvertUtil.isConnected(this.ac)));
	}

	@Override
	public void onBackPressed() {
		try {
			Intent intent = new Intent(this, MetroActivity.class);
			startActivity(intent);
		} catch (Exception ex) {

		}
	}
}

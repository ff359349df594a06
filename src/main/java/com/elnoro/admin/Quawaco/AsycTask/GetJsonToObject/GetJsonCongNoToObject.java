/*
 * Turns a JSON array of debt records into a list of ThuNo objects, reading each element on its own
 * so that one bad record does not stop the rest. Every field is copied straight across, a key is
 * built from IDKH, month and year, bangchu and ghichu are set empty, and LOCKCN is mapped to a
 * Hetno flag. Elements with a missing or unreadable field are logged and left out. The result can
 * therefore be shorter than the input, and its positions need not match the array's.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;

import android.util.Log;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetJsonCongNoToObject {
	public  static ArrayList<ThuNo> GetJsonCongNosToObject(JSONArray dataArr) {
		// Names the same column as idkh below, so the key always starts with the idkh value.
		String idkhColumn = "IDKH";
		// Never changed inside the loop, so every record gets an empty bangchu.
		String bangchu = "";
		ArrayList<ThuNo> list = new ArrayList<ThuNo>();
		for (int i = 0; i < dataArr.length(); i++) {

			try {
				JSONObject oneDp = dataArr.getJSONObject(i);
				int thang = oneDp.getInt("THANG");
				int nam = oneDp.getInt("NAM");
				String idkh = oneDp.getString("IDKH");
				// The parts are joined without a separator, so IDKH "A1", THANG 7 and NAM 5 give
				// the key "A175".
				String makey = oneDp.getString(idkhColumn) + (thang + "") + (nam + "");
				int stt = oneDp.getInt("STT");
				String madp = oneDp.getString("MADP");
				String tendp = oneDp.getString("TENDP");

				// getInt accepts a number or a numeric string and drops any fraction. A missing
				// key or other text throws and skips this whole record.
				int cscu = oneDp.getInt("CHISODAU");
				int csmoi = oneDp.getInt("CHISOCUOI");
				int csthao = oneDp.getInt("CHISOTTDH");
				int cslap = oneDp.getInt("CHISOLTDH");
				int kltieuthu = oneDp.getInt("KLTIEUTHU");
				String tthaighi = oneDp.getString("TTHAIGHI");
				// tungay comes from NGAYGHI_TT and denngay from NGAYGHI.
				String tungay = oneDp.getString("NGAYGHI_TT");
				String denngay = oneDp.getString("NGAYGHI");
				int tiennuoc = oneDp.getInt("TIENNUOC");
				int tienthue = oneDp.getInt("TIENTHUE");
				int tienphi = oneDp.getInt("TIENPHI");
				int tongtien = oneDp.getInt("TONGTIEN");
				int tien_dtdn = oneDp.getInt("TIEN_DTDN");
				int tienthue_dtdn = oneDp.getInt("TIENTHUE_DTDN");
				int ptthue_dtdn = oneDp.getInt("PTTHUE_DTDN");
				int tongtien_dtdn = oneDp.getInt("TONGTIEN_DTDN");
				int tiendathu = oneDp.getInt("TIENDATHU");
				int tienconno = oneDp.getInt("TIENCONNO");
				int lockcn = oneDp.getInt("LOCKCN");
				String mahttt = oneDp.getString("MAHTTT");
				String manvt = oneDp.getString("MANVT");
				String sdtcn = oneDp.getString("SDTCN");
				String diachithanhtoan = oneDp.getString("DIACHITHANHTOAN");
				int namthu = oneDp.getInt("NAMTHU");
				int thangthu = oneDp.getInt("THANGTHU");
				int ngaythu = oneDp.getInt("NGAYTHU");
				int giothu = oneDp.getInt("GIOTHU");
				int phutthu = oneDp.getInt("PHUTTHU");
				int inbn = oneDp.getInt("INBN");
				int ingb = oneDp.getInt("INGB");

				ThuNo obj = new ThuNo();
				obj.setMakey(makey);
				obj.setIdkh(idkh);
				obj.setThang(thang);
				obj.setNam(nam);
				obj.setStt(stt);
				obj.setMadp(madp);
				obj.setTendp(tendp);
				obj.setChisocu(cscu);
				obj.setChisomoi(csmoi);
				obj.setChisottdh(csthao);
				obj.setChisoltdh(cslap);
				obj.setTthaighi(tthaighi);
				obj.setKltieuthu(kltieuthu);
				obj.setTiennuoc(tiennuoc);
				obj.setTienthue(tienthue);
				obj.setTienphi(tienphi);
				obj.setTongtien(tongtien);
				obj.setTien_dtdn(tien_dtdn);
				obj.setTien_thue_dtdn(tienthue_dtdn);
				obj.setPt_tienthue_dtdn(ptthue_dtdn);
				obj.setTongtien_dtdn(tongtien_dtdn);
				obj.setTiendathu(tiendathu);
				obj.setTienconno(tienconno);
				obj.setBangchu(bangchu);
				obj.setManvThu(manvt);
				obj.setMahttt(mahttt);
				obj.setTungay(tungay);
				obj.setDenngay(denngay);
				obj.setSDTCN(sdtcn);
				obj.setDiaChiThanhToan(diachithanhtoan);
				obj.setNamthu(namthu);
				obj.setThangthu(thangthu);
				obj.setNgaythu(ngaythu);
				obj.setGiothu(giothu);
				obj.setPhutthu(phutthu);
				obj.setGhichu("");
				obj.setInbn(inbn);
				obj.setIngb(ingb);
				// LOCKCN 0 maps to Hetno 0, and every other value, negative ones included, maps to
				// 2, so 1 is never produced here.
				if (lockcn == 0) {
					obj.setHetno(0);
				} else {
					obj.setHetno(2);
				}
				list.add(obj);
			} catch (Exception e) {
				Log.w("GetJsonCongNoToObject", "Skipped debt record at index " + i, e);

			}
		}
		return list;
	}
}

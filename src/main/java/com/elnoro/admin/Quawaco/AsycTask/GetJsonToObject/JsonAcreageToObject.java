/*
 * Two readers of a JSON array. One maps every element with IDKH, MaLoaiND, TenLoaiND and DienTich
 * to an AcreageDTO and skips any that fail. The other returns the M2 value of the first element
 * that has one.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.AcreageDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAcreageToObject {
	public  static ArrayList<AcreageDTO> GetJsonAcreageToObject(JSONArray objui){		
		ArrayList<AcreageDTO> objlst = new ArrayList<AcreageDTO>();
		for (int i = 0; i < objui.length(); i++) {
			try {
				JSONObject data =  objui.getJSONObject(i);
				String idkh = data.getString("IDKH");
				String maloaind = data.getString("MaLoaiND");
				String tenloaigiand = data.getString("TenLoaiND");
				double dientich = data.getDouble("DienTich");
				
				AcreageDTO obj = new AcreageDTO();
				obj.setIDKH(idkh);
				obj.setMaLoaiND(maloaind);
				obj.setTenLoaiND(tenloaigiand);
				obj.setDienTich(dientich);
				
				objlst.add(obj);
			} catch (Exception e) {
				// A failed element is simply left out, and the result keeps the input order of the
				// rest.
				continue;
			}			
		}
		return objlst;
	}
	public  static  double GetDienTichToObject(JSONArray objui) {		
		// Stays 0 when the array is empty or no element has a readable M2. For [{}, {"M2":12.5}]
		// the first element fails and 12.5 is returned.
		double m2 =0;
		for (int i = 0; i < objui.length(); i++) {
			try {
				JSONObject data =  objui.getJSONObject(i);				
				m2 = data.getDouble("M2");
				break;
			} catch (Exception e) {
				continue;
			}			
		}
		return m2;
	}
}

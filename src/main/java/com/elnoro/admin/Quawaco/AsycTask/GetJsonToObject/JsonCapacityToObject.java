/*
 * Two readers of a JSON array. One maps each element's IDKH, LuuTruID, TenLoaiLuuTru and DungTich
 * into a CapacityDTO and skips any that fail. The other returns the M3 value of the first element
 * that has one.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.CapacityDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCapacityToObject {
	public  static ArrayList<CapacityDTO> GetCapacityToObject(JSONArray objui){		
		ArrayList<CapacityDTO> objlst = new ArrayList<CapacityDTO>();
		for (int i = 0; i < objui.length(); i++) {
			try {
				JSONObject data =  objui.getJSONObject(i);
				String idkh = data.getString("IDKH");
				// LuuTruID is read with getString, so a numeric id arrives as text.
				String maloailuutru = data.getString("LuuTruID");
				String tenloailuutru = data.getString("TenLoaiLuuTru");
				double dungtich = data.getDouble("DungTich");
				
				CapacityDTO obj = new CapacityDTO();
				obj.setIDKH(idkh);
				obj.setLuuTruID(maloailuutru);
				obj.setTenLoaiLuuTru(tenloailuutru);
				obj.setDungTich(dungtich);
				
				objlst.add(obj);
			} catch (Exception e) {
				// A failing element is skipped, so the list may be shorter than the array.
				continue;
			}			
		}
		return objlst;
	}
	public  static  double GetDungTichToObject(JSONArray objui) {		
		// Returns 0 when the array is empty or no element has a readable M3, otherwise the first
		// readable value.
		double m3 =0;
		for (int i = 0; i < objui.length(); i++) {
			try {
				JSONObject data =  objui.getJSONObject(i);				
				m3 = data.getDouble("M3");
				break;
			} catch (Exception e) {
				continue;
			}			
		}
		return m3;
	}
}

/*
 * Builds a single BillDTO from the first element of a JSON array, copying each listed field by its
 * key; elements after the first are ignored.
 */
package com.elnoro.admin.Quawaco.AsycTask.GetJsonToObject;

import com.elnoro.admin.Quawaco.DTO.GhiChiSo.BillDTO;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBillToObject {
	public  static BillDTO GetJsonBillToObject(JSONArray dataArr){
		// Stays null unless every read below succeeds. An empty array, a missing key or a
		// non-numeric value in any int field all make the method return null, and the caller
		// cannot tell these cases apart.
		BillDTO obj = null;
		try{
			JSONObject data =  dataArr.getJSONObject(0);
			String idkh = data.getString("IDKH");
			int thang = data.getInt("THANG");
			int nam = data.getInt("NAM");
			int chisodau = data.getInt("CHISODAU");
			int chisocuoi = data.getInt("CHISOCUOI");
			int chisottdh = data.getInt("CHISOTTDH");
			int chisoltdh = data.getInt("CHISOLTDH");
			int kltieuthu = data.getInt("KLTIEUTHU");
			String code = data.getString("CODE");
			int tiennuoc = data.getInt("TIENNUOC");
			int tienthue = data.getInt("TIENTHUE");
			// This reads TIENPHIMT, a key distinct from the TIENPHI read by the debt converter.
			int tienphimt = data.getInt("TIENPHIMT");
			int tien_dtdn = data.getInt("TIEN_DTDN");
			int tienthue_dtdn = data.getInt("TIENTHUE_DTDN");
			// PTTHUE_DTDN is stored through setPT_TIENTHUE_DTDN, so the JSON key and the setter
			// name differ.
			int pt_tienthue_dtdn =  data.getInt("PTTHUE_DTDN");
			int tongtien_dtdn =  data.getInt("TONGTIEN_DTDN");
			int tongtien =  data.getInt("TONGTIEN");
			String ngayghi = data.getString("NGAYGHI");
			String ngayghi_tt = data.getString("NGAYGHI_TT");
			int lockgcs = data.getInt("LOCKGCS");
			int ingb = data.getInt("INGB");
			int inbn = data.getInt("INBN");
			int hetno = data.getInt("HETNO");
			// The object is created only after all reads succeed, so a half-filled bill is never
			// returned.
			obj = new BillDTO();					
			
			obj.setIDKH(idkh);
			obj.setTHANG(thang);
			obj.setNAM(nam);
			obj.setCHISODAU(chisodau);
			obj.setCHISOCUOI(chisocuoi);
			obj.setCHISOLTDH(chisoltdh);
			obj.setCHISOTTDH(chisottdh);
			obj.setKLTIEUTHU(kltieuthu);
			obj.setCODE(code);
			obj.setTIENNUOC(tiennuoc);
			obj.setTIENTHUE(tienthue);
			obj.setTIENPHIMT(tienphimt);
			obj.setTIEN_DTDN(tien_dtdn);
			obj.setTIENTHUE_DTDN(tienthue_dtdn);
			obj.setPT_TIENTHUE_DTDN(pt_tienthue_dtdn);
			obj.setTONGTIEN_DTDN(tongtien_dtdn);
			obj.setTONGTIEN(tongtien);
			obj.setNGAYGHI(ngayghi);
			obj.setNGAYGHI_TT(ngayghi_tt);
			obj.setLOCKGCS(lockgcs);
			obj.setHETNO(hetno);
			obj.setINBN(inbn);
			obj.setINGB(ingb);
		}catch(Exception ex){
			
		}
		return obj;
		
		
	}
}

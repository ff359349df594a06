/*
 * Pays a batch of bills. A background loop posts each bill to the server and marks each accepted
 * one as paid, both in local storage and in the shared GlobalDao lists. Afterwards it prints
 * receipts and rebuilds the bill list on the UI thread. Before execute, the caller must set the
 * context, which has to be an Activity, along with the list view and the three text views, because
 * the callbacks cast and use them. A one-bill batch prints inside the loop, while a larger batch
 * collects its successes in GlobalDao.listBillPaymentSuccess so onPostExecute can print them
 * together and raise their print counts.
 */
package com.elnoro.admin.Quawaco.AsycTask.CongNo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.CongNo.ThuTienActivity;
import com.elnoro.admin.Quawaco.Adapter.CongNo.adapterBillDetails;
import com.elnoro.admin.Quawaco.AsycTask.Http.Net.CongNo.CongNoPostClient;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.PrintBill_text;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the first list passed to execute is read, as values[0].
 */
public class SendPaymentAsyncTask extends AsyncTask<ArrayList<ThuNo>, Void, Void>{
	/**
	 * Cast to Activity for runOnUiThread and the adapter, so any other Context type fails at the
	 * cast.
	 */
	private Context con;
	private ListView lvbill;
	private TextView tvhoadoninfor;
    private TextView tvhoadonselect_sohd;
    private TextView tvhoadon_sotien;
	ProgressDialog progress;
	
	public Context getCon() {
		return con;
	}
	public void setCon(Context _con) {
		this.con = _con;
	}

	public ListView getLvbill() {
		return lvbill;
	}
	public void setLvbill(ListView lvbill) {
		this.lvbill = lvbill;
	}
	public TextView getTvhoadoninfor() {
		return tvhoadoninfor;
	}
	public void setTvhoadoninfor(TextView tvhoadoninfor) {
		this.tvhoadoninfor = tvhoadoninfor;
	}
	public TextView getTvhoadonselect_sohd() {
		return tvhoadonselect_sohd;
	}
	public void setTvhoadonselect_sohd(TextView tvhoadonselect_sohd) {
		this.tvhoadonselect_sohd = tvhoadonselect_sohd;
	}
	public TextView getTvhoadon_sotien() {
		return tvhoadon_sotien;
	}
	public void setTvhoadon_sotien(TextView tvhoadon_sotien) {
		this.tvhoadon_sotien = tvhoadon_sotien;
	}

	@Override
	protected void onPreExecute() {
        // Shown before doInBackground starts; the success path dismisses it in onPostExecute, and
        // the error paths dismiss it early.
        progress= ProgressDialog.show(con, "", "Đang xử lý...");    
		super.onPreExecute();
	}
       
	@Override
	protected void onPostExecute(Void aVoid) {
		progress.dismiss();
		
		//tải lại danh sách
		GlobalDao.adapt_details = new adapterBillDetails((Activity)con, lvbill, tvhoadoninfor, tvhoadonselect_sohd, tvhoadon_sotien);					
		// The rebuilt adapter is stored in the shared GlobalDao.adapt_details, so other code that
		// reads that field sees the refreshed list.
		lvbill.setAdapter(GlobalDao.adapt_details);
		lvbill.setSelection(0);
		GlobalDao.adapt_details.notifyDataSetChanged();
		// Replaces any earlier click listener with one that does nothing.
		lvbill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
			}
			});	
		//tiến hành in hóa đơn
		if(GlobalDao.listBillPaymentSuccess.size()>0){
			// With no printer connection this returns early, so the totals reset and the
			// Next_Pre_Bill call further down are skipped for a multi-bill batch.
			if(GlobalDao.mmDevice==null || GlobalDao.mmSocket==null || GlobalDao.mmOutputStream==null){
				CustomToast.makeText(getCon(), "Chưa có kết nối máy in", CustomToast.LONG, CustomToast.ERROR,true).show();
				return;
			}else{
				try{
					PrintBill_text pr= new PrintBill_text(con);
					// A result of 1 counts as a printed batch; any other value leaves the print
					// counters unchanged.
					int j=pr.printMultiBillPayment(GlobalDao.listBillPaymentSuccess,LoginModel.getHoten(con));
					if(j==1){
						((Activity) con).runOnUiThread(new Runnable() {          
			                @Override
			                public void run() {		
								for(ThuNo item:GlobalDao.listBillPaymentSuccess){
									// The counter goes up by one per printed receipt, for example
									// 0 to 1, and is written to both the item and its copy in
									// listAllBill.
									int solanin=item.getInbn() + 1;
									int index=GlobalDao.GetIndexList(GlobalDao.listAllBill, item);
									GlobalDao.listAllBill.get(index).setInbn(solanin);
									item.setInbn(solanin);
									// Persists the new print count locally, and the server is then
									// told about the print for this customer and period.
									new CongNoDao(con).UpdateInGB_BN(item);
									//Gửi dữ liệu đã thanh toán lên server đã in
									new AsyncTask_Update_Num_print(con).execute(item.getIdkh(),String.valueOf(item.getThang()), String.valueOf(item.getNam()));
									//xóa các đơn đã chọn
									GlobalDao.listBillselected.remove(item);
								}
			                }
						});			

					}				
				}catch(Exception e){
					progress.dismiss();
					((Activity) con).runOnUiThread(new Runnable() {          
		                @Override
		                public void run() {
		                	CustomToast.makeText(con, "in biên nhận không thành công", CustomToast.LONG, CustomToast.ERROR,true).show();
		                }
		            });	
				}				
			}
		}
		
		// Clears the selected total and the selected count after the batch.
		tvhoadon_sotien.setText(String.format("0"));
		tvhoadonselect_sohd.setText("0");
		// Moving to the next or previous bill applies only when the host screen is
		// ThuTienActivity.
		if(con instanceof ThuTienActivity){
			((ThuTienActivity)con).Next_Pre_Bill();
		}
		super.onPostExecute(aVoid);
	}
	@Override
	protected Void doInBackground(ArrayList<ThuNo>... values) {
        // The device serial and the timestamp are read once before the loop, and every bill in the
        // batch is posted with them.
        String serial = ConvertUtil.serialNumber(con); 
        Calendar calendar = Calendar.getInstance();  	
		int namthu = calendar.get(Calendar.YEAR);  			
		// Calendar.MONTH is zero-based, so March reads 2 and becomes 3.
		int thangthu = calendar.get(Calendar.MONTH) + 1;			
		int ngaythu = calendar.get(Calendar.DAY_OF_MONTH) ;			
		int giothu = calendar.get(Calendar.HOUR_OF_DAY); 			
		int phutthu = calendar.get(Calendar.MINUTE);
        
		ArrayList<ThuNo> lst=values[0];       
		for(int i=0;i<lst.size();i++){
			ThuNo objItem=lst.get(i);
				  
			//gửi dữ liệu lên server thanh toán
	        JSONObject jsonObj;
			// The amount posted is the sum of both totals; for example, 100000 plus 20000 is sent
			// as "120000".
			jsonObj = CongNoPostClient.PostThuTien(con,
												    			 objItem.getIdkh(), 
												    			 String.valueOf(objItem.getThang()), 
												    			 String.valueOf(objItem.getNam()), 
																 String.valueOf(objItem.getTongtien()+objItem.getTongtien_dtdn()),
												    			 LoginModel.getUsername(con), 
												    			 String.valueOf(ngaythu), 
												    			 String.valueOf(thangthu), 
												    			 String.valueOf(namthu),
												    			 String.valueOf(giothu), 
												    			 String.valueOf(phutthu), 
												    			 serial,
												    			 ConvertUtil.getVersionApp());
			
			try {
							// A missing "Status" key throws JSONException, which the handler below
							// treats as a failed payment.
							String str_status = jsonObj.getString("Status");
							if ("true".equals(str_status)) {							  								  
								
								objItem.setManvThu(LoginModel.getUsername(con));
								objItem.setMahttt("TM");
								objItem.setHetno(2);
								// The same Calendar instance is read again, and its fields do not
								// advance, so the stored paid time equals the time that was
								// posted.
								namthu = calendar.get(Calendar.YEAR);  			
								thangthu = calendar.get(Calendar.MONTH) + 1;			
								ngaythu = calendar.get(Calendar.DAY_OF_MONTH) ;			
								giothu = calendar.get(Calendar.HOUR_OF_DAY); 			
				        	    phutthu = calendar.get(Calendar.MINUTE);
				        	    objItem.setNamthu(namthu);
								objItem.setThangthu(thangthu);
								objItem.setNgaythu(ngaythu);
								objItem.setGiothu(giothu);
								objItem.setPhutthu(phutthu);
				        	    // The amount paid must take the remaining debt before the next
				        	    // line zeroes it; swapping the two lines would record 0 as paid.
				        	    objItem.setTiendathu(objItem.getTienconno());
				        	    objItem.setTienconno(0); 
				        	    objItem.setHetno(2);
				        	    
								// The shared lists and the route state are touched only when the
								// local update reports a positive result.
								long indexthu=new CongNoDao(con).UpdateTieuthu(objItem);
								if(indexthu>0){
									//cập nhật biến toàn cục listAllBill mã hóa đơn đã chọn
									int index=GlobalDao.GetIndexList(GlobalDao.listAllBill, objItem);
									GlobalDao.listAllBill.get(index).setTienconno(0);
									GlobalDao.listAllBill.get(index).setHetno(2);
									// Remaining debt is already 0 here, so this stores the full
									// sum of both totals, for example 120000.
									GlobalDao.listAllBill.get(index).setTiendathu(objItem.getTongtien()+objItem.getTongtien_dtdn()-objItem.getTienconno());
									GlobalDao.listAllBill.get(index).setSelected(false);
									
									//	cập nhật lại trạng thái cho tuyến thu và điểm đọc
									new TuyenThuDao(con).UpdateTuyenthu_payment(objItem.getThang(),objItem.getNam(), objItem.getMadp());
									// cập nhật nợ tồn của khách hàng
									new CongNoDao(con).UpdateNoTonOnce(con, objItem.getIdkh());
									//kiểm tra xem có in nhiều ko?
									if(lst.size()==1){
										//in hóa đơn
										if(GlobalDao.mmDevice==null || GlobalDao.mmSocket==null || GlobalDao.mmOutputStream==null){
												((Activity) con).runOnUiThread(new Runnable() {
													public void run() {
														CustomToast.makeText(con, "Chưa có kết nối máy in", CustomToast.LONG, CustomToast.ERROR,true).show();
													}
												});
												// This is reachable only when the batch holds a
												// single bill, so no other bills are skipped, and
												// onPostExecute still runs.
												return null;
										}else{
											try{
												PrintBill_text pr= new PrintBill_text(con);
												// The print counter is stored after the attempt
												// whatever value j has; only the server print update
												// depends on j equal to 1.
												int solanin=objItem.getInbn() + 1;
												int j = pr.PrintPayBill(objItem, LoginModel.getUsername(con),LoginModel.getHoten(con), LoginModel.getSdt(con));							
												if(j==1){
													//Gửi dữ liệu đã thanh toán lên server đã in
													CongNoPostClient.PostUpdateNumberPrintBill(con, objItem.getIdkh(), String.valueOf(objItem.getThang()), String.valueOf(objItem.getNam()));
												}
												GlobalDao.listAllBill.get(index).setInbn(solanin);
												objItem.setInbn(solanin);
												new CongNoDao(con).UpdateInGB_BN(objItem);
												
											}catch(Exception e){
												progress.dismiss();
												((Activity) con).runOnUiThread(new Runnable() {          
									                @Override
									                public void run() {
														CustomToast.makeText(con, String.format("In biên nhận hóa đơn %s kỳ %s/%s không thành công ",
																objItem.getIdkh(),
																objItem.getThang(),objItem.getNam()), CustomToast.LONG, CustomToast.ERROR,true).show();
									                }
									            });
												
											}
										}
									}else{
										// Keeps each bill at most once in the shared list that
										// onPostExecute prints from.
										if(!GlobalDao.CheckIsExitstBill(GlobalDao.listBillPaymentSuccess, objItem)){
												//thêm bill success vào list in bill cùng lúc
												GlobalDao.listBillPaymentSuccess.add(objItem);
											
										}
									}
								}
										
							} else {
								//in thông báo không thành công
								@SuppressWarnings("unused")
								String strError=jsonObj.getString("ERROR");
								
								
								((Activity) con).runOnUiThread(new Runnable() {          
					                @Override
					                public void run() {																			      
										CustomToast.makeText(con, "Thanh toán hóa đơn không thành công", CustomToast.LONG, CustomToast.ERROR,true).show();
					                }
					            });
							}
			}  catch (JSONException e) {
				// A JSON failure is treated as a possible connectivity problem and is checked
				// next.
				e.printStackTrace();
				//kiểm tra xem có kết nối mạng hay không
				String check= ConvertUtil.isConecctedToInternet();
				progress.dismiss();
				// A non-empty string is the connectivity message; it is shown and the rest of the
				// batch is not posted. An empty string leads to the generic failure toast and the
				// loop goes on.
				if(!check.equals("")){
					((Activity) con).runOnUiThread(new Runnable() {          
		                @Override
		                public void run() {
							CustomToast.makeText(con, check, CustomToast.LONG, CustomToast.ERROR,true).show();
		                }
		            });
					return null;
				}		
				
				((Activity) con).runOnUiThread(new Runnable() {          
	                @Override
	                public void run() {
						CustomToast.makeText(con, "Thanh toán hóa đơn không thành công", CustomToast.LONG, CustomToast.ERROR,true).show();
	                }
	            });
				
			}								
		}
		// Void result; onPostExecute reads only the shared GlobalDao lists.
		return null;
	}
	
	/**
	 * No progress is published, so this does nothing.
	 */
	@Override
	protected void onProgressUpdate(Void... values) {
	}  
	
}

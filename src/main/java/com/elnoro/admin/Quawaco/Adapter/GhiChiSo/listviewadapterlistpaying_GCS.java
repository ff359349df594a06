/*
 * Binds ThuNo bill records to rows of the tv_rowbill layout, showing customer code, name and
 * address from the attached KhachHangDTO, the billing period, old and new readings, volume and the
 * amounts. Every text view sends taps to SetFocusListener, which only resets the selection flags.
 * The delete and view buttons index GlobalDao.arr_Thuno by row position rather than list, and call
 * back into the host only when it is a GhiChiSoActivity. ShowUpdateInfor opens a dialog that
 * passes a customer's phone number to UpdateinforCusAsyncTask as one dash-joined string.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.UpdateinforCusAsyncTask;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CustomToast;
import com.elnoro.admin.Quawaco.utils.Parameters;

import java.util.ArrayList;
import java.util.Vector;

public class listviewadapterlistpaying_GCS extends BaseAdapter{
	/**
	 * Used to inflate rows, show toasts and dialogs, and call back into a GhiChiSoActivity host.
	 */
	Activity activity;
	public ArrayList<ThuNo> list;
	/**
	 * One flag per list position plus one extra, all false after each clear.
	 */
	public Vector<Boolean> selectedStates = new Vector<Boolean>();
	
	public listviewadapterlistpaying_GCS(Activity _ac,ArrayList<ThuNo> lst)
	{
		this.activity = _ac;
		this.list = lst;
		// list must be non-null here, since clearSelectedState reads its size.
		clearSelectedState();
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
	    LayoutInflater inflater = activity.getLayoutInflater();
	    
	    // A row is inflated only when no recycled view is given; its children are looked up once
	    // and stored in the tag for reuse.
	    if (convertView == null) {
	    	convertView = inflater.inflate(R.layout.tv_rowbill, null);
        	holder = new ViewHolder();
            holder.lbbill_code_title = (TextView)convertView.findViewById(R.id.lbbill_code_title);
            holder.lbbill_code_cus = (TextView)convertView.findViewById(R.id.lbbill_code_cus);
            holder.tvky_rowbill = (TextView)convertView.findViewById(R.id.tvky_rowbill);
            holder.tvky_rowbill_title = (TextView)convertView.findViewById(R.id.tvky_rowbill_title);
            holder.lbbill_name_title = (TextView)convertView.findViewById(R.id.lbbill_name_title);
            holder.lbbill_name = (TextView)convertView.findViewById(R.id.lbbill_name);
            holder.lbBill_address_title = (TextView)convertView.findViewById(R.id.lbBill_address_title);
            holder.lbBill_address = (TextView)convertView.findViewById(R.id.lbBill_address);
            holder.lbBill_cost_title = (TextView)convertView.findViewById(R.id.lbBill_cost_title);
            holder.lbBill_cost = (TextView)convertView.findViewById(R.id.lbBill_cost);
            holder.lbBill_cscu_title = (TextView)convertView.findViewById(R.id.lbBill_cscu_title);
            holder.lbBill_cscu = (TextView)convertView.findViewById(R.id.lbBill_cscu);
            holder.lbBill_csc_title = (TextView)convertView.findViewById(R.id.lbBill_csc_title);
            holder.lbBill_csmoi = (TextView)convertView.findViewById(R.id.lbBill_csmoi);
            holder.lbBill_m3_title = (TextView)convertView.findViewById(R.id.lbBill_m3_title);
            holder.lbBill_kltieuthu = (TextView)convertView.findViewById(R.id.lbBill_kltieuthu);
            
            holder.tbr_tiendtdn = (TableRow)convertView.findViewById(R.id.tbr_tiendtdn);
            holder.lbBill_dtdn_title = (TextView)convertView.findViewById(R.id.lbBill_dtdn_title);
            holder.lbBill_tiendtdn = (TextView)convertView.findViewById(R.id.lbBill_tiendtdn);
            holder.lbBill_tongcong_title = (TextView)convertView.findViewById(R.id.lbBill_tongcong_title);
            holder.lbBill_tongcong= (TextView)convertView.findViewById(R.id.lbBill_tongcong);
            
            holder.btndelete_list_paybill = (ImageButton)convertView.findViewById(R.id.btndelete_list_paybill);
            holder.btnView_employ_paybill = (ImageButton) convertView.findViewById(R.id.btnView_employ_paybill);
            convertView.setTag(holder);
	    }
	    else{
	    	//  Get viewholder we already created
	    	holder = (ViewHolder)convertView.getTag();
	    }
	    
	    final ThuNo map = list.get(position);
	    // The getCus() result is used directly, so each ThuNo needs an attached customer or the
	    // next lines throw NullPointerException.
	    KhachHangDTO kh = map.getCus();
        holder.lbbill_code_cus.setText(map.getIdkh());
        holder.lbbill_name.setText(kh.getTENKH());
        holder.lbBill_address.setText(kh.getDIACHI());
        // Only the bill cost goes through LoginModel.formatNumberVN; the other numbers are written
        // with String.valueOf.
        holder.lbBill_cost.setText(LoginModel.formatNumberVN(map.getTongtien()));
        holder.lbBill_cscu.setText(String.valueOf(map.getChisocu()));
        holder.lbBill_csmoi.setText(String.valueOf(map.getChisomoi()));
        holder.lbBill_kltieuthu.setText(String.valueOf(map.getKltieuthu()));
        holder.lbBill_tiendtdn.setText(String.valueOf(map.getTongtien_dtdn()));
        // The grand total adds both amounts before conversion, e.g. 150000 plus 20000 gives
        // 170000, written by String.valueOf rather than formatNumberVN.
        holder.lbBill_tongcong.setText(String.valueOf(map.getTongtien()+map.getTongtien_dtdn()));
        String thang = "";
        // Months up to 9 get a leading zero, so month 3 becomes "03" and the period reads "03/"
        // followed by the year; 10 to 12 are used as they are.
        if(map.getThang()>9)
        	thang  = String.valueOf(map.getThang());
        else
        	thang  = "0"+map.getThang();
        String kyhd =  ""+thang+"/"+map.getNam();
        holder.tvky_rowbill.setText(kyhd);
        
        // The extra amount row appears only for a positive value; zero or negative hides it with
        // GONE so it takes no space.
        if(map.getTongtien_dtdn() >0){
        	holder.tbr_tiendtdn.setVisibility(View.VISIBLE);
        }else{
        	holder.tbr_tiendtdn.setVisibility(View.GONE);
        }
        
        // New listeners are set on every bind so a recycled row carries its current position.
        holder.lbbill_code_cus.setOnClickListener(new SetFocusListener(position));
        holder.lbbill_name.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_address.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_cost.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_cscu.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_csmoi.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_kltieuthu.setOnClickListener(new SetFocusListener(position));
        holder.tvky_rowbill.setOnClickListener(new SetFocusListener(position));
        holder.tvky_rowbill_title.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_tiendtdn.setOnClickListener(new SetFocusListener(position));
        holder.lbBill_tongcong.setOnClickListener(new SetFocusListener(position));
        holder.tbr_tiendtdn.setOnClickListener(new SetFocusListener(position));
        
        // A positive Hetno marks the row yellow; both branches set a background so a recycled row
        // never keeps the previous colour.
        if(map.getHetno() >0){
        	convertView.setBackgroundColor(Color.YELLOW);
        }else{
        	convertView.setBackgroundColor(Color.WHITE);
        }
        
        holder.btndelete_list_paybill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the row position as an index into GlobalDao.arr_Thuno; when CheckKyHDXaNhat
				// returns true for that entry, a long warning toast is shown and nothing is
				// removed.
				if(GlobalDao.CheckKyHDXaNhat(GlobalDao.arr_Thuno, GlobalDao.arr_Thuno.get(position))){
					CustomToast.makeText(activity, "Phải xóa danh sách kỳ gần nhất trước", CustomToast.LONG, CustomToast.WARNING, true).show();
				}else{
					// remove(Object) drops the first element equal to the entry; a
					// GhiChiSoActivity host then redisplays its bill dialog from the shortened
					// global list.
					GlobalDao.arr_Thuno.remove(GlobalDao.arr_Thuno.get(position));
					if(activity instanceof GhiChiSoActivity){
						((GhiChiSoActivity)activity).displayAlertDialogBill_GCS(GlobalDao.arr_Thuno);
					}
				}
				
			}
		});
        
        holder.btnView_employ_paybill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hetno 0 shows an error dialog; any other value, negative included, goes to
				// ShowInforThuNo on a GhiChiSoActivity host and does nothing on other hosts.
				ThuNo temp = GlobalDao.arr_Thuno.get(position);
				if(temp.getHetno()==0){
					new Showdialogue(activity, "Thông báo", "Hóa đơn này chưa thanh toán nên không thể xem thông tin thu tiền", Parameters.ERROR);
				}else{
					if(activity instanceof GhiChiSoActivity){
						((GhiChiSoActivity)activity).ShowInforThuNo(temp);
					}
					
				}
			}
			
		});
        return  convertView;
	}
	
	private class ViewHolder{
        TextView lbbill_code_cus;
        
        TextView lbbill_name;
        TextView lbBill_address;
        TextView lbBill_cost;
        TextView lbBill_cscu;
        TextView lbBill_kltieuthu;
        
        TextView tvky_rowbill;
        TextView tvky_rowbill_title;
        
        TextView lbbill_code_title;
        TextView lbbill_name_title;
        TextView lbBill_address_title;
        TextView lbBill_cost_title;
        TextView lbBill_csc_title;
        TextView lbBill_cscu_title;
        TextView lbBill_csmoi;
        TextView lbBill_m3_title;
        
        TableRow tbr_tiendtdn;
        TextView lbBill_dtdn_title;
        TextView lbBill_tiendtdn;
        TextView lbBill_tongcong_title;
        TextView lbBill_tongcong;
        
        ImageButton btndelete_list_paybill;
        ImageButton btnView_employ_paybill;
	}
	
	public class SetFocusListener implements View.OnClickListener{
		 /**
		  * Stored per row, though onClick does not read it.
		  */
		 private int position;
		 public SetFocusListener(int pos){
			 this.position = pos;
		 }
		 
		 public void onClick(View v) {
			 // Resets every flag to false; it marks no row and opens nothing.
			 clearSelectedState();		 
		 }
	}
	//  Clear check selected when user select row item.
	public void clearSelectedState()
	{
		// Rebuilt from scratch; the loop runs to list.size() inclusive, so 3 bills yield 4 false
		// flags.
		selectedStates.clear();
		for(int i = 0; i <=  list.size(); i++)
		{
			selectedStates.add(new Boolean(false));
		}
	}
	public void SelectedState(int pos)
	{
		// pos must be below selectedStates.size(), list.size() + 1 after a clear, or Vector.set
		// throws ArrayIndexOutOfBoundsException.
		selectedStates.set(pos, new Boolean(true));
	}
	
	/**
	 * Shows a dialog with a phone field for the given bill's customer; saving sends the number to
	 * UpdateinforCusAsyncTask.
	 */
	private void ShowUpdateInfor(final ThuNo temp){
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.activity_update_info_customer);
		final EditText txtsdt = (EditText) dialog.findViewById(R.id.txtsdtupdateinfo);
		// idkh and makey are read once when the dialog opens; only the phone number is read at
		// save time.
		final String idkh = temp.getIdkh();
		final String makey = temp.getMakey();
		dialog.findViewById(R.id.btnSaveUpdateInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// trim removes surrounding whitespace; an empty field is still sent.
				String sdt = txtsdt.getText().toString().trim();
				
				UpdateinforCusAsyncTask Async_update_tel = new UpdateinforCusAsyncTask(); // Khởi tạo đối tượng
				Async_update_tel.setCon(activity);
				// The three values are joined with dashes, e.g. idkh A1, phone 123 and makey K
				// give "A1-123-K".
				Async_update_tel.execute(idkh+"-"+sdt+"-"+makey);
				
				// The dialog closes right after execute, without waiting for the task to finish.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

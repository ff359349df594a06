/*
 * Binds a list of NhanVienDTO rows to a list view, showing stt, manv and tennv plus a delete
 * button on each row. Clicking a row's text or layout clears the selection flags, sets the clicked
 * row's flag, stores the row in GlobalDao.nhanvien_select and redraws, but getView paints default
 * colours on every bind, so the flag does not change how a row looks. The delete button passes the
 * row's NhanVienDTO to the hosting activity's delete method when that activity is
 * PhanCongThiCongActivity or PhanCongSuaChuaActivity; the adapter itself removes nothing from
 * list.
 */
package com.elnoro.admin.Quawaco.Adapter.NhanVien;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.LapDat.ThiCong.PhanCongThiCongActivity;
import com.elnoro.admin.Quawaco.Activity.SuaChua.PhanCongSuaChuaActivity;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterNhanVienTC extends BaseAdapter {
	Activity activity;
    public ArrayList<NhanVienDTO> list;
    public Vector<Boolean> selectedStates_nv;
    
	public adapterNhanVienTC(Activity activity,ArrayList<NhanVienDTO> list) {
		super();
		this.activity=activity;
        this.list=list;
        selectedStates_nv=new Vector<Boolean>();
        clearSelectedState();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=activity.getLayoutInflater();
		ViewHolder holder=null;
		// A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a new row is inflated.
		if(convertView==null){
            convertView = inflater.inflate(R.layout.item_lv_nhan_vien_thi_cong,null);
            holder=new ViewHolder();
              
            holder.tv_stt_nv=(TextView)convertView.findViewById(R.id.tv_stt_nv);
            holder.txtManv_item_lv=(TextView)convertView.findViewById(R.id.txtManv_item_lv);  
            holder.txtTennv_item_lv=(TextView)convertView.findViewById(R.id.txtTennv_item_lv);
            holder.btn_delete_nvtc=(ImageButton)convertView.findViewById(R.id.btn_delete_nvtc);
            
            holder.ll_item_nhan_vien = (LinearLayout) convertView.findViewById(R.id.ll_item_nhan_vien);
            convertView.setTag(holder);
        }else{
              holder=(ViewHolder)convertView.getTag();
        }
		
		NhanVienDTO nhanvien = list.get(position);
		
		holder.tv_stt_nv.setText(String.valueOf(nhanvien.getStt()));
		holder.txtManv_item_lv.setText(nhanvien.getManv());
		holder.txtTennv_item_lv.setText(nhanvien.getTennv());
		
		// Listeners are replaced on every bind because a recycled view may have shown another
		// position.
		holder.tv_stt_nv.setOnClickListener(new SetFocusListener(position));
		holder.txtManv_item_lv.setOnClickListener(new SetFocusListener(position));
		holder.txtTennv_item_lv.setOnClickListener(new SetFocusListener(position));
		holder.ll_item_nhan_vien.setOnClickListener(new SetFocusListener(position));

		 //default color
       	holder.tv_stt_nv.setTextColor(Color.BLACK);
        holder.txtManv_item_lv.setTextColor(Color.BLUE);
        holder.txtTennv_item_lv.setTextColor(Color.BLACK);
        convertView.setBackgroundColor(Color.WHITE);
        
        // A new listener is set on each bind, so a recycled button acts on the row now at this
        // position, not the one it was first created for.
        holder.btn_delete_nvtc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NhanVienDTO obj=list.get(position);
				// The two checks are independent; if the activity is neither type, the click does
				// nothing.
				if (activity instanceof PhanCongThiCongActivity) {
					((PhanCongThiCongActivity)activity).DeleteNhanvienThiCong(obj);
				}
				if (activity instanceof PhanCongSuaChuaActivity) {
					((PhanCongSuaChuaActivity)activity).DeleteNhanvienSuaChua(obj);
				}
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		  TextView tv_stt_nv;
		  TextView txtManv_item_lv;
		  TextView txtTennv_item_lv;
		  ImageButton btn_delete_nvtc;
		  LinearLayout ll_item_nhan_vien;
	  }
	 //click item to focus
	public class SetFocusListener implements  View.OnClickListener{
        private int position;
        public SetFocusListener( int position) {
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Clearing first means at most one row is flagged after a click.
            clearSelectedState();
            NhanVienDTO obj=list.get(position);
            GlobalDao.nhanvien_select=obj;
            
            selectedStates_nv.set(position, new Boolean(true));
            notifyDataSetChanged();
        }
    }
	
	public void clearSelectedState() {
        selectedStates_nv.clear();
        // Discards all flags and refills the vector with false from list's current size, which
        // resets the selection and resizes the vector after list changes.
        for(int i=0;i<=list.size();i++) selectedStates_nv.add(new Boolean(false));
    }
    public void SelectedState(int pos) {
    	// Sets a flag without clearing others or redrawing; pos must already be an index in the
    	// vector.
    	selectedStates_nv.set(pos, new Boolean(true));
    }

}

/*
 * Binds a list of NhanVienDTO rows to a list view, showing each row's stt, manv and tennv, and
 * tracks one selected row. Clicking any part of a row clears the flags in selectedStates_nv, sets
 * the clicked row's flag, stores that row in GlobalDao.nhanvien_select and asks the list to
 * redraw. getView then paints the flagged row green on yellow and every other row in default
 * colours.
 */
package com.elnoro.admin.Quawaco.Adapter.NhanVien;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class adapterNhanVien extends BaseAdapter {
	Activity activity;
    public ArrayList<NhanVienDTO> list;
    /**
     * Selection flags read by getView by position; they are sized from list only in
     * clearSelectedState, so a caller that changes list should call it before the next redraw.
     */
    public Vector<Boolean> selectedStates_nv;
    
	public adapterNhanVien(Activity activity,ArrayList<NhanVienDTO> list) {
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
		// Every row reports id 0, so rows can only be told apart by position.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=activity.getLayoutInflater();
		ViewHolder holder=null;
		// A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a new row is inflated.
		if(convertView==null){
            convertView = inflater.inflate(R.layout.item_lv_nhan_vien,null);
            holder=new ViewHolder();
              
            holder.tv_stt_nv=(TextView)convertView.findViewById(R.id.tv_stt_nv);
            holder.txtManv_item_lv=(TextView)convertView.findViewById(R.id.txtManv_item_lv);  
            holder.txtTennv_item_lv=(TextView)convertView.findViewById(R.id.txtTennv_item_lv);
            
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
		// position; each one captures the current position.
		holder.tv_stt_nv.setOnClickListener(new SetFocusListener(position));
		holder.txtManv_item_lv.setOnClickListener(new SetFocusListener(position));
		holder.txtTennv_item_lv.setOnClickListener(new SetFocusListener(position));
		holder.ll_item_nhan_vien.setOnClickListener(new SetFocusListener(position));

		   //set color selected
        if (selectedStates_nv.get(position)) {
            holder.tv_stt_nv.setTextColor(Color.GREEN);
            holder.txtManv_item_lv.setTextColor(Color.GREEN);
            holder.txtTennv_item_lv.setTextColor(Color.GREEN);
            convertView.setBackgroundColor(Color.YELLOW);
        }else {
             //default color
           	holder.tv_stt_nv.setTextColor(Color.BLACK);
            holder.txtManv_item_lv.setTextColor(Color.BLUE);
            holder.txtTennv_item_lv.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
		
		return convertView;
	}
	
	private class ViewHolder{
		  TextView tv_stt_nv;
		  TextView txtManv_item_lv;
		  TextView txtTennv_item_lv;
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
            // Makes the list call getView again for visible rows so the new colours appear.
            notifyDataSetChanged();
        }
    }
	
	public void clearSelectedState() {
        selectedStates_nv.clear();
        // Discards all flags and refills the vector with false from list's current size, which
        // both resets the selection and resizes the vector after list changes.
        for(int i=0;i<=list.size();i++) selectedStates_nv.add(new Boolean(false));
    }
    /**
     * Sets a flag without clearing the others and without redrawing, so the caller must call
     * notifyDataSetChanged; pos must already be an index in the vector.
     */
    public void SelectedState(int pos) {
    	selectedStates_nv.set(pos, new Boolean(true));
    }

}

/*
 * Lists streets by code and name and reports a tapped street to UpdateInfoActivity. getView colors
 * each row from a parallel vector of selection flags. SetFocusListener, attached to both text
 * views, resets the flags, passes the record to SetMadpld when the host activity is
 * UpdateInfoActivity, marks that row and redraws.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.UpdateInfoActivity;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.DuongPhoDTO;
import com.elnoro.admin.Quawaco.R;

import java.util.ArrayList;
import java.util.Vector;

public class listviewDuongPho extends BaseAdapter {

	Activity activity;
	public ArrayList<DuongPhoDTO> list;
	public Vector<Boolean> selectedStates;
	int thang;
	int nam;

	public listviewDuongPho(Activity ac, ArrayList<DuongPhoDTO> lst) {
		super();
		activity = ac;
		list = lst;
		selectedStates = new Vector<>();
		// Fills the flags before the first getView call, so every row starts unselected.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Views are inflated only for a new row; a recycled row reuses the holder from its tag, so
		// texts and colors below are always rewritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tv_row1, null);
			holder = new ViewHolder();

			holder.txtMatuyen = (TextView) convertView.findViewById(R.id.txtMa);
			holder.txtTentuyen = (TextView) convertView.findViewById(R.id.txtTen);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DuongPhoDTO map = list.get(position);
		holder.txtMatuyen.setText(map.getMADPLD());
		holder.txtTentuyen.setText(map.getTENDUONGLD());
		// Listeners are replaced on every bind so a recycled view does not keep an old position.
		holder.txtTentuyen.setOnClickListener(new SetFocusListener(position));
		holder.txtMatuyen.setOnClickListener(new SetFocusListener(position));

		// Both colors are set in each branch so a recycled row loses any earlier highlight.
		if (selectedStates.get(position)) {
			holder.txtTentuyen.setTextColor(Color.GREEN);
			convertView.setBackgroundColor(Color.YELLOW);
		} else {
			holder.txtTentuyen.setTextColor(Color.BLACK);
			convertView.setBackgroundColor(Color.WHITE);
		}
		holder.txtTentuyen.setSelected(true);
		return convertView;
	}


	/**
	 * Adds list.size() + 1 false flags, so for 5 streets 6 entries exist and every row position
	 * can be read.
	 */
	public void clearSelectedState() {
		selectedStates.clear();
		for (int i = 0; i <= list.size(); i++) {
			selectedStates.add(new Boolean(false));
		}
	}

	public void SelectedState(int pos) {
		selectedStates.set(pos, new Boolean(true));
	}

	private class ViewHolder {
		TextView txtTentuyen,txtMatuyen;

	}

	public class SetFocusListener implements View.OnClickListener {
		private int position;

		public SetFocusListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View view) {
			// Clearing before marking leaves only the tapped row highlighted and resizes the flags
			// to the current list.
			clearSelectedState();
			DuongPhoDTO obj =  list.get(position);
			if(activity instanceof UpdateInfoActivity)
				((UpdateInfoActivity)activity).SetMadpld(obj);
			selectedStates.set(position, new Boolean(true));
			// Redraws the visible rows so the new highlight shows.
			notifyDataSetChanged();
		}
	}



}

/*
 * Shows routes as a strip of code-and-name chips and lets the user switch the current route. Each
 * bind styles a chip by comparing its code with the route saved in Session, otherwise by
 * TrangThai, and for the current route reloads its counts through TuyenGhiDao into the shared
 * header text view. A tap saves the chosen route into Session, asks DanhSachKhachHangGhiActivity
 * to reload its list when the context is that activity, and then installs a new adapter and
 * horizontal layout manager so every chip is rebound against the new session value.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.TuyenGhiDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.TuyenGhiDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.List;

public class CustomListDuongAdapter extends RecyclerView.Adapter<CustomListDuongAdapter.ViewHolder> {
	Activity ac;
	RecyclerView recyclerView;
	Context con;
	TextView duongchon;
	List<TuyenGhiDTO> listDuong;
	public CustomListDuongAdapter(Context context, Activity _ac, RecyclerView _recyclerView, TextView _duongchon, List<TuyenGhiDTO> listData) {
		this.listDuong = listData;
		con = context;
		ac = _ac;
		recyclerView = _recyclerView;
		duongchon = _duongchon;
	}
	/**
	 * Swaps the list without notifying the RecyclerView, so the caller has to trigger a redraw.
	 */
	public void setData(List<TuyenGhiDTO> list){
		this.listDuong = list;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
        View mView = LayoutInflater.from(context).inflate(R.layout.listduong_item, parent, false);
        ViewHolder mViewHold = new ViewHolder(mView);
        return mViewHold;
    }

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final int pos = position;
		final TuyenGhiDTO _tuyen = listDuong.get(position);
		holder.MaDuong.setText(_tuyen.getMaTuyen());
		holder.TenDuong.setText(_tuyen.getTenTuyen());
		// The comparison trims both sides, so a code "A01 " still matches a saved "A01";
		// Session.getMadp must not return null here.
		if (_tuyen.getMaTuyen().trim().equals(Session.getMadp(con).trim())) {			
			holder.MaDuong.setBackgroundResource(R.drawable.button_round_chon);
			holder.TenDuong.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text_daghi));
		} else if(listDuong.get(position).getTrangThai() == 1){
			
			// Reached only for routes other than the current one whose TrangThai is 1; they share
			// the current route's text color but get a different chip background.
			holder.MaDuong.setBackgroundResource(R.drawable.button_round_daghi);
			holder.TenDuong.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text_daghi));
		}else{
			// Any other status gets the plain chip and text color, which also resets a recycled
			// view.
			holder.MaDuong.setBackgroundResource(R.drawable.button_round);
			holder.TenDuong.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TuyenGhiDTO duong = listDuong.get(pos);
				Session.madpSession = duong.getMaTuyen().trim();
				// Choosing a route resets the saved position to 0 and remembers the chip position
				// for the payment strip.
				Session.positionSession = 0;
				Session.pos_recycler_payment = pos;
				// Persists the static session fields set above before the activity's list is
				// rebound.
				Session.saveSesion(con);
				if (con instanceof DanhSachKhachHangGhiActivity) {
					((DanhSachKhachHangGhiActivity) con).BindataListView();
				}
				// A fresh adapter and layout manager force every chip to rebind and re-check the
				// highlight against the new route, and the manager scrolls the chosen chip to the
				// leading edge.
				CustomListDuongAdapter adapter = new CustomListDuongAdapter(con, ac, recyclerView, duongchon, listDuong);
				LinearLayoutManager layoutManager = new LinearLayoutManager(con);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				layoutManager.scrollToPositionWithOffset(pos, 0);
				recyclerView.setAdapter(adapter);
				recyclerView.setLayoutManager(layoutManager);
			}
		});
		
		String madpchon = Session.getMadp(con);
		// Both sides are trimmed, matching the row highlight, so padding does not stop the header
		// text from refreshing.
		if (madpchon.trim().equals(_tuyen.getMaTuyen().trim())) {
			// One query runs on each bind of the current route, so scrolling it back into view
			// re-reads its counts.
			TuyenGhiDTO tgchon = new TuyenGhiDao(con).GetListTuyenGhi(Session.getThang(con), Session.getNam(con), madpchon);
			duongchon.setText(String.format("Mã tuyến: %s Tên tuyến:%s   Số KH: %s   Số KH cúp: %s Đã ghi: %s Còn lại: %s Số m3: %s ",tgchon.getMaTuyen(), tgchon.getTenTuyen(), tgchon.getSokh(), tgchon.getSocup(), tgchon.getDaghi(), tgchon.getConlai(), tgchon.getSom3()));
			duongchon.setSelected(true);
		}
	}

	@Override
	public int getItemCount() {
		return listDuong.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView MaDuong;
		TextView TenDuong;
		public ViewHolder(View itemView) {
			super(itemView);
			MaDuong = (TextView) itemView.findViewById(R.id.tv_MaDuong);
			TenDuong = (TextView) itemView.findViewById(R.id.tv_TenDuong);
			TenDuong.setSelected(true);
		}
	}

}

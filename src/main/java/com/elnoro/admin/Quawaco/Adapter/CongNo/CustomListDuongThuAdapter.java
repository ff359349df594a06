/*
 * Shows the collection routes as a horizontal row of code and name chips, colouring each chip by
 * whether it is the route stored in Session or has no customers left. Tapping a chip writes that
 * route code to Session, reloads GlobalDao.arrKH through KhachHangDao with the stored filter
 * strings, and replaces both the customer list adapter and this adapter, so every chip is
 * recoloured against the new Session value. Binding the chip that matches Session also refreshes
 * that route's totals through TuyenThuDao and writes them into the duongchon banner.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.DTO.CongNo.TuyenThuDTO;
import com.elnoro.admin.Quawaco.Dao.CongNo.KhachHangDao;
import com.elnoro.admin.Quawaco.Dao.CongNo.TuyenThuDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.List;

/** Quản lý hiển thị tuyến thu
 */
public class CustomListDuongThuAdapter extends RecyclerView.Adapter<CustomListDuongThuAdapter.ViewHolder> {

    /**
     * Routes shown as chips; both onBindViewHolder and the click handler index into this list by
     * position.
     */
    List<TuyenThuDTO> listDuong;
    Context con;
    Activity ac;
    ListView lvKhachhang;
    /**
     * Filter strings copied unchanged into the KhachHangDao.GetList call and into the rebuilt
     * adapter; madp is overwritten with the tapped route code.
     */
    String madp, tenkhfind, diachi, makhfind, sdtfind, selectcode, madhfind,loai;
    /**
     * Month and year passed to TuyenThuDao when the selected route's totals are refreshed.
     */
    int thang, nam;
    RecyclerView recyclerView;
    TextView duongchon;
    public CustomListDuongThuAdapter(Context context, Activity _ac,RecyclerView _recyclerView,TextView _duongchon,
                                     List<TuyenThuDTO> listData,
                                     ListView _lvKhachhang, int _thang, int _nam, String _makhfind,
                                     String _tenkhfind, String _diachi, String _madp, String _sdt, String _selectcode) {
        this.listDuong = listData;
        this.con = context;
        this.ac = _ac;
        this.lvKhachhang = _lvKhachhang;
        this.thang = _thang;
        this.nam = _nam;
        this.makhfind = _makhfind;
        this.tenkhfind = _tenkhfind;
        this.diachi = _diachi;
        this.madp = _madp;
        this.sdtfind = _sdt;
        this.selectcode =  _selectcode;
        this.recyclerView = _recyclerView;
        this.duongchon = _duongchon;

    }
    /**
     * Only swaps the list reference; the RecyclerView redraws only after the caller notifies it of
     * the change.
     */
    public void setData(List<TuyenThuDTO> list){
        this.listDuong = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View mView = LayoutInflater.from(context).inflate(R.layout.listduong_item, parent, false);
        ViewHolder mViewHold = new ViewHolder(mView);


        return mViewHold;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int pos = position;
        TuyenThuDTO _tuyen = listDuong.get(position);
        holder.MaDuong.setText(_tuyen.getMaTuyen());
        holder.TenDuong.setText(_tuyen.getTenTuyen());
        // The Session route is checked first, so the selected chip keeps the chosen background
        // even when its getConlai() is 0.
        if (_tuyen.getMaTuyen().equals(Session.getMadp(con))) {
            holder.MaDuong.setBackgroundResource(R.drawable.button_round_chon);
            holder.TenDuong.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text_daghi));
        } else {
            if (listDuong.get(position).getConlai() == 0) {
                // Bg Đổi màu nút tuyến lấy khi hết khách hàng
                holder.MaDuong.setBackgroundResource(R.drawable.button_round_daghi);
                // Đổi màu text tuyến lấy khi hết khách hàng
                holder.TenDuong.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text_daghi));
            } else {
                // Bg màu nút tuyến lấy khi còn khách hàng
                holder.MaDuong.setBackgroundResource(R.drawable.button_round);
                //Đổi màu text tuyến lấy khi còn khách hàng
                holder.TenDuong.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text));
            }
        }

        // The handler closes over pos from this bind, so it reads whichever route sits at that
        // index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TuyenThuDTO duong = listDuong.get(pos);
                madp = duong.getMaTuyen();
                // The route code is stored and saved before the new adapter is built, because that
                // adapter's bind compares each chip against Session.getMadp.
                Session.madpSession  = madp;
                Session.saveSesion(con);
                // The customer query uses GlobalDao.selectcode rather than this adapter's
                // selectcode field, and its result is kept in GlobalDao.arrKH as well as handed to
                // the list adapter.
                GlobalDao.arrKH = new KhachHangDao(con).GetList(con, madp, tenkhfind, diachi, makhfind, sdtfind, GlobalDao.selectcode);
                listviewadapterThuTien adapterkhgcs = new listviewadapterThuTien(ac, GlobalDao.arrKH);
                lvKhachhang.setAdapter(adapterkhgcs);

                // A fresh adapter over the same route list, rather than a notify call, makes every
                // chip rebind and pick up the new selection colours and banner text.
                CustomListDuongThuAdapter adapter = new CustomListDuongThuAdapter(con,ac,recyclerView,duongchon,
                        listDuong, lvKhachhang, thang, nam, makhfind, tenkhfind, diachi, madp, sdtfind,selectcode);
                // The new horizontal layout manager starts scrolled so the tapped chip is at the
                // leading edge, e.g. tapping the fifth chip (pos 4) keeps it in view after the
                // swap.
                LinearLayoutManager layoutManager = new LinearLayoutManager(con);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                layoutManager.scrollToPositionWithOffset(pos, 0);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);

                // Resets the payment list position to the top and records the chip index, then
                // saves Session again so both values are persisted.
                Session.pos_payment = 0;
                Session.pos_recycler_payment = pos;
                Session.saveSesion(con);
            }
        });
        // Runs on every bind of the chosen chip, so each rebind issues an update and a fresh read
        // through TuyenThuDao for thang and nam before the banner is set.
        String madpchon =  Session.getMadp(con);
        if(madpchon.equals(_tuyen.getMaTuyen())){
            new TuyenThuDao(con).UpdateTuyenthu_payment(thang,nam,madpchon);
            TuyenThuDTO tgchon = new TuyenThuDao(con).GetListTuyenThu(thang, nam, madpchon);
            // Money amounts pass through intValue() before ConvertUtil.formatNumber, so any
            // fractional part is dropped; counts are inserted as returned.
            duongchon.setText(String.format("Mã tuyến: %s Tên tuyến:%s" + "   Số HĐ: %s  " +
                            "Đã thu: %s " + " Số tiền thu: %s " + " Còn lại: %s Số tiền: %s ",
                    tgchon.getMaTuyen(), tgchon.getTenTuyen(),tgchon.getSohoadon(), tgchon.getDaThu(),
                    ConvertUtil.formatNumber(tgchon.getSotienthu().intValue()), tgchon.getConlai(), ConvertUtil.formatNumber(tgchon.getSotienconlai().intValue())));
            duongchon.setSelected(true);
        }

    }

    @Override
    public int getItemCount() {
        return listDuong.size();
    }

    /**
     * Caches the code and name TextViews of one listduong_item row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView MaDuong,TenDuong;

        public ViewHolder(View itemView) {
            super(itemView);
            MaDuong = (TextView) itemView.findViewById(R.id.tv_MaDuong);
            TenDuong = (TextView) itemView.findViewById(R.id.tv_TenDuong);
            TenDuong.setSelected(true);
        }
    }
}

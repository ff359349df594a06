/*
 * Lists ThietDuToanDTO entries in a RecyclerView, showing each code and name, and highlights the
 * entry whose code matches the static GlobalDao.matkdt. Selection lives only in that shared field:
 * a click writes it and asks the host activity to rebuild the list, and onBindViewHolder compares
 * each row against it on every bind.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.DuToan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Activity.LapDat.DuToan.LapDutoanMainActivity;
import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeLapDutoanActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ThietDuToanDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.List;

public class adapter_Cyclerview_TKDT extends RecyclerView.Adapter<adapter_Cyclerview_TKDT.ViewHolder> {
    TextView duongchon;
    RecyclerView recyclerView;
    ListView lvKhachhang;
    List<ThietDuToanDTO> listtkdt;
    Context con;
    Activity ac;

    public adapter_Cyclerview_TKDT(Context context, Activity _ac, List<ThietDuToanDTO> listData) {
        this.listtkdt = listData;
        con = context;
        ac = _ac;
    }

    /**
     * Swaps the backing list without notifying the adapter; the new rows appear only after the
     * caller notifies it or reloads.
     */
    public void setData(List<ThietDuToanDTO> list) {
        this.listtkdt = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false so the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_tkdt, parent, false);
        ViewHolder mViewHold = new ViewHolder(mView);
        return mViewHold;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final int pos = position;
        ThietDuToanDTO _tuyen = listtkdt.get(position);

        holder.MaTKDT.setText(_tuyen.getMATKDT());
        holder.TenTKDT.setText(_tuyen.getTENTKDT());

        // Codes are compared after trim, so a row code "A1 " matches a stored "A1". Only the
        // global is null-checked, so every row's code must be non-null.
        if (GlobalDao.matkdt!=null && _tuyen.getMATKDT().trim().equals(GlobalDao.matkdt.trim())) {
            holder.MaTKDT.setBackgroundResource(R.drawable.button_round_chon);
            holder.TenTKDT.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text_daghi));

        } else {
            // Both branches reset background and text colour, since a reused holder otherwise
            // keeps the look of the row it showed before.
            holder.MaTKDT.setBackgroundResource(R.drawable.button_round);
            holder.TenTKDT.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text));
        }

        // The click stores the code globally and asks the host to reload the list. Only a
        // LapDutoanMainActivity or XuLyThietKeLapDutoanActivity host gets that reload.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is fixed at bind time but the list is read at click time, so the entry taken
                // is whatever sits at that index when the tap happens.
                ThietDuToanDTO duong = listtkdt.get(pos);
                GlobalDao.matkdt = duong.getMATKDT();

                if (ac instanceof LapDutoanMainActivity){
                    ((LapDutoanMainActivity) ac).Load_Recyclerview_TKDT();
                } else if (ac instanceof XuLyThietKeLapDutoanActivity) {
                    ((XuLyThietKeLapDutoanActivity) ac).Load_Recyclerview_TKDT();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor or setData must be non-null, since its size is read
        // here.
        return listtkdt.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView MaTKDT, TenTKDT;

        public ViewHolder(@NonNull View itemView) {
            super((itemView));

            MaTKDT = (TextView) itemView.findViewById(R.id.tv_MaTKDT);
            TenTKDT = (TextView) itemView.findViewById(R.id.tv_TenTKDT);
            // Selected state lets a marquee-ellipsized TextView scroll; it has no visible effect
            // unless the layout enables marquee.
            TenTKDT.setSelected(true);

        }
    }

}

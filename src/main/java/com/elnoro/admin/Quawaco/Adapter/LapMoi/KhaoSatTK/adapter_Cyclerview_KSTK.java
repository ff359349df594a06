/*
 * Displays ThietDuToanDTO items in a RecyclerView, with each row showing its code and name, and
 * highlights the row whose code matches the shared static GlobalDao.matkdt. The selection lives
 * only in that static field. Tapping a row overwrites the field with that row's code. When the
 * host activity is XuLyThietKeMainActivity, the tap also calls its Load_Recyclerview_KSTK. Any
 * code reading GlobalDao.matkdt sees the most recent tap from this list.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi.KhaoSatTK;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoro.admin.Quawaco.Activity.LapDat.KhaoSatTK.XuLyThietKeMainActivity;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DuToan.ThietDuToanDTO;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;

import java.util.List;

public class adapter_Cyclerview_KSTK extends RecyclerView.Adapter<adapter_Cyclerview_KSTK.ViewHolder> {
    List<ThietDuToanDTO> listtkdt;
    Context con;
    Activity ac;
    ListView lvKhachhang;

    RecyclerView recyclerView;
    TextView duongchon;
    public adapter_Cyclerview_KSTK(Context context,Activity a, List<ThietDuToanDTO> listData) {
        this.listtkdt = listData;
        this.con = context;
        this.ac = a;
    }

    /**
     * Replaces the list by reference and does not notify RecyclerView, so the caller must request
     * a redraw afterwards. Without one, getItemCount and the rows on screen can disagree.
     */
    public void setData( List<ThietDuToanDTO> list) {
        this.listtkdt = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_tkdt, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ThietDuToanDTO obj_kstk = listtkdt.get(position);
        holder.MaTKDT.setText(obj_kstk.getMATKDT());
        holder.TenTKDT.setText(obj_kstk.getTENTKDT());

        // A row is highlighted only when a code is stored and the row's trimmed code equals it.
        // With GlobalDao.matkdt null, every row gets the plain style. Both branches set the
        // background and the text color, because recycled holders would otherwise keep the
        // previous row's style.
        if (GlobalDao.matkdt !=null && obj_kstk.getMATKDT().trim().equals(GlobalDao.matkdt)){
            holder.MaTKDT.setBackgroundResource(R.drawable.button_round_chon);
            holder.TenTKDT.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text_daghi));

        }else {
            holder.MaTKDT.setBackgroundResource(R.drawable.button_round);
            holder.TenTKDT.setTextColor(con.getResources().getColor(R.color.selector_recylerview_text));

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter issues no notify call itself, so row styles change only through the
                // activity's reload. With any other host, the code is stored but nothing redraws
                // from here.
                GlobalDao.matkdt=listtkdt.get(position).getMATKDT();
                if (ac instanceof XuLyThietKeMainActivity) {
                    ((XuLyThietKeMainActivity) ac).Load_Recyclerview_KSTK();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listtkdt.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView MaTKDT;TextView TenTKDT;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            MaTKDT = (TextView) itemView.findViewById(R.id.tv_MaTKDT);
            TenTKDT = (TextView) itemView.findViewById(R.id.tv_TenTKDT);
            TenTKDT.setSelected(true);

        }
    }
}

/*
 * Binds a list of CapacityDTO rows through the ViewHolder pattern and wires a delete button on
 * each row. A tap starts DeleteCapacityAsyncTask with the row's customer id, its storage id and
 * the employee code given at construction.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DeleteCapacityAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.CapacityDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

/**
 * List adapter for the storage rows of a customer (storage method and volume) with a delete button per
 * row. The delete runs DeleteCapacityAsyncTask, which reloads the list afterwards.
 */
public class listviewcapacity extends BaseAdapter {
    Activity activity;
    /**
     * Public and read at bind and click time, so changes to it show on the next bind.
     */
    public ArrayList<CapacityDTO> list;
    /**
     * The employee code, passed as the last argument to each delete task.
     */
    String manv;

    public listviewcapacity(Activity activity, ArrayList<CapacityDTO> list, String manv) {
        super();
        this.activity = activity;
        this.list = list;
        this.manv = manv;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder = null;
        // A new row is inflated and its views cached in a holder tag; a recycled row only reads
        // the tag back.
        if (convertView == null) {
            // The null parent means the XML root's layout_ parameters are not applied.
            convertView = inflater.inflate(R.layout.item_lv_capacity, null);
            holder = new ViewHolder();
            holder.tvTenLoaiLuuTru = (TextView) convertView.findViewById(R.id.tvTenLoaiLuuTru);
            holder.tvDungTich = (TextView) convertView.findViewById(R.id.tvDungTich);
            holder.btnDelete_capacity = (ImageButton) convertView.findViewById(R.id.btnDelete_capacity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CapacityDTO item = list.get(position);
        holder.tvTenLoaiLuuTru.setText(item.getTenLoaiLuuTru());
        // The volume is formatted by ConvertUtil.formatNumberDouble.
        holder.tvDungTich.setText(ConvertUtil.formatNumberDouble(item.getDungTich()));

        // The listener is replaced on every bind so a recycled row deletes its current item and
        // not an earlier one.
        holder.btnDelete_capacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapacityDTO obj = list.get(position);
                // The arguments are IDKH, LuuTruID and manv, in the order the task reads them.
                new DeleteCapacityAsyncTask(activity).execute(obj.getIDKH(), obj.getLuuTruID(), manv);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvTenLoaiLuuTru;
        TextView tvDungTich;
        ImageButton btnDelete_capacity;
    }
}

/*
 * Binds a list of AcreageDTO rows through the ViewHolder pattern and wires a delete button on each
 * row. A tap starts DeleteAcreageAsyncTask with the row's customer id, its usage-type code and the
 * employee code given at construction.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DeleteAcreageAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.AcreageDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.ArrayList;

/**
 * List adapter for the usage-area rows of a customer (type and area) with a delete button per
 * row. The delete runs DeleteAcreageAsyncTask, which reloads the list afterwards.
 */
public class listviewacreage extends BaseAdapter {
    Activity activity;
    /**
     * Public and read at bind and click time, so replacing or changing it changes what the adapter
     * shows.
     */
    public ArrayList<AcreageDTO> list;
    /**
     * The employee code, passed as the third argument to each delete task.
     */
    String manv;

    public listviewacreage(Activity activity, ArrayList<AcreageDTO> list, String manv) {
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
        // Views are inflated only for a new row; recycled rows reuse the holder kept in the view's
        // tag.
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_ parameters from the XML.
            convertView = inflater.inflate(R.layout.item_lv_acreage, null);
            holder = new ViewHolder();
            holder.tvTenLoaiND = (TextView) convertView.findViewById(R.id.tvTenLoaiND);
            holder.tvDienTich = (TextView) convertView.findViewById(R.id.tvDienTich);
            holder.btnDelete_acreage = (ImageButton) convertView.findViewById(R.id.btnDelete_acreage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AcreageDTO item = list.get(position);
        holder.tvTenLoaiND.setText(item.getTenLoaiND());
        // The area is formatted through ConvertUtil.formatNumberDouble before display.
        holder.tvDienTich.setText(ConvertUtil.formatNumberDouble(item.getDienTich()));

        // The listener is set again on each bind, because a recycled row would otherwise keep an
        // older row's position.
        holder.btnDelete_acreage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcreageDTO obj = list.get(position);
                // The argument order is IDKH, MaLoaiND, manv, which is the order the task receives
                // in its varargs.
                new DeleteAcreageAsyncTask(activity).execute(obj.getIDKH(), obj.getMaLoaiND(), manv);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvTenLoaiND;
        TextView tvDienTich;
        ImageButton btnDelete_acreage;
    }
}

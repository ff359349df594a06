/*
 * Shows one grid cell per ProgramDTO with its name and icon. A tap launches an explicit Intent for
 * the class that entry holds, started from the Activity given to the constructor.
 */
package com.elnoro.admin.Quawaco.Adapter.LapMoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.DTO.System.ProgramDTO;
import com.elnoro.admin.Quawaco.R;

import java.util.List;

/**
 * Grid of the installation workflow modules. Tapping an entry starts the activity class held by
 * its ProgramDTO.
 */
public class MainLapDatAdapter extends BaseAdapter {
    public List<ProgramDTO> list;
    Context context;
    Boolean isConnected = false;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    public MainLapDatAdapter(Activity _activity, List<ProgramDTO> objlst, boolean Connected) {
        this.list = objlst;
        this.context = _activity;
        this.isConnected = Connected;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the ProgramDTO.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // No view recycling: every call inflates a new cell and ignores convertView.
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.programlist, null);
        holder.tv = (TextView) rowView.findViewById(R.id.lbnameprogram);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);

        final ProgramDTO prg = list.get(position);
        holder.tv.setText(prg.getPrgmName());
        holder.img.setImageResource(prg.getImage());
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the Activity passed in, so no new-task flag is needed.
                Intent i = new Intent(context, prg.getActivity_run());
                context.startActivity(i);
            }
        });
        return rowView;
    }
}

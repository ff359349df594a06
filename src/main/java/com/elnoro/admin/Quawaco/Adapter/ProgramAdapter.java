/*
 * Fills the main menu from ProgramDTO entries, one programlist row each showing the entry's name
 * and icon, and opens the entry's target when tapped. The tap handler branches on the target class
 * and code: the version-check entry runs CheckVersionToUpdate only while ConvertUtil.isConnected
 * reports a connection, the Exit entry clears login and session state before starting its
 * activity, and any other entry just starts its activity from the MetroActivity context.
 */
package com.elnoro.admin.Quawaco.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.Main.MetroActivity;
import com.elnoro.admin.Quawaco.DTO.System.ProgramDTO;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.CheckVersionToUpdate;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;

import java.util.List;

public class ProgramAdapter extends BaseAdapter{
    public List<ProgramDTO> list;
    Context context;
    Activity ac;
    Boolean isConnected=false;
    String versioncurr="1.8";
    /**
     * Static and reassigned by each constructor call, so all instances share the inflater of the
     * most recently created adapter.
     */
    private static LayoutInflater inflater = null;
    /**
     * The MetroActivity is used to get the inflater and start activities; _activity is used for
     * the connectivity check and is handed to the version checker.
     */
    public ProgramAdapter(Activity _activity,MetroActivity mainActivity , List<ProgramDTO> objlst, boolean Connected) {
        this.list=objlst;
        this.context = mainActivity;
        this.isConnected = Connected;
        this.ac=_activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the index itself, not the ProgramDTO; callers needing the entry read list directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public class Holder {
        TextView tv;
        ImageView img;
    }
    /**Thiết lập các item hiển thị của activity xử lý chính
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.programlist, null);
        holder.tv = (TextView) rowView.findViewById(R.id.lbnameprogram);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);

        final ProgramDTO prg = list.get(position);
        holder.tv.setText(prg.getPrgmName());
        holder.img.setImageResource(prg.getImage());
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared by class identity, so an entry whose target is CheckVersionToUpdate is
                // never started as an activity.
                if(prg.getActivity_run()==CheckVersionToUpdate.class){
                    if(ConvertUtil.isConnected(ac)){
                        // The version string given to the checker is this local value.
                        String versioncurr="1.8";
                        CheckVersionToUpdate check_vs=new CheckVersionToUpdate();
                        check_vs.setContext(context);
                        check_vs.setAc(ac);
                        check_vs.setVersion(versioncurr);
                        // Any exception thrown by execute() is caught and dropped, so the tap then
                        // has no visible effect.
                        try {
                            check_vs.execute();
                        }catch (Exception e){

                        }
                    }
                }else if (prg.getMacv().equals("Exit")) {
                    // Login and session state are cleared before the intent is built, so both are
                    // already reset when the target activity starts.
                    LoginModel.logout(context);
                    Session.logoutSession(context);
                    Intent i = new Intent(context, prg.getActivity_run());
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, prg.getActivity_run());
                    context.startActivity(i);
                }

            }
        });

        return rowView;
    }

}

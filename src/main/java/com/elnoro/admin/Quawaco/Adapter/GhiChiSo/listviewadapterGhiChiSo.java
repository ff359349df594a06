/*
 * Shows one row per meter-reading record (GhiChiSoDTO) in a list and lets the user open a record
 * or renumber its reading order. getView binds each record's fields into a recycled row and
 * colours it by its write, payment, debt and lock status. Tapping most of the row stores the
 * record's customer id and position in Session and opens GhiChiSoActivity. Tapping the sequence
 * number instead opens a dialog that moves the record to a new STT. ResetSTT or ResetSTTuP then
 * renumbers the affected records through GhiChiSoDao, and the hosting list activity is asked to
 * rebind.
 */
package com.elnoro.admin.Quawaco.Adapter.GhiChiSo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.Activity.GhiChiSo.DanhSachKhachHangGhiActivity;
import com.elnoro.admin.Quawaco.Activity.GhiChiSo.GhiChiSoActivity;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.GhiChiSoDTO;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.GhiChiSoDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.util.List;
import java.util.Vector;

public class listviewadapterGhiChiSo extends BaseAdapter {

    /**
     * Same object as ac; kept as a Context for Session calls and for the instanceof check after a
     * move.
     */
    Context con;
    Activity ac;
    /**
     * Public and shared with the caller; the renumbering methods clear it in place, so the adapter
     * shows no rows until the caller refills it.
     */
    public List<GhiChiSoDTO> list;


    /**
     * One flag per row marking the last tapped record; SetFocusListener sets it and
     * clearSelectedState rebuilds it.
     */
    public Vector<Boolean> selectedStates;

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder{
        TextView txtSTT;
        TextView txtMakh;
        TextView tvR_Makh;
        TextView txtTenkh;
        TextView txtDiachi;
        TextView txtThanDH;
        TextView txtMaDH;

        TextView txtR_CSC;
        TextView txtCSM;
        TextView txtm3;
        TextView txtKltt;

        LinearLayout llkltt;
        ImageView img_warning;
    }
    public listviewadapterGhiChiSo(Activity _ac, List<GhiChiSoDTO> _list){
        ac = _ac;
        con=_ac;
        list = _list;
        selectedStates = new Vector<Boolean>();
        // Must run after list is assigned, because clearSelectedState sizes the flags from
        // list.size().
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
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ac.getLayoutInflater();
        final ViewHolder holder;
        // A null convertView means a fresh row that must be inflated and tagged; otherwise the
        // holder stored in the tag is reused. Because rows are recycled, every branch below sets
        // every colour, the background and the warning icon's visibility, so no values leak from
        // the previous record.
        if(convertView ==null) {
            convertView = inflater.inflate(R.layout.tv_rowgcs, null);
            holder = new ViewHolder();

            holder.txtSTT = (TextView) convertView.findViewById(R.id.txtRSTT);
            holder.txtMakh = (TextView) convertView.findViewById(R.id.txtR_Makh);
            holder.tvR_Makh= (TextView)convertView.findViewById(R.id.tvR_Makh);
            holder.txtTenkh = (TextView) convertView.findViewById(R.id.txtR_TenKH);
            holder.txtDiachi = (TextView) convertView.findViewById(R.id.txtR_Diachi);
            holder.txtThanDH = (TextView) convertView.findViewById(R.id.txtR_ThanDH);
            holder.txtMaDH = (TextView) convertView.findViewById(R.id.txtR_MaDH);

            holder.txtR_CSC = (TextView) convertView.findViewById(R.id.txtR_CSC);
            holder.txtCSM = (TextView) convertView.findViewById(R.id.txtR_CSM);
            holder.txtm3 = (TextView) convertView.findViewById(R.id.txtM3);
            holder.txtKltt = (TextView) convertView.findViewById(R.id.txtTieuThu_R);
            holder.llkltt= (LinearLayout)convertView.findViewById(R.id.llKLTT);
            holder.img_warning= (ImageView)convertView.findViewById(R.id.img_warning);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }
        GhiChiSoDTO map = list.get(position);

        holder.txtSTT.setText(String.valueOf(map.getSTT()));
        holder.txtMakh.setText(map.getIDKH());

        holder.txtTenkh.setText(map.getTENKH());
        holder.txtDiachi.setText(map.getDIACHI());

        holder.txtThanDH.setText("Loại ĐH: "+map.getMALDH());
        holder.txtMaDH.setText("Serial: "+map.getMADH());
        holder.txtR_CSC.setText("CS Cũ: "+map.getCHISODAU());
        holder.txtCSM.setText("CS Mới: "+map.getCHISOCUOI());
        holder.txtm3.setText("M3 Tiêu thụ");
        holder.txtKltt.setText(String.valueOf(map.getKLTIEUTHU()));
        // Every text view opens the record through SetFocusListener; txtSTT's listener is replaced
        // further down, because a view keeps only its last click listener.
        holder.txtSTT.setOnClickListener(new SetFocusListener(position));
        holder.tvR_Makh.setOnClickListener(new SetFocusListener(position));

        holder.txtMakh.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh.setOnClickListener(new SetFocusListener(position));
        holder.txtDiachi.setOnClickListener(new SetFocusListener(position));

        holder.txtThanDH.setOnClickListener(new SetFocusListener(position));
        holder.txtMaDH.setOnClickListener(new SetFocusListener(position));
        holder.txtR_CSC.setOnClickListener(new SetFocusListener(position));
        holder.txtCSM.setOnClickListener(new SetFocusListener(position));
        holder.txtm3.setOnClickListener(new SetFocusListener(position));
        holder.txtKltt.setOnClickListener(new SetFocusListener(position));

        // The warning icon shows for any THBT value other than "BT".
        if(!map.getTHBT().equals("BT")){
            holder.img_warning.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_warning.setVisibility(View.GONE);
        }
        holder.llkltt.setVisibility(View.VISIBLE);

        // Status branches are tested in order: new and unwritten (ISMOI 1, Statuswrite 0),
        // Statuswrite 1, any Statuswrite other than 2, and finally Statuswrite 2. For example,
        // ISMOI 0 with Statuswrite 0 falls through to the third branch and gets a white
        // background.
        if(map.getISMOI()==1&& map.getStatuswrite()==0){
            holder.txtSTT.setTextColor(Color.YELLOW);
            holder.tvR_Makh.setTextColor(Color.WHITE);
            holder.txtMakh.setTextColor(Color.WHITE);
            holder.txtTenkh.setTextColor(Color.WHITE);
            holder.txtDiachi.setTextColor(Color.WHITE);
            holder.txtThanDH.setTextColor(Color.WHITE);
            holder.txtMaDH.setTextColor(Color.WHITE);
            holder.txtR_CSC.setTextColor(Color.WHITE);
            holder.txtCSM.setTextColor(Color.WHITE);
            holder.txtm3.setTextColor(Color.WHITE);
            holder.txtKltt.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.BLUE );
        }else if(map.getStatuswrite()==1) {
            holder.txtSTT.setTextColor(Color.BLUE);
            holder.tvR_Makh.setTextColor(Color.BLUE);
            holder.txtMakh.setTextColor(Color.BLUE);
            holder.txtTenkh.setTextColor(Color.BLUE);
            holder.txtDiachi.setTextColor(Color.BLUE);
            holder.txtThanDH.setTextColor(Color.BLUE);
            holder.txtMaDH.setTextColor(Color.BLUE);
            holder.txtR_CSC.setTextColor(Color.BLUE);
            holder.txtCSM.setTextColor(Color.BLUE);
            holder.txtm3.setTextColor(Color.BLUE);
            holder.txtKltt.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.YELLOW);
        }else if(map.getStatuswrite()!=2){
            holder.txtSTT.setTextColor(Color.BLUE);
            holder.tvR_Makh.setTextColor(Color.BLUE);
            holder.txtMakh.setTextColor(Color.BLUE);
            holder.txtTenkh.setTextColor(Color.BLUE);
            holder.txtDiachi.setTextColor(Color.BLUE);
            holder.txtThanDH.setTextColor(Color.BLUE);
            holder.txtMaDH.setTextColor(Color.BLUE);
            holder.txtR_CSC.setTextColor(Color.BLUE);
            holder.txtCSM.setTextColor(Color.BLUE);
            holder.txtm3.setTextColor(Color.BLUE);
            holder.txtKltt.setTextColor(Color.RED);
            convertView.setBackgroundColor(Color.WHITE);
        }
        else{
            // For Statuswrite 2, a record with ISPAYMENT of zero or less gets the
            // argb(255,51,134,204) background; a positive value is split further by HETNO and
            // LockGCS.
            if (map.getISPAYMENT() <= 0) {
                holder.txtSTT.setTextColor(Color.WHITE);
                holder.tvR_Makh.setTextColor(Color.WHITE);
                holder.txtMakh.setTextColor(Color.WHITE);
                holder.txtTenkh.setTextColor(Color.WHITE);
                holder.txtDiachi.setTextColor(Color.WHITE);
                holder.txtThanDH.setTextColor(Color.WHITE);
                holder.txtMaDH.setTextColor(Color.WHITE);
                holder.txtR_CSC.setTextColor(Color.WHITE);
                holder.txtCSM.setTextColor(Color.WHITE);
                convertView.setBackgroundColor(Color.argb(255, 51, 134, 204));
                holder.txtm3.setTextColor(Color.WHITE);
                holder.txtKltt.setTextColor(Color.RED);
            } else {
                // With ISPAYMENT positive, HETNO>0 and LockGCS>0 gives argb(255,0,102,34), HETNO 0
                // and LockGCS>0 gives #663300, and every other combination (for example LockGCS 0)
                // also gives argb(255,0,102,34).
                if (map.getHETNO()>0 && map.getLockGCS() > 0) {
                    holder.txtSTT.setTextColor(Color.WHITE);
                    holder.tvR_Makh.setTextColor(Color.WHITE);
                    holder.txtMakh.setTextColor(Color.WHITE);
                    holder.txtTenkh.setTextColor(Color.WHITE);
                    holder.txtDiachi.setTextColor(Color.WHITE);
                    holder.txtThanDH.setTextColor(Color.WHITE);
                    holder.txtMaDH.setTextColor(Color.WHITE);
                    holder.txtR_CSC.setTextColor(Color.WHITE);
                    holder.txtCSM.setTextColor(Color.WHITE);
                    convertView.setBackgroundColor(Color.argb(255,0,102,34));
                    holder.txtm3.setTextColor(Color.WHITE);
                    holder.txtKltt.setTextColor(Color.RED);
                } else {
                    if(map.getHETNO()==0 && map.getLockGCS() >0) {
                        holder.txtSTT.setTextColor(Color.WHITE);
                        holder.tvR_Makh.setTextColor(Color.WHITE);
                        holder.txtMakh.setTextColor(Color.WHITE);
                        holder.txtTenkh.setTextColor(Color.WHITE);
                        holder.txtDiachi.setTextColor(Color.WHITE);
                        holder.txtThanDH.setTextColor(Color.WHITE);
                        holder.txtMaDH.setTextColor(Color.WHITE);
                        holder.txtR_CSC.setTextColor(Color.WHITE);
                        holder.txtCSM.setTextColor(Color.WHITE);
                        convertView.setBackgroundColor(Color.parseColor("#663300"));
                        holder.txtm3.setTextColor(Color.WHITE);
                        holder.txtKltt.setTextColor(Color.RED);
                    }else
                    {
                        holder.txtSTT.setTextColor(Color.WHITE);
                        holder.tvR_Makh.setTextColor(Color.WHITE);
                        holder.txtMakh.setTextColor(Color.WHITE);
                        holder.txtTenkh.setTextColor(Color.WHITE);
                        holder.txtDiachi.setTextColor(Color.WHITE);
                        holder.txtThanDH.setTextColor(Color.WHITE);
                        holder.txtMaDH.setTextColor(Color.WHITE);
                        holder.txtR_CSC.setTextColor(Color.WHITE);
                        holder.txtCSM.setTextColor(Color.WHITE);
                        holder.txtm3.setTextColor(Color.WHITE);
                        holder.txtKltt.setTextColor(Color.RED);
                        convertView.setBackgroundColor(Color.argb(255,0,102,34));
                    }

                }
            }
        }
        // Final copy so the anonymous listener can capture it; the record is read from list at
        // click time, not at bind time.
        final int poss=position;

        holder.txtSTT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GhiChiSoDTO map= list.get(poss);
                String makey=map.getMakey();
                int stt =map.getSTT();
                displayAlertDialogMovePoss(makey,stt);

            }
        });
        return convertView;
    }
    /**
     * Adds list.size()+1 false entries, one more than there are rows, so any row index can be set
     * afterwards without growing the vector.
     */
    public void clearSelectedState()
    {
        selectedStates.clear();
        for(int i=0;i<=list.size();i++)
            selectedStates.add(new Boolean(false));
    }
    /**
     * Marks one row without clearing the others; callers wanting a single selection call
     * clearSelectedState first.
     */
    public void SelectedState(int pos){
        selectedStates.set(pos, new Boolean(true));
    }
    /**
     * Holds the row position captured when the row was bound.
     */
    public class SetFocusListener implements View.OnClickListener {
        private int position;
        public SetFocusListener(int pos)
        {
            position = pos;
        }
        @Override
        public void onClick(View v) {
            // Clearing first leaves only the tapped row flagged, and also re-sizes the flags to
            // the current list.
            clearSelectedState();
            String makh=list.get(position).getIDKH();
            selectedStates.set(position, new Boolean(true));
            Session.makhSession=makh;
            Session.positionSession=position;
            // The customer id and position are persisted before GhiChiSoActivity is started.
            Session.saveSesion(con);
            Intent intent = new Intent(ac, GhiChiSoActivity.class);
            ac.startActivity(intent);
        }
    }

    /**
     * Builds the move dialog for the record identified by makey, currently at sequence stt_input.
     * The switch chooses whether the record lands after (checked) or before (unchecked) the record
     * that holds the target number.
     */
    public void displayAlertDialogMovePoss(String makey, int stt_input) {
        final Dialog dialog = new Dialog(ac);

        dialog.setContentView(R.layout.activity_sap_xep);
        dialog.setTitle("Chuyển vị trí khách hàng");
        final Switch sw_pre_next =(Switch)dialog.findViewById(R.id.swPre_next);
        // The switch starts from the saved preference, and its label is set to match.
        sw_pre_next.setChecked(Session.getmove_pre_next_Session(ac));
        Button btnCancelMove = (Button)dialog.findViewById(R.id.btnCancelSTT);
        Button btnAccepMove = (Button)dialog.findViewById(R.id.btnAccepMove);
        final EditText txtSTT = (EditText)dialog.findViewById(R.id.txtSTTMove);
        if(Session.getmove_pre_next_Session(ac)){
            sw_pre_next.setText("sau");
        }else
        {
            sw_pre_next.setText("trước");
        }
        // Each toggle saves the preference at once, so the Accept handler reads the latest choice
        // back from Session.
        sw_pre_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sw_pre_next.setText("Sau");
                    Session.move_pre_next_Session=isChecked;
                    Session.saveSesion(ac);
                }else
                {
                    sw_pre_next.setText("trước");
                    Session.move_pre_next_Session=isChecked;
                    Session.saveSesion(ac);
                }
            }
        });
        btnAccepMove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String sttstr =txtSTT.getText().toString().trim();
                // An empty entry shows a warning toast and keeps the dialog open without touching
                // the database.
                if(sttstr.equals("")){
                    Toast toast = Toast.makeText(ac, "Số thứ tự không để trống", Toast.LENGTH_SHORT);
                    // Toast.getView can return null, in which case the toast shows without the
                    // custom colours.
                    if (toast.getView() != null) {
                        TextView toastMessage = (TextView) toast.getView().findViewById(android.R.id.message);
                        toastMessage.setTextColor(Color.RED);
                        toast.getView().setBackgroundColor(Color.GREEN);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                int pos= Integer.parseInt(sttstr);
                // A higher target number goes to ResetSTTuP, which shifts the records in between
                // down. A lower or equal target goes to ResetSTT, which shifts them up. For
                // example, moving STT 3 to 8 uses ResetSTTuP, and moving 10 to 4 uses ResetSTT.
                if(stt_input <pos){
                    ResetSTTuP(Session.getThang(con), Session.getNam(con),Session.getMadp(ac), makey,stt_input,pos,Session.getmove_pre_next_Session(ac));
                }else {
                    ResetSTT(Session.getThang(con), Session.getNam(con),Session.getMadp(ac), makey,stt_input,pos,Session.getmove_pre_next_Session(ac));
                }
                // Only DanhSachKhachHangGhiActivity is asked to reload; under any other host, list
                // stays empty after the move.
                if(con instanceof DanhSachKhachHangGhiActivity){
                    ((DanhSachKhachHangGhiActivity)con).BindataListView();
                }
                Toast toast = Toast.makeText(ac, "Chuyển vị trí thành công", Toast.LENGTH_SHORT);
                if (toast.getView() != null) {
                    TextView toastMessage = (TextView) toast.getView().findViewById(android.R.id.message);
                    toastMessage.setTextColor(Color.RED);
                    toast.getView().setBackgroundColor(Color.GREEN);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                dialog.dismiss();
            }
        });
        btnCancelMove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    //giam
    protected void ResetSTT(int thang, int nam, String madp,String makeycus, int stt, int pos, boolean pre_next)
    {
        // Moves a record to a lower number. Rows are fetched in the same Madp, Thang and Nam with
        // STT from pos up to, but not including, stt, in ascending order.
        list.clear();
        // Madp is a string, so it is quoted as an SQL literal; Thang, Nam and STT are ints
        // concatenated directly.
        String madpLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(madp));
        String qr="Madp="+madpLiteral+" AND Thang="+thang+" AND Nam="+nam+" AND STT >="+pos+" AND STT< "+stt+" ORDER BY STT ASC";
        // In "after" mode the record at pos keeps its number, and the moved record takes pos+1.
        // Example: moving 10 to 4 fetches rows 5..9, the moved record gets 5, and those rows
        // become 6..10. Without "after", rows 4..9 are fetched, the moved record gets 4, and those
        // rows become 5..10.
        if(pre_next && pos < stt) {
            qr="Madp="+madpLiteral+" AND Thang="+thang+" AND Nam="+nam+" AND STT >"+pos+" AND STT< "+stt+" ORDER BY STT ASC";
            pos+=1;
        }
        qr="SELECT * FROM GHICHISO WHERE "+qr;
        List<GhiChiSoDTO> lst_kh=new GhiChiSoDao(ac).getKhachHang(qr) ;
        // The others are renumbered only if the moved record's update reported a changed row.
        // index advances only on a successful update, so a failed row does not leave a gap.
        if(new GhiChiSoDao(ac).UpdateSaveStt(makeycus, pos) >0) {
            int index=pos+1;
            for(int i=0;i< lst_kh.size() ;i++) {
                String makey=lst_kh.get(i).getMakey();
                if(new GhiChiSoDao(ac).UpdateSaveStt(makey, index) >0)index+=1;
            }
        }


    }
    //tang
    protected void ResetSTTuP(int thang, int nam, String madp, String makeycus, int stt, int pos,boolean pre_next) {
        // Moves a record to a higher number. Rows are fetched with STT above stt and up to pos, in
        // descending order, and renumbered downward from the target.
        list.clear();
        int index=pos;
        String madpLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(madp));
        String qr="Madp="+madpLiteral+" AND Thang="+thang+" AND Nam="+nam+" AND STT <="+pos+" AND STT>"+stt+" ORDER BY STT DESC";
        // In "before" mode the record at pos keeps its number, and the moved record takes pos-1.
        // Example: moving 3 to 8 fetches rows 7..4, the moved record gets 7, and those rows become
        // 6..3. In "after" mode, rows 8..4 are fetched, the moved record gets 8, and those rows
        // become 7..3.
        if(!pre_next)
        {
            qr="Madp="+madpLiteral+" AND Thang="+thang+" AND Nam="+nam+" AND STT <"+pos+" AND STT>"+stt+" ORDER BY STT DESC";
            index-=1;
        }

        qr="SELECT * FROM GHICHISO WHERE "+qr;
        List<GhiChiSoDTO> lst_kh=new GhiChiSoDao(ac).getKhachHang(qr) ;
        // As in ResetSTT, the shifting runs only after the moved record's update succeeds, and
        // index decreases only on a successful update.
        if(new GhiChiSoDao(ac).UpdateSaveStt(makeycus, index) >0) {
            index-=1;
            for(int i=0;i< lst_kh.size() ;i++) {
                String makey=lst_kh.get(i).getMakey();
                if(new GhiChiSoDao(ac).UpdateSaveStt(makey, index) >0)index-=1;
            }
        }
    }
    /**
     * Returns false as soon as any loaded row already has STT poss, and true when none does,
     * including when list is empty.
     */
    public boolean CheckSamePossite(int poss){
        for(int i=0; i <list.size();i++)
        {
            if(poss==list.get(i).getSTT())
                return false;
        }
        return true;
    }
}

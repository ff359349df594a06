/*
 * Backs a list view of ThuNo collection rows, filling recycled row views and colouring each row by
 * its hetno status and its mahttt code. Tapping a row's text fields records the row index in poss
 * and opens a reprint dialog. Printing runs only when the GlobalDao device, socket and output
 * stream are all set. A successful print raises the bill's print count in the bill, in
 * GlobalDao.arrBill, through AsyncTask_Update_Num_print and through CongNoDao. A call button dials
 * the customer's number after a length check and a CALL_PHONE permission check.
 */
package com.elnoro.admin.Quawaco.Adapter.CongNo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.elnoro.admin.Quawaco.AsycTask.CongNo.AsyncTask_Update_Num_print;
import com.elnoro.admin.Quawaco.DTO.CongNo.KhachHangDTO;
import com.elnoro.admin.Quawaco.DTO.CongNo.ThuNo;
import com.elnoro.admin.Quawaco.Dao.CongNo.CongNoDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.PrintBill_text;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Rows are read straight from the public list field, and nothing in this class calls
 * notifyDataSetChanged, so callers that change list must refresh the view themselves.
 */
public class adapterThuTienMainThu extends BaseAdapter {
    /**
     * Index of the row last tapped, written by SetFocusListener and read after a successful print
     * to pick the GlobalDao.arrBill entry at that same index.
     */
    public int poss;

    /**
     * Each instance holds the row position fixed at bind time. getView creates fresh ones on every
     * bind, so a recycled row view never keeps an earlier row's position.
     */
    public class SetFocusListener implements View.OnClickListener  {
        private int position;
        public SetFocusListener(int _position) {
            this.position=_position;
        }
        @Override
        public void  onClick(View v)  {
            // Every selection flag is reset to false, and the tapped row is not flagged
            // afterwards.
            clearSelectedState();
            ThuNo obj =list.get(this.position);
            // Stored before the dialog opens because the print handler reads poss later, not this
            // listener's own position.
            poss = this.position;
            ShowDialogueInBienNhanChinh_lai(obj);
        }
    }

    /**
     * Caches one row layout's child views so findViewById runs only when a row is first inflated.
     * The holder is kept as the row view's tag.
     */
    Activity activity; private class ViewHolder {
        TextView txtSTT;
        TextView txtMakh;
        TextView txtkyhd;
        TextView txtTenkh;
        TextView txtDiachi;
        TextView txtSotien;
        TextView txtcscu;
        TextView txtcsmoi;
        TextView txtm3;
        TextView txtsdt;

        TextView lbmakhR;
        TextView lbsohoadon;
        TextView lbsotien;
        TextView lbcsd;
        TextView lbcsm;
        TextView lbm3;
        TextView lbsdt;
        ImageButton btncall;
    }
    Context con;
    public ArrayList<ThuNo> list;
    /**
     * Holds one flag per row plus one extra, because clearSelectedState loops up to and including
     * list.size().
     */
    public Vector<Boolean> selectedStates;
    /**
     * list must be assigned before clearSelectedState runs, since that method reads list.size().
     * An empty list gives a single false flag.
     */
    public adapterThuTienMainThu(Activity _activity,Context _context,
                                  ArrayList<ThuNo> lst) {
        super();
        this.activity = _activity;
        this.list = lst;
        con=_context;

        selectedStates = new Vector<Boolean>();
        this.clearSelectedState();
    }
    @Override public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder built. Otherwise the cached holder from the tag is reused.
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            convertView = inflater.inflate(R.layout.tv_rowhoadon, null);
            holder = new ViewHolder();
            holder.txtSTT = ((TextView) convertView.findViewById(R.id.txtRSTT_Thu));
            holder.txtMakh = (TextView) convertView.findViewById(R.id.txtR_Makh_thu);
            holder.txtkyhd = ((TextView) convertView.findViewById(R.id.txtkyhd));

            holder.txtTenkh = ((TextView) convertView.findViewById(R.id.txtR_TenKH_Thu));
            holder.txtDiachi = ((TextView) convertView.findViewById(R.id.txtR_Diachi_thu));
            holder.txtSotien = ((TextView) convertView.findViewById(R.id.txtTongtien));
            holder.lbmakhR=((TextView) convertView.findViewById(R.id.lbmakhR));
            holder.lbsohoadon=((TextView) convertView.findViewById(R.id.lbsohoadonR));
            holder.lbsotien=((TextView) convertView.findViewById(R.id.lbTongtien));
            holder.txtcscu=((TextView) convertView.findViewById(R.id.txtCSCu_row));
            holder.txtcsmoi=((TextView) convertView.findViewById(R.id.txtCSmoi_row));
            holder.txtm3=((TextView) convertView.findViewById(R.id.txtM3_row));
            holder.lbsotien=((TextView) convertView.findViewById(R.id.lbTongtien));
            holder.lbcsd=((TextView) convertView.findViewById(R.id.lbcsd));
            holder.lbcsm=((TextView) convertView.findViewById(R.id.lbcsm));
            holder.lbm3=((TextView) convertView.findViewById(R.id.lbm3));
            holder.txtsdt=((TextView) convertView.findViewById(R.id.txtSDT_row));
            holder.lbsdt=((TextView) convertView.findViewById(R.id.lbsdt));
            holder.btncall=((ImageButton) convertView.findViewById(R.id.btncall));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ThuNo map =list.get(position);
        String sdt="";
        // Customer details may be absent. In that case name and address are blanked and sdt stays
        // empty, so the call button later shows the invalid-number toast.
        KhachHangDTO kh=map.getCus();
        if(kh!=null){
            sdt=kh.getSDT();
                holder.txtSTT.setText(String.valueOf(map.getStt()));
                holder.txtMakh.setText(map.getIdkh());
                // Zero-pads months below 10. Month 7 gives "07/" followed by the year, and month
                // 11 gives "11/" followed by the year.
                holder.txtkyhd.setText(((map.getThang()>9? String.valueOf(map.getThang()):"0"+map.getThang()) +"/"+map.getNam()));
                holder.txtTenkh.setText(kh.getTENKH());
                holder.txtDiachi.setText(kh.getDIACHI());
                holder.txtSotien.setText(LoginModel.formatNumberVN(map.getTongtien()));
                holder.txtcscu.setText(String.valueOf(map.getChisocu()));
                holder.txtcsmoi.setText(String.valueOf(map.getChisomoi()));
                holder.txtm3.setText(String.valueOf(map.getKltieuthu()));
                holder.txtsdt.setText(kh.getSDT());
        }
        else {
                holder.txtSTT.setText(String.valueOf(map.getStt()));
                holder.txtMakh.setText(map.getIdkh());
                holder.txtkyhd.setText(((map.getThang()>9? String.valueOf(map.getThang()):"0"+map.getThang())+"/"+map.getNam()));
                holder.txtTenkh.setText("");
                holder.txtDiachi.setText("");
                holder.txtSotien.setText(LoginModel.formatNumberVN(map.getTongtien()));
                holder.txtcscu.setText(String.valueOf(map.getChisocu()));
                holder.txtcsmoi.setText(String.valueOf(map.getChisomoi()));
                holder.txtm3.setText(String.valueOf(map.getKltieuthu()));
                holder.txtsdt.setText(sdt);

        }
        // Only the value fields and the phone label open the dialog. The other labels and the call
        // button get no SetFocusListener.
        holder.txtSTT.setOnClickListener(new SetFocusListener(position));
        holder.txtMakh.setOnClickListener(new SetFocusListener(position));
        holder.txtkyhd.setOnClickListener(new SetFocusListener(position));
        holder.txtTenkh.setOnClickListener(new SetFocusListener(position));
        holder.txtDiachi.setOnClickListener(new SetFocusListener(position));
        holder.txtSotien.setOnClickListener(new SetFocusListener(position));
        holder.txtcscu.setOnClickListener(new SetFocusListener(position));
        holder.txtcsmoi.setOnClickListener(new SetFocusListener(position));
        holder.txtm3.setOnClickListener(new SetFocusListener(position));
        holder.txtsdt.setOnClickListener(new SetFocusListener(position));
        holder.lbsdt.setOnClickListener(new SetFocusListener(position));


        // Picks one of four colour schemes. Every branch sets every text colour and the
        // background, because a recycled row would otherwise keep the previous row's colours.
        if(map.getHetno()==1||map.getHetno()==2){
            // Status 1 or 2 with method CK or TQ gives blue text on a yellow background.
            if(map.getMahttt().equals("CK")||map.getMahttt().equals("TQ")){
                holder.txtSTT.setTextColor(Color.BLUE);
                holder.txtMakh.setTextColor(Color.BLUE);
                holder.txtMakh.setTextColor(Color.BLUE);
                holder.txtkyhd.setTextColor(Color.BLUE);
                holder.txtTenkh.setTextColor(Color.BLUE);
                holder.txtDiachi.setTextColor(Color.BLUE);
                holder.lbmakhR.setTextColor(Color.BLUE);
                holder.lbsohoadon.setTextColor(Color.BLUE);
                holder.lbsotien.setTextColor(Color.BLUE);
                holder.txtcscu.setTextColor(Color.BLUE);
                holder.txtcsmoi.setTextColor(Color.BLUE);
                holder.txtm3.setTextColor(Color.BLUE);
                holder.lbsotien.setTextColor(Color.BLUE);

                holder.lbcsd.setTextColor(Color.BLUE);
                holder.lbcsm.setTextColor(Color.BLUE);
                holder.lbm3.setTextColor(Color.BLUE);
                holder.lbsdt.setTextColor(Color.BLUE);

                holder.txtcscu.setTextColor(Color.BLUE);
                holder.txtcsmoi.setTextColor(Color.BLUE);
                holder.txtm3.setTextColor(Color.BLUE);
                holder.txtsdt.setTextColor(Color.BLUE);
                holder.txtSotien.setTextColor(Color.BLUE);
                convertView.setBackgroundColor(Color.YELLOW);
            }else {
                // Status 1 with any other method gives white text on blue, except a yellow index
                // and a green period.
                if(map.getHetno()==1){
                    holder.txtSTT.setTextColor(Color.YELLOW);
                    holder.txtMakh.setTextColor(Color.WHITE);
                    holder.txtMakh.setTextColor(Color.WHITE);
                    holder.txtkyhd.setTextColor(Color.GREEN);
                    holder.txtTenkh.setTextColor(Color.WHITE);
                    holder.txtDiachi.setTextColor(Color.WHITE);
                    holder.lbmakhR.setTextColor(Color.WHITE);
                    holder.lbsohoadon.setTextColor(Color.WHITE);
                    holder.lbsotien.setTextColor(Color.WHITE);
                    holder.txtcscu.setTextColor(Color.WHITE);
                    holder.txtcsmoi.setTextColor(Color.WHITE);
                    holder.txtm3.setTextColor(Color.WHITE);
                    holder.txtsdt.setTextColor(Color.WHITE);
                    holder.lbsotien.setTextColor(Color.WHITE);

                    holder.lbcsd.setTextColor(Color.WHITE);
                    holder.lbcsm.setTextColor(Color.WHITE);
                    holder.lbm3.setTextColor(Color.WHITE);
                    holder.lbsdt.setTextColor(Color.WHITE);
                    holder.txtSotien.setTextColor(Color.WHITE);
                    convertView.setBackgroundColor(Color.BLUE);
                } else {
                    // Status 2 with any other method gives all-white text on opaque dark green,
                    // built as argb 255, 0, 102, 34.
                    holder.txtSTT.setTextColor(Color.WHITE);
                    holder.txtMakh.setTextColor(Color.WHITE);
                    holder.txtMakh.setTextColor(Color.WHITE);
                    holder.txtkyhd.setTextColor(Color.WHITE);
                    holder.txtTenkh.setTextColor(Color.WHITE);
                    holder.txtDiachi.setTextColor(Color.WHITE);
                    holder.lbmakhR.setTextColor(Color.WHITE);
                    holder.lbsohoadon.setTextColor(Color.WHITE);
                    holder.lbsotien.setTextColor(Color.WHITE);

                    holder.lbcsd.setTextColor(Color.WHITE);
                    holder.lbcsm.setTextColor(Color.WHITE);
                    holder.lbm3.setTextColor(Color.WHITE);
                    holder.lbsdt.setTextColor(Color.WHITE);

                    holder.txtcscu.setTextColor(Color.WHITE);
                    holder.txtcsmoi.setTextColor(Color.WHITE);
                    holder.txtm3.setTextColor(Color.WHITE);
                    holder.txtsdt.setTextColor(Color.WHITE);
                    holder.txtSotien.setTextColor(Color.WHITE);
                    convertView.setBackgroundColor(Color.argb(255, 0, 102, 34));
                }

            }
        }
        else {
            // Any status other than 1 or 2 gives mostly blue and black text, a green period and a
            // red amount, on white.
            holder.txtSTT.setTextColor(Color.BLUE);
            holder.txtMakh.setTextColor(Color.BLUE);
            holder.txtkyhd.setTextColor(Color.GREEN);
            holder.txtTenkh.setTextColor(Color.BLACK);
            holder.txtDiachi.setTextColor(Color.BLUE);
            holder.txtSotien.setTextColor(Color.RED);

            holder.lbmakhR.setTextColor(Color.BLACK);
            holder.lbsohoadon.setTextColor(Color.BLACK);
            holder.lbsotien.setTextColor(Color.BLACK);

            holder.lbcsd.setTextColor(Color.BLACK);
            holder.lbcsm.setTextColor(Color.BLACK);
            holder.lbm3.setTextColor(Color.BLACK);
            holder.lbsdt.setTextColor(Color.BLACK);

            holder.txtcscu.setTextColor(Color.BLACK);
            holder.txtcsmoi.setTextColor(Color.BLACK);
            holder.txtm3.setTextColor(Color.BLACK);
            holder.txtsdt.setTextColor(Color.BLACK);

            convertView.setBackgroundColor(Color.WHITE);
        }

        // A final copy is needed for capture by the anonymous listener. Each bind installs a new
        // listener holding the current row's number.
        final String finalSdt = sdt;
        holder.btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number of exactly 10 characters is dialled. Null, empty, 9-character or
                // 11-character values show the red centred toast instead. Characters are not
                // checked to be digits.
                if(finalSdt==null|| finalSdt.equals("") || finalSdt.length() != 10){
                    Toast toast = Toast.makeText(con,"Số điện thoại khách hàng không đúng",Toast.LENGTH_SHORT);
                    // Toast.getView can return null for text toasts on newer Android versions, and
                    // then the custom colouring is skipped.
                    if (toast.getView() != null) {
                        TextView toastTextView = toast.getView().findViewById(android.R.id.message);
                        toastTextView.setTextColor(Color.RED);
                        // Màu nền của Toast (ARGB)
                        toast.getView().setBackgroundColor(Color.GREEN);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else{

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + finalSdt));

                    // If CALL_PHONE is not yet granted, this tap only requests it with code 123
                    // and places no call. Dialling needs another tap after the grant.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Nếu chưa được cấp quyền, yêu cầu quyền
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 123);
                    }
                    else {
                        // The call is started through the constructor's context, not the activity.
                        con.startActivity(callIntent);
                    }

                }
            }
        });

    return convertView;
    }
    /**
     * Empties selectedStates and refills it with list.size()+1 false entries. For example, 3 rows
     * give 4 flags.
     */
    public void clearSelectedState() {
        selectedStates.clear();
        for(int i=0;i<=list.size();i++) {
            selectedStates.add(new Boolean(false));
        }
    }
    //////////// foucus selected.
    public void SelectedState(int pos) {
        // pos must be below the vector's size, otherwise Vector.set throws
        // ArrayIndexOutOfBoundsException.
        selectedStates.set(pos, new Boolean(true));
    }

    /**
     * Builds a modal reprint dialog for one bill. Its print handler also relies on poss, which
     * SetFocusListener sets just before calling here.
     */
    private void ShowDialogueInBienNhanChinh_lai(ThuNo bill) {
        final  Dialog dialog = new Dialog(con);

        dialog.setContentView(R.layout.activity_print_bill_goc_lai);
        Button btn_print_bill_goc = (Button) dialog.findViewById(R.id.btn_print_bill_goc);
        Button btn_Cancel_payment_bill = (Button) dialog.findViewById(R.id.btn_Cancel_payment_bill);
        Button btn_exit_print_bill = (Button) dialog.findViewById(R.id.btn_exit_print_bill);
        // The cancel button is hidden, so print and exit are the only ways to close the dialog.
        // setCancelable(false) also blocks dismissal by back press or outside touch.
        btn_Cancel_payment_bill.setVisibility(View.GONE);
        btn_print_bill_goc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any one of the three shared GlobalDao connection fields is null, a "no
                // printer connection" toast is shown and the handler returns without printing.
                if (GlobalDao.mmDevice == null || GlobalDao.mmSocket == null || GlobalDao.mmOutputStream == null) {
                    try{
                        Toast toast = Toast.makeText(con,"Chưa có kết nối máy in ",Toast.LENGTH_SHORT);
                        if (toast.getView() != null) {
                            TextView toastTextView = toast.getView().findViewById(android.R.id.message);
                            toastTextView.setTextColor(Color.BLUE);
                            // Màu nền của Toast (ARGB)
                            toast.getView().setBackgroundColor(Color.WHITE);
                        }
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The return sits inside the try. If building or showing the toast throws,
                        // the empty catch swallows it and execution continues to the print call
                        // below.
                        return;
                    }catch (Exception e){}
                }
                PrintBill_text pr=new PrintBill_text(con);

                // The new count is taken from the bill's current count before printing. A count of
                // 2 becomes 3.
                int solanin = bill.getInbn()+1;

                int j=pr.PrintPayBill(bill, LoginModel.getUsername(con),LoginModel.getHoten(con),LoginModel.getSdt(con));
                // Only a result of 1 updates the counts. Any other result leaves them unchanged,
                // and the dialog still closes.
                if(j==1){
                    // The count is written to the shared arrBill entry at poss and to the bill
                    // object. Then the async task is started with customer id, month and year as
                    // strings, and CongNoDao.UpdateInGB_BN is called with the bill.
                    GlobalDao.arrBill.get(poss).setInbn(solanin);
                    bill.setInbn(solanin);
                    new AsyncTask_Update_Num_print(con).execute(bill.getIdkh(),String.valueOf(bill.getThang()),String.valueOf(bill.getNam()));
                    //Update In biên nhận.
                    new CongNoDao(con).UpdateInGB_BN(bill);
                }
                System.gc();
                // Reached after every attempt that gets past the connection check, whether or not
                // the print succeeded.
                dialog.dismiss();
            }
        });
        btn_Cancel_payment_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_exit_print_bill.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        dialog.setTitle("Thêm khách hàng");
        dialog.setCancelable(false);
        dialog.show();

    }
}

/*
 * Shows the route meter whose code is stored in the session, lists the readings held in the shared
 * GlobalDao.arrKH_Ghi_Tuyen list, and lets the user create a reading for a chosen round. onCreate
 * fills the header through Loadreferences, starts GetListDataDHTuyenForMaTuyen for that code and
 * starts the shared timer. Every 20 s the timer posts SendThread to the main thread. SendThread
 * starts a background thread that, on a usable network, runs Send to start the two upload tasks.
 * onResume rebinds the list from the static list, and onDestroy cancels the timer; the static
 * fields in GlobalDao are shared with other screens.
 */
package com.elnoro.admin.Quawaco.Activity.GhiChiSo.DHTuyen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.Adapter.GhiChiSo.DHTuyen.adapterGhiChiSoDHTuyen;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.CreateReadWater_dht_tuyenAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.GetListDataDHTuyenForMaTuyen;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.SendAutoDHTuyenAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.GhiChiSo.DHTuyen.SendPictureDHTuyenAutoAsyncTask;
import com.elnoro.admin.Quawaco.DTO.GhiChiSo.Tuyen.DongHoTuyenDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.GhiChiSo.DHTuyen.DongHoTuyenDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.Session.Session_Filter_GhiDHTuyen;
import com.elnoro.admin.Quawaco.model.LoginModel;
import com.elnoro.admin.Quawaco.utils.ConvertUtil;
import com.elnoro.admin.Quawaco.utils.CustomToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class DanhDongHoTongTuyenActivity extends AppCompatActivity implements View.OnClickListener{
ImageButton btnAdd_gcs_DHT;
TextView tvMaDH_DHT_Tuyen,tvTenKH_DHT_Tuyen,tvSolanGhi_DHT_Tuyen,tvMatuyen_DHT_Tuyen,tvMaKH_DHT_Tuyen;
private Activity ac;
private LinearLayout customLayout;
ListView lvCusDHT_Tuyen= null;
String madhtuyen,user,hoten;
int thang,nam;
ArrayAdapter<SpinnerOject> adapter = null;
/**
 * Position the list scrolls to each time BindataListView rebinds it.
 */
int index=0;
ArrayList<SpinnerOject> listSodot= new ArrayList<SpinnerOject>();
/**
 * dot holds the round chosen in the create dialog; 0 means none chosen and blocks creation.
 */
Spinner spdot_create; int dot; 
adapterGhiChiSoDHTuyen adaptergcsdht;
public Vector<Boolean> selectedStates;
/**
 * Number of reading rounds for this meter, taken from the local record, or 0 when no record
 * exists; it sets how many rounds the create dialog offers.
 */
int solanghi;
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_danh_sach_dong_ho_tong_tuyen);
getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
ac = this;
this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
this.setTitle(LoginModel._appname+"");
thang=Session.getThang(ac);
nam=Session.getNam(ac);
// This code names the meter this screen works on and is passed to the local lookup, the list fetch
// and the create task.
madhtuyen=Session_Filter_GhiDHTuyen.getmadhtuyen_Session(ac);
user=LoginModel.getUsername(ac);hoten=LoginModel.getHoten(ac);
tvMaKH_DHT_Tuyen=(TextView)this.findViewById(R.id.tvMaKH_DHT_Tuyen);
tvTenKH_DHT_Tuyen=(TextView)this.findViewById(R.id.tvTenKH_DHT_Tuyen);
tvSolanGhi_DHT_Tuyen=(TextView)this.findViewById(R.id.tvSolanGhi_DHT_Tuyen);
tvMatuyen_DHT_Tuyen=(TextView)this.findViewById(R.id.tvMatuyen_DHT_Tuyen);
tvMaDH_DHT_Tuyen=(TextView)this.findViewById(R.id.tvMaDH_DHT_Tuyen);
lvCusDHT_Tuyen=(ListView)this.findViewById(R.id.lvCusDHT_Tuyen);
btnAdd_gcs_DHT=(ImageButton)this.findViewById(R.id.btnAdd_gcs_DHT);
btnAdd_gcs_DHT.setOnClickListener(this);
Loadreferences();
// Fetches data for this code in the background; the list itself is bound from
// GlobalDao.arrKH_Ghi_Tuyen in onResume.
new GetListDataDHTuyenForMaTuyen(ac).execute(madhtuyen);
callAsynchronousTask();
}
public void callAsynchronousTask() {
    // The Handler is created in onCreate, so it is bound to the main thread's looper and
    // SendThread runs on the main thread.
    final Handler handler = new Handler();

    // The timer is static and created only while null, so reopening this screen never adds a
    // second schedule. The first tick runs at once (delay 0), then every 20000 ms. onDestroy
    // cancels it and clears timer_tuyen, so the next screen created starts a new one.
    if(GlobalDao.timer_tuyen==null){
            GlobalDao.timer_tuyen = new Timer();
    GlobalDao.timer_tuyen.schedule(new TimerTask() {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the work is handed to the main
            // thread through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SendThread();
               }
            });
        }
    }, 0, 20000); // every 20 seconds
    }
}
/*-------------------------------------------------------
	Init Thread
--------------------------------------------------------*/
public void SendThread() {
	 try {
		// A finished thread cannot run again, so each call after it has ended creates and
		// starts a fresh one.
		if (GlobalDao._thread_Tuyen == null || !GlobalDao._thread_Tuyen.isAlive()) {
			GlobalDao._thread_Tuyen = new Thread(new Runnable() {
				@Override
				public void run() {
					// With no connection the thread ends without sending; the next timer tick 20 s
					// later tries again.
					if (!ConvertUtil.isConnected(ac)) {
						return;
					} else {
						// Only the network types "4g", "3g", "2g" and "Wifi" lead to a send; any
						// other value skips this tick.
						if(ConvertUtil.getNetworkType(ac).equals("4g") || ConvertUtil.getNetworkType(ac).equals("3g") || ConvertUtil.getNetworkType(ac).equals("2g") || ConvertUtil.getNetworkType(ac).equals("Wifi")){
							Send();
						}
									}
				}
			});
			GlobalDao._thread_Tuyen.start();
		} else {
			return;
		}
	} catch (Exception ex) {
		GlobalDao._thread_Tuyen.interrupt();
		GlobalDao._thread_Tuyen = null;
	}
}

public void Send() {
	try {
		// Both upload tasks get the activity and no parameters; this code does not set which one
		// finishes first.
		new SendAutoDHTuyenAsyncTask(ac).execute();
		new SendPictureDHTuyenAutoAsyncTask(ac).execute();
	} catch (Exception ex) {
		GlobalDao._thread_Tuyen.interrupt();
		GlobalDao._thread_Tuyen = null;
	}
}
private void Loadreferences() {
// Looks up the meter in local storage by its code; a null result leaves the labels unchanged and
// sets solanghi to 0.
DongHoTuyenDTO kh =new DongHoTuyenDao(ac).Get(madhtuyen);
if (kh!=null) {
tvMaKH_DHT_Tuyen.setText(kh.getMADHTUYEN());
tvTenKH_DHT_Tuyen.setText(kh.getTENDHTUYEN());
tvMatuyen_DHT_Tuyen.setText(kh.getMATUYEN());
tvMaDH_DHT_Tuyen.setText(kh.getMADH());
tvSolanGhi_DHT_Tuyen.setText("Tổng số lần phải ghi: "+kh.getSOLANGHI()+"");
this.solanghi=kh.getSOLANGHI();
}else{
	solanghi=0;
}

}
public void BindataListView() {
    // Creates an empty list when none exists yet, so the adapter never receives null and the list
    // simply shows no rows.
    if (GlobalDao.arrKH_Ghi_Tuyen == null) {
    	GlobalDao.arrKH_Ghi_Tuyen = new ArrayList<>();
        }
    // The adapter is rebuilt on every resume over the shared static list, so changes made to that
    // list elsewhere show up when the user returns here.
    adaptergcsdht=new adapterGhiChiSoDHTuyen(ac, GlobalDao.arrKH_Ghi_Tuyen);
    lvCusDHT_Tuyen.setAdapter(adaptergcsdht);
    lvCusDHT_Tuyen.setSelection(index);
    adaptergcsdht.notifyDataSetChanged();
    /*------------------------------------------------------- 
    	 Event Handler lvCusDHT_Tuyen :
    	    OnItemClick
    	--------------------------------------------------------*/     
        lvCusDHT_Tuyen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View arg1,int arg2, long arg3) {
        	  TextView view = (TextView) arg1.findViewById(R.id.txtR_Makh);
          }
        });

  }

@Override
public void onResume() {
	BindataListView();
	super.onResume();
}

@Override
protected void onDestroy() {
	// Clearing the field lets a later onCreate schedule a new timer; a thread already held in
	// _thread_Tuyen is not stopped here.
	if (GlobalDao.timer_tuyen != null) {
		GlobalDao.timer_tuyen.cancel();
		GlobalDao.timer_tuyen = null;
	}
	super.onDestroy();
}

@Override
public void onBackPressed() {
  try {
	// Back opens the main route-meter screen as a new activity and does not call super, so this
	// screen is not finished; exceptions from starting it are ignored.
	Intent i = new Intent(this, MainGhiChiSoDongHoTongTuyenActivity.class);
 	startActivity(i);
} catch (Exception e) {
}
	
}
/*-------------------------------------------------------
CreateReadWaterDHTTuyenShowDialog() 
Mô tả: Hiển thị dialog chọn lần ghi chỉ số để tạo dữ liệu ghi
--------------------------------------------------------*/ 
public void displayCreateReadWaterDHTTuyenShowDialog(int solanghi) {
	final Dialog dialog = new Dialog(ac);
	dialog.setContentView(R.layout.activity_createreadwater_dht_tuyen);
	Button btnCreateRead_dht_Tuyen = (Button) dialog.findViewById(R.id.btnCreateRead_dht_Tuyen);ImageButton btnCancel_CreateReadWater_dht_Tuyen_notification=(ImageButton)dialog.findViewById(R.id.btnCancel_CreateReadWater_dht_Tuyen_notification);
	// The round list is rebuilt on each opening: item 0 is "Chưa chọn" with value "0", then one
	// item for each round; for example solanghi 3 gives the values 0, 1, 2, 3.
	listSodot.clear();
	listSodot.add(new SpinnerOject("Chưa chọn","0"));
	for (int i = 1; i <= solanghi ; i++) {
		listSodot.add(new SpinnerOject("" + i,i+""));
	}
	spdot_create = (Spinner) dialog.findViewById(R.id.spdot_create);
	adapter = new ArrayAdapter<SpinnerOject>(this,
			android.R.layout.simple_spinner_item, listSodot);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spdot_create.setAdapter(adapter);
	spdot_create.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapter, View v,int position, long id) {
			// Each item's value string is a whole number, so parsing it gives the round; choosing
			// "Chưa chọn" resets dot to 0.
			dot = Integer.parseInt(((SpinnerOject)adapter.getItemAtPosition(position)).getValue());
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	});
	btnCreateRead_dht_Tuyen.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog closes in both branches; a create request sends the code, month, year and
			// round as strings.
			if (dot==0) {
				CustomToast.makeText(ac, "Chưa chọn lần ghi chỉ số", CustomToast.LONG, CustomToast.ERROR, true).show();
			}else {
				new CreateReadWater_dht_tuyenAsyncTask(ac).execute(madhtuyen,thang+"",nam+"",dot+"");
			}
			dialog.dismiss();
		}
	});
	btnCancel_CreateReadWater_dht_Tuyen_notification.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	dialog.show();
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btnAdd_gcs_DHT:
		// solanghi comes from Loadreferences, so a meter missing locally offers only "Chưa chọn".
		displayCreateReadWaterDHTTuyenShowDialog(solanghi);
		break;

	default:
		break;
	}
}

}

/*
 * Finds, connects to and checks a paired Bluetooth printer, keeping the adapter, device, socket
 * and streams in static GlobalDao fields so that every Printer instance sees the same connection.
 * The usual order is findBT to pick the device from the saved address (session first, then config,
 * else the first paired device), openBT to open an RFCOMM socket and its streams,
 * CheckInvalidPrinter before printing, and closeBT to tear everything down.
 * displayDeivceAlertDialog lets the user pick a paired address, saves it, and then reruns findBT
 * and openBT. Each public entry point except closeBT first makes sure the Bluetooth runtime
 * permissions are held.
 */
package com.elnoro.admin.Quawaco.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elnoro.admin.Quawaco.Activity.Common.Showdialogue;
import com.elnoro.admin.Quawaco.DTO.System.ConfigDTO;
import com.elnoro.admin.Quawaco.DTO.System.SpinnerOject;
import com.elnoro.admin.Quawaco.Dao.Main.ConfigDao;
import com.elnoro.admin.Quawaco.Dao.Main.GlobalDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public class Printer {
    /**
     * Used for permission checks, dialogs and starting activities; ensureBluetoothPermission casts
     * it to Activity, so on Android 12 and later it must be one.
     */
    private final Context con;
    /**
     * Address last chosen in the dialog's spinner, read by the Connect button.
     */
    private String selectdevice;
    private Spinner spdevice;

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord in openBT.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Request code for the permission request; the grant result goes to the Activity's
     * onRequestPermissionsResult, not to this class.
     */
    private static final int REQUEST_BT_PERMISSION = 1001;

    public Printer(Context _con){
        this.con = _con;
    }

    /**
     * Below Android 12 (API 31) these runtime Bluetooth permissions do not exist, so it returns
     * true. Otherwise both CONNECT and SCAN must be granted; if either is missing it starts the
     * asynchronous system request and returns false at once, so the caller stops and the user has
     * to repeat the action after granting.
     */
    @SuppressLint("MissingPermission")
    private boolean ensureBluetoothPermission(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;

        boolean ok1 = ContextCompat.checkSelfPermission(con, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        boolean ok2 = ContextCompat.checkSelfPermission(con, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;

        if(ok1 && ok2) return true;

        ActivityCompat.requestPermissions((Activity) con, new String[]{
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
        }, REQUEST_BT_PERMISSION);
        return false;
    }

    /**
     * Closes the output stream, input stream and socket in that order, nulling each so later null
     * checks in openBT and CheckInvalidPrinter see no connection; exceptions are swallowed.
     * GlobalDao.mmDevice is kept.
     */
    private void closeSilently(){
        try {
            // Raised before the streams close, so any code polling GlobalDao.stopWorker sees it
            // first.
            GlobalDao.stopWorker = true;
            if(GlobalDao.mmOutputStream != null) {
                GlobalDao.mmOutputStream.close();
                GlobalDao.mmOutputStream = null;
            }
            if(GlobalDao.mmInputStream != null) {
                GlobalDao.mmInputStream.close();
                GlobalDao.mmInputStream = null;
            }
            if(GlobalDao.mmSocket != null) {
                GlobalDao.mmSocket.close();
                GlobalDao.mmSocket = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Picks GlobalDao.mmDevice without connecting; returns an empty string on success, otherwise a
     * user-facing message. The chosen address is written back to the session and to config under
     * GlobalDao.name_print, so later calls resolve to the same device.
     */
    @SuppressLint("MissingPermission")
    public String findBT()
    {
        if(!ensureBluetoothPermission()) return "Chưa cấp quyền Bluetooth";

        try {
            GlobalDao.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(GlobalDao.mBluetoothAdapter == null) {
                return "Thiết bị không hỗ trợ Bluetooth";
            }

            // The enable request is only started; the method returns a message, and findBT has to
            // be called again once Bluetooth is on.
            if(!GlobalDao.mBluetoothAdapter.isEnabled())
            {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                con.startActivity(enableBluetooth);
                return "Bluetooth chưa bật";
            }

            Set<BluetoothDevice> pairedDevices = GlobalDao.mBluetoothAdapter.getBondedDevices();
            if(pairedDevices == null || pairedDevices.isEmpty()) {
                return "Chưa ghép nối máy in Bluetooth";
            }

            // 1) Ưu tiên máy in đã lưu trong config
            String preferred = Session.getdeviceSession(con);
            // Falls back to the config entry when the session holds no address; a stored value
            // such as " X " is trimmed to "X" and cached into the session.
            if(preferred == null || preferred.trim().isEmpty()){
                ConfigDao configDao = new ConfigDao(con);
                ConfigDTO configDTO = configDao.GetConfig(GlobalDao.name_print);
                if(configDTO != null && configDTO.getVALUE_CONFIG() != null){
                    preferred = configDTO.getVALUE_CONFIG().trim();
                    Session.deviceSession = preferred;
                    Session.saveSesion(con);
                }
            }

            // With nothing saved anywhere, the first device the bonded set yields is taken; a Set
            // has no defined order, so which paired device that is can vary.
            if(preferred == null || preferred.trim().isEmpty()){
                BluetoothDevice first = pairedDevices.iterator().next();
                GlobalDao.mmDevice = first;
                Session.deviceSession = first.getAddress();
                Session.saveSesion(con);
                ConfigDTO configDTO = new ConfigDTO();
                configDTO.setNAME_CONFIG(GlobalDao.name_print);
                configDTO.setVALUE_CONFIG(first.getAddress());
                new ConfigDao(con).addConfig(configDTO);
                return "";
            }

            BluetoothDevice selected = null;
            for (BluetoothDevice device: pairedDevices)
            {
                // The match is an exact String.equals on the address, so a saved value differing
                // only in letter case does not match and ends in the not-found message.
                if(device != null && device.getAddress() != null && device.getAddress().equals(preferred))
                {
                    selected = device;
                    break;
                }
            }

            if(selected != null){
                GlobalDao.mmDevice = selected;
                Session.deviceSession = selected.getAddress();
                Session.saveSesion(con);
                ConfigDTO configDTO = new ConfigDTO();
                configDTO.setNAME_CONFIG(GlobalDao.name_print);
                configDTO.setVALUE_CONFIG(selected.getAddress());
                new ConfigDao(con).addConfig(configDTO);
                return "";
            }

            // Reached when a saved address exists but is no longer among the paired devices;
            // mmDevice is left as it was.
            return "Không tìm thấy máy in đã lưu. Vui lòng chọn lại máy in.";
        }
        catch (Exception e)
        {
            // Any failure in the steps above becomes a generic message instead of propagating.
            e.printStackTrace();
            return "Lỗi tìm máy in";
        }
    }

    /**
     * Connects to GlobalDao.mmDevice, which findBT or the dialog must have set. Errors are shown
     * in a dialog rather than returned; on success mmSocket, mmOutputStream and mmInputStream are
     * all set.
     */
    @SuppressLint("MissingPermission")
    public void openBT() {
        if(!ensureBluetoothPermission()) return;

        if(GlobalDao.mBluetoothAdapter == null) {
            GlobalDao.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if(GlobalDao.mBluetoothAdapter == null){
            new Showdialogue(con, "Thông báo", "Thiết bị không hỗ trợ Bluetooth", Parameters.ERROR);
            return;
        }

        if(!GlobalDao.mBluetoothAdapter.isEnabled())
        {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            con.startActivity(enableBluetooth);
            return;
        }

        if (GlobalDao.mmDevice == null) {
            new Showdialogue(con, "Lỗi", "Chưa chọn máy in", Parameters.ERROR);
            return;
        }

        try
        {
            // Drops any earlier socket and streams so a reconnect does not leave the old socket
            // open.
            closeSilently();

            GlobalDao.mmSocket = GlobalDao.mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
            // Discovery is cancelled before connect because an ongoing scan slows down RFCOMM
            // connection setup.
            GlobalDao.mBluetoothAdapter.cancelDiscovery();

            // Blocks until the link is up, or throws IOException, for instance when the printer is
            // off or out of range.
            GlobalDao.mmSocket.connect();
            GlobalDao.mmOutputStream = GlobalDao.mmSocket.getOutputStream();
            GlobalDao.mmInputStream = GlobalDao.mmSocket.getInputStream();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new Showdialogue(con, "Thông báo", String.format("Không thể kết nối máy in (%s). Vui lòng kiểm tra lại.", GlobalDao.mmDevice.getAddress()), Parameters.ERROR);
            // Clears the socket created before the failed connect, so CheckInvalidPrinter reports
            // the printer as not open.
            closeSilently();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            closeSilently();
        }
    }

    /**
     * Unlike closeSilently, it also forgets the device, so findBT must run again before openBT,
     * and CheckInvalidPrinter reports no device meanwhile.
     */
    public void closeBT() throws IOException {
        closeSilently();
        if(GlobalDao.mmDevice != null) {
            GlobalDao.mmDevice = null;
        }
    }

    /**
     * Shows a dialog with a spinner of paired device addresses; pressing Connect saves the pick
     * and reconnects. If Bluetooth is off it requests enabling but still shows the dialog, whose
     * list may then be empty.
     */
    @SuppressLint("MissingPermission")
    public void displayDeivceAlertDialog()
    {
        if(!ensureBluetoothPermission()) return;

        final Dialog dialog = new Dialog(con);
        dialog.setContentView(R.layout.activity_conect_device);
        final Button btnConnect  = dialog.findViewById(R.id.btnConnect);

        dialog.setTitle("K\u00ea\u0301t n\u00f4\u0301i ma\u0301y in");
        // The shared list is cleared and refilled on each call, so entries from an earlier dialog
        // do not pile up.
        GlobalDao.listdevice.clear();

        GlobalDao.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(GlobalDao.mBluetoothAdapter == null) {
            Toast.makeText(con, "Thiết bị không hỗ trợ Bluetooth", Toast.LENGTH_LONG).show();
            return;
        }

        if (!GlobalDao.mBluetoothAdapter.isEnabled())
        {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            con.startActivity(enableBluetooth);
        }

        Set<BluetoothDevice> pairedDevices = GlobalDao.mBluetoothAdapter.getBondedDevices();
        if(pairedDevices != null && !pairedDevices.isEmpty())
        {
            for (BluetoothDevice device : pairedDevices)
            {
                if(device != null && device.getAddress() != null){
                    // The address serves as both label and value of each entry.
                    GlobalDao.listdevice.add(new SpinnerOject(device.getAddress(),device.getAddress()));
                }
            }
        }

        spdevice = dialog.findViewById(R.id.spdevice);
        ArrayAdapter<SpinnerOject> adapterdevice = new ArrayAdapter<>(con, android.R.layout.simple_spinner_item, GlobalDao.listdevice);
        adapterdevice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spdevice.setAdapter(adapterdevice);

        spdevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerOject objTmp =(SpinnerOject) adapterView.getItemAtPosition(i);
                // Remembered here rather than read at click time; stays null until a selection
                // event fires.
                selectdevice = objTmp != null ? objTmp.getValue() : null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ConvertUtil.SetIndexByString(spdevice, GlobalDao.listdevice, Session.deviceSession);

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks Connect when nothing is selected, for example when no paired device was
                // listed.
                if(selectdevice == null || selectdevice.trim().isEmpty()){
                    Toast.makeText(con, "Vui lòng chọn máy in", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saving to session and config first makes the following findBT resolve its
                // preferred address to exactly this choice.
                Session.deviceSession = selectdevice;
                ConfigDTO configDTO = new ConfigDTO();
                configDTO.setNAME_CONFIG(GlobalDao.name_print);
                configDTO.setVALUE_CONFIG(selectdevice);
                new ConfigDao(con).addConfig(configDTO);
                Session.saveSesion(con);

                try{
                    // Closes the old connection and clears mmDevice so the new choice replaces it.
                    closeBT();
                }catch (Exception ignored) {}

                // Fresh Printer instances work because all connection state lives in GlobalDao;
                // findBT's returned message is not shown, while openBT reports its own errors in a
                // dialog.
                new Printer(con).findBT();
                new Printer(con).openBT();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns an empty string when the printer is ready to write to, otherwise the message for the
     * first failing check in this order: permission, device, socket present, socket connected,
     * output stream present.
     */
    public String CheckInvalidPrinter(){
        if(!ensureBluetoothPermission()) return "Chưa cấp quyền Bluetooth";

        if(GlobalDao.mmDevice == null) {
            return "Không tìm thấy thiết bị máy in";
        }

        if(GlobalDao.mmSocket == null){
            return String.format("Máy in (%s) chưa được mở", GlobalDao.mmDevice.getAddress());
        }

        try{
            // isConnected is wrapped in try so an unexpected failure yields a not-ready message
            // instead of an exception.
            if(!GlobalDao.mmSocket.isConnected()){
                return String.format("Máy in (%s) chưa được mở", GlobalDao.mmDevice.getAddress());
            }
        }catch (Exception e){
            return String.format("Máy in (%s) chưa sẵn sàng", GlobalDao.mmDevice.getAddress());
        }

        if(GlobalDao.mmOutputStream == null){
            return String.format("Máy in (%s) chưa kết nối", GlobalDao.mmDevice.getAddress());
        }

        return "";
    }
}

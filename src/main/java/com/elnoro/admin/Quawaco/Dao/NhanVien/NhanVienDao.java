/*
 * Sends staff-assignment requests for registration records (DonDangKyDTO) to the server through
 * async tasks. These cover searching survey and construction staff, assigning or clearing the
 * survey employee, and adding or removing staff on the construction and repair lists. Methods that
 * take a ListView pass it on to their task, and every mutating call adds the logged-in username
 * from LoginModel as the last argument. Calls return at once, and the results are handled in the
 * tasks.
 */
package com.elnoro.admin.Quawaco.Dao.NhanVien;

import android.content.Context;
import android.widget.ListView;

import com.elnoro.admin.Quawaco.AsycTask.NhanVien.AddNhanVienTCAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NhanVien.DeleteNhanVienTCAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NhanVien.LoadListNhanVienKSAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NhanVien.LoadListNhanVienTCAsyncTask;
import com.elnoro.admin.Quawaco.AsycTask.NhanVien.UpdateNhanVienKSAsyncTask;
import com.elnoro.admin.Quawaco.DTO.DanhMuc.NhanVienDTO;
import com.elnoro.admin.Quawaco.DTO.LapMoi.DonDangKy.DonDangKyDTO;
import com.elnoro.admin.Quawaco.Dao.Main.DatabaseHandler;
import com.elnoro.admin.Quawaco.model.LoginModel;

public class NhanVienDao extends DatabaseHandler {
    /**
     * Context from the constructor, reused for every task and for reading the logged-in username.
     */
    Context con;
    public NhanVienDao(Context context) {
        super(context);
        con = context;
    }

    //tìm kiếm nhân viên khảo sát
    public void GetListNhanVienKhaoSat_fromserver(String keyword,String manv,ListView lv)
    {
        new LoadListNhanVienKSAsyncTask(con,lv).execute(keyword,manv);
    }

    public void UpdateNhanVienKhaoSat(DonDangKyDTO ddkobj, NhanVienDTO objnv)
    {
        new UpdateNhanVienKSAsyncTask(con)
                .execute(ddkobj.getMADDK(),objnv.getManv(),objnv.getTennv(),LoginModel.getUsername(con));
    }

    public void CancelNhanVienKhaoSat(DonDangKyDTO ddkobj)
    {
        // Clears the assignment by sending the literal "%" as the staff code and an empty name, in
        // the slots that UpdateNhanVienKhaoSat fills from the chosen employee.
        new UpdateNhanVienKSAsyncTask(con)
                .execute(ddkobj.getMADDK(),"%","",LoginModel.getUsername(con));
    }

    //tìm kiếm nhân viên thi công
    public void GetListNhanVienThiCong(String keyword,String manv,ListView lv)
    {
        new LoadListNhanVienTCAsyncTask(con,lv).execute(keyword,manv);
    }

    //add nv vào list nhân viên thi công
    public void AddNhanVienThiCong(DonDangKyDTO ddkobj, NhanVienDTO objnv,ListView lv)
    {
        new AddNhanVienTCAsyncTask(con,lv)
                .execute(ddkobj.getMADDK(),objnv.getManv(),LoginModel.getUsername(con));
    }

    //xóa nv khỏi lisst nhân viên thi công
    public void DeleteNhanVienThiCong(DonDangKyDTO ddkobj, NhanVienDTO objnv, ListView lv)
    {
        new DeleteNhanVienTCAsyncTask(con,lv)
                .execute(ddkobj.getMADDK(),objnv.getManv(),LoginModel.getUsername(con));
    }

    //adnv sữa chữa
    public void AddNhanVienSuaChua(DonDangKyDTO ddkobj, NhanVienDTO objnv,ListView lv)
    {
        // Repair staff go through the same add task as construction staff, with the same
        // arguments.
        new AddNhanVienTCAsyncTask(con,lv)
                .execute(ddkobj.getMADDK(),objnv.getManv(),LoginModel.getUsername(con));
    }

    public void DeleteNhanVienSuaChua(DonDangKyDTO ddkobj, NhanVienDTO objnv,ListView lv)
    {
        // Likewise reuses the construction-staff delete task with identical arguments.
        new DeleteNhanVienTCAsyncTask(con,lv)
                .execute(ddkobj.getMADDK(),objnv.getManv(),LoginModel.getUsername(con));
    }
}

/*
 * Displays a PDF report from a local file and deletes that file when the activity is destroyed.
 * Tapping the button asks CumDongHoDao for the report, passing the logged-in username, the session
 * month and year, and "0". LoadReport takes a file path from outside this class, stores it in
 * pdfPath and renders the file in the PDFView. Touch events that reach the activity feed a pinch
 * detector that keeps a clamped zoom factor.
 */
package com.elnoro.admin.Quawaco.Activity.CumDongHo;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.elnoro.admin.Quawaco.Dao.CumDongHo.CumDongHoDao;
import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session;
import com.elnoro.admin.Quawaco.model.LoginModel;

import java.io.File;

public class ActivityReportDanhSachTonTaiCDH extends AppCompatActivity implements View.OnClickListener {
    /**
     * Path of the most recently loaded report. It stays null until LoadReport runs, and
     * deletePdfFile relies on that to skip deletion.
     */
    private String pdfPath;
    Context con;
    Button btnreport_dstontai;
    private ScaleGestureDetector scaleGestureDetector;
    PDFView pdfView;
    /**
     * Running pinch zoom value. It starts at 1.0 and is changed only by ScaleListener.
     */
    private float scaleFactor = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        setContentView(R.layout.activity_report_danh_sach_ton_tai_cdh);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        pdfView = findViewById(R.id.pdf_view);
        btnreport_dstontai = findViewById(R.id.btnreport_dstontai);
        btnreport_dstontai.setOnClickListener(this);
    }

    /**
     * No method in this class calls this, so the path comes from outside the activity. Calling it
     * again replaces pdfPath, so only the last file is deleted on destroy.
     */
    public void LoadReport(String path) {
        // Lấy file PDF từ tệp tin cục bộ
        this.pdfPath = path;
        File pdfFile = new File(path);

        // Cấu hình PDFView để hiển thị PDF
        pdfView.fromFile(pdfFile)
                .enableSwipe(true)  // Cho phép cuộn
                .swipeHorizontal(false)  // Cuộn theo chiều dọc
                .enableDoubletap(true)  // Cho phép zoom nhanh khi double tap
                .load();
    }


    /**
     * Returns true for every event, so the activity reports each touch that reaches it as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        scaleGestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    /**
     * Deleting here ties the report file's lifetime to this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deletePdfFile();
    }

    private void deletePdfFile() {
        if (pdfPath != null) {
            File pdfFile = new File(pdfPath);
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
        }
    }

    /**
     * Multiplies the detector's per-event factor into scaleFactor. For example, 4.0 × 1.5 = 6.0 is
     * clamped down to 5.0, and 0.2 × 0.4 = 0.08 is raised to 0.1.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f)); // Giới hạn tỉ lệ thu phóng
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnreport_dstontai:
                CumDongHoDao cumDongHoDao = new CumDongHoDao(this);
                cumDongHoDao.Report_DS_TonTai(con, LoginModel.getUsername(con), Session.getThang(con), Session.getNam(con), "0");
                break;
        }
    }
}

/*
 * A PDF viewer opens the file from the session path with vertical page swiping and double-tap
 * enabled. Every touch on the activity also goes to a ScaleGestureDetector, whose listener keeps a
 * running zoom factor.
 */
package com.elnoro.admin.Quawaco.Activity.LapDat.DuToan;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.app.AppCompatActivity;

import com.elnoro.admin.Quawaco.R;
import com.elnoro.admin.Quawaco.Session.Session_LapDat;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Report viewer: shows the report file whose path the session holds and tracks a pinch-zoom factor.
 */
public class PdfActivity extends AppCompatActivity {
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Starts at 1.0, meaning no zoom, and onScale keeps it between 0.1 and 5.0.
     */
    private float scaleFactor = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        //region private Region
        String path= Session_LapDat.getfilepathReport_Session(PdfActivity.this);
        File fileReport= new File(path);
        PDFView pdfView = findViewById(R.id.pdf_view);
        // swipeHorizontal(false) makes the pages scroll vertically.
        pdfView.fromFile(fileReport).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).load();
        //endregion
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        // Returning true marks every touch event as handled.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            scaleFactor *= scaleGestureDetector.getScaleFactor();
            // Clamps the accumulated factor. For example, 4.0 × 1.5 = 6.0 becomes 5.0, and 0.12 ×
            // 0.5 = 0.06 becomes 0.1.
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));

            return true;
        }
    }

}

package com.elnoro.admin.Quawaco.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoro.admin.Quawaco.R;

/**
 * Toast with an icon and a colour for success, warning or error (a plain text toast from Android
 * 11, where the system draws text toasts). The type values are those of Parameters, since callers
 * also pass them to Showdialogue.
 */
public class CustomToast extends Toast {

    public static final int LONG = 1;
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    public static final int WARNING = 1;

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence message, int duration, int type, boolean icon) {
        CustomToast toast = new CustomToast(context);
        toast.setDuration(duration);
        // Từ Android 11 toast chữ do hệ thống vẽ, không dùng view riêng
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast.setText(message);
            return toast;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        int color;
        int image;
        if (type == SUCCESS) {
            color = Color.parseColor("#2E7D32");
            image = R.drawable.infor;
        } else if (type == ERROR) {
            color = Color.parseColor("#C62828");
            image = R.drawable.error;
        } else {
            color = Color.parseColor("#EF6C00");
            image = R.drawable.warning;
        }
        layout.setBackgroundColor(color);
        if (icon) {
            ImageView img = new ImageView(context);
            img.setImageResource(image);
            layout.addView(img, new LinearLayout.LayoutParams(60, 60));
        }
        TextView tv = new TextView(context);
        tv.setId(android.R.id.message);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 0, 0, 0);
        layout.addView(tv);
        toast.setView(layout);
        toast.setText(message);
        return toast;
    }
}

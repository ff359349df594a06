/*
 * Static Android helpers that share no state: one hides the soft keyboard for an activity, the
 * other closes any Closeable and ignores a null argument or an IOException from close.
 */
package com.elnoro.admin.Quawaco.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtil {

    //Ẩn bàn phím
    public static void KeyBoardHiden(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the keyboard can still
        // be dismissed when nothing has focus.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Đóng luồng, bỏ qua lỗi khi đóng
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}

package com.elnoro.admin.Quawaco.utils;

/**
 * ESC/POS commands sent to the Bluetooth printer.
 */
public class PrinterCommands {
    public static final byte[] ESC_ALIGN_LEFT = new byte[]{0x1b, 'a', 0x00};
    public static final byte[] ESC_ALIGN_CENTER = new byte[]{0x1b, 'a', 0x01};
    public static final byte[] ESC_ENTER = new byte[]{0x0A};
}

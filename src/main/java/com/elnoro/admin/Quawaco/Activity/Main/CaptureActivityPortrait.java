/*
 * Subclasses the barcode scanner's capture activity without changing any of its behavior.
 */
package com.elnoro.admin.Quawaco.Activity.Main;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}

/*
 * Bundles a program entry's name, an int image value, a raw Class held in activity_run and a macv
 * string, all public fields with pass-through accessors.
 */
package com.elnoro.admin.Quawaco.DTO.System;

public class ProgramDTO {
	public String getPrgmName() {
		return prgmName;
	}
	public void setPrgmName(String _prgmName) {
		prgmName =_prgmName;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int _image) {
		image =_image;
	}
	public Class getActivity_run() {
		return activity_run;
	}
	public void setActivity_run(Class _activity_run) {
		activity_run = _activity_run;
	}
	public String getMacv() {
		return macv;
	}
	public void setMacv(String _macv) {
		macv=_macv;
	}

	public String prgmName;
	public int image;
	public Class activity_run;
	public String macv;
}

/*
 * Pairs a configuration name with its string value; both fields are public, and the accessors
 * simply read or overwrite them.
 */
package com.elnoro.admin.Quawaco.DTO.System;

public class ConfigDTO {

	public String getNAME_CONFIG() {
		return NAME_CONFIG;
	}
	public void setNAME_CONFIG(String _NAME_CONFIG) {
		NAME_CONFIG =_NAME_CONFIG;
	}
	public String getVALUE_CONFIG() {
		return VALUE_CONFIG;
	}
	public void setVALUE_CONFIG(String _VALUE_CONFIG) {
		VALUE_CONFIG=_VALUE_CONFIG;
	}
	public String NAME_CONFIG;
	public String VALUE_CONFIG;
}

/*
 * Holds a display name and a value string, both set by the only constructor and changeable later
 * through setters; the class is Serializable.
 */
package com.elnoro.admin.Quawaco.DTO.System;

import java.io.Serializable;

public class SpinnerOject implements Serializable {
	public  String getNameText() {
		return NameText;
	}
	public  void setNameText(String _nameText) {
		NameText =  _nameText;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String _value) {
		value = _value;
	}
	private  String NameText;
	private String value;

	public SpinnerOject( String _name,String _value){
		this.NameText=_name;
		this.value=_value;
	}
	/**
	 * Returns only the name, so any text rendering of this object shows NameText and never value.
	 */
	@Override
	public String toString() {
		return this.NameText;
	}
}

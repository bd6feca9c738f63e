/*
 * A LitePal-persisted code/value pair: dicCode and dicValue are plain strings, read and written
 * through getters and setters.
 */
package com.fennorix.bangyang.bean;

import org.litepal.crud.DataSupport;

public class DicInFor extends DataSupport {

	private String dicCode;
	private String dicValue;

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public String getDicValue() {
		return dicValue;
	}

	public void setDicValue(String dicValue) {
		this.dicValue = dicValue;
	}
}

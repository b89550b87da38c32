/*
 * Wraps an FNO and reads code and version straight from it, so those two reads need a non-null
 * fno.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.business.entity.fnodom.FNO;

public class FnoDomModelImpl implements FnoDomModel {
	FNO fno;
	
	public FnoDomModelImpl(FNO fno) {
		this.fno = fno;
	}
	
	public String getCode() {
		return fno.getCode();
	}
	
	public Integer getVersion() {
		return fno.getVersion();
	}
	
	public FNO getFno() {
		return fno;
	}
	
	public void setFno(FNO fno) {
		this.fno = fno;
	}
}

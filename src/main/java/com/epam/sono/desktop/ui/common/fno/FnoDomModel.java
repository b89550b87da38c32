/*
 * Read access to a form's code and version, plus get and set of its FNO.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.business.entity.fnodom.FNO;

public interface FnoDomModel {
	String getCode();
	Integer getVersion();
	FNO getFno();
	void setFno(FNO fno);
}

/*
 * Accessor contract for entities holding a current CNO string together with an embedded
 * CnoSynchronizeInfo.
 */
package com.epam.soto.persistence.entity.data;

public interface CnoSynchronized {
	public String getCno();
	public void setCno(String cno);
	public CnoSynchronizeInfo getCnoSynchronizeInfo();
	public void setCnoSynchronizeInfo(CnoSynchronizeInfo cnoSynchronizeInfo);
}

/*
 * Holds one history entry for guide actions: when an action started and ended, which action it
 * was, which file and guide it involved, and which user at which IP address performed it. There is
 * no entity constructor, so callers build it through the implicit no-arg constructor and the
 * setters, and all fields start null.
 */
package com.epam.soto.persistence.dto.data;

import java.io.Serializable;
import java.util.Date;

public class GuidesHistoryDTO implements Serializable {

	private static final long serialVersionUID = -7465202866092661158L;
	
	/**
	 * The two stamps are set independently, and nothing here ensures that the end is set or that
	 * it does not come before the start.
	 */
	private Date startActionStamp;
    private Date endActionStamp;
    private String action;
    private String fileName;
    private String guide;
    private String userFullName;
    private String userIp;	
    
	public Date getStartActionStamp() {
		return startActionStamp;
	}
	public void setStartActionStamp(Date startActionStamp) {
		this.startActionStamp = startActionStamp;
	}
	public Date getEndActionStamp() {
		return endActionStamp;
	}
	public void setEndActionStamp(Date endActionStamp) {
		this.endActionStamp = endActionStamp;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getGuide() {
		return guide;
	}
	public void setGuide(String guide) {
		this.guide = guide;
	}
	public String getUserFullName() {
		return userFullName;
	}
	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}
	public String getUserIp() {
		return userIp;
	}
	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}
}

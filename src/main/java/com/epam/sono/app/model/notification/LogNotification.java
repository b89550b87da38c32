/*
 * Holds the ids needed to record an action against either a notification or an fno document. Each
 * constructor fills one of the two identifier groups plus the action id.
 */
package com.epam.sono.app.model.notification;

public class LogNotification {
	
	private Long notificationId;
	private Long actionId;
	private Long fnoDocId;
	private String fnoRegNum;
	
	
	/**
	 * Leaves fnoDocId and fnoRegNum null.
	 */
	public LogNotification(Long notificationId, Long actionId) {
		this.notificationId = notificationId;
		this.actionId = actionId;
	}
	
	/**
	 * Leaves notificationId null. The fnoRegNumber argument is stored as fnoRegNum.
	 */
	public LogNotification(Long fnoDocId, String fnoRegNumber, Long actionId){
		this.fnoDocId = fnoDocId;
		this.fnoRegNum = fnoRegNumber;
		this.actionId = actionId;
	}
	
	public Long getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}
	public Long getActionId() {
		return actionId;
	}
	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}

	public Long getFnoDocId() {
		return fnoDocId;
	}

	public void setFnoDocId(Long fnoDocId) {
		this.fnoDocId = fnoDocId;
	}

	public String getFnoRegNum() {
		return fnoRegNum;
	}

	public void setFnoRegNum(String fnoRegNum) {
		this.fnoRegNum = fnoRegNum;
	}
	
	

}

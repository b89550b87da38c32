/*
 * Local EJB interface declaring startTimer and stopTimer without extending Timer.
 */
package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

@Local
public interface ChargeRepliesProcessingTimer {
	
	public boolean startTimer();
	
	public boolean stopTimer();

}

/*
 * Local EJB interface; its whole contract is Timer's start and stop.
 */
package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

@Local
public interface CRLRequestTimer extends Timer {
}

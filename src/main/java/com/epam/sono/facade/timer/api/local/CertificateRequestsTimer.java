/*
 * Local EJB view of the certificate requests timer bean.
 */
package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

@Local
public interface CertificateRequestsTimer extends Timer {
}

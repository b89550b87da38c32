/*
 * Exposes the LoggingAdapter operations to remote EJB clients, adding no methods of its own.
 */
package com.epam.sono.facade.ejb.api.remote.system;

import com.epam.sono.facade.api.system.LoggingAdapter;

import javax.ejb.Remote;

@Remote
public interface LoggingAdapterRemote extends LoggingAdapter {
}

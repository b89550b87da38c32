/*
 * Returns a service instance for a requested service interface, or throws NoObjectException when
 * none can be supplied.
 */
package com.epam.sono.business.server.util.form;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.NoObjectException;

public interface IServiceFactoryCallBack {
	<T extends Service> T getService(Class<T> serviceClass) throws NoObjectException;
}

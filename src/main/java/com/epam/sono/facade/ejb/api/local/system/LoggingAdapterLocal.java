/*
 * Exposes the inherited LoggingAdapter operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.system;

import com.epam.sono.facade.api.system.LoggingAdapter;

import javax.ejb.Local;

@Local
public interface LoggingAdapterLocal extends LoggingAdapter{
}

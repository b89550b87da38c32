package com.epam.sono.app.helper.fno;

import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;

/**
 * Callback for export operation to provide information or interact with client.
 */
public interface FnoExportCallback {

	/**
	 * Receives message about current export proccess status
	 *
	 * @param message Information about export status
	 */
	void receiveMessage(String message);

	/**
	 * Receives information about proccess percentage
	 *
	 * @param progressPercent Information about proccess percentage
	 */
	void receiveProgressPercent(int progressPercent);

	/**
	 * Requests client key store from user
	 *
	 * @return client key store
	 */
	@Deprecated
	ClientKeyStore requestClientKeyStore();

	/**
	 * Supplies the taxpayer profile for the export. Unlike requestClientKeyStore, this method is
	 * not deprecated.
	 */
	TaxPayerProfile getTaxPayerProfile();
}

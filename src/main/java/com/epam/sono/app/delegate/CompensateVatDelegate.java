/*
 * Declares adding and removing compensated VAT records, each passed as a list of entity objects.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;

import java.util.List;

public interface CompensateVatDelegate {
	void addCompensateVatInfo(List<CompensateVatInfo> list);

	void removeCompensateVatRemoveInfo(List<CompensateVatRemoveInfo> list);
}

/*
 * Declares adding and removing VAT compensation DIP records, each passed as a list of entity
 * objects.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;

import java.util.List;

public interface CompensateVatDipDelegate {
	void addCompensateVatDipInfo(List<CompensateVatDipInfo> list);

	void removeCompensateVatDipRemoveInfo(List<CompensateVatDipRemoveInfo> list);
}

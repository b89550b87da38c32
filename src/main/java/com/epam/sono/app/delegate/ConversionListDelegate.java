/*
 * Declares the operations on conversion lists: lookups by id, version, taxpayer iinBin or list
 * properties; the draft, current and full sets; saving, updating and deleting; and audit
 * revisions. Most calls can throw NoObjectException, while creating a revision throws
 * CreateAuditObjectException instead.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface ConversionListDelegate {

	ConversionList findConversionListById(Long id) throws NoObjectException;

	/**
	 * Returns a boolean rather than a list, and declares no checked exception.
	 */
	boolean findConversionListByVersion(String version);

	List<ConversionListPayer> findConversionTaxPayersActive(String iinBin);

	List<ConversionListPayer> findConversionTaxPayers(String iinBin);

	List<ConversionList> findConversionList(ListProperties listProperties) throws NoObjectException;

	/**
	 * Overload taking a taxpayer id instead of list properties.
	 */
	List<ConversionList> findConversionList(Long tpId) throws NoObjectException;

	List<ConversionList> findAllConversionList() throws NoObjectException;

	List<ConversionList> findDraftConversionList() throws NoObjectException;

	List<ConversionList> findCurrentConversionList() throws NoObjectException;

	Long saveConversionList(ConversionList conversionList) throws NoObjectException;

	Long updateConversionList(ConversionList conversionList) throws NoObjectException;

	void createConversionListRevision(Long conversionListId, Long registerMode) throws CreateAuditObjectException;

	List<RevisionInfoEntity> findConversionListRevisions(Long conversionListId) throws NoObjectException;

	void deleteConversionList(ConversionList conversionList) throws NoObjectException;
}

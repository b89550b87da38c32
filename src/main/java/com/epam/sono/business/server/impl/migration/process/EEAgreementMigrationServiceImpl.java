/*
 * Migrates one EE agreement from a NAT registration document into an EEAgreement entity.
 * migrateEEAgreement derives the payer type, resolves the taxpayer, and then calls
 * createEEAgreement. createEEAgreement copies the agreement fields, resolves the tax department
 * and maps the document status. It then attaches history events in date order: an optional formed
 * event (when there is a petition date), a concluded event that is always added, and an optional
 * annulled event (when there is an annulment date). eeAgreementExists looks the agreement up by
 * the NAT document id, which is the same value stored as natAgreementId, so callers can detect an
 * agreement that was already migrated.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.migration.MigrationConvertService;
import com.epam.sono.business.server.api.migration.process.EEAgreementMigrationService;
import com.epam.sono.business.server.api.migration.process.TaxPayerMigrationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.migration.entity.docs.reg.TaxPayerRegData;
import com.epam.sono.migration.entity.eeagreement.EEAgreementInfo;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class EEAgreementMigrationServiceImpl extends AbstractPersistingService implements EEAgreementMigrationService {

	private static final Logger LOGGER = Logger.getLogger(EEAgreementMigrationServiceImpl.class);
	
	@Override
	public MigrationResultEnum migrateEEAgreement(DocListRegEE docList, AccountLite account) throws BusinessException{
		LOGGER.debug("Start migrating EE agreement information for document: " + docList.getGlobalId());
		
		TaxPayerRegData tpRegData = docList.getTaxPayerData();
		// The registration data is needed here to determine the payer type. createEEAgreement also
		// reads its tax org code without a further null check.
		if (tpRegData == null) {
			throw new NoObjectException("Tax payer registration information from NAT is unavailable");
		}
		MigrationConvertService convertService = getService(MigrationConvertService.class);
		TaxPayerMigrationService taxPayerMigrationService = getService(TaxPayerMigrationService.class);
		TaxPayerTypeEnum taxPayerType = convertService.getTaxPayerType(tpRegData);
		// The payer type is derived from the registration data before the taxpayer is resolved,
		// because resolveTaxPayer takes it as input.
		TaxPayer taxPayer = taxPayerMigrationService.resolveTaxPayer(docList, taxPayerType);
		MigrationResultEnum result = createEEAgreement(docList, account, taxPayer);
		
		LOGGER.debug("Migrating EE agreement information for document: " + docList.getGlobalId() + " finished");
		return result;
	}

	private MigrationResultEnum createEEAgreement(DocListRegEE docList,  AccountLite account,
			TaxPayer taxPayer) throws BusinessException {
		
		EEAgreement agreement = new EEAgreement();

		EEAgreementInfo agreementInfo = docList.getAgreementInfo();
		TaxPayerRegData tpRegData = docList.getTaxPayerData();
		// Agreement info is required, since every history event takes its dates from it.
		if (agreementInfo == null) {
			throw new NoObjectException("EE agreement information from NAT is empty");
		}
		
		// The registration data's tax org code is preferred, and the document's own tax code is
		// used as a fallback. When both are null, a NoObjectException is thrown.
		String taxCode = tpRegData.getTaxOrgCode();
		if (taxCode == null) {
			taxCode = docList.getTaxCode();
		}
		if (taxCode == null) {
			throw new NoObjectException("Tax code is not found");
		}
		TaxDepartmentService taxDepartmentService = getService(TaxDepartmentService.class);
		TaxDepartment taxDepartment = taxDepartmentService.findTaxDepartmentByCode(taxCode);
		// The tax department must exist for the resolved code; otherwise migration stops before
		// anything is built further.
		ExceptionUtil.checkFoundNotNull(taxDepartment, "НО", "код", taxCode);
		
		MigrationConvertService convertService = getService(MigrationConvertService.class);
		
		// The NAT document id stored here is the value that eeAgreementExists queries on.
		agreement.setNatAgreementId(docList.getId());
		agreement.setNumber(agreementInfo.getNumber());
		agreement.setTaxDepartment(taxDepartment);
		agreement.setTaxPayer(taxPayer);
		agreement.setAnnulmentDate(agreementInfo.getAnnulmentDate());
		agreement.setConcludeDate(agreementInfo.getAgreementDate());
		agreement.setRegCertOwnerName(agreementInfo.getSubject());
		agreement.setRequestDate(agreementInfo.getPetitionDate());

		// Only the first character of the status is checked. A, C, D and R set both the agreement
		// status and the key status, while any other letter leaves both unset. An empty status
		// string makes charAt(0) throw.
		switch (docList.getStatus().charAt(0)) {
			case 'A':
				agreement.setStatus(EEAgreementStatusEnum.CONCLUDED);
				agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.EMPTY);
				break;
			case 'C':
				agreement.setStatus(EEAgreementStatusEnum.CONCLUDED);
				agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.READY_TO_FORM);
				break;
			case 'D':
				agreement.setStatus(EEAgreementStatusEnum.ANNULED);
				agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.ANNULED);
				break;
			case 'R':
				agreement.setStatus(EEAgreementStatusEnum.FORMED);
				agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.READY_TO_FORM);
				break;
		}
		agreement.setAnnulmentReasonDocument(convertService.getEEAgreementAnnulmentType(docList));
		// The key status from the convert service is applied after the switch, so it replaces
		// whatever key status the switch set.
		agreement.setEeKeyStatus(convertService.getEEAgreementKeyStatus(docList));
		
		// The formed event goes first, and only when a petition date exists.
		if (docList.getAgreementInfo().getPetitionDate() != null) {
			EEAgreementOperationEvent operation = orderOperation(docList, agreement, account);
			agreement.addHistoryEvent(operation);
		}

		// The concluded event is always added. Because createOperation throws when the agreement
		// date is null, an agreement without a conclude date is never persisted.
		EEAgreementOperationEvent operation = createOperation(docList, agreement, account);
		agreement.addHistoryEvent(operation);

		if (docList.getAgreementInfo().getAnnulmentDate() != null) {
			operation = annulOperation(docList, agreement, account);
			agreement.addHistoryEvent(operation);
		}
		// The agreement is persisted only after all history events have been attached. A
		// successful run always reports ADDED.
		getEntityManager().persist(agreement);		
		return MigrationResultEnum.ADDED;
	}

	/**
	 * Builds the FORMED history event, dated at the petition date, with REQUEST_REG as the reason.
	 */
	private EEAgreementOperationEvent orderOperation(DocListRegEE docList, EEAgreement eeAgreement,
			AccountLite account) {

		EEAgreementOperationEvent operation = new EEAgreementOperationEvent();
		
		operation.setAccount(account);
		operation.setActorType(EEAgreementOperationActorEnum.AUTOMATIC_ACTION);
		operation.setEeAgreement(eeAgreement);
		operation.setEventDate(docList.getAgreementInfo().getPetitionDate());
		operation.setOperation(EEAgreementOperationEnum.FORMED);
		operation.setReasonType(EEAgreementOperationReasonEnum.REQUEST_REG);
		operation.setReasonDescription("Migrated from NAT system");
		operation.setNatEventId(docList.getId());
		
		return operation;
	}

	/**
	 * Builds the CONCLUDED history event, dated at the agreement date. A missing date throws
	 * NoObjectException instead of producing an undated event.
	 */
	private EEAgreementOperationEvent createOperation(DocListRegEE docList, EEAgreement eeAgreement,
			AccountLite account) throws NoObjectException {

		EEAgreementOperationEvent operation = new EEAgreementOperationEvent();
		
		operation.setAccount(account);
		operation.setActorType(EEAgreementOperationActorEnum.AUTOMATIC_ACTION);
		operation.setEeAgreement(eeAgreement);
		operation.setEventDate(docList.getAgreementInfo().getAgreementDate());
		if (operation.getEventDate() == null) {
			throw new NoObjectException("AgreementDate is null");
		}
		operation.setOperation(EEAgreementOperationEnum.CONCLUDED);
		operation.setReasonType(EEAgreementOperationReasonEnum.EMPTY_REASON);
		operation.setReasonDescription("Migrated from NAT system");
		operation.setNatEventId(docList.getId());
		
		return operation;
	}
	
	/**
	 * Builds the ANNULED history event, dated at the annulment date.
	 */
	private EEAgreementOperationEvent annulOperation(DocListRegEE docList, EEAgreement eeAgreement,
			AccountLite account) {

		EEAgreementOperationEvent operation = new EEAgreementOperationEvent();
		
		operation.setAccount(account);
		operation.setActorType(EEAgreementOperationActorEnum.AUTOMATIC_ACTION);
		operation.setEeAgreement(eeAgreement);
		operation.setEventDate(docList.getAgreementInfo().getAnnulmentDate());
		operation.setOperation(EEAgreementOperationEnum.ANNULED);
		// An annulment with a recorded reason is marked REQUEST_DISMS. Without a recorded reason
		// it is marked INIS_DISMS_MESSAGE.
		operation.setReasonType(docList.getAgreementInfo().getAnnulmentReason() != null ? 
				EEAgreementOperationReasonEnum.REQUEST_DISMS : EEAgreementOperationReasonEnum.INIS_DISMS_MESSAGE);
		operation.setReasonDescription("Migrated from NAT system");
		// Every event of one agreement carries the same NAT document id as its natEventId.
		operation.setNatEventId(docList.getId());
		
		return operation;
	}

	@Override
	public boolean eeAgreementExists(DocListRegEE docList) {
		Session session = getSession();
		// Only the ids are projected, so no agreement entities are loaded, and the query filters
		// on natAgreementId equal to the document id.
		Criteria searchCriteria = session.createCriteria(EEAgreement.class).
				setProjection(Projections.id()).
				add(Restrictions.eq("natAgreementId", docList.getId()));
		searchCriteria.setComment(
				"Former class:" + getClass().getName() + " Former method:" + "boolean eeAgreementExists(DocListRegEE docList)"
		);
		List<Long> eeAgreementIds = searchCriteria.list();
		// Returns true when at least one matching id is found. A null list is treated as no match.
		return eeAgreementIds != null && !eeAgreementIds.isEmpty();
	}
}

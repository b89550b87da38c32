/*
 * Builds a nested search-criteria tree once, in the constructor, from either exchange-member
 * (agreement) parameters or declaration parameters. It then runs that tree through the
 * registration delegate as a paged query and maps the Object[] rows to result items. Member
 * parameters root the tree at the agreement entity, with payer, payer names and a tax department
 * beneath it. Declaration parameters root it at the document entity, with payer, names, tax
 * organization, inspector, document version and status beneath it. The tree and page settings are
 * instance state reused by each find call, and each finder reads, by position, the columns that
 * one of the two trees projects.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegateImpl;
import com.epam.sono.app.model.registration.exchange.AbstractEESearchParameters;
import com.epam.sono.app.model.registration.exchange.EEDeclarationSearchParameters;
import com.epam.sono.app.model.registration.exchange.EEDeclarationSearchResult;
import com.epam.sono.app.model.registration.exchange.EEDeclarationSearchResultItem;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchParameters;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchResult;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchResultItem;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchOrder;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ExchangeMemberSearchHelper {

	private static final Logger LOG = Logger.getLogger(ExchangeMemberSearchHelper.class);

	/**
	 * Page size and page index are copied from the parameters and passed unchanged to every query
	 * through getSearchProperties.
	 */
	private int pageRowCount;
	private int pageNumber;
	/**
	 * Root of the criteria tree: the agreement entity for member parameters, the document entity
	 * for declaration parameters; built once and reused by both finders.
	 */
	private SearchEntity searchEntity;

	/**
	 * Static, so every instance shares them; agreementDelegate runs the main queries and the
	 * declaration-type lookup, and guidesDelegate supplies the current account's active tax
	 * organization ids.
	 */
	private static TaxPayerRegistrationDelegate agreementDelegate = new TaxPayerRegistrationDelegateImpl();
	private static GuidesDelegate guidesDelegate = new GuidesDelegateImpl();

	/**
	 * Null parameters are rejected before any value is read; this tree projects the fourteen
	 * agreement columns read by findEEAgreements.
	 */
	public ExchangeMemberSearchHelper(EEMemberSearchParameters data) {
		if (data == null)
			throw new IllegalArgumentException("Search data must be initialized");
		this.pageRowCount = data.getResultRowCount();
		this.pageNumber = data.getPageNumber();
		this.searchEntity = createSearchEntity(data);
	}

	/**
	 * Same null rule as the member constructor; this tree projects the fourteen document columns
	 * read by findDeclarations.
	 */
	public ExchangeMemberSearchHelper(EEDeclarationSearchParameters data) {
		if (data == null)
			throw new IllegalArgumentException("Search data must be initialized");
		this.pageRowCount = data.getResultRowCount();
		this.pageNumber = data.getPageNumber();
		this.searchEntity = createSearchEntity(data);
	}

	/**
	 * Builds document -> taxPayer -> names, plus taxOrg, accountInspector, docVersion -> doc and
	 * docStatus as siblings under the document. Its projections add up to fourteen columns in the
	 * order findDeclarations reads them: three document fields, one payer field, four name fields,
	 * three tax organization fields and three inspector fields.
	 */
	private SearchEntity createSearchEntity(EEDeclarationSearchParameters data) {
		final SearchEntity documentSearchEntity = new SearchEntity("documentLight");
		final List<SearchEntity> documentEntities = new ArrayList<SearchEntity>();
		final List<SearchProperty> documentProperties = new ArrayList<SearchProperty>();
		documentSearchEntity.setAssociations(documentEntities);
		documentSearchEntity.setProperties(documentProperties);

		final SearchEntity taxPayerEntity = new SearchEntity("taxPayer");
		final List<SearchEntity> taxPayerEntities = new ArrayList<SearchEntity>();
		final List<SearchProperty> taxPayerProperties = new ArrayList<SearchProperty>();
		taxPayerEntity.setAssociations(taxPayerEntities);
		taxPayerEntity.setProperties(taxPayerProperties);

		// TaxPayerName
		final SearchEntity nameEntity = new SearchEntity("names");
		final List<SearchProperty> nameProperties = new ArrayList<SearchProperty>();
		nameEntity.setProperties(nameProperties);

		// Each name criterion takes its match type from convertNameConstraint, so a null
		// constraint leaves that property with a null type.
		final SearchProperty juridicalNameProperty = new SearchProperty("juridicalName", data.getJuridicalName(),
				convertNameConstraint(data.getJuridicalNameConstraint()));

		final SearchProperty firstNameProperty = new SearchProperty("name", data.getFirstName(),
				convertNameConstraint(data.getFirstNameConstraint()));

		final SearchProperty lastNameProperty = new SearchProperty("surname", data.getLastName(),
				convertNameConstraint(data.getLastNameConstraint()));

		final SearchProperty middleNameProperty = new SearchProperty("middleName", data.getMiddleName(),
				convertNameConstraint(data.getMiddleNameConstraint()));

		final SearchProperty mainNameProperty = new SearchProperty("mainName", Boolean.TRUE,
				SearchPropertyType.BOOLEAN);

		// The four name criteria are added together, null values included, as soon as any one name
		// is given; the mainName flag is added in every case, so the names association is always
		// limited to entries with mainName true.
		if (data.getJuridicalName() != null || data.getLastName() != null || data.getFirstName() != null
				|| data.getMiddleName() != null) {

			nameProperties.add(juridicalNameProperty);
			nameProperties.add(firstNameProperty);
			nameProperties.add(lastNameProperty);
			nameProperties.add(middleNameProperty);
		}
		nameProperties.add(mainNameProperty);

		taxPayerEntities.add(nameEntity);

		// TaxPayer
		final SearchProperty payerTypeProperty = createPayerTypeSearchProperty(data.getPayerType());
		// The rnn and inn criteria are exact matches and are added even when their values are
		// null.
		final SearchProperty rnnProperty = new SearchProperty("rnn", data.getRnn(),
				SearchPropertyType.STRING_EQUAL);
		final SearchProperty innProperty = new SearchProperty("iinBin", data.getInn(),
				SearchPropertyType.STRING_EQUAL);

		taxPayerProperties.add(payerTypeProperty);
		taxPayerProperties.add(rnnProperty);
		taxPayerProperties.add(innProperty);

		documentEntities.add(taxPayerEntity);

		// Document
		if (data.getAcceptStartDate() != null) {
			final SearchProperty submitFromProperty = new SearchProperty("submitDate",
					data.getAcceptStartDate(), SearchPropertyType.DATE_GREATER_EQ);
			documentProperties.add(submitFromProperty);
		}

		if (data.getAcceptEndDate() != null) {
			final SearchProperty submitToProperty = new SearchProperty("submitDate",
					data.getAcceptEndDate(), SearchPropertyType.DATE_LESS_EQ);
			documentProperties.add(submitToProperty);
		}
		// table "TAX_ORG",
		final SearchEntity taxOrgSearchEntity = new SearchEntity("taxOrg");
		final List<SearchProperty> taxOrgSearchProperies = new ArrayList<SearchProperty>();
		taxOrgSearchEntity.setProperties(taxOrgSearchProperies);
		// property: "CODE_NK"; for "all" departments, restrict to the current account's department subtree
		if (data.getTaxCommittee() != null && !data.getTaxCommittee().equals(TaxDepartmentLite.ALL)) {
			taxOrgSearchProperies.add(new SearchProperty("departmentCode", data.getTaxCommittee().getCode(),
					SearchPropertyType.STRING_EQUAL));
		} else if (data.getTaxCommittee() != null && data.getTaxCommittee().equals(TaxDepartmentLite.ALL)) {
			final StringBuilder departmetRestrinctionQuery = new StringBuilder();
			// INACTIVE_FLAG = 0 drops inactive organizations, and CONNECT BY NOCYCLE PRIOR CODE_NK
			// = PARENT_CODE_NK walks from the start code down through children and grandchildren;
			// NOCYCLE stops a loop in parent codes from raising an error.
			departmetRestrinctionQuery.append("{alias}.TAX_ORG_ID in (SELECT id FROM TAX_ORG ").append("WHERE INACTIVE_FLAG = 0 ").append("START WITH CODE_NK = '").append(SecurityContext.getInstance().getCurrentAccount()
							.getTaxDepartment().getDepartmentCode())
					.append("' CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK)");

			final SearchProperty departmetRestrinction = new SearchProperty("taxDepartment",
					departmetRestrinctionQuery.toString(), SearchPropertyType.SQL_RESTRICTION);
			documentProperties.add(departmetRestrinction);
		}
		documentEntities.add(taxOrgSearchEntity);

		// inspector account
		final SearchEntity emp = new SearchEntity("accountInspector");
		emp.setProperties(new ArrayList<SearchProperty>());

		// Only a specific employee filters the inspector; null or ALL leaves the association
		// unfiltered, but it is still attached so its three name columns are projected.
		if (data.getEmpFIO() != null && !data.getEmpFIO().equals(EmployeeLite.ALL)) {
			emp.getProperties().add(new SearchProperty("id", data.getEmpFIO().getId(), SearchPropertyType.NUMBER_EQUAL));
		}
		documentEntities.add(emp);

		// document version
		final SearchEntity tabDocVersionEntity = new SearchEntity("docVersion");
		final List<SearchEntity> tabDocVersionEntityEntities = new ArrayList<SearchEntity>();
		tabDocVersionEntity.setAssociations(tabDocVersionEntityEntities);

		// - document of the version, restricted by code
		final SearchEntity tabDocEntity = new SearchEntity("doc");
		final List<SearchProperty> tabDocSearchProperties = new ArrayList<SearchProperty>();
		tabDocEntity.setProperties(tabDocSearchProperties);

		// Limits results to declarations of this one form code; changing the string changes which
		// documents the search can return.
		final SearchProperty tabDocCodeProperty = new SearchProperty("code", "009.02", SearchPropertyType.STRING_EQUAL);
		tabDocSearchProperties.add(tabDocCodeProperty);

		tabDocVersionEntityEntities.add(tabDocEntity);

		documentEntities.add(tabDocVersionEntity);

		// - document status: accepted only
		final SearchEntity tabDocStatusEntity = new SearchEntity("docStatus");
		// Only documents in ACCEPTED status match, whatever the parameters say.
		tabDocStatusEntity.getProperties()
				.add(new SearchProperty("id", DocStatusEnum.ACCEPTED.getStatusId(), SearchPropertyType.NUMBER_EQUAL));

		documentEntities.add(tabDocStatusEntity);

		// ORDER BY
		final String orderType = data.getOrderColumn();
		// Five order keys are recognized, each attached with the true flag to the entity owning
		// the column: payerRnn and acceptDate on the document, iinBin on the payer, departmentCode
		// on the tax organization, and employee mapped to the inspector's lastName. Any other key,
		// or null, leaves the order unset.
		if (orderType != null) {
			if (orderType.equals("payerRnn") || orderType.equals("acceptDate"))
				documentSearchEntity.getOrderByList().add(new SearchOrder(true, orderType));

			if (orderType.equals("iinBin"))
				taxPayerEntity.getOrderByList().add(new SearchOrder(true, orderType));

			if (orderType.equals("departmentCode"))
				taxOrgSearchEntity.getOrderByList().add(new SearchOrder(true, orderType));

			if (orderType.equals("employee"))
				emp.getOrderByList().add(new SearchOrder(true, "lastName"));
		}

		// This projection order fixes the row layout read in findDeclarations; adding, removing or
		// reordering one column shifts every later index there.
		documentSearchEntity.getProjections().add("id");
		documentSearchEntity.getProjections().add("payerRnn");
		documentSearchEntity.getProjections().add("acceptDate");

		taxPayerEntity.getProjections().add("iinBin");

		nameEntity.getProjections().add("juridicalName");
		nameEntity.getProjections().add("surname");
		nameEntity.getProjections().add("name");
		nameEntity.getProjections().add("middleName");

		taxOrgSearchEntity.getProjections().add("departmentCode");
		taxOrgSearchEntity.getProjections().add("departmentRusName");
		taxOrgSearchEntity.getProjections().add("departmentOfficalName");

		emp.getProjections().add("firstName");
		emp.getProjections().add("secondName");
		emp.getProjections().add("lastName");

		return documentSearchEntity;
	}

	/**
	 * Builds eEAgreement -> taxPayer -> names, plus the lastTaxDepartment entity from
	 * newTaxDepSearchEntity. The fourteen projected columns are five agreement fields, rnn and
	 * iinBin, four name fields and three department fields, which matches the indexes
	 * findEEAgreements reads.
	 */
	private SearchEntity createSearchEntity(EEMemberSearchParameters data) {
		final SearchEntity nameEntity = new SearchEntity("names");
		final List<SearchProperty> nameProperties = new ArrayList<SearchProperty>();
		nameEntity.setProperties(nameProperties);

		final SearchProperty juridicalNameProperty = new SearchProperty("juridicalName",
				data.getJuridicalName(), convertNameConstraint(data.getJuridicalNameConstraint()));

		final SearchProperty firstNameProperty = new SearchProperty("name", data.getFirstName(),
				convertNameConstraint(data.getFirstNameConstraint()));

		final SearchProperty lastNameProperty = new SearchProperty("surname", data.getLastName(),
				convertNameConstraint(data.getLastNameConstraint()));

		final SearchProperty middleNameProperty = new SearchProperty("middleName", data.getMiddleName(),
				convertNameConstraint(data.getMiddleNameConstraint()));

		final SearchProperty mainNameProperty = new SearchProperty("mainName", Boolean.TRUE,
				SearchPropertyType.BOOLEAN);

		// Same name rule as the declaration tree: all four criteria or none, with mainName always
		// required.
		if (data.getJuridicalName() != null || data.getLastName() != null || data.getFirstName() != null
				|| data.getMiddleName() != null) {
			nameProperties.add(juridicalNameProperty);
			nameProperties.add(firstNameProperty);
			nameProperties.add(lastNameProperty);
			nameProperties.add(middleNameProperty);
		}
		nameProperties.add(mainNameProperty);

		final SearchEntity payerEntity = new SearchEntity("taxPayer");
		final List<SearchProperty> payerProperties = new ArrayList<SearchProperty>();
		final List<SearchEntity> payerEntities = new ArrayList<SearchEntity>();
		payerEntity.setProperties(payerProperties);
		payerEntity.setAssociations(payerEntities);

		payerEntities.add(nameEntity);

		final SearchProperty payerTypeProperty = createPayerTypeSearchProperty(data.getPayerType());
		final SearchProperty rnnProperty = new SearchProperty("rnn", data.getRnn(),
				SearchPropertyType.STRING_EQUAL);
		final SearchProperty innProperty = new SearchProperty("iinBin", data.getInn(),
				SearchPropertyType.STRING_EQUAL);
		payerProperties.add(payerTypeProperty);
		payerProperties.add(rnnProperty);
		payerProperties.add(innProperty);

		final SearchEntity agreementEntity = new SearchEntity("eEAgreement");
		final List<SearchProperty> agreementProperties = new ArrayList<SearchProperty>();
		final List<SearchEntity> agreementEntities = new ArrayList<SearchEntity>();
		agreementEntity.setAssociations(agreementEntities);
		agreementEntity.setProperties(agreementProperties);

		agreementEntities.add(payerEntity);

		// The declaration, conclusion and cancellation periods are each a single interval
		// criterion that HelperUtils builds from a start date and an end date.
		final SearchProperty declarationDateProperty = HelperUtils.createDateIntervalSearchProperty(
				"requestDate", data.getDeclarationStartDate(), data.getDeclarationEndDate());
		// Status and key status go through converters that map ALL to null and throw
		// NullPointerException from their switch for a null choice; the cancellation-reason
		// converter checks its argument before switching.
		final SearchProperty agreementStatusProperty = new SearchProperty("status",
				convertAgreementStatus(data.getAgreementStatus()), SearchPropertyType.ENUM_EQUAL_TO_ONE);
		final SearchProperty agreementNumberProperty = new SearchProperty("number",
				data.getAgreementNumber(), SearchPropertyType.STRING_EQUAL);
		final SearchProperty agreementDateProperty = HelperUtils.createDateIntervalSearchProperty(
				"concludeDate", data.getAgreementStartDate(), data.getAgreementEndDate());
		final SearchProperty agreementCancellationReasonProperty = new SearchProperty(
				"annulmentReasonDocument",
				convertAgreementCancellationReason(data.getAgreementCancellationReason()),
				SearchPropertyType.ENUM_EQUAL_TO_ONE);
		final SearchProperty agreementCancellationDateProperty = HelperUtils.createDateIntervalSearchProperty(
				"annulmentDate", data.getAgreementCancellationStartDate(),
				data.getAgreementCancellationEndDate());
		final SearchProperty keyStatusProperty = new SearchProperty("eeKeyStatus",
				convertKeyStatus(data.getKeyStatus()), SearchPropertyType.ENUM_EQUAL_TO_ONE);

		agreementProperties.add(agreementStatusProperty);
		agreementProperties.add(agreementNumberProperty);
		agreementProperties.add(keyStatusProperty);
		agreementProperties.add(declarationDateProperty);
		agreementProperties.add(agreementDateProperty);
		agreementProperties.add(agreementCancellationReasonProperty);
		agreementProperties.add(agreementCancellationDateProperty);

		// Department filtering and the three department projections read at indexes 11 to 13 all
		// come from newTaxDepSearchEntity.
		final SearchEntity taxEntity = newTaxDepSearchEntity("lastTaxDepartment", data);
		agreementEntities.add(taxEntity);

		agreementEntity.getProjections().add("id");
		agreementEntity.getProjections().add("status");
		agreementEntity.getProjections().add("number");
		agreementEntity.getProjections().add("concludeDate");
		agreementEntity.getProjections().add("eeKeyStatus");

		payerEntity.getProjections().add("rnn");
		payerEntity.getProjections().add("iinBin");

		nameEntity.getProjections().add("juridicalName");
		nameEntity.getProjections().add("surname");
		nameEntity.getProjections().add("name");
		nameEntity.getProjections().add("middleName");

		return agreementEntity;
	}

	/**
	 * Maps the payer type to a TaxPayerTypeEnum equality criterion on the type field, and ALL
	 * returns null. A null type makes the switch throw NullPointerException before the default
	 * branch is reached; the default branch logs and throws only for a constant not listed here.
	 */
	private SearchProperty createPayerTypeSearchProperty(AbstractEESearchParameters.PayerType type) {
		SearchProperty searchProperty;
		switch (type) {
		case ALL:
			searchProperty = null;
			break;
		case JURIDICAL:
			searchProperty = new SearchProperty("type", TaxPayerTypeEnum.JURIDICAL_PERSON,
					SearchPropertyType.ENUM_EQUAL_TO_ONE);
			break;
		case PHYSICAL:
			searchProperty = new SearchProperty("type", TaxPayerTypeEnum.NATURAL_PERSON,
					SearchPropertyType.ENUM_EQUAL_TO_ONE);
			break;
		case INDIVIDUAL:
			searchProperty = new SearchProperty("type", TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN,
					SearchPropertyType.ENUM_EQUAL_TO_ONE);
			break;
		default:
			LOG.error("Unsupported payer type: " + type);
			throw new IllegalArgumentException("Illegal payer type");
		}

		return searchProperty;
	}

	/**
	 * Returns null for a null constraint instead of throwing, so the name property is built with
	 * no match type; only a constant not listed here throws.
	 */
	private SearchPropertyType convertNameConstraint(AbstractEESearchParameters.NameConstraint constraint) {
		if (constraint == null) {
			return null;
		}
		switch (constraint) {
		case EQUAL:
			return SearchPropertyType.STRING_EQUAL;
		case START:
			return SearchPropertyType.STRING_BEGIN;
		case CONTAIN:
			return SearchPropertyType.STRING_CONTAIN;
		default:
			throw new IllegalArgumentException("Illegal name constraint");
		}
	}

	/**
	 * ALL maps to null, so no single status is required, and CANCELED maps to ANNULED. There is no
	 * null guard, so a null status throws NullPointerException from the switch.
	 */
	private EEAgreementStatusEnum convertAgreementStatus(EEMemberSearchParameters.AgreementStatus status) {
		switch (status) {
		case ALL:
			return null;
		case FORMED:
			return EEAgreementStatusEnum.FORMED;
		case CONCLUDED:
			return EEAgreementStatusEnum.CONCLUDED;
		case CANCELED:
			return EEAgreementStatusEnum.ANNULED;
		default:
			throw new IllegalArgumentException("Illegal agreement status");
		}
	}

	/**
	 * ASSINGED maps to READY_TO_FORM and ISSUED to DELIVERED; ALL gives null, and a null argument
	 * throws NullPointerException from the switch.
	 */
	private EEAgreementKeyStatusEnum convertKeyStatus(EEMemberSearchParameters.KeyStatus status) {
		switch (status) {
		case ALL:
			return null;
		case ASSINGED:
			return EEAgreementKeyStatusEnum.READY_TO_FORM;
		case ISSUED:
			return EEAgreementKeyStatusEnum.DELIVERED;
		case ANNULED:
			return EEAgreementKeyStatusEnum.ANNULED;
		default:
			throw new IllegalArgumentException("Illegal key status");
		}
	}

	/**
	 * Unlike the other converters this one never throws: ALL, any unlisted constant and the
	 * guarded case all return null, and PAYER_BILL maps to PAYER_STATEMENT.
	 */
	private EEAgreementAnnulmntReasonDocEnum convertAgreementCancellationReason(
			EEMemberSearchParameters.AgreementCancellationReason reason) {
		if (StringUtil.isNullObject(reason)) {
			return null;
		}
		switch (reason) {
		case ALL:
			return null;
		case INIS_MESSAGE:
			return EEAgreementAnnulmntReasonDocEnum.INIS_MESSAGE;
		case PAYER_BILL:
			return EEAgreementAnnulmntReasonDocEnum.PAYER_STATEMENT;
		default:
			return null;
		}
	}

	/**
	 * Runs the stored tree against EEAgreement with the stored paging. A null model gives an empty
	 * list and a full count of 0; otherwise the full count is taken from the model, not from the
	 * number of rows on this page.
	 */
	public EEMemberSearchResult findEEAgreements() {
		// The unchecked cast and the per-column casts below expect the member tree's layout; a row
		// with a different type in any position fails with ClassCastException.
		final ListModel<Object[]> model = (ListModel<Object[]>) agreementDelegate.findData(EEAgreement.class,
				getSearchProperties());
		final List<EEMemberSearchResultItem> items = new ArrayList<EEMemberSearchResultItem>();
		long fullCount = 0;
		if (model != null) {
			for (final Object[] o : model.getRows()) {
				final Long id = (Long) o[0];
				final EEAgreementStatusEnum status = (EEAgreementStatusEnum) o[1];
				final String eeNumber = (String) o[2];
				final Date concludeDate = (Date) o[3];
				final EEAgreementKeyStatusEnum keyStatus = (EEAgreementKeyStatusEnum) o[4];
				final String rnn = (String) o[5];
				final String iin = (String) o[6];
				final String jurName = (String) o[7];
				final String surName = (String) o[8];
				final String name = (String) o[9];
				final String midName = (String) o[10];
				final String taxCode = (String) o[11];
				final String taxName = (String) o[12];
				final String taxKazName = (String) o[13];
				// The juridical name is used when present; otherwise surname, name and middle name
				// are joined. Status and key status become display text through EnumDictionary,
				// and the department name is column 13 under a Kazakh locale, otherwise column 12.
				items.add(new EEMemberSearchResultItem(id, rnn, iin,
						jurName != null ? jurName : StringUtil.concatenate(surName, name, midName),
						EnumDictionary.toString(status), eeNumber, concludeDate, EnumDictionary.toString(keyStatus),
						taxCode, LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? taxKazName : taxName));
			}

			fullCount = model.getFullCount();
		}

		return new EEMemberSearchResult(fullCount, items);
	}

	/**
	 * Two-step query: it fetches the page of documents, then sends the ids on that page in one
	 * getDeclarationType call and looks up each row's form type in that answer. When the model
	 * reports no rows, the lookup is skipped and the item list stays empty, but the full count is
	 * still copied.
	 */
	public EEDeclarationSearchResult findDeclarations() {
		final ListModel<Object[]> model = (ListModel<Object[]>) agreementDelegate.findData(DocumentLight.class,
				getSearchProperties());
		final List<EEDeclarationSearchResultItem> items = new ArrayList<EEDeclarationSearchResultItem>();
		long fullCount = 0;
		if (model != null) {
			final List<Object[]> list = model.getRows();
			// ids keeps the page's row order, and column 0 of each row is the document id because
			// it is the first projection.
			final Long[] ids = new Long[list.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = ((Long) list.get(i)[0]);
			}
			// No type lookup is made for an empty page, so the second delegate call only ever
			// receives the ids of fetched rows.
			if (model.getRowCount() > 0) {
				ListModel<Object[]> listModel = agreementDelegate.getDeclarationType(ids);
				List<Object[]> typesList = listModel.getRows();
				for (final Object[] dl : list) {
					final Long id = (Long) dl[0];
					final String rnn = (String) dl[1];
					final Date acceptDate = (Date) dl[2];
					final String iin = (String) dl[3];
					final String jurName = (String) dl[4];
					final String npSurname = (String) dl[5];
					final String npName = (String) dl[6];
					final String npMidname = (String) dl[7];
					final String taxCode = (String) dl[8];
					final String taxName = (String) dl[9];
					final String taxKazName = (String) dl[10];
					final String inspertorName = (String) dl[11];
					final String inspertorMidname = (String) dl[12];
					final String inspertorSurname = (String) dl[13];

					final String fnoType = getDeclarationType(typesList, id);

					// The department is shown as its code followed by the locale-specific name.
					// The inspector is shown as surname, first name and middle name, read from
					// columns 13, 11 and 12, which are the lastName, firstName and secondName
					// projections.
					final String locName = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? taxKazName : taxName;

					items.add(new EEDeclarationSearchResultItem(id, rnn, iin,
							jurName != null ? jurName : StringUtil.concatenate(npSurname, npName, npMidname),
							acceptDate, StringUtil.concatenate(taxCode, locName), StringUtil.concatenate(inspertorSurname,
									inspertorName, inspertorMidname),
							fnoType));
				}
			}
			fullCount = model.getFullCount();
		}

		return new EEDeclarationSearchResult(fullCount, items);
	}

	/**
	 * Scans type rows laid out as field name, field value, document id. Among rows for the given
	 * id, in list order, the first flag field whose value equals "true" after lower-casing and
	 * trimming decides: field_000_00_004_A gives A, any of the three B fields gives B, and
	 * field_000_00_004_C gives C. For example, rows (field_000_00_004_B_2, " True ", 7) then
	 * (field_000_00_004_A, "true", 7) return B for id 7, because the B row comes first. If nothing
	 * matches, the result is null.
	 */
	private String getDeclarationType(List<Object[]> list, Long id) {
		for (Object[] o : list) {
			if (o[2].equals(id)) {
				String name = (String) o[0];
				String data = (String) o[1];
				if (name.equals("field_000_00_004_A") && data != null
						&& data.toLowerCase().trim().equals("true"))
					return "A";
				else if ((name.equals("field_000_00_004_B_1")
						|| name.equals("field_000_00_004_B_2")
						|| name.equals("field_000_00_004_B_3")) && data != null
						&& data.toLowerCase().trim().equals("true")) {
					return "B";
				} else if (name.equals("field_000_00_004_C") && data != null
						&& data.toLowerCase().trim().equals("true"))
					return "C";
			} else {
				continue;
			}
		}
		return null;
	}

	private ListProperties getSearchProperties() {
		// A new ListProperties is built on each call around the shared tree, with page number and
		// page size passed exactly as received.
		ListProperties properties = new ListProperties();
		properties.setSearchEntity(this.searchEntity);
		properties.setPageNumber(this.pageNumber);
		properties.setRecordsOnPage(this.pageRowCount);

		return properties;
	}

	/**
	 * Builds an inisRegistrations criterion entity limited to rows with a null DISMISSAL_DATE and
	 * a REG_TYPE chosen from tax_payer_type and, for natural persons, lawyer_type. Any combination
	 * not listed falls back to ACCORDING_TO_SOJOURN. The nested taxDepartment entity gets the same
	 * department rule as the agreement tree.
	 */
	private SearchEntity newInisRegSearchEntity(EEMemberSearchParameters data) {
		SearchEntity inisRegEntity = new SearchEntity("inisRegistrations");
		final List<SearchProperty> inisRegProperties = new ArrayList<SearchProperty>();
		final List<SearchEntity> inisRegEntities = new ArrayList<SearchEntity>();
		inisRegEntity.setProperties(inisRegProperties);
		inisRegEntity.setAssociations(inisRegEntities);

		// Both restrictions are raw SQL fragments that use the {alias} placeholder, like the
		// department restriction in the declaration tree.
		String DIS_DATE_IS_NULL = "{alias}.DISMISSAL_DATE IS NULL";
		final SearchProperty unregDateSearchProp = new SearchProperty("unRegistrationDate",
				DIS_DATE_IS_NULL, SearchPropertyType.SQL_RESTRICTION);

		String regTypeRestriction = "{alias}.REG_TYPE = ( CASE WHEN tax_payer_type = 'JURIDICAL_PERSON' THEN 'ACCORDING_TO_SOJOURN' "
				+ "WHEN tax_payer_type = 'INDIVIDUAL_BUSINESSMAN' THEN 'ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN' "
				+ "WHEN (tax_payer_type = 'NATURAL_PERSON' and lawyer_type = 1) THEN 'ACCORDING_TO_SOJOURN_OF_ADVOCATE' "
				+ "WHEN (tax_payer_type = 'NATURAL_PERSON' and lawyer_type = 2) THEN 'ACCORDING_TO_SOJOURN_OF_NOTARY' "
				+ "WHEN (tax_payer_type = 'NATURAL_PERSON' and lawyer_type = 4) THEN 'ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL' "
				+ "WHEN (tax_payer_type = 'NATURAL_PERSON' and lawyer_type = 8) THEN 'ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR' "
				+ "ELSE 'ACCORDING_TO_SOJOURN' END) ";
		final SearchProperty regTypeProp = new SearchProperty("registrationType",
				regTypeRestriction, SearchPropertyType.SQL_RESTRICTION);

		inisRegProperties.add(unregDateSearchProp);
		inisRegProperties.add(regTypeProp);
		inisRegEntities.add(newTaxDepSearchEntity("taxDepartment", data));

		return inisRegEntity;
	}

	/**
	 * Builds a department criterion entity under the given alias, with three department
	 * projections. A specific committee gives an exact departmentCode match. A null committee or
	 * ALL loads every active tax organization id for the current account and matches
	 * lastTaxDepartment.id against them with STRING_IN. Unlike the declaration tree, a null
	 * committee here still limits results to the account's organizations.
	 */
	private SearchEntity newTaxDepSearchEntity(String alias, EEMemberSearchParameters data) {
		final String ID = ".id";
		final SearchEntity taxDepEntity = new SearchEntity(alias);
		final List<SearchProperty> taxDepProperties = new ArrayList<SearchProperty>();
		taxDepEntity.setProperties(taxDepProperties);

		SearchProperty taxOrgSearchProp;
		if (data.getTaxCommittee() != null && !data.getTaxCommittee().equals(TaxDepartmentLite.ALL)) {
			taxOrgSearchProp = new SearchProperty("departmentCode", data.getTaxCommittee().getCode(),
					SearchPropertyType.STRING_EQUAL);
		} else {
			List<Long> taxOrgIdList = guidesDelegate.getAllActiveTaxOrgIdsForCurrentAccount();
			// The ids are passed as a Long[] of the same size and order as the list; an empty list
			// gives an empty array.
			Long[] taxOrgIds = taxOrgIdList.toArray(new Long[taxOrgIdList.size()]);
			taxOrgSearchProp = new SearchProperty("lastTaxDepartment" + ID, taxOrgIds,
					SearchPropertyType.STRING_IN);
		}

		taxDepProperties.add(taxOrgSearchProp);

		taxDepEntity.getProjections().add("departmentCode");
		taxDepEntity.getProjections().add("departmentRusName");
		taxDepEntity.getProjections().add("departmentOfficalName");

		return taxDepEntity;
	}

}

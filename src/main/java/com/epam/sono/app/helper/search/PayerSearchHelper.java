/*
 * Turns a payer search form into a nested search tree rooted at VAT registrations, runs it one
 * page at a time through a registration delegate, and maps each returned row to a
 * PayerSearchResultItem. The constructor builds the tree once and keeps it in searchEntity. Before
 * each fetch, findPayers may add a certificate restriction to that tree through
 * getSearchProperties. For each row it then loads the certificate and uses the certificate's
 * sorted event history to replace the projected registration date, the unregistration date and
 * reason, and the suspension period. The static helpers pick a certificate's registration date,
 * unregistration date and unregistration reason out of an event set.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters;
import com.epam.sono.app.model.registration.payer.PayerSearchResult;
import com.epam.sono.app.model.registration.payer.PayerSearchResultItem;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventComparator;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchOrder;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.dto.VatSearchResultDTO;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class PayerSearchHelper {

    String DATE_FORMAT = "dd.MM.yyyy";

    private static final Logger LOG = Logger.getLogger(PayerSearchHelper.class);
    /**
     * Static, so every instance of the helper shares this delegate. It runs both the paged search
     * and the export query.
     */
    private static TaxPayerRegistrationDelegate taxPayerRegistrationDelegate = new TaxPayerRegistrationDelegateImpl();

    private int pageRowCount;
    private SearchEntity searchEntity;
    /**
     * A separate per-instance delegate, used only to load each result row's certificate, together
     * with its events, by id.
     */
    private VatRegistrationDelegate delegate;
    private PayerSearchParameters searchData;

    private int pageNumber;

    /**
     * Rejects a null parameter object. It then copies the page size and page number and builds the
     * search tree once. Later changes to the parameter object do not reach the tree. Only
     * isOperationInPeriod reads searchData again.
     */
    public PayerSearchHelper(PayerSearchParameters data) {
        if (data == null) {
            throw new IllegalArgumentException(
                    "Search data must be initialized");
        }
        this.searchData = data;
        this.pageRowCount = data.getResultRowCount();
        this.searchEntity = createSearchEntity(data);
        this.delegate = new VatRegistrationDelegateImpl();
        pageNumber = data.getPageNumber();
    }

    /**
     * Builds a tree rooted at vatRegistration. It has two sort keys: registration id first, then
     * vatCertificates.id, each passed with a different boolean flag. Under the root sit
     * vatCertificates, taxPayer (with its names child) and, in advanced search only,
     * eventsHistory. Payers who are on the INIS register hang below taxPayer. Filters are attached
     * to the node whose columns they test. The projections added at the end fix the column order
     * that findPayers reads by position.
     */
    private SearchEntity createSearchEntity(PayerSearchParameters searchData) {
        SearchEntity vatRegistrationEntity = new SearchEntity("vatRegistration");
        List<SearchEntity> vatRegistrationEntities = new ArrayList<>();
        List<SearchProperty> vatRegistrationProperties = new ArrayList<>();
        vatRegistrationEntity.setAssociations(vatRegistrationEntities);
        vatRegistrationEntity.setProperties(vatRegistrationProperties);
        vatRegistrationEntity.getOrderByList()
                .add(new SearchOrder(false, "id"));
        vatRegistrationEntity.getOrderByList().add(
                new SearchOrder(true, "vatCertificates.id"));

        SearchEntity vatCertificateEntity = new SearchEntity("vatCertificates");
        List<SearchEntity> vatCertificateEntities = new ArrayList<>();
        List<SearchProperty> vatCertificateProperties = new ArrayList<>();
        vatCertificateEntity.setAssociations(vatCertificateEntities);
        vatCertificateEntity.setProperties(vatCertificateProperties);

        // Stays null unless the advanced-search branch decides the event history is needed. Later
        // code checks for null before adding it as an association.
        SearchEntity vatOperationEventsEntity = null;
        List<SearchProperty> vatOperationEventsProperties = null;

        SearchEntity payerEntity = new SearchEntity("taxPayer");
        List<SearchEntity> payerEntities = new ArrayList<>();
        List<SearchProperty> payerProperties = new ArrayList<>();
        payerEntity.setProperties(payerProperties);
        payerEntity.setAssociations(payerEntities);

        SearchEntity nameEntity = new SearchEntity("names");
        List<SearchProperty> nameProperties = new ArrayList<>();
        nameEntity.setProperties(nameProperties);

        // All four name properties are added as soon as any one of them is set, so the unset ones
        // go in with a null value. Each constraint is converted separately, and a null constraint
        // yields a null property type.
        if (searchData.getJuridicalName() != null
                || searchData.getLastName() != null
                || searchData.getFirstName() != null
                || searchData.getMiddleName() != null) {

            SearchProperty juridicalNameProperty = new SearchProperty(
                    "juridicalName", searchData.getJuridicalName(),
                    convertNameConstraint(searchData
                            .getJuridicalNameConstraint()));
            SearchProperty firstNameProperty = new SearchProperty("name",
                    searchData.getFirstName(),
                    convertNameConstraint(searchData
                            .getFirstNameConstraint()));
            SearchProperty lastNameProperty = new SearchProperty("surname",
                    searchData.getLastName(),
                    convertNameConstraint(searchData.getLastNameConstraint()));
            SearchProperty middleNameProperty = new SearchProperty("middleName",
                    searchData.getMiddleName(),
                    convertNameConstraint(searchData
                            .getMiddleNameConstraint()));
            nameProperties.add(juridicalNameProperty);
            nameProperties.add(firstNameProperty);
            nameProperties.add(lastNameProperty);
            nameProperties.add(middleNameProperty);

        }
        // Added whether or not a name was entered. It puts mainName = true as a boolean condition
        // on the names child.
        SearchProperty mainNameProperty = new SearchProperty("mainName",
                true, SearchPropertyType.BOOLEAN);
        nameProperties.add(mainNameProperty);
        payerEntities.add(nameEntity);

        // HelperUtils returns a ready SQL fragment, or null when no payer-type restriction
        // applies. The fragment is wrapped in parentheses so it stays one unit inside the
        // surrounding restriction.
        String payerLawyerTypeRestriction = HelperUtils
                .getListPayerLawyerTypeForSearch(searchData);
        if (payerLawyerTypeRestriction != null) {
            SearchProperty payerLawyerTypeProperty = new SearchProperty(
                    "type", "(" + payerLawyerTypeRestriction + ")",
                    SearchPropertyType.SQL_RESTRICTION);
            payerProperties.add(payerLawyerTypeProperty);
        }

        // Both identifier properties are always added, even when the value is null. They are
        // matched as NUMBER_EQUAL.
        SearchProperty rnnProperty = new SearchProperty("rnn",
                searchData.getRnn(), SearchPropertyType.NUMBER_EQUAL);
        SearchProperty innProperty = new SearchProperty("iinBin",
                searchData.getIin(), SearchPropertyType.NUMBER_EQUAL);
        payerProperties.add(rnnProperty);
        payerProperties.add(innProperty);

        // getPayerLocationInisRegistration() must not return null, or this dereference throws. A
        // null tax committee is treated the same as ALL.
        TaxDepartmentLite taxCommittee = searchData.getPayerLocationInisRegistration().getTaxCommittee();
        // For a null or ALL committee, only registrations whose department is inside the current
        // account's department subtree are kept. START WITH picks that department by code. CONNECT
        // BY PRIOR CODE_NK = PARENT_CODE_NK walks down to its children, NOCYCLE stops on loops in
        // the hierarchy, and INACTIVE_FLAG = 0 drops inactive departments.
        if (taxCommittee == null || TaxDepartmentLite.ALL.equals(taxCommittee)) {
            //поиск НП по всему РК
            StringBuilder vatDepartmentRestrictionQuery = new StringBuilder();
            vatDepartmentRestrictionQuery.append("{alias}.TD_ID in (SELECT id FROM TAX_ORG ")
                    .append("WHERE INACTIVE_FLAG = 0 ")
                    .append("START WITH CODE_NK = '")
                    .append(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())
                    .append("' CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK)");
            SearchProperty vatDepartmentRestriction = new SearchProperty("taxDepartment",
                    vatDepartmentRestrictionQuery.toString(), SearchPropertyType.SQL_RESTRICTION);
            vatRegistrationProperties.add(vatDepartmentRestriction);
        }

        //**************если расширенный поиск
        if (searchData.isAdvancedSearch()) {
            // The certificate series, number and status filters go on the vatCertificates node.
            // The status goes through convertCertificateStatus, so a status of ALL adds the
            // property with a null value.
            SearchProperty certificateSeriesProperty = new SearchProperty(
                    "series", searchData.getCertificateSeries(),
                    SearchPropertyType.NUMBER_EQUAL);
            SearchProperty certificateNumberProperty = new SearchProperty(
                    "number", searchData.getCertificateNumber(),
                    SearchPropertyType.NUMBER_EQUAL);
            SearchProperty certificateStatusProperty = new SearchProperty(
                    "status",
                    convertCertificateStatus(searchData.getCertificateStatus()),
                    SearchPropertyType.ENUM_EQUAL_TO_ONE);

            vatCertificateProperties.add(certificateSeriesProperty);
            vatCertificateProperties.add(certificateNumberProperty);
            vatCertificateProperties.add(certificateStatusProperty);

            SearchProperty vatCancellationReasonProperty = new SearchProperty(
                    "unRegReason", searchData.getVatCancellationReason(),
                    SearchPropertyType.ENUM_EQUAL_TO_ONE);

            // The cancellation reason is compared as a single enum value on the registration
            // itself.
            vatRegistrationProperties.add(vatCancellationReasonProperty);
            //если "по всему РК", то не нужно вешать поиск по КПН
            if (taxCommittee != null && TaxDepartmentLite.ALL.equals(taxCommittee))
                taxCommittee = null;

            // The INIS branch is built only when a specific committee or a registration date bound
            // is set. Example: committee ALL with only a start date set. The code has already
            // cleared the committee to null, so the branch is entered and takes the
            // department-subtree path at the else below.
            if (taxCommittee != null || searchData.getPayerLocationInisRegistration().getRegistrationStartDate() != null
                    || searchData.getPayerLocationInisRegistration().getRegistrationEndDate() != null) {
                //поиск НП по уполномоченному органу, если заполнено уполномоченное поле на вкладке "Местоположение НП на учете в ИНИС"
                SearchEntity payerLocationInisTaxCommiteeEntity = new SearchEntity("taxDepartment");
                List<SearchProperty> payerLocationInisTaxCommiteeProperties = new ArrayList<>();
                payerLocationInisTaxCommiteeEntity.setProperties(payerLocationInisTaxCommiteeProperties);

                //******************************************INIS REGISTRATION
                SearchEntity payerLocationInisRegistrationEntity = new SearchEntity("inisRegistrations");
                List<SearchEntity> payerLocationInisRegistrationEntities = new ArrayList<>();
                List<SearchProperty> payerLocationInisRedistrationProperties = new ArrayList<>();
                payerLocationInisRegistrationEntity.setAssociations(payerLocationInisRegistrationEntities);
                payerLocationInisRegistrationEntity.setProperties(payerLocationInisRedistrationProperties);
                payerLocationInisRegistrationEntities.add(payerLocationInisTaxCommiteeEntity);
                // Picks the expected registration type from the payer type inside SQL. Individual
                // businessmen need the individual-businessman sojourn type, and all other payers
                // need the plain sojourn type.
                SearchProperty payerLocationInisRegistrationTypeProperty = new SearchProperty("registrationType",
                        "{alias}.reg_type = case when tax_payer_type = 'INDIVIDUAL_BUSINESSMAN' then 'ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN' else 'ACCORDING_TO_SOJOURN' end",
                        SearchPropertyType.SQL_RESTRICTION);
                // Ties the INIS registration's department to the root registration row's
                // department. this_ is the alias the generated SQL gives the root table.
                SearchProperty inisRegistrationProperty = new SearchProperty("taxDepartment", "{alias}.TD_ID = this_.TD_ID", SearchPropertyType.SQL_RESTRICTION);
                SearchProperty payerLocationInisRegistrationDateProperty = HelperUtils.createDateIntervalSearchProperty(
                        "registrationDate",
                        searchData.getPayerLocationInisRegistration().getRegistrationStartDate(),
                        searchData.getPayerLocationInisRegistration().getRegistrationEndDate());
                payerLocationInisRedistrationProperties.add(payerLocationInisRegistrationTypeProperty);
                payerLocationInisRedistrationProperties.add(payerLocationInisRegistrationDateProperty);
                payerLocationInisRedistrationProperties.add(inisRegistrationProperty);
                // Only a specific committee is matched by department code. ALL has already been
                // turned into null above, so it falls through to the else branch. That branch uses
                // the same department-subtree restriction as the non-advanced path.
                if (taxCommittee != null && !taxCommittee.equals(TaxDepartmentLite.ALL)) {
                    SearchProperty taxCode = new SearchProperty("departmentCode", taxCommittee.getCode(),
                            SearchPropertyType.NUMBER_EQUAL);
                    payerLocationInisTaxCommiteeProperties.add(taxCode);
                } else {
                    //только свое подразделение.
                    StringBuilder sbEEDepartmetRestrinction = new StringBuilder();
                    sbEEDepartmetRestrinction.append("{alias}.TD_ID in (SELECT id FROM TAX_ORG ")
                            .append("WHERE INACTIVE_FLAG = 0 ")
                            .append("START WITH CODE_NK = '")
                            .append(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())
                            .append("' CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK)");
                    SearchProperty eeDepartmetRestrinction = new SearchProperty("taxDepartment",
                            sbEEDepartmetRestrinction.toString(), SearchPropertyType.SQL_RESTRICTION);
                    payerLocationInisRedistrationProperties.add(eeDepartmetRestrinction);
                }
                payerEntities.add(payerLocationInisRegistrationEntity);
            }

            // A null vatStatus means status ALL, and a null vatRegOperReason means registration
            // type ALL. Both conversions throw NullPointerException if the form value is null,
            // because they switch on it.
            VatCertificateStatusEnum vatStatus = convertCertificateStatus(
                    searchData.getCertificateStatus());
            VatRegistrationOperationReasonEnum vatRegOperReason = convertRegistartionOperReason(searchData
                    .getRegistrationType());

            // The eventsHistory child is created only when some condition needs the event rows.
            // Each block below that adds to vatOperationEventsProperties runs only when one of
            // these triggers holds, so the list is never null there.
            if ((vatStatus != null && vatStatus
                    .equals(VatCertificateStatusEnum.SUSPENDED))
                    || searchData.getSubmitDeclarationStartDate() != null
                    || searchData.getSubmitDeclarationEndDate() != null
                    || searchData.getVatSuspenseStartDate() != null
                    || searchData.getVatSuspenseEndDate() != null
                    || vatRegOperReason != null) {

                vatOperationEventsEntity = new SearchEntity("eventsHistory");
                vatOperationEventsProperties = new ArrayList<>();
                vatOperationEventsEntity
                        .setProperties(vatOperationEventsProperties);
            }

            // For voluntary or mandatory registration, three conditions are required together. The
            // event must be a delivered-certificate event. Its reason must be one of three
            // registration reasons. And it must belong to the certificate joined under
            // vatCertificates, linked through that entity's alias plus ".id".
            if (vatRegOperReason != null
                    && (vatRegOperReason.equals(VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION) || vatRegOperReason
                    .equals(VatRegistrationOperationReasonEnum.REGISTRATION)
                    )
                    ) {
                SearchProperty docOperationNameProperty = new SearchProperty(
                        "operation",
                        VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED,
                        SearchPropertyType.ENUM_EQUAL_TO_ONE);
                SearchProperty docTypeNameProperty = new SearchProperty(
                        "reasonType",
                        new VatRegistrationOperationReasonEnum[]{
                                VatRegistrationOperationReasonEnum.REGISTRATION,
                                VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION,
                                VatRegistrationOperationReasonEnum.INIS_REGISTRATION,
                        },
                        SearchPropertyType.ENUM_ONE_FROM_LIST
                );
                SearchProperty vatCertificateProperty = new SearchProperty("vatCertificate",
                        vatCertificateEntity.getAlias() + "." + "id",
                        SearchPropertyType.ASSOCIATION_PROPERTY);

                vatOperationEventsProperties.add(docOperationNameProperty);
                vatOperationEventsProperties.add(docTypeNameProperty);
                vatOperationEventsProperties.add(vatCertificateProperty);

                SearchProperty docNumber = null;
                // A shared prefix that walks from a document through its form, sheet group and
                // sheet to a field row, matched on the event's doc_num. It ends in a space so the
                // "and ..." clauses appended below join it cleanly.
                String selectDocumentFnoData = "select 1 " +
                        "from document doc " +
                        "inner join fno_data fnod on fnod.doc_id = doc.id " +
                        "inner join form_data frmd on frmd.fno_id = fnod.id " +
                        "inner join sheet_group_data sgd on sgd.form_id = frmd.id " +
                        "inner join sheet_data sd on sd.sheet_group_id = sgd.id " +
                        "inner join field_data fd on fd.sheet_id = sd.id " +
                        "where doc.register_number = {alias}.doc_num ";
                // Voluntary matches three cases: the event has no document, the document has no
                // doc_data, or the document's voluntary-registration field is stored as 'true'.
                // Mandatory, in the else branch, requires a document number plus the
                // mandatory-registration field set to 'true'.
                if (vatRegOperReason.equals(VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION)) {
                    docNumber = new SearchProperty("docNumber", "(" +
                            //ДПНП документ не прикреплен, или документ без ТФ, или если прикреплен, то по ТФ видим, что ДПНП, значит удовл. условиям поиска
                            "{alias}.doc_num is null or exists (select 1 from document doc where doc.register_number = {alias}.doc_num and doc.doc_data is null)" +
                            " or exists (" + selectDocumentFnoData +
                            "and fd.field_name = '" + VatFieldEnum.KEY_VAT_REQ_VOLUNTARY_REG.getValue() +"'" + " and fd.data = 'true'" +
                            ")" +
                            ")",
                            SearchPropertyType.SQL_RESTRICTION);
                } else if (vatRegOperReason.equals(VatRegistrationOperationReasonEnum.REGISTRATION)) {
                    docNumber = new SearchProperty("docNumber", "(" +
                            //форма НО обязательный порядок, документ прикреплен, т.к. на форме это обязательное поле
                            "{alias}.doc_num is not null" +
                            " and exists (" + selectDocumentFnoData +
                            "and fd.field_name = '" + VatFieldEnum.KEY_VAT_REQ_MANDATORY_REG.getValue() + "'" + " and fd.data = 'true'" +
                            ")" +
                            ")",
                            SearchPropertyType.SQL_RESTRICTION);
                }
                // The outer condition admits only VOLUNTARY_REGISTRATION or REGISTRATION, and each
                // of those builds a property above. So docNumber is set whenever this point is
                // reached.
                if (docNumber != null) {
                    vatOperationEventsProperties.add(docNumber);
                }
            }

            if (vatOperationEventsEntity != null) {

                // A declaration-date interval narrows the search to events where the certificate
                // was formed with reason REGISTRATION. These properties are added to the same
                // eventsHistory node as any added above, so several operation conditions can end
                // up on it.
                if (searchData.getSubmitDeclarationStartDate() != null
                        || searchData.getSubmitDeclarationEndDate() != null) {

                    SearchProperty docAcceptDateProperty = HelperUtils
                            .createDateIntervalSearchProperty(
                                    "docDate",
                                    searchData.getSubmitDeclarationStartDate(),
                                    searchData.getSubmitDeclarationEndDate());
                    SearchProperty docOperationNameProperty = new SearchProperty(
                            "operation",
                            VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED,
                            SearchPropertyType.ENUM_EQUAL_TO_ONE);
                    SearchProperty docTypeNameProperty = new SearchProperty(
                            "reasonType",
                            VatRegistrationOperationReasonEnum.REGISTRATION,
                            SearchPropertyType.ENUM_EQUAL_TO_ONE);

                    vatOperationEventsProperties.add(docAcceptDateProperty);
                    vatOperationEventsProperties.add(docOperationNameProperty);
                    vatOperationEventsProperties.add(docTypeNameProperty);
                }

                // Written as (S and D) or (not S and D), where S is "status is SUSPENDED" and D is
                // "a suspension date is set". That reduces to D alone. Example: status ALL with a
                // suspension end date still adds the suspended-event filter together with the date
                // interval.
                if ((vatStatus != null && vatStatus
                        .equals(VatCertificateStatusEnum.SUSPENDED))
                        && (searchData.getVatSuspenseStartDate() != null || searchData
                        .getVatSuspenseEndDate() != null)
                        || ((vatStatus == null || !vatStatus
                        .equals(VatCertificateStatusEnum.SUSPENDED)) && (searchData
                        .getVatSuspenseStartDate() != null || searchData
                        .getVatSuspenseEndDate() != null))) {

                    SearchProperty docOperationNameProperty = new SearchProperty(
                            "operation",
                            VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED,
                            SearchPropertyType.ENUM_EQUAL_TO_ONE);
                    SearchProperty docTypeNameProperty = new SearchProperty(
                            "reasonType",
                            VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED,
                            SearchPropertyType.ENUM_EQUAL_TO_ONE);

                    SearchProperty certificateSuspendDateProperty = HelperUtils
                            .createDateIntervalSearchProperty("suspensionStartDate",
                                    searchData.getVatSuspenseStartDate(),
                                    searchData.getVatSuspenseEndDate());
                    vatOperationEventsProperties.add(docOperationNameProperty);
                    vatOperationEventsProperties.add(docTypeNameProperty);
                    vatOperationEventsProperties
                            .add(certificateSuspendDateProperty);
                }

                // Covers status SUSPENDED with no dates. Only the operation and reason are
                // required, with no date interval. Together with the block above, every SUSPENDED
                // search gets exactly one suspended-event filter pair.
                if ((vatStatus != null && vatStatus
                        .equals(VatCertificateStatusEnum.SUSPENDED))
                        && searchData.getVatSuspenseStartDate() == null
                        && searchData.getVatSuspenseEndDate() == null) {

                    SearchProperty docOperationNameProperty = new SearchProperty(
                            "operation",
                            VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED,
                            SearchPropertyType.ENUM_EQUAL_TO_ONE);
                    SearchProperty docTypeNameProperty = new SearchProperty(
                            "reasonType",
                            VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED,
                            SearchPropertyType.ENUM_EQUAL_TO_ONE);

                    vatOperationEventsProperties.add(docOperationNameProperty);
                    vatOperationEventsProperties.add(docTypeNameProperty);
                }

                vatRegistrationEntities.add(vatOperationEventsEntity);
            }

            // These three intervals are always built in advanced search, even when their dates are
            // null. Registration and cancellation dates go on the registration node, and the
            // delivery date goes on the certificate node.
            SearchProperty vatRegistrationDateProperty = HelperUtils
                    .createDateIntervalSearchProperty("registrationDate", searchData.getVatRegistrationStartDate(), searchData.getVatRegistrationEndDate());
            SearchProperty certificateDeliveryDateProperty = HelperUtils
                    .createDateIntervalSearchProperty("deliveryDate",
                            searchData.getIssueCertificateStartDate(),
                            searchData.getIssueCertificateEndDate());
            SearchProperty vatCancellationDateProperty = HelperUtils
                    .createDateIntervalSearchProperty("unRegistrationDate",
                            searchData.getVatCancellationStartDate(),
                            searchData.getVatCancellationEndDate());
            vatRegistrationProperties.add(vatRegistrationDateProperty);
            vatCertificateProperties.add(certificateDeliveryDateProperty);
            vatRegistrationProperties.add(vatCancellationDateProperty);

        }

        // The certificates node must come before taxPayer. Their projections then follow the
        // registration columns in the order findPayers reads them.
        vatRegistrationEntities.add(vatCertificateEntity);
        vatRegistrationEntities.add(payerEntity);

        // Columns by position: 0 to 3 are registration id, registration date, unregistration date
        // and reason. Columns 4 to 8 are certificate id, number, series, status and delivery date.
        // Columns 9 to 11 are rnn, iinBin and type. Columns 12 to 15 are juridicalName, name,
        // middleName and surname. Reordering any of these breaks the casts in findPayers.
        vatRegistrationEntity.getProjections().add("id");
        vatRegistrationEntity.getProjections().add("registrationDate");
        vatRegistrationEntity.getProjections().add("unRegistrationDate");
        vatRegistrationEntity.getProjections().add("unRegReason");

        vatCertificateEntity.getProjections().add("id");
        vatCertificateEntity.getProjections().add("number");
        vatCertificateEntity.getProjections().add("series");
        vatCertificateEntity.getProjections().add("status");
        vatCertificateEntity.getProjections().add("deliveryDate");

        payerEntity.getProjections().add("rnn");
        payerEntity.getProjections().add("iinBin");
        payerEntity.getProjections().add("type");
        nameEntity.getProjections().add("juridicalName");
        nameEntity.getProjections().add("name");
        nameEntity.getProjections().add("middleName");
        nameEntity.getProjections().add("surname");
        return vatRegistrationEntity;
    }

    /**
     * Null means no constraint was chosen and is passed through as a null property type. Any enum
     * value other than the three handled throws IllegalArgumentException.
     */
    private SearchPropertyType convertNameConstraint(
            AbstractVatSearchParameters.NameConstraint constraint) {
        if (constraint == null) {
            return null;
        }
        switch (constraint) {
            case CONTAIN:
                return SearchPropertyType.STRING_CONTAIN;
            case EQUAL:
                return SearchPropertyType.STRING_EQUAL;
            case START:
                return SearchPropertyType.STRING_BEGIN;
            default:
                throw new IllegalArgumentException("Illegal name constraint");
        }
    }

    /**
     * ALL maps to null, so the callers treat it as "no status filter". Each other value maps to
     * the VatCertificateStatusEnum constant of the same name.
     */
    private VatCertificateStatusEnum convertCertificateStatus(
            PayerSearchParameters.CertificateStatus status) {
        switch (status) {
            case ALL:
                return null;
            case FORMED:
                return VatCertificateStatusEnum.FORMED;
            case IS_VALID:
                return VatCertificateStatusEnum.IS_VALID;
            case NON_VALID:
                return VatCertificateStatusEnum.NON_VALID;
            case SUSPENDED:
                return VatCertificateStatusEnum.SUSPENDED;
            case REPLACED:
                return VatCertificateStatusEnum.REPLACED;
            default:
                throw new IllegalArgumentException(
                        "Illegal certificate status");
        }
    }

    /**
     * ALL maps to null. VOLUNTARY maps to VOLUNTARY_REGISTRATION and MANDATORY to REGISTRATION.
     * The search tree builder relies on these two values to choose the document-field SQL.
     */
    private VatRegistrationOperationReasonEnum convertRegistartionOperReason(
            PayerSearchParameters.RegistrationType registrationType) {
        switch (registrationType) {
            case ALL:
                return null;
            case VOLUNTARY:
                return VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION;
            case MANDATORY:
                return VatRegistrationOperationReasonEnum.REGISTRATION;
            default:
                throw new IllegalArgumentException(
                        "Illegal registrationType status");
        }
    }

    /**
     * Passes the query string straight to the delegate. The cast through the raw ListModel is
     * unchecked, so element types are not verified until the rows are read.
     */
    public ListModel<VatSearchResultDTO> findPayersForExport(String query) {
        return (ListModel<VatSearchResultDTO>) (ListModel) taxPayerRegistrationDelegate
                .findDataForExcel(query);
    }

    /**
     * isAllFieldDefault decides whether each registration is narrowed to its chosen certificate
     * before the query runs. fullCount comes from the model even when the page is empty, which
     * lets a caller page through the whole result.
     */
    public PayerSearchResult findPayers(boolean isAllFieldDefault) {


        ListProperties properties = getSearchProperties(pageNumber, isAllFieldDefault);
        ListModel<Object[]> model = (ListModel<Object[]>) taxPayerRegistrationDelegate
                .findData(VatRegistration.class, properties);

        List<Object[]> list = model.getRows();
        long fullCount = 0;
        List<PayerSearchResultItem> items = new ArrayList<>();

        // With zero rows the loop is skipped and items stays empty.
        if (model.getRowCount() > 0) {
            for (Object[] dl : list) {
                Long registrationId = (Long) dl[0];
                Date registrationRegDate = (Date) dl[1];
                Date registrationUnRegDate = (Date) dl[2];
                VatUnregReasonEnum registrationUnregReason = (VatUnregReasonEnum) dl[3];
                Long certificateId = (Long) dl[4];
                String certificateNumber = (String) dl[5];
                String certificateSeries = (String) dl[6];
                VatCertificateStatusEnum certificateStatus = (VatCertificateStatusEnum) dl[7];
                Date certificateDeliveryDate = (Date) dl[8];
                String payerRnn = (String) dl[9];
                String payerIin = (String) dl[10];
                TaxPayerTypeEnum PayerType = (TaxPayerTypeEnum) dl[11];
                String payerJurName = (String) dl[12];
                String payerName = (String) dl[13];
                String payerMidName = (String) dl[14];
                String payerSurName = (String) dl[15];

                Date certificateSuspensionStartDate = null;
                Date certificateSuspensionEndDate = null;
                String payerNameRus = null;
                // The Kazakh name is looked up by rnn only when the default locale is Kazakh,
                // which costs one profile query per row.
                String payerNameKaz = LocaleUtil.defaultLocaleIsKazakh() ? getKazPayerName(payerRnn) : null;

                // Juridical persons and individual businessmen show the juridical name, or the
                // joined person name when that is null. Natural persons always show the joined
                // name. Any other payer type leaves the name null, and a null type throws here.
                if (PayerType.equals(TaxPayerTypeEnum.JURIDICAL_PERSON) || PayerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
                    if (payerJurName != null) {
                        payerNameRus = payerJurName;//юридическое лицо и ИП
                    } else {
                        payerNameRus = StringUtil.concatenate(payerSurName, payerName, payerMidName);//юридическое лицо и ИП
                    }
                } else if (PayerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
                    payerNameRus = StringUtil.concatenate(payerSurName, payerName, payerMidName);//физическое лицо
                }
                String resultPayerName = LocaleUtil.defaultLocaleIsKazakh() && payerNameKaz != null ? payerNameKaz : payerNameRus;

                // One certificate load per row. Its event set supplies the values that replace
                // several projected columns below.
                VatCertificate vatCertificate = delegate.getVatCertificateById(certificateId);

                Set<VatRegistrationOperationEvent> events = vatCertificate.getVatRegistrationOperationEvents();
                VatRegistrationOperationEvent[] arrayEvents = events.toArray(new VatRegistrationOperationEvent[events.size()]);

                // Sorting first lets each backward scan below take the matching event that sorts
                // last under VatRegistrationOperationEventComparator. When no event matches, the
                // projected value is kept.
                Arrays.sort(arrayEvents, new VatRegistrationOperationEventComparator());

                for (int i = arrayEvents.length - 1; i >= 0; i--) {
                    if (arrayEvents[i].getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)) {
                        registrationRegDate = arrayEvents[i].getRegDate();
                        break;
                    }
                }

                for (int i = arrayEvents.length - 1; i >= 0; i--) {
                    if (arrayEvents[i].getOperation().equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
                        registrationUnRegDate = arrayEvents[i].getUnRegDate();
                        // The event's reason type is mapped into the unregistration-reason enum,
                        // so the displayed reason agrees with the overridden date.
                        registrationUnregReason = VatEnumMapper.getVatUnregReason(arrayEvents[i].getReasonType());
                        break;
                    }
                }

                // Suspension dates are filled only for suspended certificates. For any other
                // status they stay null.
                if (VatCertificateStatusEnum.SUSPENDED.equals(certificateStatus)) {

                    for (int i = arrayEvents.length - 1; i >= 0; i--) {
                        if (arrayEvents[i].getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)) {
                            certificateSuspensionStartDate = arrayEvents[i].getSuspensionStartDate();
                            certificateSuspensionEndDate = arrayEvents[i].getSuspensionEndDate();
                            break;
                        }
                    }

                } else if (VatCertificateStatusEnum.REPLACED.equals(certificateStatus)) {
                    // if certificate is replaced, need to delete certificate unregistration date
                    registrationUnRegDate = null;
                }
                items.add(new PayerSearchResultItem(registrationId, certificateId,
                        payerRnn, payerIin, resultPayerName, certificateSeries,
                        certificateNumber, EnumDictionary.toString(certificateStatus),
                        registrationRegDate, registrationUnRegDate,
                        certificateDeliveryDate, EnumDictionary.toString(registrationUnregReason),
                        certificateSuspensionStartDate, certificateSuspensionEndDate));
            }

        }
        fullCount = model.getFullCount();
        return new PayerSearchResult(fullCount, items);
    }

    /**
     * Creates a profile delegate on each call and asks for the name by rnn with language argument
     * 0. A NoObjectException is logged and produces null, so the caller falls back to the other
     * name.
     */
    private String getKazPayerName(String rnn) {
        TaxPayerPersonName personName = null;
        String kazName = null;
        TaxPayerProfileDelegate profileDelegate = new TaxPayerProfileDelegateImpl();

        try {
            personName = profileDelegate.findTaxPayerNameByRnnAndLang(rnn, 0);
        } catch (NoObjectException ie) {
            LOG.error(ie.getDetailMessage());
        }
        if (personName != null) {
            kazName = getFullKazPayerName(personName);
        }
        return kazName;
    }

    /**
     * A null or empty juridical name falls back to surname, name and middle name joined by
     * StringUtil.concatenate. Otherwise the juridical name wins.
     */
    private String getFullKazPayerName(TaxPayerPersonName personName) {
        String juridical = personName.getJuridicalName() == null ? "" : personName.getJuridicalName();
        String individual = StringUtil.concatenate(personName.getSurname(), personName.getName(), personName.getMiddleName());

        if (juridical.length() == 0) {
            return individual;
        } else {
            return juridical;
        }
    }

    /**
     * A null date is never in range. A null bound leaves that side open. Both bounds are inclusive
     * after every date passes through DateUtil.sliceToStartDate. Example: from null and to
     * 10.05.2020 accepts any operation date whose sliced value is on or before the sliced bound.
     */
    private boolean isOperationInPeriod(Date operationDate) {
        Date suspendFrom = searchData.getVatSuspenseStartDate();
        Date suspendTo = searchData.getVatSuspenseEndDate();

        if (operationDate == null) {
            return false;
        } else {
            operationDate = DateUtil.sliceToStartDate(operationDate);
        }

        return (suspendFrom == null || DateUtil.sliceToStartDate(suspendFrom).compareTo(operationDate) <= 0)
                && (suspendTo == null || DateUtil.sliceToStartDate(suspendTo).compareTo(
                operationDate) >= 0);
    }

    /**
     * Sets the page number and page size for each fetch on the tree built in the constructor. The
     * setters' current values are therefore used without rebuilding the tree.
     */
    private ListProperties getSearchProperties(int pageNumber, boolean isAllFieldDefault) {

        ListProperties properties = new ListProperties();

        // Keeps one certificate per registration. If the registration has a FORMED certificate,
        // only FORMED ones pass. Otherwise the ones with the latest delivery date pass. Example: A
        // delivered January and B delivered March, neither FORMED, keeps B; adding a FORMED C
        // keeps only C. The SQL relies on the generated aliases this_ and vatcertifi1_.
        if (isAllFieldDefault) {
            StringBuilder vatCertificateMaxDate = new StringBuilder();
            vatCertificateMaxDate.append("((vatcertifi1_.ID in (select vc.id ")
                    .append(" from VAT_CERTIFICATE vc where vc.delivery_date = ")
                    .append("(select max(vc.delivery_date) from VAT_CERTIFICATE vc where vc.vat_reg_id = this_.id) ")
                    .append("and vc.vat_reg_id = this_.id) and not exists ")
                    .append("(select vc2.* from VAT_CERTIFICATE vc2 where vc2.vat_reg_id = this_.id and vc2.status = 'FORMED'))")
                    .append(" OR (vatcertifi1_.ID in (select vc.id from VAT_CERTIFICATE vc where vc.status = 'FORMED' and vc.vat_reg_id = this_.id) and exists (select vc2.* from VAT_CERTIFICATE vc2 where vc2.vat_reg_id = this_.id and vc2.status = 'FORMED')))");

            SearchProperty vatCertificateRestriction = new SearchProperty("vatCertificate",
                    vatCertificateMaxDate.toString(), SearchPropertyType.SQL_RESTRICTION);
            // Appended to the constructor-built root, so the restriction stays on it for every
            // later call on this helper.
            searchEntity.getProperties().add(vatCertificateRestriction);
        }

        properties.setSearchEntity(searchEntity);
        properties.setPageNumber(pageNumber);
        properties.setRecordsOnPage(pageRowCount);
        return properties;
    }

    /**
     * Получить дату регистрации / постановки на учет НП в СНО.
     */
    public static Date getCertRegDate(Set<VatRegistrationOperationEvent> events, Long certId) {
        // Returns null when events or certId is null, or when no event matches.
        Date regDate = null;

        if (events != null && certId != null) {
            VatRegistrationOperationEnum formedStatus = VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED;
            VatRegistrationOperationEnum rejectStatus = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
            VatRegistrationOperationEvent event = null;

            // Matches formed or rejection events tied to this certificate that carry a
            // registration date. Later matches overwrite earlier ones, so the result is the last
            // match in the set's iteration order.
            for (VatRegistrationOperationEvent operationEvent : events) {
                if ((operationEvent.getOperation().equals(formedStatus) ||
                        operationEvent.getOperation().equals(rejectStatus)) && operationEvent.getVatCertificate() != null &&
                        certId.equals(operationEvent.getVatCertificate().getId()) &&
                        operationEvent.getRegDate() != null) {

                    event = operationEvent;
                    regDate = event.getRegDate();
                }
            }
        }

        return regDate;
    }

    /**
     * Returns null when events or certId is null, or when nothing matches. Otherwise it returns
     * the unregistration date of the last matching event in iteration order.
     */
    public static Date getCertUnRegDate(Set<VatRegistrationOperationEvent> events, Long certId) {
        Date unregDate = null;

        if (events != null && certId != null) {
            VatRegistrationOperationEnum unregStatus = VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED;
            VatRegistrationOperationEnum rejectStatus = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
            VatRegistrationOperationEvent event = null;

            // Accepts payer-unregistered and registration-rejection events for this certificate,
            // but only when they have an unregistration date.
            for (VatRegistrationOperationEvent operationEvent : events) {
                if ((operationEvent.getOperation().equals(unregStatus) ||
                        operationEvent.getOperation().equals(rejectStatus)) && operationEvent.getVatCertificate() != null &&
                        certId.equals(operationEvent.getVatCertificate().getId()) &&
                        operationEvent.getUnRegDate() != null) {

                    event = operationEvent;
                    unregDate = event.getUnRegDate();
                }
            }
        }

        return unregDate;
    }

    /**
     * Uses the same filter as getCertUnRegDate, including the non-null unregistration date. It
     * returns the reason type of the last match in iteration order, or null.
     */
    public static VatRegistrationOperationReasonEnum getCertUnRegReason(Set<VatRegistrationOperationEvent> events,
                                                                        Long certId) {
        VatRegistrationOperationReasonEnum unregReasonEnum = null;

        if (events != null && certId != null) {
            VatRegistrationOperationEnum unregStatus = VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED;
            VatRegistrationOperationEnum rejectStatus = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
            VatRegistrationOperationEvent event = null;

            for (VatRegistrationOperationEvent operationEvent : events) {
                if ((operationEvent.getOperation().equals(unregStatus) ||
                        operationEvent.getOperation().equals(rejectStatus)) && operationEvent.getVatCertificate() != null &&
                        certId.equals(operationEvent.getVatCertificate().getId()) &&
                        operationEvent.getUnRegDate() != null) {

                    event = operationEvent;
                    unregReasonEnum = event.getReasonType();
                }
            }
        }

        return unregReasonEnum;
    }

    public int getPageRowCount() {
        return pageRowCount;
    }

    /**
     * Takes effect on the next findPayers call, because getSearchProperties reads this field for
     * the records-per-page value.
     */
    public void setPageRowCount(int pageRowCount) {
        this.pageRowCount = pageRowCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Lets a caller move to another page without rebuilding the search tree. findPayers passes
     * this field to getSearchProperties.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}

/*
 * Turns a VAT registration document search form into a nested search-entity tree, runs it as a
 * paged query through the tax payer registration delegate, and maps each returned row to a result
 * item. The constructor builds the tree once from the parameters and keeps it with the page size
 * and page number. findDocuments wraps these in list properties, converts each positional row,
 * then adds request-type reasons with one batch lookup. Private converters translate between
 * screen enums (document kind, sender, status, name constraint) and stored sender types, status
 * ids and match types. Static methods supply option lists for the search form, each ending with
 * the shared ALL label.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.app.model.registration.fno.DocumentKind;
import com.epam.sono.app.model.registration.fno.DocumentSender;
import com.epam.sono.app.model.registration.fno.DocumentStatus;
import com.epam.sono.app.model.registration.fno.FnoSearchParameters;
import com.epam.sono.app.model.registration.fno.FnoSearchResult;
import com.epam.sono.app.model.registration.fno.FnoSearchResultItem;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each instance serves one search request; the static delegates, roles and option arrays are
 * shared by every instance.
 */
public final class FnoSearchHelper {


    private static final Logger LOG = Logger.getLogger(FnoSearchHelper.class);

    private static final String REASON_SEPARATOR = ", ";

    private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
    private static final RegistryDelegate registryDelegate = new RegistryDelegateImpl();
    /**
     * Supplies the account lists behind both receiptor option methods.
     */
    private static final AdministrationDelegate administrationDelegate = new AdministrationDelegateImpl();
    /**
     * Per-instance delegate, used only by fillReasons to look up request types for a page of
     * documents.
     */
    private final VatRegistrationDelegate vatRegistrationDelegate = new VatRegistrationDelegateImpl();
    /**
     * Runs the paged DocumentLight query in findDocuments.
     */
    private static TaxPayerRegistrationDelegate taxPayerRegistrationDelegate = new TaxPayerRegistrationDelegateImpl();

    /**
     * Resolved once, when the class is initialized, so every option list and comparison uses that
     * same text.
     */
    private static final String ALL = CommonBundleHolder.getMessage(AppKeyHolder.ALL);

    /**
     * Both roles must be set before getFnoReceiptorNames is called, because it reads their ids
     * directly.
     */
    private static Role receiptorRole;
    private static Role adminRole;

    /**
     * Form codes offered on the search screen; also passed as the code IN list when the document
     * kind is ALL. getFnoCodes returns this same array.
     */
    private static String[] declarations = {"342.00", "343.00", ALL};

    /**
     * True only when a specific tax department is chosen; null or ALL leaves it false.
     */
    private boolean byTaxDepartment;

    private int pageRowCount;

    /**
     * Built once in the constructor and reused for every page fetched by this instance.
     */
    private SearchEntity searchEntity;
    private int pageNumber;

    /**
     * When the tax committee is ALL, building the tree reads the current account's department from
     * the security context, so a current account must be present at construction.
     */
    public FnoSearchHelper(FnoSearchParameters data) {
        if (data == null) {
            throw new IllegalArgumentException("Search data must be initialized");
        }
        this.pageRowCount = data.getResultRowCount();
        this.byTaxDepartment = (data.getTaxCommittee() != null) && (!data.getTaxCommittee().equals(TaxDepartmentLite.ALL));
        this.searchEntity = createSearchEntity(data);
        this.pageNumber = data.getPageNumber();
    }

    public boolean isByTaxDepartment() {
        return byTaxDepartment;
    }

    /**
     * Выполняет поиск регистрационных документов по НДС.
     *
     * @return результат поиска
     */
    public FnoSearchResult findDocuments() {
        // Pages use the page number captured at construction together with the configured rows per
        // page.
        ListProperties properties = getSearchProperties(this.pageNumber);
        // Rows come back as Object arrays in projection order, not as entities, so each column is
        // read by position below.
        ListModel<Object[]> model = (ListModel<Object[]>) taxPayerRegistrationDelegate.findData(DocumentLight.class, properties);
        List<FnoSearchResultItem> items = new ArrayList<>();
        // Stays 0 when the delegate returns no model, giving an empty result with a zero count.
        long fullCount = 0L;
        if (model != null) {
            List<Object[]> list = model.getRows();
            // A page past the end can have no rows while the full count is still positive; the
            // count is read below either way.
            if (model.getRowCount() > 0) {
                for (Object[] dl : list) {
                    // Indexes 0 to 18 must match the row layout produced for the projections
                    // registered in createSearchEntity; a shifted column makes these casts fail
                    // with ClassCastException or fill the wrong field.
                    Long documentId = (Long) dl[0];
                    String documentRegId = (String) dl[1];
                    Date receiptDate = (Date) dl[2];
                    TabSenderType senderType = (TabSenderType) dl[3];
                    String rnn = (String) dl[4];
                    String iin = (String) dl[5];
                    String jurName = (String) dl[6];
                    String surName = (String) dl[7];
                    String name = (String) dl[8];
                    String midName = (String) dl[9];
                    String fnoCode = (String) dl[10];
                    Long statusId = (Long) dl[11];
                    String status = (String) dl[12];
                    String departmentCode = (String) dl[13];
                    String departmentRusName = (String) dl[14];
                    String departmentKazName = (String) dl[15];
                    String recieptorName = (String) dl[16];
                    String recieptorMidName = (String) dl[17];
                    String recieptorSurname = (String) dl[18];
                    // Picks the department name by the current locale: the Kazakh name under a
                    // Kazakh locale, otherwise the Russian one.
                    String locName = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? departmentKazName : departmentRusName;
                    FnoSearchResultItem newItem = new FnoSearchResultItem();
                    newItem.setDocumentId(documentId);
                    newItem.setDocumentRegId(documentRegId);
                    newItem.setFnoCode(fnoCode);
                    // The stored sender type id is mapped to SenderTypeEnum and then to the screen
                    // enum; a type outside the four known senders throws IllegalArgumentException.
                    DocumentSender documentSender = convertToSender(SenderTypeEnum.bySenderTypeId(senderType.getId()));
                    newItem.setDocumentSender(documentSender);
                    // Kind depends on both sender and form code, e.g. an AUTO sender with 342.00
                    // gives VAT_DECLARATION_AUTO; any other code leaves the kind null.
                    DocumentKind docKind = convertToDocKind(documentSender, fnoCode);
                    newItem.setDocKind(docKind);
                    newItem.setRnn(rnn);
                    newItem.setInnBin(iin);
                    // A legal entity shows its juridical name; otherwise the person's surname,
                    // name and middle name are joined in that order.
                    newItem.setPayerName(jurName != null ? jurName : StringUtil.concatenate(surName, name, midName));
                    newItem.setReceiptDate(receiptDate);
                    newItem.setStatus(status);
                    newItem.setStatusId(statusId);
                    // The receiptor's name parts are joined surname first, matching the payer name
                    // order.
                    newItem.setRecieptorName(StringUtil.concatenate(recieptorSurname, recieptorName, recieptorMidName));
                    newItem.setDepartment(locName);
                    newItem.setDepartmentCode(departmentCode);

                    items.add(newItem);
                }
            }
            // Total match count over all pages, independent of the page just read.
            fullCount = model.getFullCount();
        }
        FnoSearchResult result = new FnoSearchResult();
        // Reasons are filled after all items exist, so the whole page needs only one delegate
        // call.
        fillReasons(items);
        result.setItems(items);
        result.setResultCount(fullCount);
        return result;
    }

    /**
     * Inverse of the kind-to-sender split used when filtering: AUTO maps to the _AUTO kinds and
     * every other sender to the plain ones. For example, KNP with 343.00 gives VAT_RESOLUTION.
     */
    private DocumentKind convertToDocKind(DocumentSender documentSender, String fnoCode) {
        switch (documentSender) {
            case AUTO:
                if ("342.00".equals(fnoCode)) {
                    return DocumentKind.VAT_DECLARATION_AUTO;
                } else if ("343.00".equals(fnoCode)) {
                    return DocumentKind.VAT_RESOLUTION_AUTO;
                }
                // A code other than 342.00 or 343.00 falls through to the null return.
                break;
            default:
                if ("342.00".equals(fnoCode)) {
                    return DocumentKind.VAT_DECLARATION;
                } else if ("343.00".equals(fnoCode)) {
                    return DocumentKind.VAT_RESOLUTION;
                }
                break;
        }
        return null;
    }

    /**
     * Collects the document ids of the page, fetches their request types in one call, and sets
     * each item's reason from that map. An empty page returns early without calling the delegate.
     */
    private void fillReasons(List<FnoSearchResultItem> items) {
        if (items.isEmpty()) {
            return;
        }
        List<Long> documentIds = new ArrayList<>(items.size());
        for (FnoSearchResultItem item : items) {
            documentIds.add(item.getDocumentId());
        }

        Map<Long, VatPayerDocTypeEnum> requestTypes = vatRegistrationDelegate.findRequestTypes(documentIds);
        for (FnoSearchResultItem item : items) {
            // Documents missing from the returned map get a null reason.
            item.setReason(requestTypes.get(item.getDocumentId()));
        }
    }

    /**
     * The same search entity is reused for every page; only the page number varies between calls.
     */
    private ListProperties getSearchProperties(int pageNumber) {
        ListProperties properties = new ListProperties();
        properties.setSearchEntity(this.searchEntity);
        properties.setPageNumber(pageNumber);
        properties.setRecordsOnPage(this.pageRowCount);
        return properties;
    }

    /**
     * Builds the association tree rooted at documentLight: taxPayer with names, senderType,
     * docVersion with doc, docStatus, taxOrg and accountInspector.
     * Associations are added even when they carry no filter, because their projections feed the
     * result row.
     */
    private SearchEntity createSearchEntity(FnoSearchParameters parameters) {
        SearchEntity documentSearchEntity = new SearchEntity("documentLight");

        //linked entities
        List<SearchEntity> documentEntities = new ArrayList<>();
        List<SearchProperty> documentProperties = new ArrayList<>();

        documentSearchEntity.setAssociations(documentEntities);
        documentSearchEntity.setProperties(documentProperties);


        SearchEntity taxPayerEntity = new SearchEntity("taxPayer");
        //linked entities
        List<SearchEntity> taxPayerEntities = new ArrayList<>();
        List<SearchProperty> taxPayerProperties = new ArrayList<>();
        taxPayerEntity.setAssociations(taxPayerEntities);
        taxPayerEntity.setProperties(taxPayerProperties);


        SearchEntity nameEntity = new SearchEntity("names");
        List<SearchProperty> nameProperties = new ArrayList<>();
        nameEntity.setProperties(nameProperties);


        // All four name filters are added together once any one name is given, each carrying its
        // own match type; absent names keep null values and a null constraint yields a null type.
        if (parameters.getJuridicalName() != null || parameters.getLastName() != null || parameters.getFirstName() != null || parameters.getMiddleName() != null) {
            SearchProperty juridicalNameProperty = new SearchProperty("juridicalName", parameters.getJuridicalName(), convertNameConstraint(parameters.getJuridicalNameConstraint()));
            SearchProperty firstNameProperty = new SearchProperty("name", parameters.getFirstName(), convertNameConstraint(parameters.getFirstNameConstraint()));
            SearchProperty lastNameProperty = new SearchProperty("surname", parameters.getLastName(), convertNameConstraint(parameters.getLastNameConstraint()));
            SearchProperty middleNameProperty = new SearchProperty("middleName", parameters.getMiddleName(), convertNameConstraint(parameters.getMiddleNameConstraint()));

            nameProperties.add(juridicalNameProperty);
            nameProperties.add(firstNameProperty);
            nameProperties.add(lastNameProperty);
            nameProperties.add(middleNameProperty);
        }

        // Added regardless of any name filter, unlike the four name properties above.
        SearchProperty mainNameProperty = new SearchProperty("mainName", Boolean.TRUE, SearchPropertyType.BOOLEAN);
        nameProperties.add(mainNameProperty);

        taxPayerEntities.add(nameEntity);

        // A non-null restriction is wrapped in parentheses and applied as raw SQL on the payer
        // type column.
        String payerLawyerTypeRestriction = HelperUtils.getListPayerLawyerTypeForSearch(parameters);
        if (payerLawyerTypeRestriction != null) {
            SearchProperty payerLawyerTypeProperty = new SearchProperty("type", "(" + payerLawyerTypeRestriction + ")", SearchPropertyType.SQL_RESTRICTION);
            taxPayerProperties.add(payerLawyerTypeProperty);
        }

        // RNN and IIN/BIN properties are added even when the parameters hold null values.
        SearchProperty rnnProperty = new SearchProperty("rnn", parameters.getRnn(), SearchPropertyType.STRING_EQUAL);
        SearchProperty innProperty = new SearchProperty("iinBin", parameters.getIin(), SearchPropertyType.STRING_EQUAL);
        taxPayerProperties.add(rnnProperty);
        taxPayerProperties.add(innProperty);


        documentEntities.add(taxPayerEntity);


        SearchEntity tabDocVersionEntity = new SearchEntity("docVersion");
        List<SearchEntity> tabDocVersionEntityEntities = new ArrayList<>();
        tabDocVersionEntity.setAssociations(tabDocVersionEntityEntities);


        SearchEntity tabDocEntity = new SearchEntity("doc");
        List<SearchProperty> tabDocSearchProperties = new ArrayList<>();
        tabDocEntity.setProperties(tabDocSearchProperties);


        SearchEntity senderTypeEntity = new SearchEntity("senderType");
        List<SearchProperty> senderTypeProperties = new ArrayList<>();
        senderTypeEntity.setProperties(senderTypeProperties);
        documentEntities.add(senderTypeEntity);
        // The doc entity is always joined, because its code projection is a column of every result row.
        tabDocVersionEntityEntities.add(tabDocEntity);
        documentEntities.add(tabDocVersionEntity);

        // Document kind drives two filters, the form code and the allowed sender ids. For example,
        // VAT_DECLARATION_AUTO gives code 342.00 and only the SYSTEM_GENERATED sender id. ALL
        // gives the codes in declarations and all four sender ids.
        if (parameters.getDocumentKind() != null) {
            SearchProperty tabDocCodeProperty = convertDocumentKindToTabDocCodeProperty(parameters.getDocumentKind());
            tabDocSearchProperties.add(tabDocCodeProperty);

            DocumentSender[] documentSenders = convertDocumentKindToDocumentSender(parameters.getDocumentKind());
            if (documentSenders.length > 0) {
                List<Long> senderIds = new ArrayList<>(documentSenders.length);
                for (DocumentSender documentSender : documentSenders) {
                    senderIds.add(convertFromSender(documentSender).getSenderId());
                }

                // Several allowed sender ids become one IN property; with kind ALL this lists all
                // four sender ids.
                SearchProperty senderIdProperty = new SearchProperty("id", senderIds.toArray(), SearchPropertyType.STRING_IN);
                senderTypeProperties.add(senderIdProperty);

            }
        }

        DocumentSender documentSender = parameters.getDocumentSender();
        // A specific sender adds its own equality filter on the same sender id column, alongside
        // any kind-derived IN list; ALL or null adds nothing.
        if (documentSender != null && documentSender != DocumentSender.ALL) {
            SearchProperty senderIdProperty = new SearchProperty("id", convertFromSender(documentSender).getSenderId(), SearchPropertyType.NUMBER_EQUAL);
            senderTypeProperties.add(senderIdProperty);
        }

        // The from date and the to date below bound submitDate inclusively, and each is added only
        // when given.
        if (parameters.getFromDate() != null) {
            SearchProperty submitFromProperty = new SearchProperty("submitDate", parameters.getFromDate(), SearchPropertyType.DATE_GREATER_EQ);
            documentProperties.add(submitFromProperty);
        }

        SearchEntity statusEntity = new SearchEntity("docStatus");
        List<SearchProperty> statusProperties = new ArrayList<>();
        statusEntity.setProperties(statusProperties);
        // ALL is excluded before conversion, so convertStatusDoc's null return for ALL never
        // reaches this list.
        if (parameters.getDocumentStatus() != null && !DocumentStatus.ALL.equals(parameters.getDocumentStatus())) {
            SearchProperty statusIdProperty = convertStatusDoc(parameters.getDocumentStatus());
            statusProperties.add(statusIdProperty);
        }

        documentEntities.add(statusEntity);

        // Always added, so only documents whose filling status is FULLY are searched.
        SearchProperty fillingProperty = new SearchProperty("fillingStatus", DocFillingStatusEnum.FULLY, SearchPropertyType.ENUM_EQUAL_TO_ONE);
        documentProperties.add(fillingProperty);


        if (parameters.getToDate() != null) {
            SearchProperty submitToProperty = new SearchProperty("submitDate", parameters.getToDate(), SearchPropertyType.DATE_LESS_EQ);
            documentProperties.add(submitToProperty);
        }

        if (parameters.getDocType() != null) {
            // Enum.valueOf throws IllegalArgumentException for a name that is not a constant, so
            // docType must be an exact VatPayerDocTypeEnum name.
            VatPayerDocTypeEnum type = VatPayerDocTypeEnum.valueOf(parameters.getDocType());
            if (type != null) {
                StringBuilder query = new StringBuilder();
                // Limits document ids to those whose form data, joined through sheet, sheet group,
                // form and fno data, has the field named by the chosen type set to the text
                // 'true'.
                query.append("{alias}.id in (select distinct(fnod.doc_id) from field_data fd ")
                        .append("inner join sheet_data sd on fd.sheet_id = sd.id ")
                        .append("inner join sheet_group_data sgd on sd.sheet_group_id = sgd.id ")
                        .append("inner join form_data frmd on sgd.form_id = frmd.id ")
                        .append("inner join fno_data fnod on frmd.fno_id = fnod.id ")
                        .append("where fd.field_name = '")
                        .append(type.getFnoFieldName())
                        .append("' and fd.data = 'true')");
                SearchProperty docType = new SearchProperty("id", query.toString(), SearchPropertyType.SQL_RESTRICTION);
                documentProperties.add(docType);
            }
        }


        SearchEntity taxOrgSearchEntity = new SearchEntity("taxOrg");
        List<SearchProperty> taxOrgSearchProperies = new ArrayList<>();
        taxOrgSearchEntity.setProperties(taxOrgSearchProperies);

        // A specific committee filters on its department code and marks the search as by
        // department.
        if (parameters.getTaxCommittee() != null && !parameters.getTaxCommittee().equals(TaxDepartmentLite.ALL)) {
            taxOrgSearchProperies.add(new SearchProperty("departmentCode", parameters.getTaxCommittee().getCode(), SearchPropertyType.STRING_EQUAL));
            this.byTaxDepartment = true;
        } else if (parameters.getTaxCommittee() != null && parameters.getTaxCommittee().equals(TaxDepartmentLite.ALL)) {
            StringBuilder departmetRestrinctionQuery = new StringBuilder();
            // With ALL, documents are limited to tax orgs in the hierarchy rooted at the current
            // account's department: CONNECT BY walks from each code to rows whose parent code
            // matches it, and NOCYCLE stops on loops. For example, root A with child B and
            // grandchild C yields A, B and C when each is active.
            departmetRestrinctionQuery.append("{alias}.TAX_ORG_ID in (SELECT id FROM TAX_ORG ")
                    .append("WHERE INACTIVE_FLAG = 0 ")
                    .append("START WITH CODE_NK = '")
                    .append(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())
                    .append("' CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK)");

            SearchProperty departmetRestrinction = new SearchProperty("taxDepartment", departmetRestrinctionQuery.toString(), SearchPropertyType.SQL_RESTRICTION);
            documentProperties.add(departmetRestrinction);
        }
        // Both null and an empty string leave the register number unfiltered.
        if (parameters.getDocumentNumber() != null && !parameters.getDocumentNumber().isEmpty()) {
            SearchProperty registerNumberProperty = new SearchProperty("registerNumber", parameters.getDocumentNumber(), SearchPropertyType.STRING_EQUAL);
            documentProperties.add(registerNumberProperty);
        }

        documentEntities.add(taxOrgSearchEntity);

        SearchEntity receiptorEntity = new SearchEntity("accountInspector");
        List<SearchProperty> receiptorSearchProperies = new ArrayList<SearchProperty>();
        receiptorEntity.setProperties((receiptorSearchProperies));
        receiptorEntity.setJoinType(1);
        // A receiptor id of 0 means no filter; 0 is the key getFnoReceiptorNamesUnsec maps to the
        // ALL label.
        if (parameters.getReceiptorId() != null && !parameters.getReceiptorId().equals(0L)) {
            Long recId = null;
            recId = parameters.getReceiptorId();
            SearchProperty receiptorIdProperty = new SearchProperty("id", recId, SearchPropertyType.NUMBER_EQUAL);
            receiptorSearchProperies.add(receiptorIdProperty);
        }
        documentEntities.add(receiptorEntity);


        // Projections are registered on every joined entity so each result row holds the nineteen
        // columns that findDocuments reads by position.
        documentSearchEntity.getProjections().add("id");
        documentSearchEntity.getProjections().add("registerNumber");

        tabDocEntity.getProjections().add("code");

        taxPayerEntity.getProjections().add("rnn");
        taxPayerEntity.getProjections().add("iinBin");
        nameEntity.getProjections().add("juridicalName");
        nameEntity.getProjections().add("surname");
        nameEntity.getProjections().add("name");
        nameEntity.getProjections().add("middleName");

        documentSearchEntity.getProjections().add("acceptDate");
        statusEntity.getProjections().add("id");
        statusEntity.getProjections().add("statusDesc");


        taxOrgSearchEntity.getProjections().add("departmentCode");
        taxOrgSearchEntity.getProjections().add("departmentRusName");
        taxOrgSearchEntity.getProjections().add("departmentOfficalName");

        receiptorEntity.getProjections().add("firstName");
        receiptorEntity.getProjections().add("secondName");
        receiptorEntity.getProjections().add("lastName");

        documentSearchEntity.getProjections().add("senderType");

        return documentSearchEntity;
    }

    /**
     * Declarations and resolutions map to one code whatever their sender; the _AUTO variants are
     * told apart only by the sender filter. ALL gives an IN over the whole declarations array.
     */
    private SearchProperty convertDocumentKindToTabDocCodeProperty(DocumentKind documentKind) {
        switch (documentKind) {
            case ALL:
                return new SearchProperty("code", declarations, SearchPropertyType.STRING_IN);
            case VAT_DECLARATION:
            case VAT_DECLARATION_AUTO:
                return new SearchProperty("code", "342.00", SearchPropertyType.STRING_EQUAL);
            case VAT_RESOLUTION:
            case VAT_RESOLUTION_AUTO:
                return new SearchProperty("code", "343.00", SearchPropertyType.STRING_EQUAL);
            default:
                throw new IllegalArgumentException("Illegal document kind");
        }
    }

    /**
     * ALL allows every sender, plain kinds allow the three non-AUTO senders, and _AUTO kinds allow
     * only AUTO.
     */
    private DocumentSender[] convertDocumentKindToDocumentSender(DocumentKind documentKind) {
        switch (documentKind) {
            case ALL:
                return new DocumentSender[]{DocumentSender.AUTO, DocumentSender.BY_NI, DocumentSender.KNP, DocumentSender.EGOV};
            case VAT_DECLARATION:
            case VAT_RESOLUTION:
                return new DocumentSender[]{DocumentSender.BY_NI, DocumentSender.KNP, DocumentSender.EGOV};
            case VAT_DECLARATION_AUTO:
            case VAT_RESOLUTION_AUTO:
                return new DocumentSender[]{DocumentSender.AUTO};
            default:
                throw new IllegalArgumentException("Illegal document kind");
        }
    }

    /**
     * Maps each screen status to one stored status id, e.g. REJECTED to UNREG_DECLINED and
     * REQUEST_SENT to INIS_INACTIVITY_REQUEST_SENT; ALL gives null so the caller can skip the
     * filter.
     */
    private SearchProperty convertStatusDoc(DocumentStatus status) {
        switch (status) {
            case ALL:
                return null;
            case ACCEPTED:
                return new SearchProperty("id", DocStatusEnum.ACCEPTED.getStatusId(), SearchPropertyType.NUMBER_EQUAL);
            case PROCESSED_BY_NK:
                return new SearchProperty("id", DocStatusEnum.PROCESSED_BY_NK.getStatusId(), SearchPropertyType.NUMBER_EQUAL);
            case REJECTED:
                return new SearchProperty("id", DocStatusEnum.UNREG_DECLINED.getStatusId(), SearchPropertyType.NUMBER_EQUAL);
            case REQUEST_SENT:
                return new SearchProperty("id", DocStatusEnum.INIS_INACTIVITY_REQUEST_SENT.getStatusId(), SearchPropertyType.NUMBER_EQUAL);
            case REFUSED:
                return new SearchProperty("id", DocStatusEnum.REGISTRATION_REFUSED.getStatusId(), SearchPropertyType.NUMBER_EQUAL);
            case INVALID_REG:
                return new SearchProperty("id", DocStatusEnum.INVALID_DECLARATION.getStatusId(), SearchPropertyType.NUMBER_EQUAL);

            default:
                throw new IllegalArgumentException("Illegal payer type");

        }
    }

    /**
     * Maps each screen sender to its stored sender type; convertToSender performs the reverse
     * mapping over the same four pairs.
     */
    private SenderTypeEnum convertFromSender(DocumentSender sender) {
        switch (sender) {
            case AUTO:
                return SenderTypeEnum.SYSTEM_GENERATED;
            case BY_NI:
                return SenderTypeEnum.CLIENT_NI;
            case KNP:
                return SenderTypeEnum.CABINET_NP;
            case EGOV:
                return SenderTypeEnum.EGOV;
            default:
                throw new IllegalArgumentException("Illegal sender type");
        }
    }

    /**
     * Any sender type other than the four mapped ones throws, which aborts the whole findDocuments
     * call.
     */
    private DocumentSender convertToSender(SenderTypeEnum senderType) {

        if (senderType.equals(SenderTypeEnum.CABINET_NP)) {
            return DocumentSender.KNP;
        } else if (senderType.equals(SenderTypeEnum.SYSTEM_GENERATED)) {
            return DocumentSender.AUTO;
        } else if (senderType.equals(SenderTypeEnum.CLIENT_NI)) {
            return DocumentSender.BY_NI;
        } else if (senderType.equals(SenderTypeEnum.EGOV)) {
            return DocumentSender.EGOV;
        } else {
            throw new IllegalArgumentException("Illegal sender type");
        }
    }

    /**
     * A null constraint passes through as a null match type rather than failing.
     */
    private SearchPropertyType convertNameConstraint(AbstractVatSearchParameters.NameConstraint constraint) {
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
     * Builds the receiptor choice map from all active accounts, id to full name; a repeated id
     * keeps the last name seen.
     */
    public static Map<Long, String> getFnoReceiptorNamesUnsec() {
        Map<Long, String> tempMap = new HashMap<Long, String>();
        AccountSearchParamsDto params = new AccountSearchParamsDto();
        params.setActive(true);
        for (AccountLite accnt : administrationDelegate.findActiveAccountsAsGuide(params)) {
            tempMap.put(accnt.getId(), accnt.getFullname());
        }
        // The TreeMap is created empty and filled by putAll, so each key's order comes from the
        // comparator, which reads names from tempMap.
        Map<Long, String> res = new TreeMap<Long, String>(new ReceiptorNamesComparator(tempMap));
        res.putAll(tempMap);
        // Key 0 is absent from tempMap; the comparator sorts it first, so ALL heads the map.
        res.put(0L, ALL);
        return res;
    }

    /**
     * Lists accounts holding the receiptor role, then those holding the admin role, without
     * removing repeats, and ends with ALL.
     */
    public static String[] getFnoReceiptorNames() {
        List<String> res = new ArrayList<String>();
        for (Account accnt : administrationDelegate.findAccountsByRole(receiptorRole.getId())) {
            res.add(accnt.getFullname());
        }
        for (Account accnt : administrationDelegate.findAccountsByRole(adminRole.getId())) {
            res.add(accnt.getFullname());
        }
        res.add(ALL);
        return res.toArray(new String[0]);
    }

    /**
     * Department codes in the order the registry returns them, with ALL appended last.
     */
    public static String[] getTaxDepartmentCodes() {
        List<String> res = new ArrayList<String>();
        for (TaxDepartment dep : registryDelegate.findAllTaxDepartments()) {
            res.add(dep.getDepartmentCode());
        }
        res.add(ALL);
        return res.toArray(new String[0]);
    }

    public static String[] getFnoCodes() {
        return declarations;
    }

    /**
     * Constant names in declaration order, then ALL; the names match what createSearchEntity
     * passes to VatPayerDocTypeEnum.valueOf.
     */
    public static String[] getDocTypes() {
        List<String> types = new ArrayList<String>();
        for (VatPayerDocTypeEnum type : VatPayerDocTypeEnum.values()) {
            types.add(type.name());
        }
        types.add(ALL);
        return types.toArray(new String[types.size()]);
    }

    /**
     * Orders receiptor ids by their names in the given map, ignoring case, with 0 always first.
     */
    private static class ReceiptorNamesComparator implements Comparator<Long> {

        private Map<Long, String> map;

        public ReceiptorNamesComparator(Map<Long, String> map) {
            this.map = map;
        }

        /**
         * Two ids with names that are equal ignoring case fall back to id order, so distinct
         * accounts never collide as TreeMap keys. For example, 3 "A", 7 "a" and 5 "b" sort as 3,
         * 7, 5.
         */
        public int compare(Long o1, Long o2) {
            if (!o1.equals(0L) && !o2.equals(0L)) {
                if (map.containsKey(o1) && map.containsKey(o2)) {
                    int compareValue = map.get(o1).compareToIgnoreCase(map.get(o2));
                    if (compareValue == 0) {
                        return o1.compareTo(o2);
                    } else {
                        return compareValue;
                    }
                }
                return 0;
            } else {
                // Whichever argument is 0 sorts before the other, which puts the ALL entry at the
                // head of the map.
                return o1.equals(Long.valueOf(0L)) ? -1 : 1;
            }
        }
    }
}

/*
 * Central catalogue of string keys for queries and updates over declarations, registries,
 * requests, notifications, tax payers and reports. Every member is a public static final String
 * literal, so the compiler copies its value into each caller, and changing a value means
 * rebuilding the callers too. Code is matched on the values, which often differ from the constant
 * names, so search by both when tracing a use.
 */
package com.epam.soto.persistence.entity.data;

public final class QueryNames {

    /**
     * Private, so the class cannot be instantiated; super() only calls Object's constructor.
     */
    private QueryNames() {
        super();
    }

    /**
     * Key-value
     */
    public static final String QUERY_SYS_KEY_VALUE_STORAGE_BY_KEY = "sysKeyValueStorageByKey";

    /**
     * Declaration registries (FLK and identification)
     */

    public static final String QUERY_DECLARATION_REGISTRY_ITEM_BY_REQUEST_ID_AND_DECL_ID = "driDelcIdAndRequestId";

    /**
     * The value contains "Exists", which the constant name omits, and it shares the "Delc"
     * spelling of the key above; code must use it exactly as written.
     */
    public static final String QUERY_REVOKED_DECLARATION_REGISTRY_ITEM_BY_REQUEST_ID_AND_DECL_ID = "driExistsRevDelcIdAndRequestId";

    /**
     * Three keys look up registries by file name: this one with no status filter, then a status
     * variant for a single registry and one for a list.
     */
    public static final String QUERY_LAST_REGISTRY_BY_FILE_NAME = "lastRegistryByFileName";

    public static final String QUERY_REGISTRY_BY_FILE_NAME_STATUS = "registryByFileNameStatus";

    public static final String QUERY_REGISTRY_LIST_BY_FILE_NAME_STATUS = "registryListByFileNameStatus";

    /**
     * Existence checks; the second adds the source registry id to the same parameters, as its
     * value says.
     */
    public static final String QUERY_REGISTRY_EXISTS_BY_PARAMS = "registryExistsByParams";

    public static final String QUERY_REGISTRY_EXISTS_BY_SRC_REG_ID_AND_PARAMS = "registryExistsBySrcRegIdAndParams";

    public static final String QUERY_REGISTRY_BY_SRC_REG_ID_AND_STATUS_AND_TYPE = "registryBySrcRegistryIdAndStatusAndType";

    /**
     * Ordinary and revoked declarations to send use separate keys, the revoked one being
     * QUERY_REVOKED_DECLARATION_TO_SEND below.
     */
    public static final String QUERY_DECLARATION_TO_SEND = "declarationToSend";

    /**
     * The value keeps a "query" prefix that most values here lack, so it cannot be derived from
     * the constant name by a naming rule.
     */
    public static final String QUERY_RELATED_OUTGOING_REGISTRY_ID_BY_REGISTRY_ID = "queryRelatedOutgoingRegistryIdByRegistryId";

    /**
     * Request responses
     */

    public static final String UPDATE_RESPONSE_COMMENT_BY_REQUEST_ID = "updateResponseCommentByRequestId";

    /**
     * No QUERY_ prefix, like several update and history keys below, so the prefix is no sure sign
     * of a read versus an update.
     */
    public static final String DECLARATION_COMMENTARY_BY_DECL_ID = "declarationCommentaryByDeclId";

    public static final String QUERY_REVOKED_DECLARATION_TO_SEND = "revokedDeclarationToSend";

    public static final String QUERY_REVOKED_DECLARATION_IS_NEED_SEND = "revokedDeclarationIsNeedSend";

    /**
     * Two separate lock keys, one for the document id counter and one for the file name counter.
     */
    public static final String QUERY_LOCK_DOC_ID_COUNTER = "lockDocIdCounter";

    public static final String QUERY_LOCK_FILE_NAME_COUNTER = "lockFileNameCounter";

    public static final String QUERY_DECLARATION_ITEMS = "declarationItems";
    /**
     * The abbreviated "declRegItems" sits beside "declarationItems"; they are different keys and
     * must not be swapped.
     */
    public static final String QUERY_DECL_REG_ITEMS = "declRegItems";

    public static final String QUERY_REQ_ID_REQUEST_REGISTRY_ITEMS = "reqIdRequestRegistryItems";

    public static final String QUERY_REVOKED_DECLARATION_ITEMS = "revokedDeclarationItems";

    /**
     * Declaration FLK registry item
     */

    public static final String QUERY_FLK_REGISTRY_ITEMS = "flkRegistryItems";
    /**
     * Same items as the key above, with an added filter on error codes.
     */
    public static final String QUERY_FLK_REGISTRY_ITEMS_BY_ERROR_CODES = "flkRegistryItemsByErrorCodes";

    /**
     * Declaration FLK registry
     */
    public static final String QUERY_UPDATE_REGISTRY_STATUS = "updateRegistryStatus";

    /**
     * Like QUERY_UPDATE_REGISTRY_STATUS, but its value also names the send date.
     */
    public static final String QUERY_UPDATE_REGISTRY_STATUS_AND_SET_SEND_DATE = "updateRegistryStatusAndSendDate";

    /**
     * Differs from the value of QUERY_REGISTRIES_FOR_AUTO_SEND_BY_STATUS, "registriesByStatus",
     * only by the "query" prefix; mixing them up selects the other query.
     */
    public static final String QUERY_REGISTRIES_BY_STATUS = "queryRegistriesByStatus";

    /**
     * The value ends at "DeclarationRegistryItem" and leaves out the request id that the constant
     * name mentions.
     */
    public static final String QUERY_REGISTRY_ID_BY_DECLARATION_REGISTRY_ITEM_REQUEST_ID = "queryRegistryIdByDeclarationRegistryItem";

    /**
     * The constant name says UPDATE but the value reads as a lookup of registries by type; callers
     * are matched on the value.
     */
    public static final String QUERY_UPDATE_REGISTRY_TYPE = "queryRegistriesByType";

    /**
     * Declaration
     */
    public static final String QUERY_UPDATE_DECLARATION_ITEM_STATUS = "updateDeclarationItemStatus";

    /**
     * Status update variants: this one also clears the FLK error, the next checks that an ident
     * exists, as their values say.
     */
    public static final String QUERY_UPDATE_DECLARATION_ITEM_STATUS_AND_CLEAR_FLK_ERROR = "updateDeclarationItemStatusAndClearFlkError";

    public static final String QUERY_UPDATE_DECLARATION_ITEM_STATUS_WITH_IDENT_CHECK_EXISTS = "updateDeclarationItemStatusWithIdentCheckExists";

    /**
     * LAST1 and LAST2 are two distinct keys, and their names say nothing more about how they
     * differ.
     */
    public static final String QUERY_UPDATE_DECLARATION_ITEM_LAST1 = "updateDeclarationItemLast1";

    public static final String QUERY_UPDATE_DECLARATION_ITEM_LAST2 = "updateDeclarationItemLast2";

    public static final String QUERY_DECLARATION_REGISTRY_ID_BY_FILE_ID_PARAMS = "declarationRegistryIdByFileIdParams";

    public static final String QUERY_DECLARATION_REGISTRY_BY_FILE_ID = "declarationRegistryByFileId";

    /**
     * Declaration identification registry item
     */
    public static final String QUERY_IDENTIFICATION_REGISTRY_ITEMS = "identificationRegistryItems";

    public static final String QUERY_DECLARATION_ITEM_BY_XML_ID_VERSION_DST_COUNTRY = "declarationItemByXmlIdVersionDstCountry";

    /**
     * The value says "declarationRegistryItem" where the constant name says DECLARATION_ITEM.
     */
    public static final String QUERY_DECLARATION_ITEM_BY_ERROR_RESOLVED = "declarationRegistryItemByErrorResolved";

    public static final String QUERY_DECLARATION_ITEM_BY_XML_ID_REQUEST_ID = "declarationItemByXmlIdRequestId";

    public static final String QUERY_REQUEST_REGISTRY_ITEMS = "requestRegistryItems";
    /**
     * The value leaves out the "request" part of the constant name.
     */
    public static final String QUERY_REQUEST_REGISTRY_ID_BY_NOTIFICATION_REGISTRY_ID = "registryIdByNotificationRegistryId";

    public static final String QUERY_NOTIFICATION_REGISTRY_ITEMS = "notificationRegistryItems";
    public static final String QUERY_DECL_REQUEST_REQUEST_ID_BY_ID = "declarationRequestRequestIdById";
    /**
     * The value ends in "ByDeclaration" instead of naming mark number and date as the constant
     * does.
     */
    public static final String QUERY_DECL_REQUESTS_IDS_BY_MARK_NUM_AND_MARK_DATE = "declarationRequestsIdsByDeclaration";
    /**
     * The constant name spells REQUST while the value spells "RequestId" in full, so a text search
     * for one spelling misses the other.
     */
    public static final String QUERY_RESPONSE_COMMENT_BY_REQUST_ID = "responseCommentByRequestId";
    public static final String QUERY_UPDATE_DECL_REQUESTS_STATUSES_AND_RESPONSE_COMMENT = "updateDeclRequestsStatusesAndResponseComment";

    public static final String QUERY_NOTIFICATION_REGISTRY_ITEMS_BY_STATUS = "notificationRegistryItemsByStatus";
    /**
     * The value is spelled "notificationRegistriItemsByRegId" and must be matched exactly; it
     * differs from the by-status key above only in its filter.
     */
    public static final String QUERY_NOTIFICATION_REGISTRY_ITEMS_BY_REG_ID = "notificationRegistriItemsByRegId";

    /**
     * Lookups by request use separate keys for ordinary and revoked declarations.
     */
    public static final String QUERY_DECLARATION_BY_REQUEST = "declarationByRequest";
    public static final String QUERY_REVOKED_DECLARATION_BY_REQUEST = "revokedDeclarationByRequest";

    /**
     * The value is the unprefixed "registriesByStatus"; only the constant name carries AUTO_SEND.
     */
    public static final String QUERY_REGISTRIES_FOR_AUTO_SEND_BY_STATUS = "registriesByStatus";

    public static final String DECLARATION_BY_DOC_ID = "declarationByDocId";

    public static final String DECLARATION_XML_ID_BY_FNO_REG_NUMBER = "declarationXmlIdByFnoRegNumber";

    public static final String DECLARATION_BY_DOC_ID_STATUS = "declarationByDocIdStatus";

    public static final String DECLARATION_BY_REG_NUMBER = "declarationByRegNumber";

    public static final String LAST_DECLARATION_HISTORY = "lastDeclarationHistory";

    public static final String QUERY_DECL_REG_ITEM_NOT_UNIQUE = "declRegItemNotUnique";

    /**
     * CNO updates use separate keys for ordinary and revoked declarations, the revoked one being
     * QUERY_UPDATE_REV_DECL_CNO.
     */
    public static final String QUERY_UPDATE_DECL_CNO = "updateDeclCno";

    /**
     * The value ends in "Registration", without the "Type" in the constant name.
     */
    public static final String UPDATE_DECLARATION_CNO_AND_REGISTRATION_TYPE = "updateDeclarationCnoAndRegistration";

    /**
     * After sending, included and excluded declarations are updated under separate keys.
     */
    public static final String UPDATE_DECLARATIONS_STATUS_AFTER_SENDING = "updateDeclsStatusAfterSending";

    public static final String UPDATE_EXCLUDED_DECLARATIONS_STATUS_AFTER_SENDING = "updateExcludedDeclsStatusAfterSending";

    public static final String UPDATE_DECLARATIONS_STATUS_BY_IDENTIFICATION_REGISTRY = "updateDeclsStatusByIdentReg";

    public static final String UPDATE_DECLARATIONS_STATUS_BY_FLK_REGISTRY = "updateDeclsStatusByFlkReg";

    public static final String UPDATE_DECLARATIONS_STATUS_BY_FLK_REGISTRY_WITH_ERRORS = "updateDeclsStatusByFlkRegWithErrors";

    /**
     * The rollback keys follow the FLK registry status updates above, with a separate key for
     * ident errors.
     */
    public static final String ROLLBACK_DECLARATIONS_STATUS_BY_FLK_REGISTRY = "rollbackDeclsStatusByFlkReg";

    public static final String ROLLBACK_DECLARATIONS_STATUS_BY_FLK_REGISTRY_WITH_IDENT_ERRORS = "rollbackDeclsStatusByFlkRegWithIdentErrors";

    public static final String QUERY_UPDATE_REV_DECL_CNO = "updateRevDeclCno";

    public static final String UPDATE_REVOKED_DECLARATION_CNO_AND_REGISTRY_TYPE = "updateRevokedDeclarationCnoAndRegistryType";

    /**
     * Two checks for a request already in the same registry, one by mark date and one by request
     * id.
     */
    public static final String REQUEST_EXISTS_IN_SAME_REGISTRY_BY_MARK_DATE = "requestExistsInSameRegistryByMarkDate";

    public static final String REQUEST_EXISTS_IN_SAME_REGISTRY_BY_REQUEST_ID = "requestExistsInSameRegistryByRequestId";

    public static final String DECLARATION_REQUEST_BEFORE_INSERT = "declarationRequestBeforeInsert";

    public static final String COLLECT_DECLARATION_REQUESTS = "collectDeclarationRequests";

    public static final String UPDATE_DECLARATION_REQUEST_STATUS = "updateDeclarationRequestStatus";

    public static final String UPDATE_DECLARATION_REQUEST_STATUS_BY_REQUEST_ID = "updateDeclarationRequestStatusByRequestId";

    /**
     * The digit 2 is part of the value and must be kept as written.
     */
    public static final String ROLLBACK_DECLARATION_REQUEST_STATUS_2_PROCESSED = "rollbackDeclarationRequestStatus2Processed";

    /**
     * Request status updates keyed by declaration registry or by notification registry; the values
     * shorten these to "DeclRegId" and "NotifRegId".
     */
    public static final String UPDATE_DECLARATION_REQUEST_STATUS_BY_DECLARATION_REGISTRY_ID = "updateDeclarationRequestStatusByDeclRegId";

    public static final String UPDATE_DECLARATION_REQUEST_STATUS_BY_NOTIFICATION_REGISTRY_ID = "updateDeclarationRequestStatusByNotifRegId";

    /**
     * The value uses singular "Item" where the constant name says ITEMS.
     */
    public static final String UPDATE_NOTIFICATION_REGISTRY_ITEMS_STATUS = "updateNotificationRegistryItemStatus";

    /**
     * Three history keys: the full list, the list by registration number and the list of ids.
     */
    public static final String LIST_DECLARATION_HISTORY = "listDeclarationHistory";

    public static final String LIST_DECLARATION_HISTORY_BY_REG_NUMBER = "listDeclarationHistoryByRegNumber";

    public static final String LIST_DECLARATION_HISTORY_ID = "listDeclarationHistoryId";

    public static final String QUERY_COMMODITIES = "queryCommodities";

    public static final String QUERY_COMMODITY_BY_XML_ORDER_AND_DECLARATION_XML_ID = "queryCommodityByXmlOrderAndDeclarationXmlId";

    /**
     * The value names a presence check ("IsPresent") rather than the plain lookup the constant
     * name describes.
     */
    public static final String QUERY_COMMODITY_BY_XML_ORDER_AND_DECLARATION_XML_ID_MARK_NUM_MARK_DATE = "commodityIsPresentByOrderDeclXmlIdMarkNumMarkDate";

    /**
     * The value also names a presence check.
     */
    public static final String QUERY_INCOMING_DECLARATION_BY_XML_ID_MARK_NUM_MARK_DATE = "incomingDeclarationIsPresentByXmlIdMarkNumMarkDate";

    /**
     * The value adds "Direction", a filter the constant name leaves out.
     */
    public static final String QUERY_DECLARATIONS_BY_MARK_NUM_MARK_DATE = "queryDeclarationsByMarkNumMarkDateDirection";

    public static final String QUERY_PRICE_INCREASINGS = "queryPriceIncreasings";

    public static final String QUERY_PRICE_INCREASING_COMMODITIES = "queryPriceIncreasingCommodities";

    public static final String QUERY_COMMODITY_MIN_ACCEPTING_DATE_BY_DECLARATION_ID = "queryCommoditiesMinAcceptingDateByDeclId";

    public static final String QUERY_COMMODITY_MIN_ACCEPTING_DATE_BY_REV_DECLARATION_REG_NUMBER = "queryCommoditiesMinAcceptingDateByRevDeclRegNum";

    public static final String QUERY_CONTRACTS = "queryContracts";

    /**
     * The value is spelled "queryTransDoscByCommodityId" and must be matched exactly.
     */
    public static final String QUERY_TRANS_DOCS_BY_COMMODITY_ID = "queryTransDoscByCommodityId";

    public static final String QUERY_MOTIVATED_REFUSAL = "queryMotivatedRefusal";

    public static final String QUERY_MOTIVATED_REFUSAL_RECORDS = "queryMotivatedRefusalRecords";

    public static final String QUERY_SPECS = "querySpecs";

    public static final String REVOKED_DECLARATION_EXISTS = "revokedDeclarationExists";

    public static final String REVOKED_DECLARATION_EXISTS_BY_SOURCE_ID_DIRECTION_STATUS = "revokedDeclarationExistsBySourceIdDirectionStatus";

    public static final String DECLARATION_REGISTRY_ITEM_EXISTS_BY_REG_ID_XML_ID = "declarationRegistryItemExistsByRegIdXmlId";

    public static final String QUERY_REGISTRIES_FOR_AUTO_PROCESSING = "registriesForAutoProcessing";

    public static final String DECLARATION_REGISTRY_ITEM_COUNT = "declarationRegistryItemCount";

    public static final String LAST_REQUEST_HISTORY = "lastRequestHistory";

    public static final String LIST_REQUEST_HISTORY = "listRequestHistory";

    public static final String LIST_REQUEST_HISTORY_ID = "listRequestHistoryId";

    /**
     * Not-processed request keys: from a notification registry, from a declaration registry and
     * without a registry filter; the values shorten "declaration" as both "Dec" and "Decl", so
     * copy them exactly.
     */
    public static final String QUERY_NOT_PROCESSED_DECL_REQUESTS_FROM_NOTIF_REGISTRY = "queryNotProcessedDecRequestsFromNotifReg";

    public static final String QUERY_NOT_PROCESSED_DECL_REQUESTS_FROM_DECL_REGISTRY = "queryNotProcessedDecRequestsFromDeclReg";

    public static final String QUERY_NOT_PROCESSED_DECL_REQUESTS = "queryNotProcessedDeclRequest";

    public static final String QUERY_DECLARATIONS_BY_TAX_PAYER_ID = "declarationsByTaxPayerId";

    public static final String QUERY_REVOKED_DECLARATIONS_BY_TAX_PAYER_ID = "revokedDeclarationsByTaxPayerId";

    public static final String QUERY_DECLARATION_REQUEST_BY_TAX_PAYER_ID = "declarationRequestByTaxPayerId";

    public static final String QUERY_DECLARATION_REQUEST_BY_MARK_DATE_AND_STATUS = "declarationRequestByMarkDateAndStatus";

    public static final String QUERY_UNIQUE_TAX_PAYER_IDS = "uniqueTaxPayerIds";

    public static final String QUERY_ALL_NOT_SYNCHR_TAX_PAYER_REGISTR_INFO = "allNotSynchrTaxPayerRegistrInfo";

    /**
     * The value names "Cno" where the constant name says REGISTR_INFO.
     */
    public static final String QUERY_TAX_PAYER_REGISTR_INFO_BY_TAX_PAYER_ID = "taxPayerCnoByTaxPayerId";

    public static final String QUERY_COUNT_NOT_SYNCHRONIZED_TAX_PAYERS = "countNotSynchronizedTaxPayers";

    /**
     * An update key whose value carries no update prefix.
     */
    public static final String UPDATE_MARK_FINISH_SYNCHRONIZATION = "markFinishSynchronization";

    public static final String QUERY_DOCUMENT_REGISTRY_ID_BY_XML_ID_AND_DIRECTION_AND_REG_STATUS = "documentRegistryIdByXmlIdAndDirectionAndStatus";

    public static final String QUERY_DOCUMENT_FLK_REGISTRY_ITEMS = "documentFlkRegistryItems";

    public static final String QUERY_DOCUMENT_IDENTIFICATION_REGISTRY_ITEMS = "documentIdentificationRegistryItems";

    /**
     * Report keys use a REPORT_ prefix, and their values carry no query or update marker.
     */
    public static final String REPORT_UPDATE_FINISH_DATE = "reportUpdateFinishDate";

    public static final String REPORT_GET_ID_BY_STATUS = "reportIdByStatus";

    public static final String REPORT_HANDLER_GET_BY_REPORT = "reportHandlerByReport";

    public static final String QUERY_FIND_DECLARATION_BY_XML_ID_DIRECTION = "findDeclarationByXmlIdDirection";

    /**
     * The value repeats "MarkNum" and leaves out "Outgoing" and "MarkDate"; lookups must use it
     * exactly as written.
     */
    public static final String QUERY_FIND_OUTGOING_DECLARATION_BY_XML_ID_MARK_NUM_MARK_DATE = "findDeclarationByXmlIdMarkNumMarkNum";

    public static final String QUERY_FIND_ACCEPTED_REV_DECL_BY_XML_ID_DIRECTION = "findAcceptedRevDeclByXmlIdDirection";

    public static final String QUERY_FIND_NOT_ACCEPTED_DECL_BY_XML_ID_DIRECTION = "findNotAcceptedDeclByXmlIdDirection";

    public static final String QUERY_GET_DECLARATION_STATUS_BY_REVOKED_DECLARATION_ID = "queryDeclarationStatusByRevokedDeclarationId";

    public static final String COUNT_DECLARATIONS_TO_PROCESS_NOTIFICATIONS_BY_REG_ID = "countDeclarationToProcessNotificationsByRegId";

    /**
     * The Deprecated mark only raises compile warnings where the key is used; the key stays
     * defined and usable.
     */
    @Deprecated
    public static final String UPDATE_DECLARATION_BY_NOTIFICATION_INFO_RESULT = "updateDeclarationByNotificationInfoResult";

    /**
     * Both values shorten the constant names, and the second leaves out ACTIVE.
     */
    public static final String FIND_REGISTRY_NOTIFICATIONS_PROCESSING_INFO_BY_STATUS_AND_REG_ID = "findRegNotifProcessInfoByStatusAndRegId";
    public static final String FIND_ACTIVE_REGISTRY_NOTIFICATIONS_PROCESSING_INFO_FOR_PROCESSING = "findRegNotifProcessInfoForProcessing";

    public static final String FIND_DECLARATIONS_NOTIFICATION_INFO_FOR_PROCESSING_BY_REG_NOT_PROCESS_ID = "findDeclsNotificationsInfoForProcessByRegNotId";

    /**
     * The constant names spell STASUSES while the values spell "Statuses", so a text search for
     * one spelling misses the other.
     */
    public static final String GET_D2N_COUNT_BY_STASUSES = "getDecl2NotifCountByStatuses";

    public static final String GET_D2N_BY_STASUSES = "getDecl2NotifByStatuses";

    public static final String FIND_DECLARATIONS_BY_REGISTRY_ID_AND_DECLARATION_REGISTRY_ITEM_STATUSES = "findDeclarationsByRegistryIdAndDeclarationRegistryItemStatuses";

    /**
     * The value adds a notification type filter that the constant name leaves out.
     */
    public static final String DELETE_D2N_FOR_REGISTRY = "deleteDecl2NotifByRegistryAndNotifType";

    public static final String SELECT_DECLARATIONS_BY_FLK_REGISTRY_WITH_ERRORS = "selectDeclarationsByFlkRegWithErrors";

    /**
     * Three D2N lookups by type, for any declaration, for outgoing and for incoming; the values
     * say "select" where the constants say GET.
     */
    public static final String GET_D2N_BY_DECLARATION_AND_TYPE = "selectNotificationByTypeAndDeclaration";

    public static final String GET_D2N_BY_OUTGOING_DECLARATION_AND_TYPE = "selectNotificationByTypeForOutgoingDeclaration";

    public static final String GET_D2N_BY_INCOMING_DECLARATION_AND_TYPE = "selectNotificationByTypeForIncomingDeclaration";

}

package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.AuditJournalService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.impl.vat.report.PyramidReportServiceHelper;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class DocumentServiceImpl extends AbstractService implements DocumentService {

	private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

	/**
	 * This uses JDBC escape call syntax with three positional parameters that must be bound in
	 * order. The CLOB variant has the same shape.
	 */
	private static final String SP_LOAD_BLOB_CONTENT = "{call LOAD_BLOB_FILE_CONTENT(?, ?, ?)}";
	private static final String SP_LOAD_CLOB_CONTENT = "{call LOAD_CLOB_FILE_CONTENT(?, ?, ?)}";

	private static final String ADDITIONAL_FORM_ERROR = "ФНО с такими же регистрационными данными уже регистрируется в системе. Повторите попытку через несколько минут.";
	private static final String INCORRECT_SIGNATURE = "ЭЦП некорректна";
	private static final String INVALID_CERTIFICATE = "Цифровой сертификат невалиден";
	private static final String INCORRECT_RNN = "РНН указанный в документе не совпадает с указанным в подписанных данных";
	private static final String NO_FNO_BINARY_DATA = "Отсутствует загруженный XML";
	private static final String IIN_BIN_ABSENT = "ИИН/БИН не найден в БД";
	private static final String INCORRECT_IINBIN = "ИИН/БИН указанный в документе не совпадает с ИИН/БИН, указанным в сертификате подписанта";
	private static final String TAXPAYER_TYPE_ABSENT = "Не удалось получит тип НП из БД по ИИН/БИН";

	private static final int LENGTH_NOTIFICATION_ADDITIONAL_FNO = 238;
	protected static final String ALIAS_DOC = "doc";
	protected static final String ALIAS_SUBCRITERIA_DECLTYPES = "dts";
	protected static final String ALIAS_DECLTYPE = "dt";
	public static final Date NEW_TS_CBC_START_DATE = DateUtil.parseDate("01.07.2015", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

	/**
	 * These are status ids, not enum values. Arrays.asList gives a fixed-size list, so add or
	 * remove entries here rather than at runtime.
	 */
	private static final List<Long> docStatusesForRecall = Arrays.asList(
			DocStatusEnum.ACCEPTED.getStatusId(), DocStatusEnum.PROCESSED.getStatusId(),
			DocStatusEnum.ERROR.getStatusId(), DocStatusEnum.REVERSED.getStatusId(),
			DocStatusEnum.UPLOADING_XML.getStatusId(), DocStatusEnum.XML_ERROR.getStatusId(),
			DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(), DocStatusEnum.WAITING_UPLOAD_XML.getStatusId(),
			DocStatusEnum.PROCESSED_ERROR.getStatusId(), DocStatusEnum.REVERSED_ERROR.getStatusId(),
			DocStatusEnum.WAITING_CHARGING.getStatusId(), DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
			DocStatusEnum.UPLOADING_XML_RMI.getStatusId(), DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
			DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(), DocStatusEnum.TEMPORARILY_DELAY.getStatusId(),
			DocStatusEnum.DELAY_LIQUIDATION.getStatusId(), DocStatusEnum.SUM_LESS_0.getStatusId(),
            DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(), DocStatusEnum.EMPTY_RNN.getStatusId(),
            DocStatusEnum.EMPTY_FNO_DATA.getStatusId(), DocStatusEnum.CHARGE_DEFFERED_ERROR.getStatusId(),
			DocStatusEnum.MANUALLY_PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_REVERSED.getStatusId()
	);

	private static final List<String> formCodesForMultiAccounting = Arrays.asList(
			"700.00", "701.00", "701.01", "710.00", "720.00", "851.00", "860.00", "870.00", "920.00"
	);

	private static final List<String> formCodesForSingleAccounting = Arrays.asList(
			"100.00", "101.01", "101.02", "101.03", "101.04", "110.00", "120.00", "121.00", "130.00",
			"140.00", "150.00", "180.00", "200.00", "201.00", "200.03", "210.02", "210.04", "200.02",
			"210.03", "210.00", "220.00", "230.00", "240.00", "250.00", "270.00", "300.00", "320.00",
			"400.00", "421.00", "431.00", "500.00", "510.00", "520.00", "530.00", "531.00", "540.00",
			"550.00", "560.00", "570.00", "580.00", "590.00", "600.00", "641.00", "651.00", "810.00",
			"871.00", "881.00", "890.00", "910.00", "911.00", "912.00", "913.00"
	);

	/**
	 * "810.00" is also in formCodesForSingleAccounting, so these code lists overlap.
	 */
	private static final List<String> formCodesWithMultiTimePeriods = Arrays.asList("810.00");

	private static final List SKIP_STATUSES = Arrays.asList(
			DocStatusEnum.RECALLED.getStatusId(), DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId(),
			DocStatusEnum.NOT_ACCEPTED.getStatusId(), DocStatusEnum.DRAFT.getStatusId(),
			DocStatusEnum.MANUALLY_REVERSED.getStatusId()
	);

	private static final List SKIP_CH_DOC_STATUSES = Arrays.asList(
			DocStatusEnum.XML_ERROR.getStatusId(), DocStatusEnum.PROCESSED_ERROR.getStatusId()
	);

	private static final List SYNC_RMSSP_STATUSES = Arrays.asList(
		DocStatusEnum.SENDING.getStatusId(), DocStatusEnum.SENDED.getStatusId(), DocStatusEnum.ERROR.getStatusId(),
		DocStatusEnum.XML_ERROR.getStatusId(), DocStatusEnum.PROCESSED_ERROR.getStatusId(),
		DocStatusEnum.REVERSED_ERROR.getStatusId(), DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
		DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(), DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
		DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
		DocStatusEnum.MANUALLY_PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_REVERSED.getStatusId()
	);

	/**
	 * Every status here is also in SYNC_RMSSP_STATUSES.
	 */
	private static final List SYNC_RMSSP_STATUSES_CITS = Arrays.asList(
			DocStatusEnum.REVERSED_ERROR.getStatusId(), DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
			DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId()
			);

	private static final List RECALL_REASONS_TO_RECHARGE = Arrays.asList(
			RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK.getRecallId(),
			RecallReasonEnum.RECALL_VIOLATION_OF_TERMS.getRecallId(),
			RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK.getRecallId(),
			RecallReasonEnum.RECALL_ABSENCE_OF_AN_OBLIGATION.getRecallId(),
			RecallReasonEnum.RECALL_UNREPRESENTED.getRecallId(),
			RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP.getRecallId()
	);

	private static final String FILIAL_RNN_PROPERTY_NAME = "rnn_fil";

    private static Map<Long, String> statusDescriptions = new HashMap<>();

    private final int MAX_QUERY_RESULT = 100;

    private AuditJournalService getAuditJournalService() {
        return getService(AuditJournalService.class);
    }

	public ListModel<DocumentLight> findDocuments(ListProperties properties) {

		Criteria criteria = this.getSession().createCriteria(DocumentLight.class);

		// The helper applies the search and paging to the criteria and returns the total count.
		// criteria.list() below then gives only the requested page.
		long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);

		// Hibernate puts this comment into the generated SQL when SQL comments are enabled, so the
		// query can be traced to this method.
		criteria.setComment("Former class:" + getClass().getName()
				+ " " + "Former method:" + "ListModel<DocumentLight> findDocuments(ListProperties properties)");
		ListModel<DocumentLight> result = ListModelFactoryFlyweight.get(DocumentLight.class)
				.createListModel(criteria.list(), count);

		return result;
	}

	public DocumentLight findDocumentLightById(Long id) {
		Criteria criteria = this.getSession().createCriteria(DocumentLight.class);
		criteria.add(Restrictions.idEq(id));

		criteria.setComment("Former class:" + getClass().getName()
				+ " " + "Former method:" + "DocumentLight findDocumentLightById(Long id)");
		// uniqueResult returns null when no row matches the id.
		return (DocumentLight) criteria.uniqueResult();
	}

	public DocumentDTO findDocumentDTOById(Long id) {
		Criteria criteria = this.getSession().createCriteria(DocumentDTO.class);
		criteria.add(Restrictions.idEq(id));

		criteria.setComment("Former class:" + getClass().getName()
				+ " " + "Former method:" + "DocumentDTO findDocumentDTOById(Long id)");
		return (DocumentDTO) criteria.uniqueResult();
	}

	/**
	 * Only documents with form code "300.00" are mirrored, and only outside a local configuration.
	 * IS_VALID is 1 when the new status is among PyramidReportServiceHelper.getStatuses() and 0
	 * otherwise. The id must belong to an existing document, because its DTO is loaded to read the
	 * code.
	 */
	private void updateNewPyramidModeWithDoc(Long documentId, Long statusId) {
		int isValid = 1;
		DocumentDTO document = findDocumentDTOById(documentId);

		if ("300.00".equals(document.getCode()) && !ServerConfiguration.isLocal()) {
			if (!PyramidReportServiceHelper.getStatuses().contains(statusId)) {
				isValid = 0;
			}
			// The native update is keyed by DOC_ID. If no NEW_PYRAMID_MODE row exists for the
			// document, it changes nothing.
			getEntityManager()
					.createNativeQuery("Update SONO#REG.NEW_PYRAMID_MODE set DOC_STATUS_ID = " + statusId + ", IS_VALID = " + isValid + " WHERE DOC_ID = " + documentId)
					.executeUpdate();
		}
	}

	/**
	 * This applies the same rule as the id overload but takes the code from the given
	 * DocumentLight, so no extra load is needed.
	 */
	private void updateNewPyramidModeWithDoc(DocumentLight doc, Long statusId) {
		int isValid = 1;
		if ("300.00".equals(doc.getCode()) && !ServerConfiguration.isLocal()) {
			if (!PyramidReportServiceHelper.getStatuses().contains(statusId)) {
				isValid = 0;
			}
			getEntityManager()
					.createNativeQuery("Update SONO#REG.NEW_PYRAMID_MODE set DOC_STATUS_ID = " + statusId + ", IS_VALID = " + isValid + " WHERE DOC_ID = " + doc.getId())
					.executeUpdate();
		}
	}

	/**
	 * This applies the same rule for a full Document entity.
	 */
	private void updateNewPyramidModeWithDoc(Document doc, Long statusId) {
		int isValid = 1;
		if ("300.00".equals(doc.getCode()) && !ServerConfiguration.isLocal()) {
			if (!PyramidReportServiceHelper.getStatuses().contains(statusId)) {
				isValid = 0;
			}
			getEntityManager()
					.createNativeQuery("Update SONO#REG.NEW_PYRAMID_MODE set DOC_STATUS_ID = " + statusId + ", IS_VALID = " + isValid + " WHERE DOC_ID = " + doc.getId())
					.executeUpdate();
		}
	}

	/**
	 * The status is set on the entity first and then copied to NEW_PYRAMID_MODE. docStatus must be
	 * non-null, since its id is read.
	 */
	public void updateDocumentStatus(Document doc, TabDocStatus docStatus) {
		doc.setDocStatus(docStatus);
		updateNewPyramidMode(doc, docStatus.getId());
	}

	public void updateDocumentSimpleStatus(DocumentLight doc, TabDocStatus docStatus) {
		doc.setDocStatus(docStatus);
		updateNewPyramidMode(doc, docStatus.getId());
	}

	/**
	 * Documents without an id are skipped, so an unsaved document never reaches the native update.
	 */
	private void updateNewPyramidMode(Document doc, Long statusId) {
		if (doc != null && doc.getId() != null) {
			updateNewPyramidModeWithDoc(doc, statusId);
		}
	}

	private void updateNewPyramidMode(DocumentLight doc, Long statusId) {
		if (doc != null && doc.getId() != null) {
			updateNewPyramidModeWithDoc(doc, statusId);
		}
	}
	public List<DocumentDTO> findDocumentsLight(DocumentSearchCriteria searchCriteria) {
		return findDocumentsBasic(searchCriteria, DocumentDTO.class);
	}
	public List<Document> findDocuments(DocumentSearchCriteria searchCriteria) {
		return findDocumentsBasic(searchCriteria, Document.class);
	}

	/**
	 * The search loads the DTO projection and wraps each row in a new Document. The results are
	 * built from DTOs rather than loaded by this session. An empty search gives an empty list.
	 */
	public List<Document> findDocumentsLightInfo(DocumentSearchCriteria searchCriteria) {
		List<DocumentDTO> dtos = findDocumentsBasic(searchCriteria, DocumentDTO.class);

		List<Document> entities = new ArrayList<>();

		for (DocumentDTO documentDTO : dtos) {
			entities.add(new Document(documentDTO));
		}

		return entities;
	}
}

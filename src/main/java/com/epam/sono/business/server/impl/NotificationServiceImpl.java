/*
 * Manages notifications about submitted tax-form documents. It queries them through JPA named
 * queries and Hibernate criteria, builds reception and recall notifications from Document data,
 * and saves them. Every save path goes through saveNotification, which fills missing taxpayer and
 * tax-department names, persists or merges, signs the marshalled XML with the server key, writes a
 * LogNotificationHistory row and may forward the notification to EgovService. Reception
 * notifications are created by picking a subclass from the FNO code, copying document fields in
 * fillAllFnoDocument and then naming them. The offline save path swaps Hibernate identifier
 * settings through reflection so that entities keep the ids they already carry, then restores
 * them; it uses the instance fields sessionImplementor and offlineEntitys.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.util.PersistenceUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.application.LetterTNDToResume;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.fnodata.application.PostponementNotification;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationActionType;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.NotificationTypeDto;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentError;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.TaxAccountRecallNotification;
import com.epam.sono.business.entity.notification.TaxAccountTSRecallNotification;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Error;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Recall;
import com.epam.sono.business.entity.notification.VatConfirmationFno027RecallError;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Rejection;
import com.epam.sono.business.entity.notification.VatConfirmationFno027RejectionRecall;
import com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceRejection;
import com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceSum;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Confirm;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentPilotConfirm;
import com.epam.sono.business.entity.notification.VatRepaymentPilotSum;
import com.epam.sono.business.entity.notification.VatRepaymentSimpleConfirm;
import com.epam.sono.business.entity.notification.VatRepaymentSimpleSum;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementNotification;
import com.epam.sono.business.entity.notification.reception.Fno017ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno019ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno023ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno026ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.FnoSeparateNotification;
import com.epam.sono.business.entity.notification.reception.Fno_000_24_ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno_000_25_ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.RecallApplicationReception;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.notification.reception.f024.F024Reference;
import com.epam.sono.business.entity.notification.reception.f024.F024ReferenceAmount;
import com.epam.sono.business.entity.notification.reception.f250.F250Reference;
import com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.server.api.integration.egov.EgovService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno302NoticeConst;
import com.epam.sono.business.server.impl.search.SearchCriteriaBuilderFactory;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.DocumentPropertyHelper;
import com.epam.sono.business.server.util.HideDateUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.enums.DeclarationPresentType;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason;
import com.epam.soto.business.entity.notifications.received.CommonDeclarationNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.IdentifierValue;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Assigned;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.tuple.IdentifierProperty;

/**
 * Implements NotificationService on top of the persistence helpers inherited from
 * AbstractPersistingService, such as getSession, getEntityManager, persistEntity, mergeEntity,
 * getService and getCurrentAccount. Besides the static constants, the only mutable state is the
 * pair of offline-persistence fields, which prePersistEntityOffline fills and
 * postPersistEntityOffline clears.
 */
public class NotificationServiceImpl extends AbstractPersistingService implements NotificationService {

	/**
	 * Pair of Russian and Kazakh texts. createFullFnoType and getDescription return it so callers
	 * can set the two localized fields of a notification or history element together.
	 */
	private static class LocalizedString {
		private String msgRu;
		private String msgKk;

		public LocalizedString( String msgRu, String msgKk ) {
			this.msgRu = msgRu;
			this.msgKk = msgKk;
		}
	}

	private static final Logger LOG = Logger.getLogger(NotificationServiceImpl.class);

	// For FNO common errors description
	private static final String NEW_LINE = ".\n";
	/**
	 * Error lists are built as index, IDX_POSTFIX, message, NEW_LINE, so a message X at position 2
	 * becomes "2. X." followed by a newline. THREE_DOTS is appended once when the list is cut at
	 * the length limit.
	 */
	private static final String IDX_POSTFIX = ". ";
	private static final String THREE_DOTS = "...";

	/**
	 * Offline-save state. The session cast to SessionImplementor is cached on first use.
	 * offlineEntitys collects the identifier settings replaced by prePersistEntityOffline until
	 * postPersistEntityOffline puts them back and sets the list to null.
	 */
	private SessionImplementor sessionImplementor;
	private List<OfflineEntity> offlineEntitys;

	/**
	 * Fixed descriptions for processing-history entries, chosen in getDescription.
	 * MISSING_STATUS_DESC is a MessageFormat pattern whose {0} receives the status description in
	 * the matching language.
	 */
	private static final LocalizedString DELIVERY_TAX_REPORTING_DOCUMENT = new LocalizedString( "Доставка документа налоговой отчетности", "Салық есептілігі құжатын жеткізу" );
	private static final LocalizedString DELIVERY_TAX_REPORTING_APPLICATION = new LocalizedString( "Доставка документа", "Құжатты жеткізу" );
	private static final LocalizedString PROCESSING_TAX_REPORTING_DOCUMENT = new LocalizedString( "Обработка документа налоговой отчетности", "Салық есептілігі құжатын өңдеу" );
	private static final LocalizedString PROCESSING_TAX_REPORTING_APPLICATION = new LocalizedString( "Обработка документа", "Құжатты өңдеу" );
	private static final LocalizedString MISSING_STATUS_DESC = new LocalizedString( "Описание для статуса \"{0}\" отсутствует", "\"{0}\" күйіне сипаттама жоқ" );
	/**
	 * Marker written into stornoInfo of processed recall notifications by
	 * addStornoInfoToTaxAccountRecallNotification.
	 */
	private static final String RECALL_NOTIFICATION_STORNO = "сторнирована";
	
	/**
	 * Document property names holding the branch RNN and IIN. They are read for documents where
	 * DocumentUtil.isSeparateReceptionFno is true, both when naming the reception notification and
	 * when building a recall notification.
	 */
	private static final String RNN_FIL 			= "rnn_fil";
	private static final String IIN_FIL 			= "iin_fil";
	
	private static final String NP_NAME_1 			= "declarant_name_1";
	private static final String NP_NAME_2 			= "declarant_name_2";
	
	/**
	 * Field names that fillTSFno328Notification looks up with FnoDataHelper in the parsed data of
	 * form 328 or 323 documents.
	 */
	private static final String TS_DECL_BUYER_NUM 	= "decl_num";
	private static final String TS_DECL_BUYER_DATE 	= "decl_date";
	private static final String TS_ID_BUYER 		= "id_buyer";
	private static final String TS_CONTRACT_NUM 	= "num_contract_1";
	private static final String TS_CONTRACT_DATE 	= "date_contract_1";
	private static final String TS_TAX_PERIOD 		= "accepting_date";
	
	private static final int DECL_BUYER_DATE_CORRECTION_TIME = 43200000; // 12 hours in milliseconds
	
	/**
	 * Field read from the parsed data of form 016 documents into the parent registration number of
	 * the notification.
	 */
	private static final String TS_PARENT_REG_NUMBER = "reg_number_uv";
	
	/**
	 * Codes compared against notification.getFnoCode() in getDescription and
	 * isNotificationForStmApplication. The comparisons are exact string matches, except the 911
	 * check, which ignores case.
	 */
	private static final String FNO_003_CODE 		= "003.00"; // FNO 003
	private static final String FNO_003_01_CODE 	= "003.01"; // FNO 003.01
	private static final String FNO_911_CODE 		= "911.00"; // FNO 911
	private static final String FNO_004_CODE		= "004.00"; // FNO 004
	private static final String FNO_005_CODE		= "005.00"; // FNO 005
	private static final String FNO_006_CODE		= "006.00"; // FNO 006
	private static final String FNO_017_00_CODE 	= "017.00"; // FNO 017
	private static final String FNO_024_00_CODE 	= "024.00"; // FNO 024

	private static final String FNO_320_CODE 		= "320.00";
	private static final String FIELD_320_07_C_1 	= "field_320_07_C_1";
	
	/**
	 * Upper bound used while joining FNO error messages in fillAllFnoDocument. A new message is
	 * added only if the text built so far plus the bare message stays within 1980 characters.
	 */
	private static final int NOTIFICATIONS_ERROR_LENGTH_LIMIT = 1980;

	/**
	 * Logger used by the methods of this class for lookup failures and debug traces.
	 */
	protected static final Logger LOGGER = Logger.getLogger(NotificationServiceImpl.class);

	/** {@inheritDoc} */
	@Override
	public List<Notification> findAllNotifications() {
		// Passes no document ids, so findNotificationsByDocIds applies no restriction and returns
		// every notification, or null if the Hibernate query fails.
		return findNotificationsByDocIds(Notification.class);
	}

	/** {@inheritDoc} */
	@Override
	public Notification findNotificationById(Long id) {
		// Returns null both when no row matches and when more than one row comes back, since only
		// a list of exactly one entry is unwrapped.
		Query query = this.getEntityManager().createNamedQuery("Notification.findById");
		query.setParameter("id", id);
		final List<Notification> notifications = query.getResultList();
		return notifications.size() == 1 ? notifications.get(0) : null;
	}

	@Override
	public List<NotificationTypeDto> findNotificationTypesByIds(List<Long> ids) {
		// PersistenceUtil.inList binds the id list to the named parameter. Each result row is read
		// as an id at index 0 and a type string at index 1.
		final Query query = getEntityManager().createNamedQuery("Notification.findTypesByIds");
		final List<Object[]> items = PersistenceUtil.inList(query, "ids", ids);
		final List<NotificationTypeDto> dtos = new ArrayList<>();
		for (final Object[] item : items) {
			final NotificationTypeDto dto = new NotificationTypeDto((Long)item[0], (String)item[1]);
			dtos.add(dto);
		}
		return dtos;
	}

	@Override
	public List<Notification> findNotificationsByDocId(Long docId) {
		// Returns all notifications tied to the document through the named query; an unknown id
		// yields an empty list.
		final Query query = getEntityManager().createNamedQuery("Notification.findByDocumentId");
		query.setParameter("docId", docId);
		return query.getResultList();
	}

	@Override
	public Notification findFirstNotificationByDocId(Long docId) {
		// Looks only for notifications of type TAX_ACCOUNT_TSRECALL. getSingleResult throws a JPA
		// NoResultException when nothing matches, instead of returning null.
		final Query query = getEntityManager().createNamedQuery("Notification.findFirstByTypeAndDocumentId");
		query.setParameter("docId", docId);
		query.setParameter("notificationType", "TAX_ACCOUNT_TSRECALL");
		return (Notification) query.getSingleResult();
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public List<Notification> findUpdatedNotifications(List<Long> ids, Date fromDate) {
		// A null or empty id list returns a new empty list without querying. A null fromDate
		// becomes the current moment. The date is bound as epoch milliseconds, so the change-date
		// column is compared as a number.
		if (ids != null && ids.size() > 0) {
			final Query query = this.getEntityManager().createNamedQuery("Notification.findChangedAfterDateForIds");
			if (fromDate == null) {
				fromDate = new Date();
			}
			query.setParameter("sonoChangeDate", fromDate.getTime());
			return PersistenceUtil.inList(query, "idsList", ids);
		}
		return new ArrayList<>();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SyncRegistration> getSyncRegistrationForTable(String table) {
		// Both sync-registration lookups pass their arguments as a name-to-value map to the
		// inherited getNamedQueryResultList.
		HashMap<String, Object> params = new HashMap<>();
		params.put("tableName", table);
		return getNamedQueryResultList("SyncRegistration.findByName", params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SyncRegistration> getSyncRegistrationForTableProfile(String table, Long taxPayerProfileId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("tableName", table);
		params.put("taxPayerProfileId", taxPayerProfileId);
		return getNamedQueryResultList("SyncRegistration.findByNameProfile", params);
	}

	// -----------------------------------------------------------------
	/**
	 * Returns IDs of notifications of specified <code>class</code> for
	 * specified FnoDoc ID <code>docId</code>, or null if the query fails.
	 * 
	 * @param clazz
	 *            class of FNO notification
	 * @param docId
	 *            ID of FNO document
	 * @return List<Long>
	 */
	public List<Long> findNotificationIdsByDocIds(Class<? extends Notification> clazz, Long docId) {
		// Selects only primary keys via Projections.id(). A HibernateException is logged and turns
		// into a null return rather than an empty list, so callers must check for null.
		final Criteria criteria = getSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("fnoDocId", docId));
		criteria.setProjection(Projections.id());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<Long> findNotificationIdsByDocIds(Class<? extends Notification> clazz, Long docId)");
		List<Long> notifications = null;
		try {
			notifications = criteria.list();
		} catch (HibernateException he) {
			LOGGER.error("findNotificationIdsByDocIds::Error quering for notifications (class = {}) with doc id {}", new Object[] { clazz, docId });
		}
		return notifications;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	public <E extends Notification> List<E> findNotificationsByFnoRegNumber(Class<E> clazz, String... fnoRegNum) {
		final Criteria criteria = getSession().createCriteria(clazz);
		// With no registration numbers the IN restriction is omitted and every notification of the
		// class is returned.
		if (fnoRegNum.length != 0) {
			criteria.add(Restrictions.in("fnoRegNumber", (Object[]) fnoRegNum)); //$NON-NLS-1$
		}
		// DISTINCT_ROOT_ENTITY collapses duplicate root rows that joined collections can produce,
		// so each notification appears once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:<E extends Notification> List<E> findNotificationsByFnoRegNumber(Class<E> clazz,String... fnoRegNum)");
		return criteria.list();
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public <E extends Notification> E findLastNotificationByFnoID(Class<E> clazz, Long fnoID) {
		// The subquery finds the highest id among this document's notifications of the class, and
		// the outer query loads that row. uniqueResult returns null when the document has no such
		// notification.
		final DetachedCriteria maxCriteria = DetachedCriteria.forClass(clazz)
				.setProjection(Property.forName("id").max()).add(Restrictions.eq("fnoDocId", fnoID));
		final Criteria criteria = getSession().createCriteria(clazz).add(Property.forName("id").eq(maxCriteria));
		criteria.add(Restrictions.eq("fnoDocId", fnoID));
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:<E extends Notification> E findLastNotificationByFnoID(Class<E> clazz, Long fnoID)");
		return (E) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public <E extends Notification> List<E> findNotificationsByDocRegNum(Class<E> clazz, String docRegNum) {
		final Criteria criteria = getSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("fnoRegNumber", docRegNum));
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:<E extends Notification> List<E> findNotificationsByDocRegNum(Class<E> clazz, String docRegNum)");
		return criteria.list();
	}

	/**
	 * Returns IDs of the latest (by create date) notifications for given
	 * <code>clazz</code> and given FnoDoc ID <code>fnoID</code>.
	 * 
	 * @param clazz
	 *            class of FNO notification
	 * @param fnoID
	 *            ID of FNO document
	 * @return List<Long>
	 */
	public List<Long> findLastNotificationIdsByFnoID(Class<? extends Notification> clazz, Long fnoID) {
		// Selects ids whose createDate equals the latest createDate for the document. When several
		// notifications share that exact timestamp, all their ids are returned, which is why
		// updateNotificationFnoStatus and updateNotificationErrDescr check for a size of 1.
		final DetachedCriteria maxCriteria = DetachedCriteria.forClass(clazz).setProjection(Property.forName("createDate").max())
				.add(Restrictions.eq("fnoDocId", fnoID));
		final Criteria criteria = getSession().createCriteria(clazz).add(Property.forName("createDate").eq(maxCriteria));
		criteria.add(Restrictions.eq("fnoDocId", fnoID));
		criteria.setProjection(Projections.id());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<Long> findLastNotificationIdsByFnoID(Class<? extends Notification> clazz, Long fnoID)");
		return criteria.list();
	}

	/**
	 * Returns IDs of all notifications for given <code>clazz</code> and given
	 * FnoDoc ID <code>fnoID</code>.
	 * 
	 * @param clazz
	 *            class of FNO notification
	 * @param fnoID
	 *            ID of FNO document
	 * @return List<Long>
	 */
	public List<Long> findAllNotificationIdsByFnoID(Class<? extends Notification> clazz, Long fnoID) {
		final Criteria criteria = getSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("fnoDocId", fnoID));
		criteria.setProjection(Projections.id());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<Long> findAllNotificationIdsByFnoID(Class<? extends Notification> clazz, Long fnoID)");
		return criteria.list();
	}

	/** {@inheritDoc} */
	public Boolean isFnoReceptionNotificationsExistForRegNumber(String regNumber) {
		final Criteria criteria = getSession().createCriteria(FnoReceptionNotification.class);
		criteria.add(Restrictions.eq("fnoRegNumber", regNumber));
		// Counts rows instead of loading them. The count comes back as a Number, and any value
		// above zero means true.
		criteria.setProjection(Projections.rowCount());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:Boolean isFnoReceptionNotificationsExistForRegNumber(String regNumber)");
		return (((Number) criteria.uniqueResult()).intValue() > 0);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public List<SearchResultNotification> findNotifications(NotificationSearchCriteria searchCriteria) throws BusinessException {
		// Search cases other than NP_LOCAL go through RNN/IIN normalization. NP_SERVER also drops
		// the BIN when the registry says IIN/BIN is not required, so normalization then works from
		// the RNN alone.
		final SearchCaseEnum searchCaseEnum = searchCriteria.getSearchCase();
		// prepare RNN for notice search except LOC taxpayer search (online or
		// offline modes)
		if (!SearchCaseEnum.NP_LOCAL.equals(searchCaseEnum)) {
			// In case of NP_SERVER:
			if (SearchCaseEnum.NP_SERVER.equals(searchCaseEnum)) {
				TaxPayerRegistryService payerRegistryService = getService(TaxPayerRegistryService.class);
				// drop IIN/BIN when it is not required
				if (!payerRegistryService.isIinBinRequired()) {
					searchCriteria.setBin(null);
				}
			}
			// May throw RnnIinNonconformityException, IinNotFoundException or BusinessException
			// before any query is built, and may rewrite the RNN or BIN in the criteria object
			// itself.
			prepareRnnSearchParams(searchCriteria);
		}
		final Criteria criteria = SearchCriteriaBuilderFactory.getInstance().getBuilderForNoticeSearch(searchCriteria)
				.buildSearchCriteria(searchCriteria).getExecutableCriteria(getSession());
		// Restrict result list to the requested result count
		CriteriaHelper.restrictResultRowCount(criteria, searchCriteria.getResultCount());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<SearchResultNotification> findNotifications(NotificationSearchCriteria searchCriteria)");
		return criteria.list();
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public ListModel<SearchResultNotification> findNotificationsFromKnp(NotificationSearchCriteria searchCriteria, final ListProperties properties)
			throws BusinessException {
		final ListModel<SearchResultNotification> result = new ListModel<>();
		// Unlike findNotifications, always normalizes RNN/IIN and pages the result by page number
		// and page size instead of capping the row count. Only the rows of the returned ListModel
		// are filled.
		prepareRnnSearchParams(searchCriteria);
		final Criteria criteria = SearchCriteriaBuilderFactory.getInstance().getBuilderForNoticeSearch(searchCriteria)
				.buildSearchCriteria(searchCriteria).getExecutableCriteria(getSession());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method: findNotifications(NotificationSearchCriteria searchCriteria, ListProperties properties)");
		CriteriaHelper.wrapCriteriaForPaging(criteria, properties.getPageNumber(), properties.getRecordsOnPage());
		result.setRows(criteria.list());
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TaxAccountRecallNotification> findNotificationsByRecallIds(List<Long> recallIds) {
		final Criteria criteria = getSession().createCriteria(TaxAccountRecallNotification.class);
		// Restricts TaxAccountRecallNotification rows to the given recall ids with an IN clause.
		criteria.add(Restrictions.in("recallId", recallIds));
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<TaxAccountRecallNotification> findNotificationsByRecallIds(List<Long> recallIds)");
		return criteria.list();
	}

	@Override
	public void processNotification(NdsReturnNotification notification, Set<NdsReturnError> errors, NdsReturnNotificationTypeEnum type, NotificationNameEnum name) {
		// Sets type and name, then picks a result text from Fno302NoticeConst for the three
		// repayment outcomes; other names leave the result untouched. Each error gets a back
		// reference to the notification before saving, so the relation is set on both sides.
		notification.setNdsReturnNotificationType(type);
		notification.setName(name.getName());
		switch (name) {
		case ACCEPT_NDS_REPAYMENT:
			notification.setResult(Fno302NoticeConst.getMessage(91));
			break;
		case DENY_NDS_REPAYMENT:
			notification.setResult(Fno302NoticeConst.getMessage(92));
			break;
		case DETECTED_NDS_REPAYMENT_ERRORS:
			notification.setResult(Fno302NoticeConst.getMessage(93));
			break;
		default:
			// nothing to do
		}
		notification.setErrorsProtocol(errors);
		for (NdsReturnError error : errors) {
			error.setNotification(notification);
		}
		saveNotification(notification);
	}

	@Override
	public void saveNotification(Notification notification) {
		// Delegates with no account, which the full overload replaces with the current account,
		// and with the current moment as the history date.
		saveNotification(notification, null, DateUtil.getCurrentMoment());
	}

	@Override
	public void saveNotification(Notification notification, AccountLite accountLite, Date date) {
		// Decided before any persist call. A null id means the notification is new, which selects
		// persist instead of merge and also drives the history action type below.
		boolean isNewNotification = (notification.getId() == null);
		// Fills the taxpayer name only when it is missing. Forms 230.00, 250.00 and 270.00 get the
		// personal name by RNN, and all others get the registered name. If the registry has no
		// payer, the error is logged and the name stays null.
		if (notification.getNpJurName() == null) {
			try {
				TaxPayerRegistryService tpService = getService(TaxPayerRegistryService.class);
				// FNO 230.00, 250.00 and 270.00 get the FIO instead of the name
				if (notification.getFnoCode().equals(FnoCodeEnum.FNO_230_00.getCode()) 
						|| notification.getFnoCode().equals(FnoCodeEnum.FNO_250_00.getCode())
						|| notification.getFnoCode().equals(FnoCodeEnum.FNO_270_00.getCode())) {
					notification.setNpJurName(tpService.findTaxPayerFioByRnn(notification.getNpRnn()));
				} else {
					notification.setNpJurName(tpService.findTaxPayerNameByRnn(notification.getNpRnn()));
				}
			} catch (NoObjectException ex) {
                LOGGER.error("Could not find tax payer by NP RNN: " + notification.getNpRnn());
			}
		}

		// Department name and leader names are loaded only when the name is missing and a code
		// exists. The query is limited to one row, with columns in the order name, first name,
		// surname, middle name.
		if (notification.getNameNk() == null && notification.getCodeNk() != null) {
			final Query query = getEntityManager().createNamedQuery("findTaxDepRusNameByCode").setParameter("code", notification.getCodeNk()).setMaxResults(1);
			final List<Object[]> resultList = query.getResultList();
			String rusName = null;
			String leaderName = null;
			String leaderSurname = null;
			String leaderMiddleName = null;
			// With no matching department an all-null array of four is used, so the leader fields
			// are set to null and the missing name is logged instead of thrown.
			Object[] obs = resultList.isEmpty() ? new Object[4] : resultList.get(0);
			rusName = (String) obs[0];
			leaderName = (String) obs[1];
			leaderSurname = (String) obs[2];
			leaderMiddleName = (String) obs[3];
			notification.setNkLeaderName(leaderName);
			notification.setNkLeaderSurname(leaderSurname);
			notification.setNkLeaderMiddleName(leaderMiddleName);
			if (rusName != null) {
				notification.setNameNk(rusName);
			} else {
                LOGGER.error("Could not find tax department by code NK: " + notification.getCodeNk());
			}
		}

		if (isNewNotification) {
            // The three declaration notification types are flushed right after insert, so their
            // rows reach the database before signing and history logging. Other new notifications
            // are only persisted in the persistence context.
            if ((notification instanceof CommonDeclarationNotification) 
            		|| (notification instanceof IncomingDeclarationNotification)
            		|| (notification instanceof IncomingDeclarationRevokedNotification)) {
                persistEntityWithFlush(notification);
            } else {
                persistEntity(notification);
            }
		} else {
			mergeEntity(notification);
		}
		// Signing runs after persist or merge and itself merges the notification again with the
		// signed XML. Signing failures are only logged, so the save continues with an unsigned
		// notification.
		signNotificationData(notification);

		{ // add history log
			LogNotificationHistory history = new LogNotificationHistory();
			if (accountLite == null) {
				accountLite = getCurrentAccount();
			}
			NotificationActionType actionType = new NotificationActionType();
			// Action type ids: an updated SuspensionDecision gets 2, and any other new
			// notification gets 1. Both remaining cases, a new SuspensionDecision or an update of
			// another type, get 10. For example, re-saving an FnoReceptionNotification that
			// already has an id logs 10.
			if (notification instanceof SuspensionDecision && !isNewNotification) {
				actionType.setId(2L);
			} else if (!(notification instanceof SuspensionDecision) && isNewNotification) {
				actionType.setId(1L);
			} else {
				actionType.setId(10L);
			}
			history.setActionType(actionType);
			history.setChangeDate(date);
			history.setNotification(notification);
			history.setAccount(accountLite);
			saveNotificationHistory(history);
			// link the renewal letter to the history record
			if ((notification instanceof SuspensionDecision) && !isNewNotification) {
				// Only for updated suspension decisions. The renewal letter gets the id of the
				// history row just saved and is persisted, so saveNotificationHistory must run
				// first.
				LetterTNDToResume renewalDateByLetter = ((SuspensionDecision) notification).getRenewalDateByLetter();
				if (renewalDateByLetter != null) {
					renewalDateByLetter.setIdLogNotifHistory(history.getId());
					persistEntity(renewalDateByLetter);
				}
			}

		}
		// Forwarding to EIS runs after the history entry, for both new and updated notifications.
		sendNotificationToEIS(notification);
		if (notification instanceof SuspensionDecision) {
			SuspensionDecision suspensionDecision = (SuspensionDecision)notification;
			// A SuspensionDecision whose status flag is set is also recorded through
			// SuspensionService.saveSuspensionSonoInfo.
			if (suspensionDecision.getStatus()) {
				getService(SuspensionService.class).saveSuspensionSonoInfo(suspensionDecision);
			}
		}
	}

	@Override
	public void sendNotificationToEIS(Notification notification) {
		// Notifications without a document are never forwarded. Only documents from the EGOV
		// sender type are forwarded, excluding TaxAccountRecallNotification and documents whose
		// code maps to REQ_VAT_FNO.
		if (notification.getFnoDocId() != null) {
			try {
				// getReference may return a proxy without loading, so a missing row can surface as
				// EntityNotFoundException either here or when its fields are first read. Both
				// cases land in the catch below.
				Document document = getEntityManager().getReference(Document.class, notification.getFnoDocId());
				String docCode = document.getDocVersion().getDoc().getCode();
				if (document.getSenderType().getId().equals(SenderTypeEnum.EGOV.getSenderId()) 
						&& !(notification instanceof TaxAccountRecallNotification)
						&& !FnoCodeEnum.getFnoCodeType(docCode).equals(FnoCodeEnum.REQ_VAT_FNO)) {
					getService(EgovService.class).sendNotification(notification);
				}
			} catch (EntityNotFoundException ignored) {
				// document not found: notification is not sent to EIS
			}
		}
	}

	@Override
	public void saveNotificationOffline(Notification notification) {
		Notification oldNotification = null;
		// An incoming notification that carries an id is treated as an update of an existing local
		// row. That row's current state is loaded first so its raznoska elements can be removed
		// below.
		if (notification.getId() != null) { // simulate updating notification
											// object offline
			oldNotification = findNotificationById(notification.getId());
		}
		// Each entity inserted with a preset id is registered here, including nested history,
		// raznoska, attachment, amount, error, sum and postponement entities, so Hibernate keeps
		// the ids they came with.
		prePersistEntityOffline(notification);
		if (notification instanceof FnoReceptionNotification) {
			for (final FnoHistoryElement fnoHisEl : ((FnoReceptionNotification) notification).getFnoProcessingHistory()) {
				prePersistEntityOffline(fnoHisEl);
			}
			for (final FnoRaznoskaElement fnoRazEl : ((FnoReceptionNotification) notification).getRaznoska()) {
				prePersistEntityOffline(fnoRazEl);
			}
			for (final ReceptionNotificationAttachment stmDecision : ((FnoReceptionNotification) notification).getAttachments()) {
				prePersistEntityOffline(stmDecision);
				if (stmDecision instanceof F024Reference) {
					for (final F024ReferenceAmount f024ReferenceAmount : ((F024Reference) stmDecision).getAmounts()) {
						prePersistEntityOffline(f024ReferenceAmount);
					}
				}
			}
			if (oldNotification != null) {
				// Old raznoska rows are removed and the collection emptied, so merging the old
				// notification does not keep them; the new notification supplies its own set.
				final Set<FnoRaznoskaElement> oldFnoRaznoskaElements = ((FnoReceptionNotification) oldNotification).getRaznoska();
				// remove raznoska of old notification
				for (final FnoRaznoskaElement fnoRazEl : oldFnoRaznoskaElements) {
					getEntityManager().remove(fnoRazEl);
				}
				oldFnoRaznoskaElements.clear();
			}
		} else if (notification instanceof TSBaseNotification) {
			// TS notifications register their attachment plus any per-tax or refusal-reason
			// children. CommonDeclarationNotification and IncomingDeclarationRevokedNotification
			// have only the attachment.
			if (notification instanceof DeclarationConfirmedNotification) {
				prePersistEntityOffline(((DeclarationConfirmedNotification) notification).getNotificationAttachment());
				for (DeclarationTaxElement declarationTaxElement : ((DeclarationConfirmedNotification) notification).getDeclarationTaxElements()) {
					prePersistEntityOffline(declarationTaxElement);
				}
			} else if (notification instanceof MotivatedRefusalNotification) {
				prePersistEntityOffline(((MotivatedRefusalNotification) notification).getNotificationAttachment());
				for (RefusalAttachmentReason refusalAttachmentReason : ((MotivatedRefusalNotification) notification).getNotificationAttachment().getMotivatedRefusalRecords()) {
					prePersistEntityOffline(refusalAttachmentReason);
				}
			} else if (notification instanceof IncomingDeclarationNotification) {
				prePersistEntityOffline(((IncomingDeclarationNotification) notification).getNotificationAttachment());
				for (DeclarationTaxElement incomingDeclReceivedAttachment : ((IncomingDeclarationNotification) notification).getDeclarationTaxElements()) {
					prePersistEntityOffline(incomingDeclReceivedAttachment);
				}
			} else if (notification instanceof CommonDeclarationNotification) {
				prePersistEntityOffline(((CommonDeclarationNotification) notification).getNotificationAttachment());
			} else if (notification instanceof IncomingDeclarationRevokedNotification) {
				prePersistEntityOffline(((IncomingDeclarationRevokedNotification) notification).getNotificationAttachment());
			}
		} else if (notification instanceof NdsReturnNotification) {
			for (final NdsReturnError ndsReturnErr : ((NdsReturnNotification) notification).getErrorsProtocol()) {
				prePersistEntityOffline(ndsReturnErr);
			}
		} else if (notification instanceof VatRepaymentFno300Rejection) {
			for (final VatRepaymentFno300Error error : ((VatRepaymentFno300Rejection) notification).getErrors()) {
				prePersistEntityOffline(error);
			}
		} else if (notification instanceof VatRepaymentFno332Rejection) {
			for (final VatRepaymentFno332Error error : ((VatRepaymentFno332Rejection) notification).getErrors()) {
				prePersistEntityOffline(error);
			}
		} else if (notification instanceof VatConfirmationFno027Rejection) {
			for (final VatConfirmationFno027Error error : ((VatConfirmationFno027Rejection) notification).getErrors()) {
				prePersistEntityOffline(error);
			}
		} else if (notification instanceof VatConfirmationFno027Recall) {
			for (final VatConfirmationFno027RecallError error : ((VatConfirmationFno027Recall) notification).getErrors()) {
				prePersistEntityOffline(error);
			}
		} else if (notification instanceof VatConfirmationFno027RejectionRecall) {
			for (final VatConfirmationFno027RecallError error : ((VatConfirmationFno027RejectionRecall) notification).getErrors()) {
				prePersistEntityOffline(error);
			}
		} else if (notification instanceof VatRepaymentControlInvoiceRejection) {
			VatRepaymentControlInvoiceSum sum = ((VatRepaymentControlInvoiceRejection) notification).getSum();
			prePersistEntityOffline(sum);
		} else if (notification instanceof VatRepaymentPilotConfirm) {
			VatRepaymentPilotSum sum = ((VatRepaymentPilotConfirm) notification).getSum();
			prePersistEntityOffline(sum);
		} else if (notification instanceof VatRepaymentSimpleConfirm) {
			VatRepaymentSimpleSum sum = ((VatRepaymentSimpleConfirm) notification).getSum();
			prePersistEntityOffline(sum);
		} else if (notification instanceof ReductiveVatRepaymentRejection) {
			for (final ReductiveVatRepaymentError error : ((ReductiveVatRepaymentRejection) notification).getErrors()) {
				prePersistEntityOffline(error);
			}
		}
		// This is a separate if, not part of the chain above, because PostponementNotification is
		// also an FnoReceptionNotification and needs both treatments.
		if (notification instanceof PostponementNotification) {
			for (Postponement postponement : ((PostponementNotification)notification).getPostponements()) {
				// resolve the local document by its server id
				Long trueId = getService(DocumentService.class).findDocumentIdBySyncServerId(notification.getFnoDocId());
				// The notification's fnoDocId is treated as a server id and mapped to the local
				// document id. The same lookup is repeated for each postponement, and each one is
				// linked to that local document.
				Document doc = getService(DocumentService.class).findDocumentById(trueId);
				postponement.setDocument(doc);
				prePersistEntityOffline(postponement);
			}
		}
		try {
			// The old state is merged and flushed first, so the raznoska removals are written
			// before the new state is merged over the same row.
			if (oldNotification != null) {
				// flush the old state before merging the new one
				this.mergeEntity(oldNotification);
				this.getEntityManager().flush();
				this.mergeEntity(notification);
			} else {
				this.persistEntity(notification);
			}
		} finally {
			// Runs even when persist or merge throws, so the Hibernate identifier settings changed
			// by prePersistEntityOffline are put back in either case.
			postPersistEntityOffline();
		}
	}

	@Override
	public void deleteNotification(final Long id) {
		// find returns null for an unknown id. The flush writes the delete at once instead of at
		// commit.
		final Notification notification = getEntityManager().find(Notification.class, id);
		getEntityManager().remove(notification);
		getEntityManager().flush();
	}

	@Override
	public FnoReceptionNotification createFnoReceptionNotification(String fnoRegNum) {
		final DocumentService docService = getService(DocumentService.class);
		// Resolves the document by registration number and delegates. The created notification is
		// saved as part of creation.
		final Document doc = docService.findDocumentByRegisterNumber(fnoRegNum);
		return createFnoReceptionNotification(doc);
	}

	@Override
	public FnoReceptionNotification createFnoReceptionNotification(final Document doc) {
		final String code = doc.getDocVersion().getDoc().getCode();
		Object o;
		// The first matching branch picks the subclass, so order matters. Suspension, postponement
		// and recall applications come first, then documents flagged for separate reception, then
		// specific form codes; anything else gets the base FnoReceptionNotification.
		if (FnoCodeEnum.SUSPENSION.getCode().equals(code)) {
			o = new SuspensionReception();
		} else if (FnoCodeEnum.POSTPONEMENT.getCode().equals(code)) {
			o = new PostponementNotification();
		} else if (FnoCodeEnum.RECALL_NP.getCode().equals(code)) {
			o = new RecallApplicationReception();
		} else if (DocumentUtil.isSeparateReceptionFno(doc)) {
			o = new FnoSeparateNotification();
		} else if (FnoCodeEnum.FNO_328_00.getCode().equals(code) || FnoCodeEnum.FNO_323_00.getCode().equals(code)) {
			o = new TSFno328ReceptionNotification();
		} else if (FnoCodeEnum.FNO_016_00.getCode().equals(code)) {
			o = new TSFno016ReceptionNotification();
		} else if (FnoCodeEnum.FNO_017_00.getCode().equals(code)) {
			o = new Fno017ReceptionNotification();
		} else if (FnoCodeEnum.FNO_018_00.getCode().equals(code)) {
			o = new Fno018ReceptionNotification();
		} else if (FnoCodeEnum.FNO_019_00.getCode().equals(code)) {
			o = new Fno019ReceptionNotification();
		} else if (FnoCodeEnum.FNO_023_00.getCode().equals(code)) {
			o = new Fno023ReceptionNotification();
		} else if (FnoCodeEnum.FNO_026_00.getCode().equals(code)) {
			o = new Fno026ReceptionNotification();
		} else if (FnoCodeEnum.FNO_000_24.getCode().equals(code)) {
			o = new Fno_000_24_ReceptionNotification();
		} else if (FnoCodeEnum.FNO_000_25.getCode().equals(code)) {
			o = new Fno_000_25_ReceptionNotification();
		} else if (FnoCodeEnum.INCOME_INQUIRY.getCode().equals(code)) {
			o = new F024IncomeStatementNotification();
		} else {
			o = new FnoReceptionNotification();
		}
		
		
		// fill notification data from the document
		fillAllFnoDocument((FnoReceptionNotification) o, doc);

		// Name selection: the default is PROVIDE_TAX_FORMS, FLOPPY and INTERNET media switch to
		// the digital name, specific codes override that, and the plea checks below override
		// everything. For example, code 017.00 submitted over the internet ends with
		// PROVIDE_DIGITAL_TAX_FORM_017_00 unless a plea check also matches.
		String name = NotificationNameEnum.PROVIDE_TAX_FORMS.getName();
		final Long mediaTypeId = ((FnoReceptionNotification) o).getFnoMediaType().getId();
		if (mediaTypeId.equals(MediaTypeEnum.FLOPPY.getMediaTypeId()) || mediaTypeId.equals(MediaTypeEnum.INTERNET.getMediaTypeId())) {
			name = NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORMS.getName();
		}
		if (FnoCodeEnum.FNO_017_00.getCode().equals(code)) {
			name = NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORM_017_00.getName();
		}
		if (FnoCodeEnum.FNO_023_00.getCode().equals(code)) {
			name = NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORM_023_00.getName();
		}
		if (FnoCodeEnum.FNO_000_24.getCode().equals(code)) {
			name = NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORM_000_24.getName();
		}
		if (FnoCodeEnum.FNO_000_25.getCode().equals(code)) {
			name = NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORM_000_25.getName();
		}
		if (FnoCodeEnum.INCOME_INQUIRY.getCode().equals(code)) {
			name = NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORM_024_00_NOTIFICATION.getName();
		}
        
		// This chain runs after the per-code names, so an application code recognized by PleaUtil
		// replaces any name set above. The separate-reception branch runs only when no plea check
		// matched.
		if (PleaUtil.isSuspension(code)) {
            name = NotificationNameEnum.PROVIDE_SUSPENSION_APPLICATION.getName();
		} else if (PleaUtil.isPostponement(code)) {
			name = NotificationNameEnum.PROVIDE_POSTPONEMENT_APPLICATION.getName();
		} else if (PleaUtil.isStm(code)) {
			name = NotificationNameEnum.PROVIDE_STM_APPLICATION.getName();
		} else if (PleaUtil.isRecall(code)) {
			name = NotificationNameEnum.RECALL_APPLICATION_RECEPTION.getName();
        } else if (PleaUtil.isNoticeSNR(code)) {
            name = NotificationNameEnum.NOTICE_SNR_FORM.getName();
		} else if (o instanceof FnoSeparateNotification) {
			// For separate-reception documents the branch identifiers are resolved. A branch RNN
			// gives the name directly; otherwise a branch IIN is first mapped to an RNN. Lookup
			// failures are logged and leave the branch name unset.
			FnoSeparateNotification fsn = (FnoSeparateNotification) o;
			DocumentProperty rnnStructProrepty = doc.getProperty(RNN_FIL);
			DocumentProperty iinStructProrepty = doc.getProperty(IIN_FIL);
			TaxPayerRegistryService profileService = getService(TaxPayerRegistryService.class);
			try {
				String jurName = null;
				if (rnnStructProrepty != null) {
					fsn.setNpRnnStruct(rnnStructProrepty.getPropertyValue());
					jurName = profileService.findTaxPayerNameByRnn(fsn.getNpRnnStruct());
				} else if (iinStructProrepty != null) {
					String rnn = profileService.findTaxPayerRnnByIinBin(iinStructProrepty.getPropertyValue());
					jurName = profileService.findTaxPayerNameByRnn(rnn);
				}
				fsn.setNpJurNameStruct(jurName);
			} catch (NoObjectException e) {
				LOGGER.error("Could not find tax payer by NP RNN: " + fsn.getNpRnnStruct());
			} catch (FnoCheckException e) {
				LOGGER.error(e.getMessage(), e);
			}
			// The branch IIN/BIN is stored even when the name lookup failed.
			if (iinStructProrepty != null) {
				fsn.setNpBinStruct(iinStructProrepty.getPropertyValue());
			}
		}
		
		
		
		((FnoReceptionNotification) o).setName(name);

		// For form 230.00 the contract number string holds the month property value, or an empty
		// string when that property is absent. Other forms keep the document's contract number
		// string.
		if (FnoCodeEnum.FNO_230_00.getCode().equals(code)) {
			// find fno month property
			String monthsField = FnoPropertyEnum.FNO_230_00_MONTH_FIELD.getName();
			DocumentProperty monthsProp = doc.getProperty(monthsField);
			// fill contract number string field
			((FnoReceptionNotification) o).setContractNumStr(monthsProp == null ? "" : monthsProp.getPropertyValue());
		} else {
			((FnoReceptionNotification) o).setContractNumStr(doc.getContractNumberStr());
		}
		((FnoReceptionNotification) o).setContractDate(doc.getContractDate());

		// TS subclasses get extra fields from the parsed document data before saving. For 328 this
		// also overrides the completedPresent value set by fillAllFnoDocument.
		if (o instanceof TSFno328ReceptionNotification) {
			fillTSFno328Notification(((FnoReceptionNotification) o), doc);
		}
		if (o instanceof TSFno016ReceptionNotification) {
			fillTSFno016Notification(((FnoReceptionNotification) o), doc);
		}
		// Saved before the F250 reference below, so that the reference points at a persisted
		// notification.
		saveNotification((Notification) o);
		try {
			// For form 250.00 an F250Reference is added. Its date comes from the month property
			// when field 1A is filled, otherwise from the year property when 1B is filled; both
			// are parsed as dd.MM.yyyy. With neither filled the date stays null. Any failure here
			// is logged, and the already saved notification is still returned.
			if (FnoCodeEnum.FNO_250_00.getCode().equals( code )) {
				final F250Reference f250 = new F250Reference();
				Date date = null;
				if ( DocumentPropertyHelper.isPropertyFilled( doc, FnoPropertyEnum.FNO_250_00_1A ) ) {
					DocumentProperty dateMonthProp = doc.getProperty( FnoPropertyEnum.FNO_250_00_APP_MONTH.getName() );
					if (dateMonthProp != null) {
						date = DateUtil.parseDateNew( dateMonthProp.getPropertyValue(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS );
					}
				} else if ( DocumentPropertyHelper.isPropertyFilled( doc, FnoPropertyEnum.FNO_250_00_1B ) ) {
					String dateYear = FnoPropertyEnum.FNO_250_00_APP_YEAR.getName();
					DocumentProperty dateYearProp = doc.getProperty(dateYear);
					if (dateYearProp != null) {
						date = DateUtil.parseDateNew( dateYearProp.getPropertyValue(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS );
					}
				}
				f250.setDate( date );
				f250.setNotification((FnoReceptionNotification) o);
				persistEntity( f250 );
			}
		} catch (Exception e) {
			LOGGER.error("Error while create F250Reference: " + e.getMessage());
		}
		
		
		return (FnoReceptionNotification) o;
	}

	@Override
	public Set<ReceptionNotificationAttachment> findAllReceptionAttachment(Long notificationId) {
		// Collects attachments from five attachment entity types, one query each, into a HashSet.
		// Attachment types not queried here are not included.
		final Set<ReceptionNotificationAttachment> result = new HashSet<ReceptionNotificationAttachment>();
		Query query = this.getEntityManager().createQuery("select p from NotificationStmPatent p where p.notification.id=:id");
		query.setParameter("id", notificationId);
		result.addAll(query.getResultList());
		query = this.getEntityManager().createQuery("select p from NotificationStmDecision p where p.notification.id=:id");
		query.setParameter("id", notificationId);
		result.addAll(query.getResultList());
		query = this.getEntityManager().createQuery("select p from F024Reference p where p.notification.id=:id");
		query.setParameter("id", notificationId);
		result.addAll(query.getResultList());
		query = this.getEntityManager().createQuery("select p from F333Reference p where p.notification.id=:id");
		query.setParameter("id", notificationId);
		result.addAll(query.getResultList());
		query = this.getEntityManager().createQuery("select p from F250Reference p where p.notification.id=:id");
		query.setParameter("id", notificationId);
		result.addAll(query.getResultList());
		return result;
	}

	@Override
	public void fillAllFnoDocument(FnoReceptionNotification n, Document doc) {
		// Copies identity, period, media, status and taxpayer data from the document into the
		// notification, then turns the document's FNO errors into numbered error text. Nothing is
		// saved here; callers save afterwards. completedPresent is set to true at the end in every
		// case.
		n.setFnoDocId(doc.getId());
		n.setFnoAcceptDate(doc.getAcceptDate());
		final TabDoc td = doc.getDocVersion().getDoc();
		n.setFnoCode(td.getCode());
		n.setFnoVersion(doc.getDocVersion().getVersion().toString());

		// The type text is built from the declaration subtypes by createFullFnoType.
		final LocalizedString fnoType = createFullFnoType(doc);
		n.setFnoType(fnoType.msgRu);
		n.setFnoTypeKk(fnoType.msgKk);

        String fnoName = getService(FnoModelService.class).findFnoNameByDocVersion(doc.getDocVersion());
        String fnoNameKk = getService(FnoModelService.class).findFnoNameKkByDocVersion(doc.getDocVersion());
		// Form 017 notifications use the document type description as the name instead of the
		// model service name, and get no Kazakh name.
		if (n instanceof Fno017ReceptionNotification) {
			fnoName = doc.getDocVersion().getDoc().getDocDesc();
			fnoNameKk = null;
		}
		
		n.setFnoName(fnoName);
		n.setFnoNameKk(fnoNameKk);

		n.setFnoDocPeriod(doc.getDocPeriod());
		n.setFnoMediaType(doc.getMediaType());
		n.setFnoRegNumber(doc.getRegisterNumber());
		n.setFnoReportYear(doc.getReportYear());
		n.setFnoStatus(doc.getDocStatus().getStatusDesc());
		n.setFnoSubmitDate(doc.getSubmitDate());
		n.setCodeNk(doc.getTaxOrg().getDepartmentCode());
		n.setContractDate(doc.getContractDate());
		n.setContractNumStr(doc.getContractNumberStr());
		// A contract number that is null or not numeric raises NumberFormatException from
		// Long.valueOf. That is logged, contractNum stays unset, and the string form set above is
		// kept.
		try {
			n.setContractNum(Long.valueOf(doc.getContractNumberStr()));
		} catch (NumberFormatException nfe) {
			LOGGER.error("Contract number is not number: " + doc.getContractNumberStr());
		}
		n.setCreateDate(DateUtil.getCurrentMoment());

		n.setNpRnn(doc.getPayerRnn());

		// Looks up taxpayer id, type and IIN/BIN by RNN, taking the first row. With no row, the
		// type becomes INVALID_TAX_PAYER and the IIN/BIN an empty string, so neither is left null.
		Query query = this.getEntityManager().createNamedQuery("TaxPayer.findIdTypeBinByRnn").setParameter("rnn", n.getNpRnn());
		final List<Object[]> resultList = query.getResultList();
		if (!resultList.isEmpty()) {
			Object[] result = resultList.get(0);
			n.setNpTaxPayerId((Long) result[0]);
			n.setNpType((TaxPayerTypeEnum) result[1]);
			n.setNpInnBin((String) result[2]);
		} else {
			n.setNpType(TaxPayerTypeEnum.INVALID_TAX_PAYER);
			n.setNpInnBin("");
		}

		// get error list
		final DocumentService docService = getService(DocumentService.class);
		final List<FnoError> remoteErros = docService.findFnoErrorsByDocId(doc.getId());
		// Error text is built only when errors exist and the notification is neither a
		// SuspensionDecision nor a PostponementDecision.
		if (!remoteErros.isEmpty() && !(n instanceof SuspensionDecision) && !(n instanceof PostponementDecision)) {
			// notifications errors
			StringBuilder notifErrorDesc = new StringBuilder();
			StringBuilder notifErrorDescKk = new StringBuilder();
			// document statuses
			StringBuilder statusErrorDesc = new StringBuilder();
			// Russian and Kazakh counters run separately, and the Kazakh one increases only for
			// errors that have Kazakh text. For example, errors A (with Kazakh), B (without) and C
			// (with) give Russian entries 1, 2 and 3, and Kazakh entries 1 and 2 for A and C.
			int idx = 0;
			int idxKk = 0;
			Set<String> errors = new HashSet<String>();
			// add error description to notification
			for (FnoError error : remoteErros) {
				// do not add duplicates
				if (!errors.contains(error.getMessage())) {
					// Duplicate messages are skipped without ending the loop. The first unique
					// message that would push the length past the limit appends THREE_DOTS and
					// stops, so later, shorter messages are dropped too. For example, with 1970
					// characters built, a 15-character message gives 1985 > 1980 and ends the
					// list.
					if (notifErrorDesc.length() + error.getMessage().length() <= NOTIFICATIONS_ERROR_LENGTH_LIMIT) {
						errors.add(error.getMessage());
						// TS 328 notifications get plain messages without numbering, stored as FLK
						// errors instead of the error description.
						if (!(n instanceof TSFno328ReceptionNotification)) {
							idx++;
							notifErrorDesc.append(idx).append(IDX_POSTFIX).append(error.getMessage()).append(NEW_LINE);
							if (error.getMessageKk() != null && error.getMessageKk().length() > 0) {
								idxKk++;
								notifErrorDescKk.append(idxKk).append(IDX_POSTFIX).append(error.getMessageKk()).append(NEW_LINE);
							}
						} else {
							notifErrorDesc.append(error.getMessage()).append(NEW_LINE);
						}
						// skip error that is displayed on document status
						if (!(error.getMessage().contains("Данная ФНО создана на основании отзыва методом изменения ФНО"))) {
							// Every accepted message goes into the status note except the one
							// matching that fixed text, which is left out of the status note only.
							statusErrorDesc.append(error.getMessage()).append(NEW_LINE);
						}
					} else {
						notifErrorDesc.append(THREE_DOTS);
						break;
					}
				}
			}
			if (!(n instanceof TSFno328ReceptionNotification)) {
				n.setErrorDescription(notifErrorDesc.toString());
				// The Kazakh description becomes null, not an empty string, when no error had
				// Kazakh text.
				if (notifErrorDescKk.length() > 0) {
					n.setErrorDescriptionKk(notifErrorDescKk.toString());
				} else {
					n.setErrorDescriptionKk(null);
				}
			} else {
				((TSFno328ReceptionNotification) n).setFlkErrors(notifErrorDesc.toString());
			}
			// The collected status text is attached to the document through DocumentService, even
			// when the notification itself used numbered text.
			docService.addStatusNote(doc, statusErrorDesc.toString());
		}
		n.setCompletedPresent(true);
	}

	/**
	 * Reads buyer declaration number, buyer id, declaration date, contract number and contract
	 * date from the parsed document. If parsing fails with SaveDocumentException, only a warning
	 * is logged and these fields keep their earlier values.
	 */
	private void fillTSFno328Notification(FnoReceptionNotification fnoReceptionNotification, Document document) {
		TSFno328ReceptionNotification tsFno328Notification = (TSFno328ReceptionNotification) fnoReceptionNotification;
		tsFno328Notification.setSenderType(document.getSenderType());
		String docContent = document.getDocData();
		FnoData docData = null;
		try {
			docData = getService(FnoDataService.class).getParsedDocument(document.getId(), docContent);
		} catch (SaveDocumentException e) {
			LOGGER.warn("Can't get fno data for document: " + document.getId());
		}
		if (docData != null) {
			tsFno328Notification.setDeclBuyerNum(FnoDataHelper.getFieldValueByName(docData, TS_DECL_BUYER_NUM));
			tsFno328Notification.setIdBuyer(FnoDataHelper.getFieldValueByName(docData, TS_ID_BUYER));
			String declBuyerDateTmp = FnoDataHelper.getFieldValueByName(docData, TS_DECL_BUYER_DATE);
			// A null or empty declaration date is skipped. Otherwise it is parsed with the
			// dd.MM.yyyy pattern.
			if (declBuyerDateTmp != null && !StringUtil.isEmptyString(declBuyerDateTmp)) {
				Date declBuyerDate = DateUtil.parseDate(declBuyerDateTmp, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
				// shift the date to 12 P.M. so that a time of 0:00 does not
				// move it to the previous day
				declBuyerDate.setTime(declBuyerDate.getTime() + DECL_BUYER_DATE_CORRECTION_TIME);
				tsFno328Notification.setDeclBuyerDate(declBuyerDate);
			}
			// Overwrites the contract number string copied from the document with the value read
			// from the form data.
			tsFno328Notification.setContractNumStr(FnoDataHelper.getFieldValueByName(docData, TS_CONTRACT_NUM));
			String contractDateTmp = FnoDataHelper.getFieldValueByName(docData, TS_CONTRACT_DATE);
			if (contractDateTmp != null && !StringUtil.isEmptyString(contractDateTmp)) {
				Date contractDate = DateUtil.parseDate(contractDateTmp, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
				tsFno328Notification.setContractDate(contractDate);
			}
		}
		// completedPresent is true only when the document status is NOT_ACCEPTED, replacing the
		// true set earlier by fillAllFnoDocument.
		if (document.getDocStatus().value().equals(DocStatusEnum.NOT_ACCEPTED)) {
			tsFno328Notification.setCompletedPresent(true);
		} else {
			tsFno328Notification.setCompletedPresent(false);
		}
	}

	/**
	 * Same parsing as for 328, but only the parent registration number is copied. A parse failure
	 * leaves it unset.
	 */
	private void fillTSFno016Notification(FnoReceptionNotification fnoReceptionNotification, Document document) {
		TSFno016ReceptionNotification tsFno016Notification = (TSFno016ReceptionNotification) fnoReceptionNotification;
		String docContent = document.getDocData();
		FnoData docData = null;
		try {
			docData = getService(FnoDataService.class).getParsedDocument(document.getId(), docContent);
		} catch (SaveDocumentException e) {
			LOGGER.warn("Can't get fno data for document: " + document.getId());
		}
		if (docData != null) {
			tsFno016Notification.setParentRegNumber(FnoDataHelper.getFieldValueByName(docData, TS_PARENT_REG_NUMBER));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> findRnnList() {
		return this.getEntityManager().createNamedQuery("findRnnList").getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> findAllDocStatuses() {
		return this.getEntityManager().createNamedQuery("findAllDocStatuses").getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, String> findFnoNames(String localization) {
		// The localization suffix is concatenated into the entity name, with RUS used when it is
		// null. Only published forms whose title code matches a localization message are selected,
		// ordered by code.
		StringBuilder queryString = new StringBuilder("SELECT new com.epam.sono.business.entity.fnodom.description.FNODescription")
				.append("(f.id, f.docVersion.doc.code, loc.message) FROM FNO f, LocalizationItem")
				.append(localization != null ? localization : "RUS").append(" loc ").append("WHERE f.id = loc.fnoID and f.state = :state and f.mainForm.titleCode = loc.messageCode ")
				.append("ORDER BY f.docVersion.doc.code");
		List<FNODescription> items = getEntityManager().createQuery(queryString.toString()).setParameter("state", FNO.PUBLISHED_STATUS).getResultList();
		Map<String, String> itemsMap = new LinkedHashMap<String, String>();
		if (items != null) {
			for (FNODescription item : items) {
				StringBuilder val;
				// Application codes show only the description; other forms show code, a space and
				// the description, so code C with title T gives "C T". The LinkedHashMap keeps the
				// query's code order, and a repeated code keeps its first position but the last
				// value.
				if (PleaUtil.isApplicationsCode(item.getCode())) { // remove code for applications
					val = new StringBuilder(item.getDescription());
				} else {
					val = new StringBuilder(item.getCode()).append(" ").append(item.getDescription());
				}
				itemsMap.put(item.getCode(), val.toString());
			}
		}
		return itemsMap;
	}

	@Override
	public Map<String, String> findTaxCommitteeNames() {
		// Maps the first column to the second for each row of the named query, using toString, in
		// query order.
		Map<String, String> itemsMap = new LinkedHashMap<String, String>();
		List<Object[]> items = getEntityManager().createNamedQuery("findTaxCommitteeNames").getResultList();
		for (Object[] item : items) {
			itemsMap.put(item[0].toString(), item[1].toString());
		}
		return itemsMap;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> findTaxCommitteeCodes() {
		return this.getEntityManager().createNamedQuery("findTaxCommitteeCodes").getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> findAllDeclarationTypes() {
		return this.getEntityManager().createNamedQuery("findAllDeclarationTypes").getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<TabMediaType> findAllMediaTypes() {
		return this.getEntityManager().createNamedQuery("findAllMediaTypes").getResultList();
	}

	@Override
	public void saveNotificationHistory(LogNotificationHistory history) {
		persistEntity(history);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<LogNotificationHistory> findAllNotificationHistory(long notificationId) {
		// Loads the history rows of one notification as projections rather than entities.
		// NotificationHistoryTransformer rebuilds light objects from them.
		final Criteria criteria = this.getSession().createCriteria(LogNotificationHistory.class);
		criteria.createAlias("notification", "n").add(Restrictions.eq("n.id", notificationId));
		// Join type 1 is Hibernate's left outer join, so history rows without an action type or
		// account are still returned, with null names.
		criteria.createAlias("actionType", "at", 1);
		criteria.createAlias("account", "a", 1);
		// The order of these fifteen projections must match the index constants in
		// NotificationHistoryTransformer; inserting or moving one shifts every later index.
		criteria.setProjection(Projections.projectionList().add(Projections.property("id")).add(Projections.property("changeDate"))
				.add(Projections.property("at.nameRus")).add(Projections.property("a.firstName"))
				.add(Projections.property("a.secondName")).add(Projections.property("a.lastName"))
				.add(Projections.property("n.fnoCode")).add(Projections.property("n.fnoRegNumber"))
				.add(Projections.property("n.name")).add(Projections.property("n.codeNk"))
				.add(Projections.property("n.nameNk")).add(Projections.property("n.npRnn"))
				.add(Projections.property("n.npJurName")).add(Projections.property("at.nameKaz"))
				.add(Projections.property("at.id")));
		criteria.setResultTransformer(new NotificationHistoryTransformer());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<LogNotificationHistory> findAllNotificationHistory(long notificationId)");
		final List<LogNotificationHistory> logList = criteria.list();
		// Sort - older is on top
		final Comparator<LogNotificationHistory> comparator = new Comparator<LogNotificationHistory>() {
			@Override
			public int compare(LogNotificationHistory c1, LogNotificationHistory c2) {
				return c1.getId().compareTo(c2.getId());
			}
		};
		Collections.sort(logList, comparator);// Sort by id
		return logList;
	}

	@Override
	public void addOrUpdateHistoryElemForProcessingStatus(Long id, TabDocStatus docStatus, Date statusDate, String system, String systemKk) {
		// Works on the notification with the largest id for the document, and does nothing when
		// there is none.
		final FnoReceptionNotification notification = findLastNotificationByFnoID(FnoReceptionNotification.class, id);
		if (notification != null) {
			// With at most one history element a new one is added; with two or more, the most
			// recent one is overwritten. For example, a history of size 1 grows to 2, and a later
			// call at size 2 updates the latest entry instead of adding a third.
			if (notification.getFnoProcessingHistory().size() > 1) {
				updateFnoHistoryElementToFnoReceptionNotification(notification, docStatus, statusDate, system, systemKk);
			} else {
				addFnoHistoryElementToFnoReceptionNotification(notification, docStatus, statusDate, system, systemKk);
			}
			notification.onNoticePersist();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LetterTNDToResume> findLetterTNDByLogNotificationHistoryId(Long id) {
		return getEntityManager().createNamedQuery("LetterTNDToResume.findLetterByHistory").setParameter("idLogNotifHistory", id).getResultList();
	}

	@Override
	public void addFnoHistoryElementToFnoReceptionNotification(FnoReceptionNotification notification, TabDocStatus docStatus, Date statusDate, String system,
			String systemKk) {
		// Builds a new history element with a back reference, fills it from the status and adds it
		// to the notification's set, creating the set if it is null. Nothing is saved here.
		final FnoHistoryElement historyElement = new FnoHistoryElement();
		historyElement.setNotification(notification); // back reference
		fillHistoryElementData(historyElement, docStatus, statusDate, system, systemKk);

		if (notification.getFnoProcessingHistory() == null) {
			notification.setFnoProcessingHistory(new HashSet<FnoHistoryElement>());
		}
		notification.getFnoProcessingHistory().add(historyElement);
		LOGGER.debug("<<< adding fno history element to notification: Id=" + notification.getId());
	}

	private void updateFnoHistoryElementToFnoReceptionNotification(FnoReceptionNotification notification, TabDocStatus docStatus, Date statusDate, String system,
			String systemKk) {
		// get first element
		FnoHistoryElement historyElement = notification.getFnoProcessingHistory().iterator().next();
		// find latest element by date
		for (FnoHistoryElement fhi : notification.getFnoProcessingHistory()) {
			// Scans all elements and keeps the one with the latest status date. Among equal dates
			// the first one seen stays, so the set's iteration order decides that case.
			if (fhi.getStatusDate().after(historyElement.getStatusDate())) {
				historyElement = fhi;
			}
		}
		fillHistoryElementData(historyElement, docStatus, statusDate, system, systemKk);

		LOGGER.debug("<<< updating fno history element to notification: Id=" + notification.getId());
	}

	private void fillHistoryElementData(FnoHistoryElement historyElement, TabDocStatus docStatus, Date statusDate, String system, String systemKk) {

		historyElement.setStatus(docStatus);
		historyElement.setSystem(system);
		historyElement.setSystemKk(systemKk);
		// A null status date is replaced by the current time.
		historyElement.setStatusDate(statusDate != null ? statusDate : new Date());

		final LocalizedString newDescription = getDescription(docStatus, (FnoReceptionNotification) historyElement.getNotification());
		// getDescription returns null for form 911 with statuses outside its list. The element
		// then keeps whatever description it had, which for an updated element is the previous
		// one.
		if (newDescription != null) {
			historyElement.setDescription(newDescription.msgRu);
			historyElement.setDescriptionKk(newDescription.msgKk);
		}

	}

	public void deleteDocumentRaznoskaElements(Long docId) {
		// Native SQL deletes the raznoska rows of every notification of the document directly in
		// the database, bypassing entities already loaded in the session.
		getEntityManager().createNativeQuery("delete from NOTIFICATION_FNO_RAZNOSKA nfr where nfr.NOTIFICATION_ID in (select id from NOTIFICATIONS n where n.FNO_DOCUMENT_ID = :docId)")
				.setParameter("docId", docId).executeUpdate();
	}

	@Override
	public void replaceFnoRaznoskaElements(Long documentId, Set<FnoRaznoskaElement> raznoskaElements) {

		// Calls through the NotificationService interface. When several latest notifications share
		// a create date, only the first id is used.
		final List<Long> notificationIds = getService(NotificationService.class).findLastNotificationIdsByFnoID(FnoReceptionNotification.class, documentId);
		LOGGER.debug("<<< found last notification: Id=" + notificationIds);
		if (notificationIds != null && notificationIds.size() > 0) {
			// load the notification from db to create saved copy in
			// hibernate context
			final Criteria criteria = getSession().createCriteria(FnoReceptionNotification.class);
			criteria.add(Restrictions.idEq(notificationIds.get(0)));
			criteria.setComment("Former class:" + this.getClass().getName()
					+ " Former method:void replaceFnoRaznoskaElements(Long documentId, Set<FnoRaznoskaElement> raznoskaElements)");
			final FnoReceptionNotification frn = (FnoReceptionNotification) criteria.uniqueResult();

			// Old rows are deleted in SQL first. The loaded notification still holds them in
			// memory, so its collection is cleared below before the new elements are added.
			deleteDocumentRaznoskaElements(documentId);
			// set back references
			for (final FnoRaznoskaElement re : raznoskaElements) {
				re.setNotification(frn);
			}
			// clear and fill the collection
			frn.getRaznoska().clear();
			frn.getRaznoska().addAll(raznoskaElements);
			frn.onNoticePersist();
			// saveOrUpdate on the loaded entity writes the new raznoska set. Nothing at all
			// happens when the document has no reception notification.
			getSession().saveOrUpdate(frn);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addStornoInfoToTaxAccountRecallNotification(Long documentId) {
		// findNotificationsByDocIds can return null on a query error, hence the null check.
		final List<TaxAccountRecallNotification> notifications = findNotificationsByDocIds(TaxAccountRecallNotification.class, documentId);
		if (notifications != null) {
			for (TaxAccountRecallNotification notification : notifications) {
				// Only notifications with a non-empty status equal to PROCESSED are marked.
				// RecallStatusEnum.valueOf throws IllegalArgumentException for a status string
				// that is not a constant name.
				if (!StringUtil.isEmptyString(notification.getStatus()) && RecallStatusEnum.valueOf(notification.getStatus()).equals(RecallStatusEnum.PROCESSED)) {
					notification.setStornoInfo(RECALL_NOTIFICATION_STORNO);
					mergeEntity(notification);
					LOGGER.debug("<<< adding storno info to notification: Id=" + notification.getId());
				}
			}
		}
	}

	@Override
	public void createRecallDenyNotification(final Recall recall, DocumentSearchForRecallParameters searchForRecallParameters, RecallDenyReasonEnum recallDenyReason,
			String additionalRegNumbers) {
		// Builds a recall-denial notification mostly from the search parameters, because the
		// recall may have no document. Document dates and the document id are set only when one
		// exists.
		final Document doc = recall.getDocument();
		final TaxAccountRecallNotification not = new TaxAccountRecallNotification();
		final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

		not.setName(NotificationNameEnum.RECALL_TAX_FORMS.getName());
		not.setCreateDate(new Date());

		not.setFnoRegNumber(searchForRecallParameters.getRegNumber());

		not.setFnoCode(searchForRecallParameters.getFnoCode());

		if (searchForRecallParameters.getMonthQuantity() != null) {
			not.setContractNumStr(searchForRecallParameters.getMonthQuantity());
		}
		// Only the first declaration type id is used, and its description is read from the entity
		// found by that id.
		if (searchForRecallParameters.getDeclarationTypeIds().size() > 0) {
			not.setFnoType(getEntityManager().find(TabDeclarationType.class, searchForRecallParameters.getDeclarationTypeIds().get(0))
					.getTypeDesc());
		}
		// The period is resolved by TabService from whichever of month, quarter or half-year the
		// search parameters carry.
		not.setFnoDocPeriod(getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(searchForRecallParameters.getMonth(), searchForRecallParameters.getQuarter(), searchForRecallParameters.getHalfYear()));
		not.setFnoReportYear(searchForRecallParameters.getTaxYear());

		// System accounts take the department code stored on the recall; user accounts take their
		// own department.
		if (getCurrentAccount().isSystem()) {
			not.setCodeNk(recall.getTaxDepartmentCode());
		} else {
			not.setCodeNk(getCurrentAccount().getTaxDepartment().getDepartmentCode());
		}

		String npRnn = searchForRecallParameters.getRnn();
		String npBin = recall.getBinInn();

		not.setNpRnn(npRnn);
		not.setRecallCause(recall.getReason().name());
		not.setResult(recallDenyReason != null ? recallDenyReason.name() : null);
		not.setStatus(recall.getStatus().name());
		not.setRecallCreateDate(recall.getCreateDate());
		not.setRecallId(recall.getId());
    	not.setNpInnBin(npBin);
    	
        // the recall may have no document
        if (doc != null) {
            not.setFnoSubmitDate(doc.getSubmitDate());
            not.setFnoAcceptDate(doc.getAcceptDate());
        }
		if (additionalRegNumbers != null) {
			// Additional registration numbers are cut to their first 512 characters; for example,
			// a 600-character string keeps characters 0 to 511.
			not.setAdditionalRegNumbers(additionalRegNumbers.length() <= 512 ? additionalRegNumbers : additionalRegNumbers.substring(0, 512));
		}
		if (recall.getRecallApplication() != null) {
			not.setRecallApplicationRegNumber(recall.getRecallApplication().getRegisterNumber());
		}

		// The taxpayer type lookup tries the RNN first and falls back to the recall's BIN only
		// when that fails or returns null. If both fail, the type stays unset.
		TaxPayer taxPayer = null;
		try {
			taxPayer = service.findTaxPayerByRnn(npRnn);
		} catch (NoObjectException e) {
			LOGGER.error(e.getMessage());
		}
		if (taxPayer == null) {
			try {
				taxPayer = service.findTaxPayerByBin(npBin);
			} catch (NoObjectException e) {
                LOGGER.error(e.getMessage());
			}
		}
		if (taxPayer != null) {
			not.setNpType(taxPayer.getType());
		}
		final FnoDOMService fnoDomService = getService(FnoDOMService.class);
		// The title comes from the latest published version of the form code, in Russian, not from
		// the version of any submitted document.
		final int fnoVersion = fnoDomService.getLastPublishedVersionByFnoCode(searchForRecallParameters.getFnoCode());
		final String title = fnoDomService.findFnoTitleByCodeAndVersion(searchForRecallParameters.getFnoCode(), fnoVersion, LocalizationItemRUS.class);
		not.setFnoName(title);
		if (recall.getDocument() != null) {
			not.setFnoDocId(recall.getDocument().getId());
		}
		saveNotification(not);
	}

    @Override
    public void createRecallNotification(Recall recall, RecallDenyReasonEnum recallDenyReason,
            String additionalRegNumbers) {
        Document doc = recall.getDocument();
        TaxAccountRecallNotification not = new TaxAccountRecallNotification();
        not.setName(NotificationNameEnum.RECALL_TAX_FORMS.getName());
        not.setCreateDate(new Date());
        not.setFnoRegNumber(doc.getRegisterNumber());

        String fnoCode = doc.getDocVersion().getDoc().getCode();
        not.setFnoCode(fnoCode);

        // For form 230.00 the contract number string is taken from the recall application, or
        // otherwise from the document's month_ property when present.
        if (FnoCodeEnum.FNO_230_00.getCode().equals(fnoCode)) {
            if (recall.getRecallApplication() != null) {
                not.setContractNumStr(recall.getRecallApplication().getContractNumberStr());
            } else if (doc.getDocProps() != null && doc.getDocProps().containsKey("month_")) {
                not.setContractNumStr(doc.getDocProps().get("month_").getPropertyValue());
            }
        }
        if (getCurrentAccount().isSystem()) {
            not.setCodeNk(recall.getTaxDepartmentCode());
        } else {
            not.setCodeNk(getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }

        String npRnn = doc.getPayerRnn();
        String npBin = recall.getBinInn();

        // отредактированно для ФНО с разнесением ФСЧ
        if (DocumentUtil.isSeparateReceptionFno(doc)) {
            // Separate-reception documents report the branch RNN and IIN instead of the payer's.
            // Each becomes null when its property is missing.
            DocumentProperty structProperty = doc.getProperty(RNN_FIL);
            if (structProperty != null) {
                npRnn = structProperty.getPropertyValue();
            } else {
                npRnn = null;
            }
            structProperty = doc.getProperty(IIN_FIL);
            if (structProperty != null) {
                npBin = structProperty.getPropertyValue();
            } else {
                npBin = null;
            }
        }

        not.setNpRnn(npRnn);

        // Заполнение вида ФНО для дополнительной
        final LocalizedString fnoType = createFullFnoType(doc);
        not.setFnoType(fnoType.msgRu);
        not.setFnoTypeKk(fnoType.msgKk);

        not.setFnoDocPeriod(doc.getDocPeriod());
        not.setFnoReportYear(doc.getReportYear());

        not.setRecallCause(recall.getReason().name());
        not.setResult(recallDenyReason != null ? recallDenyReason.name() : null);
        not.setStatus(recall.getStatus().name());
        not.setRecallCreateDate(recall.getCreateDate());
        not.setRecallId(recall.getId());
        not.setNpInnBin(npBin);

        not.setFnoSubmitDate(doc.getSubmitDate());
        not.setFnoAcceptDate(doc.getAcceptDate());

        if (additionalRegNumbers != null) {
            not.setAdditionalRegNumbers(additionalRegNumbers.length() <= 512 ? additionalRegNumbers : additionalRegNumbers
                    .substring(0, 512));
        }
        if (recall.getRecallApplication() != null) {
            not.setRecallApplicationRegNumber(recall.getRecallApplication().getRegisterNumber());
        }

        // получение информации по налогоплательщику, а также определение его
        // категории
        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        TaxPayer taxPayer;
        try {
            // Looks up the payer by RNN when one is known, otherwise by BIN. A NoObjectException
            // leaves the type unset.
            if (npRnn != null) {
                taxPayer = service.findTaxPayerByRnn(npRnn);
            } else {
                taxPayer = service.findTaxPayerByBin(npBin);
            }
            not.setNpType(taxPayer.getType());
        } catch (NoObjectException e) {
            LOGGER.error("Can not find taxPayer. RNN and IIN is empty.", e);
        }

        final FnoDOMService fnoDomService = getService(FnoDOMService.class);

        // Same title rule as for denials: the latest published version of the document's code, in
        // Russian.
        final int fnoVersion = fnoDomService.getLastPublishedVersionByFnoCode(doc.getDocVersion().getDoc().getCode());

        final String title = fnoDomService.findFnoTitleByCodeAndVersion(doc.getDocVersion().getDoc().getCode(), fnoVersion,
                LocalizationItemRUS.class);
        not.setFnoName(title);

        not.setFnoMediaType(doc.getMediaType());
        if (doc.getId() != null) {
            not.setFnoDocId(doc.getId());
        }

        saveNotification(not);
    }

	@Override
	public void createTSRecallNotification(TSRecall recall, RecallDenyReasonEnum recallDenyReason, String additionalRegNumbers) {
		Document doc = recall.getDocument();
		TaxAccountTSRecallNotification not = new TaxAccountTSRecallNotification();
		not.setName(NotificationNameEnum.RECALL_TAX_FORMS.getName());
		not.setCreateDate(new Date());
		not.setFnoRegNumber(doc.getRegisterNumber());
		not.setFnoCode(doc.getDocVersion().getDoc().getCode());
		// Unlike the non-TS recall methods, the department always comes from the current account,
		// with no special case for system accounts.
		not.setCodeNk(getCurrentAccount().getTaxDepartment().getDepartmentCode());
		not.setNpRnn(doc.getPayerRnn());
		not.setNpName(recall.getPayerName());
		// Заполнение вида ФНО для дополнительной
		final LocalizedString fnoType = createFullFnoType(doc);
		not.setFnoType(fnoType.msgRu);
		not.setFnoTypeKk(fnoType.msgKk);
		not.setFnoSubmitDate(doc.getSubmitDate());
		not.setFnoDocPeriod(doc.getDocPeriod());
		not.setFnoReportYear(doc.getReportYear());
		final SPOZ spoz = recall.getSpoz();
		// The recall cause stores the Russian and Kazakh names of the SPOZ entry joined with the
		// $@$ separator through StringUtil.concatenate.
		not.setRecallCause(StringUtil.concatenate(spoz.getNameRus(), "$@$", spoz.getNameKaz()));
		not.setResult(recallDenyReason != null ? recallDenyReason.name() : null);
		not.setStatus(recall.getStatus().name());
		not.setDeclarationBuyerNum(recall.getDeclarationBuyerNum());
		not.setDeclarationBuyerDate(recall.getDeclarationBuyerDate());
		not.setRecallCreateDate(recall.getCreateDate());
		not.setRecallId(recall.getId());
		not.setNpInnBin(recall.getBinInn());
		if (additionalRegNumbers != null) {
			not.setAdditionalRegNumbers(additionalRegNumbers.length() <= 512 ? additionalRegNumbers : additionalRegNumbers.substring(0, 512));
		}
		final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
		TaxPayer taxPayer;
		try {
			// The taxpayer type is looked up by the document RNN only. A missing payer is logged
			// and leaves the type unset.
			taxPayer = service.findTaxPayerByRnn(doc.getPayerRnn());
			not.setNpType(taxPayer.getType());
		} catch (NoObjectException e) {
            LOGGER.error("createTSRecallNotification: " + e.getMessage());
		}
		final FnoDOMService fnoDomService = getService(FnoDOMService.class);
		final int fnoVersion = fnoDomService.getLastPublishedVersionByFnoCode(doc.getDocVersion().getDoc().getCode());
		final String title = fnoDomService.findFnoTitleByCodeAndVersion(doc.getDocVersion().getDoc().getCode(), fnoVersion, LocalizationItemRUS.class);
		not.setFnoName(title);
		not.setFnoMediaType(doc.getMediaType());
		if (doc.getId() != null) {
			not.setFnoDocId(doc.getId());
		}
		saveNotification(not);
	}

	@Override
	public void createTSRecallDenyNotification(final TSRecall recall, DocumentSearchForTSRecallParameters searchForRecallParameters, RecallDenyReasonEnum recallDenyReason) {

		final TaxAccountTSRecallNotification not = new TaxAccountTSRecallNotification();
		not.setName(NotificationNameEnum.RECALL_TAX_FORMS.getName());
		not.setCreateDate(new Date());

		not.setFnoRegNumber(searchForRecallParameters.getRegNumber());

		not.setFnoCode(searchForRecallParameters.getFnoCode());

		// No document is involved, so the submit date is the moment of creation.
		not.setFnoSubmitDate(new Date());

		not.setCodeNk(getCurrentAccount().getTaxDepartment().getDepartmentCode());

		not.setNpRnn(recall.getPayerRnn());
		not.setNpName(recall.getPayerName());

		not.setRecallCause(recall.getReason().name());
		not.setResult(recallDenyReason != null ? recallDenyReason.name() : null);
		not.setStatus(recall.getStatus().name());
		not.setDeclarationBuyerNum(recall.getDeclarationBuyerNum());
		not.setDeclarationBuyerDate(recall.getDeclarationBuyerDate());
		not.setRecallCreateDate(recall.getCreateDate());
		not.setRecallId(recall.getId());

		not.setNpInnBin(recall.getBinInn());

		final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
		try {
			TaxPayer taxPayer;
			// The RNN is preferred and the BIN is the fallback. A null result sets
			// INVALID_TAX_PAYER, while a NoObjectException leaves the type unset.
			if ((recall.getPayerRnn() != null)) {
				taxPayer = service.findTaxPayerByRnn(recall.getPayerRnn());
			} else {
				taxPayer = service.findTaxPayerByBin(recall.getBinInn());
            }
			if (taxPayer != null) {
				not.setNpType(taxPayer.getType());
			} else {
				not.setNpType(TaxPayerTypeEnum.INVALID_TAX_PAYER);
			}

		} catch (NoObjectException e) {
            LOGGER.error("createTSRecallDenyNotification: " + e.getMessage());
		}
		final FnoDOMService fnoDomService = getService(FnoDOMService.class);
		final int fnoVersion = fnoDomService.getLastPublishedVersionByFnoCode(searchForRecallParameters.getFnoCode());
		final String title = fnoDomService.findFnoTitleByCodeAndVersion(searchForRecallParameters.getFnoCode(), fnoVersion, LocalizationItemRUS.class);
		not.setFnoName(title);

		saveNotification(not);
	}

	/**
	 * Builds the localized FNO type from the declaration subtypes of the
	 * document, ordered by type id.
	 * 
	 * @param doc
	 *            - document source
	 */
	private LocalizedString createFullFnoType(final Document doc) {
		final StringBuilder fnoTypeRu = new StringBuilder();
		final StringBuilder fnoTypeKk = new StringBuilder();
		// Types go into a TreeSet ordered by ascending id, so the text order does not depend on
		// the iteration order of the document's set.
		final Set<TabDeclarationType> sortedTypeSet = new TreeSet<TabDeclarationType>(new Comparator<TabDeclarationType>() {
			@Override
			public int compare(final TabDeclarationType o1, final TabDeclarationType o2) {
				if (o1.getId() == o2.getId()) {
					return 0;
				}
				return o1.getId() < o2.getId() ? -1 : 1;
			}
		});
		sortedTypeSet.addAll(doc.getDeclarationSubTypes());
		for (final TabDeclarationType declType : sortedTypeSet) {
			if (fnoTypeRu.length() != 0) {
				fnoTypeRu.append(", ");
			}
			if (fnoTypeKk.length() != 0) {
				fnoTypeKk.append(", ");
			}
			// A NOTICE subtype is written with fixed text, ADDITIONAL is skipped in the loop, and
			// any other type uses its own descriptions. The separator is appended before this
			// check, so a skipped ADDITIONAL still leaves ", " behind.
			if (declType.getId().equals(DeclarationTypeEnum.NOTICE.getTypeId())) {
				fnoTypeRu.append("Дополнительная по уведомлению");
				fnoTypeKk.append("Хабарлама бойынша Қосымша");
			} else if (!declType.getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())) {
				fnoTypeRu.append(declType.getTypeDesc());
				fnoTypeKk.append(declType.getTypeDescKk());
			}
		}
		// If 'Дополнительная' is set in DECLARATION_TYPE field of
		// DOCUMENTS table, but not in DeclarationSubTypes set
		if (doc.getDeclarationType() != null && doc.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())
				&& fnoTypeRu.indexOf(doc.getDeclarationType().getTypeDesc()) == -1) {
			// ADDITIONAL from the document's main declaration type is appended after the loop
			// unless its Russian text is already present. For example, subtypes X and ADDITIONAL,
			// with X having the smaller id and ADDITIONAL as the main type, give "X, " after the
			// loop, followed by the ADDITIONAL description.
			fnoTypeRu.append(doc.getDeclarationType().getTypeDesc());
			fnoTypeKk.append(doc.getDeclarationType().getTypeDescKk());
		}
		return new LocalizedString(fnoTypeRu.toString(), fnoTypeKk.toString());
	}

	@Override
	public Boolean resign(Long notificationId) {
		// Re-signs an existing notification's XML and merges it. Returns false only when the id is
		// unknown; signing failures are logged inside signNotificationData and still return true.
		Notification notification = findNotificationById(notificationId);
		if (notification != null) {
			signNotificationData(notification);
			mergeEntity(notification);
		} else {
			return false;
		}
		return true;
	}

	/* FNO status description for notification processing history */
	private LocalizedString getDescription(TabDocStatus status, FnoReceptionNotification notification) {
		// Accepted or not-accepted statuses give the delivery text, using the application variant
		// for the listed application codes. Codes 003.01 and 024.00 get the application processing
		// text for every other status. 911.00 gets null for statuses other than the three listed.
		// Remaining statuses in STATUSES_TO_UPDATE_NOTIFICATION get the document processing text.
		final Long id = status.getId();
		if (id.equals(DocStatusEnum.ACCEPTED.getStatusId()) || (id.equals(DocStatusEnum.NOT_ACCEPTED.getStatusId()))) {
			if (!isNotificationForStmApplication(notification)) {
				return DELIVERY_TAX_REPORTING_DOCUMENT;
			}
			return DELIVERY_TAX_REPORTING_APPLICATION;
		} else if (FNO_003_01_CODE.equals(notification.getFnoCode()) || FNO_024_00_CODE.equals(notification.getFnoCode())) {
			return PROCESSING_TAX_REPORTING_APPLICATION;
		} else if (FNO_911_CODE.equalsIgnoreCase(notification.getFnoCode())
				&& !Arrays.asList(DocStatusEnum.REFUSED_IN_INIS.getStatusId(), DocStatusEnum.PATENT_GIVEN.getStatusId(), DocStatusEnum.PATENT_REFUSED.getStatusId())
						.contains(id)) {
			return null;
		} else {
			if (DocumentUtil.STATUSES_TO_UPDATE_NOTIFICATION.contains(id)) {
				return PROCESSING_TAX_REPORTING_DOCUMENT;
			} else {
				// Any other status produces the missing-description pattern with that status's
				// description in place of {0}; the Russian and Kazakh texts each use their own
				// description.
				return new LocalizedString(MessageFormat.format(MISSING_STATUS_DESC.msgRu, status.getStatusDesc()), MessageFormat.format(MISSING_STATUS_DESC.msgKk, status.getStatusDescKk()));
			}
		}
	}

	private boolean isNotificationForStmApplication(FnoReceptionNotification notification) {
		// Exact match against seven codes: 003.00, 004.00, 005.00, 006.00, 003.01, 017.00 and
		// 024.00.
		return FNO_003_CODE.equals(notification.getFnoCode()) || FNO_004_CODE.equals(notification.getFnoCode()) || FNO_005_CODE.equals(notification.getFnoCode())
				|| FNO_006_CODE.equals(notification.getFnoCode()) || FNO_003_01_CODE.equals(notification.getFnoCode()) || FNO_017_00_CODE.equals(notification.getFnoCode())
				|| FNO_024_00_CODE.equals(notification.getFnoCode());
	}

	/**
	 * Synchronized because the shared fields are changed here and in postPersistEntityOffline. The
	 * entity's identifier property is switched to unsaved value ANY, so Hibernate treats any id as
	 * new. It is also switched to the Assigned generator, so the id already set on the entity is
	 * inserted unchanged. The replaced values are recorded so they can be restored.
	 */
	private synchronized <T> void prePersistEntityOffline(T entity) {
		if (sessionImplementor == null) {
			sessionImplementor = (SessionImplementor) getSession();
		}
		if (offlineEntitys == null) {
			offlineEntitys = new ArrayList<>();
		}
		// The change is made on the persister's entity metamodel, which belongs to the session
		// factory and so applies to every entity of that class, not just this instance, until it
		// is restored.
		EntityPersister persister = sessionImplementor.getEntityPersister(entity.getClass().getName(), entity);
		IdentifierProperty ip = persister.getEntityMetamodel().getIdentifierProperty();
		try {
			IdentifierValue backupUnsavedValue = setUnsavedValue(ip, IdentifierValue.ANY);
			IdentifierGenerator backupGenerator = setNewGeterator(ip, new Assigned());
			offlineEntitys.add(new OfflineEntity(ip, backupUnsavedValue, backupGenerator));
		} catch (Throwable e) {
			// A reflection failure is logged at debug level only. The entry is then not recorded,
			// so postPersistEntityOffline restores nothing for it.
			LOGGER.debug("<<< prepersisting notification in offline mode: Error: " + e.getMessage());
		}
	}

	private synchronized void postPersistEntityOffline() {
		// Puts the recorded values back in the order they were recorded, then clears the list. It
		// must follow every run of prePersistEntityOffline, which saveNotificationOffline ensures
		// with finally.
		for (OfflineEntity offlineEntity : offlineEntitys) {
			try {
				setUnsavedValue(offlineEntity.getIdentifierProperty(), offlineEntity.getBackupUnsavedValue());
				setNewGeterator(offlineEntity.getIdentifierProperty(), offlineEntity.getBackupGenerator());
			} catch (Throwable e) {
				LOGGER.debug("<<< postpersisting notification in offline mode: Error: " + e.getMessage());
			}
		}
		offlineEntitys = null;
	}

	/**
	 * Uses reflection on Hibernate's IdentifierProperty. The field names unsavedValue and
	 * identifierGenerator must exist in the Hibernate version in use; otherwise
	 * NoSuchFieldException reaches the caller. Returns the previous value for later restoring.
	 */
	private IdentifierValue setUnsavedValue(IdentifierProperty ip, IdentifierValue newUnsavedValue) throws Throwable {
		IdentifierValue backup = ip.getUnsavedValue();

		Field f = ip.getClass().getDeclaredField("unsavedValue");

		f.setAccessible(true);
		f.set(ip, newUnsavedValue);
		return backup;
	}

	/**
	 * Same approach for the generator field; returns the previous generator so it can be restored.
	 */
	private IdentifierGenerator setNewGeterator(IdentifierProperty ip, IdentifierGenerator newGenerator) throws Throwable {
		IdentifierGenerator backup = ip.getIdentifierGenerator();

		Field f = ip.getClass().getDeclaredField("identifierGenerator");

		f.setAccessible(true);
		f.set(ip, newGenerator);
		return backup;
	}

	/**
	 * Record of one identifier property together with the unsaved value and generator it had
	 * before the offline save.
	 */
	private class OfflineEntity {

		private IdentifierProperty identifierProperty;
		private IdentifierValue backupUnsavedValue;
		private IdentifierGenerator backupGenerator;

		public OfflineEntity(IdentifierProperty identifierProperty, IdentifierValue backupUnsavedValue, IdentifierGenerator backupGenerator) {
			this.identifierProperty = identifierProperty;
			this.backupUnsavedValue = backupUnsavedValue;
			this.backupGenerator = backupGenerator;
		}

		public IdentifierProperty getIdentifierProperty() {
			return identifierProperty;
		}

		public IdentifierValue getBackupUnsavedValue() {
			return backupUnsavedValue;
		}

		public IdentifierGenerator getBackupGenerator() {
			return backupGenerator;
		}

	}

	/**
	 * Turns each projected tuple of findAllNotificationHistory into a LogNotificationHistory with
	 * new, partly filled action type, account and notification objects. The constants are tuple
	 * positions and must follow the projection order.
	 */
	public static final class NotificationHistoryTransformer implements ResultTransformer {
		private static final int ID = 0;
		private static final int CHANGE_DATE = 1;
		private static final int ACTION_TYPE_NAME_RUS = 2;
		private static final int ACCOUNT_FIRST_NAME = 3;
		private static final int ACCOUNT_SECOND_NAME = 4;
		private static final int ACCOUNT_LAST_NAME = 5;
		private static final int NOTIFICATION_FNO_CODE = 6;
		private static final int NOTIFICATION_FNO_REG_NUMBER = 7;
		private static final int NOTIFICATION_NAME = 8;
		private static final int NOTIFICATION_CODE_NK = 9;
		private static final int NOTIFICATION_NAME_NK = 10;
		private static final int NOTIFICATION_NP_RNN = 11;
		private static final int NOTIFICATION_NP_JUR_NAME = 12;
		private static final int ACTION_TYPE_NAME_KAZ = 13;
		private static final int ACTION_TYPE_ID = 14;
		private static final long serialVersionUID = -1844472198191345173L;

		@Override
		public List transformList(List collection) {
			// Leaves the list exactly as produced by transformTuple.
			return collection;
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			final LogNotificationHistory result = new LogNotificationHistory();
			result.setId((Long) tuple[ID]);
			result.setChangeDate((Date) tuple[CHANGE_DATE]);

			result.setActionType(new NotificationActionType());
			result.getActionType().setNameRus((String) tuple[ACTION_TYPE_NAME_RUS]);
			result.getActionType().setNameKaz((String) tuple[ACTION_TYPE_NAME_KAZ]);
			result.getActionType().setId((Long) tuple[ACTION_TYPE_ID]);

			result.setAccount(new AccountLite());
			result.getAccount().setFirstName((String) tuple[ACCOUNT_FIRST_NAME]);
			result.getAccount().setSecondName((String) tuple[ACCOUNT_SECOND_NAME]);
			result.getAccount().setLastName((String) tuple[ACCOUNT_LAST_NAME]);

			// The notification is always an FnoReceptionNotification holder carrying only the
			// projected fields, whatever the type of the stored notification.
			result.setNotification(new FnoReceptionNotification());
			result.getNotification().setFnoCode((String) tuple[NOTIFICATION_FNO_CODE]);
			result.getNotification().setFnoRegNumber((String) tuple[NOTIFICATION_FNO_REG_NUMBER]);
			result.getNotification().setName((String) tuple[NOTIFICATION_NAME]);
			result.getNotification().setCodeNk((String) tuple[NOTIFICATION_CODE_NK]);
			result.getNotification().setNameNk((String) tuple[NOTIFICATION_NAME_NK]);
			result.getNotification().setNpRnn((String) tuple[NOTIFICATION_NP_RNN]);
			result.getNotification().setNpJurName((String) tuple[NOTIFICATION_NP_JUR_NAME]);

			return result;
		}
	}

	/**
	 * Sign notification XML data
	 */
	private void signNotificationData(Notification notification) {
		byte[] notByte;
		try {
			// Marshals the notification with the XML parser chosen for its class and signs the
			// bytes with the server key using ECGOST34310. The signed XML is decoded as UTF-8 and
			// stored in zNotificationData.
			notByte = XMLParser.getInstance(ParserType.forClass(notification.getClass())).marshal(notification).toByteArray();
			ServerCertexAdapterService certexService = getService(ServerCertexAdapterService.class);
			final String notificationData = new String(certexService.signXMLDSIGByServerKey(notByte, DigitalSignatureAlgorithm.ECGOST34310), "UTF-8");
			notification.setzNotificationData(notificationData);
			notification.setServerEncrypted(true);
			// The notification is marked as server-encrypted and merged. Any of the three caught
			// failures leaves the data unsigned and is only logged.
			mergeEntity(notification);
		} catch (UnsupportedEncodingException e) {
            LOGGER.error("Could not encode notification: " + notification + " " + e.getMessage());
		} catch (CertexSecurityException e) {
            LOGGER.error("Could not sign notification: " + notification + " " + e.getMessage());
		} catch (BusinessException e) {
            LOGGER.error("Could not marshal notification: " + notification + " " + e.getMessage());
		}
	}

	// -----------------------------------------------------------------
	/**
	 * Returns notifications of specified <code>class</code> for specified
	 * FnoDoc IDs <code>docIds</code> (all of them when no IDs are given), or
	 * null if the query fails.
	 * 
	 * @param clazz
	 *            class of FNO notification
	 * @param docIds
	 *            IDs of FNO document
	 * @return List<E>
	 */
	@SuppressWarnings("unchecked")
	public <E extends Notification> List<E> findNotificationsByDocIds(Class<E> clazz, Long... docIds) {
		// Same pattern as findNotificationsByFnoRegNumber but filtered by document id: an empty
		// argument returns every notification of the class, and a query error returns null.
		final Criteria criteria = getSession().createCriteria(clazz);
		if (docIds.length != 0) {
			criteria.add(Restrictions.in("fnoDocId", docIds)); //$NON-NLS-1$
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:<E extends Notification> List<E> findNotificationsByDocIds(Class<E> clazz, Long... docIds)");
		List<E> notifications = null;
		try {
			notifications = criteria.list();
		} catch (HibernateException he) {
			LOGGER.error("findNotificationsByDocIds::Error quering for notifications (class = {}) with doc ids {}", new Object[] { clazz, docIds });
		}
		return notifications;
	}

	@Override
	public List<FnoReceptionNotification> findFnoReceptionNotificationsByDocIds(List<Long> docIds) {
		// This query and the two below bind the document ids through PersistenceUtil.inList and
		// differ only in the named query used.
		Query query = this.getEntityManager().createNamedQuery("Notification.findReceptionForDocIds");
		return PersistenceUtil.inList(query, "fnoDocIds", docIds);
	}

	public List<TSBaseNotification> findFnoTSBaseNotificationsByDocIds(List<Long> docIds) {
		Query query = this.getEntityManager().createNamedQuery("TSBaseNotification.findTSBaseForDocIds");
		return PersistenceUtil.inList(query, "fnoDocIds", docIds);
	}

	public List<Notification> findNotificationsByDocIds(List<Long> docIds) {
		Query query = this.getEntityManager().createNamedQuery("Notification.findForDocIds");
		return PersistenceUtil.inList(query, "fnoDocIds", docIds);
	}

	public <E extends Notification> List<E> findNotificationsByDocIdsOffline(Class<E> clazz, Long... docIds) {
		final Criteria criteria = getSession().createCriteria(clazz);
		if (docIds.length != 0) {
			// The given ids are local document ids. Notifications are matched on each document's
			// syncServerId, because offline notifications keep the server document id in fnoDocId.
			DetachedCriteria syncServerIdCriteria = DetachedCriteria.forClass(Document.class)
					.setProjection(Projections.property("syncServerId"))
					.add(Restrictions.in("id", docIds));
			criteria.add(Property.forName("fnoDocId").in(syncServerIdCriteria));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:<E extends Notification> List<E> findNotificationsByDocIdsOffline(Class<E> clazz, Long... docIds)");
		List<E> notifications = null;
		try {
			notifications = criteria.list();
		} catch (HibernateException he) {
			LOGGER.error("findNotificationsByDocIdsOffline::Error quering for notifications (class = {}) with doc ids {}", new Object[] { clazz, docIds });
			LOGGER.error(he.getMessage());
			LOGGER.error("HibQuery: ", he);
		}
		return notifications;
	}

	// -----------------------------------------------------------------
	/**
	 * Checks for existance of reception notifications for specified
	 * <code>docId</code> ID. Returns true if notification for specified doc id
	 * exists, false otherwise
	 * 
	 * @param docId
	 *            ID of FNO document
	 * @return Boolean
	 */
	@Override
	public Boolean isFnoReceptionNotificationsExistForDocId(final Long docId) {
		// Counts the document's reception notifications; true when the count is above zero.
		final Criteria criteria = getSession().createCriteria(FnoReceptionNotification.class);
		criteria.add(Restrictions.eq("fnoDocId", docId));
		criteria.setProjection(Projections.rowCount());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:Boolean isFnoReceptionNotificationsExistForDocId(Long docId)");
		return (((Number) criteria.uniqueResult()).intValue() > 0);
	}

	// -----------------------------------------------------------------
	/**
	 * Checks for existance of reception notifications for the server id of
	 * the document with specified <code>docId</code> ID. Returns true if
	 * notification exists, false otherwise
	 * 
	 * @param docId
	 *            ID of FNO document
	 * @return Boolean
	 */
	@Override
	public Boolean isFnoReceptionNotificationsExistForDocIdOffline(final Long docId) {
		final Criteria criteria = getSession().createCriteria(FnoReceptionNotification.class);
		// A subquery maps the local document id to its syncServerId. If the document is absent or
		// has no server id, the comparison matches nothing and false is returned.
		DetachedCriteria syncServerIdCriteria = DetachedCriteria.forClass(Document.class)
				.setProjection(Projections.property("syncServerId"))
				.add(Restrictions.eq("id", docId));
		criteria.add(Property.forName("fnoDocId").eq(syncServerIdCriteria));
		criteria.setProjection(Projections.rowCount());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId)");
		return (((Number) criteria.uniqueResult()).intValue() > 0);
	}

	@Override
	public Boolean isFno332NotificationsExistForDocIdOffline(final Long docId, final Long docStatusId) {
		Criteria criteria;
		// A NOT_ACCEPTED status looks for 332 rejections and any other status for 332
		// confirmations. The document id is mapped to its server id as above.
		if (docStatusId.equals(DocStatusEnum.NOT_ACCEPTED.getStatusId())) {
			criteria = getSession().createCriteria(VatRepaymentFno332Rejection.class);
		} else {
			criteria = getSession().createCriteria(VatRepaymentFno332Confirm.class);
		}
		DetachedCriteria syncServerIdCriteria = DetachedCriteria.forClass(Document.class)
				.setProjection(Projections.property("syncServerId"))
				.add(Restrictions.eq("id", docId));
		criteria.add(Property.forName("fnoDocId").eq(syncServerIdCriteria));
		criteria.setProjection(Projections.rowCount());
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long docStatusId)");
		return (((Number) criteria.uniqueResult()).intValue() > 0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Notification> findNotificationsForSync(List<Long> docIds, Date lastSyncDate) {
		// Collects three groups into one list, each changed after lastSyncDate: reception
		// notifications excluding the two ignored types, TS notifications, and FNO 332
		// notifications. A null or empty id list returns an empty list. lastSyncDate must not be
		// null when ids are given.
		List<Notification> notifList = new ArrayList<>();
		if (docIds != null && docIds.size() > 0) {
			Query receptionNotificationsQuery = this.getEntityManager().createNamedQuery("Notification.findChangedReceptionAfterDateForDocIds");
			receptionNotificationsQuery.setParameter("sonoChangeDate", lastSyncDate.getTime());
			List<String> notifTypes = new ArrayList<String>();
			notifTypes.add("TAX_ACCOUNT_RECALL");
			notifTypes.add("SUSPENSION_DECISION");
			receptionNotificationsQuery.setParameter("ignoreNotifTypes", notifTypes);
			receptionNotificationsQuery.setParameter("createDate", HideDateUtil.HIDE_PRINT_DATE);
			List<Notification> receptionNotifications = PersistenceUtil.inList(receptionNotificationsQuery, "fnoDocIds", docIds);
			notifList.addAll(receptionNotifications);

			Query tsBaseNotificationsQuery = this.getEntityManager().createNamedQuery("TSBaseNotification.findChangedTSNotificationAfterDateForDocIds");
			tsBaseNotificationsQuery.setParameter("sonoChangeDate", lastSyncDate.getTime());
			List<Notification> tsBaseNotifications = PersistenceUtil.inList(tsBaseNotificationsQuery, "fnoDocIds", docIds);
			notifList.addAll(tsBaseNotifications);

			// query notifications of FNO 332
			Query notificationsFno332Query = this.getEntityManager().createNamedQuery("Notification.findChangedAfterDateForIdsForFno332");
			notificationsFno332Query.setParameter("sonoChangeDate", lastSyncDate.getTime());
			notificationsFno332Query.setParameter("fnoCode", FnoCodeEnum.VAT_REPAYMENT_332.getCode());
			List<Notification> notifications = PersistenceUtil.inList(notificationsFno332Query, "fnoDocIds", docIds);
			notifList.addAll(notifications);

		}
		return notifList;
	}

	/**
	 * Removes all paper declaration notifications from the list
	 */
	@SuppressWarnings("unused")
	private void removePaperDeclarations(List<Notification> tsBaseNotifications) {
		Iterator<Notification> it = tsBaseNotifications.iterator();
		while (it.hasNext()) {
			final Notification notification = it.next();
			DeclarationPresentType presentType = null;
			if (notification.getNotificationType().equals("TS_DECL_328_CONFIRMED")) {
				presentType = ((DeclarationConfirmedNotification) notification).getNotificationAttachment().getPresentType();
			} else if (notification.getNotificationType().equals("TS_MOTIV_REF_FORMED")) {
				presentType = ((MotivatedRefusalNotification) notification).getNotificationAttachment().getPresentType();
			} else if (notification.getNotificationType().equals("TS_INCOMING_DECL_RECEIVED")) {
				presentType = ((IncomingDeclarationNotification) notification).getNotificationAttachment().getPresentType();
			}
			if (presentType == DeclarationPresentType.PAPER) {
				it.remove();
			}
		}
	}

	private List<Long> findDeletedNotifications(final List<Long> noticeIds, String rnn) {
		// Returns the local ids that the server no longer has for the given RNN, by checking each
		// one against the server list. A null RNN returns an empty list. For example, local [1, 2,
		// 3] against server [1, 3] gives [2].
		List<Long> deleted = new ArrayList<>();
		if (rnn != null) {
			Criteria notificationCriteria = getSession().createCriteria(Notification.class);
			notificationCriteria.add(Restrictions.eq("npRnn", rnn));
			notificationCriteria.setProjection(Projections.property("id"));
			notificationCriteria.setComment(
					"Former class:" + this.getClass().getName()
							+ " Former method:List<Long> findDeletedNotifications(List<Long> noticeIds, String rnn)");
			@SuppressWarnings("unchecked") final List<Long> list = notificationCriteria.list();

			for (final Long noticeId : noticeIds) {
				boolean isExists = false;
				for (final Long notificationId : list) {
					if (noticeId.equals(notificationId)) {
						isExists = true;
						break;
					}
				}
				if (!isExists) {
					deleted.add(noticeId);
				}
			}
		}
		return deleted;
	}

	@Override
	public List<String> findRnnByHeadRnn(final String headRnn) {
		return getService(TaxPayerSearchService.class).findRnnByHeadRnn(headRnn);
	}

	@Override
	public List<Long> findNotificationsForTaxPayer(String rnn, String iin) {
		List<Long> res = new ArrayList<Long>();
		// Builds an OR on RNN and IIN/BIN when both are given; otherwise it filters on whichever
		// is present. With neither, an empty list is returned without querying. Query errors are
		// logged and also give an empty list.
		if ((iin == null) && (rnn == null)) {
			return res;
		}
		final Criteria criteria = getSession().createCriteria(Notification.class);
		criteria.setProjection(Projections.property("id"));
		if (iin != null) {
			if (rnn != null) {
				criteria.add(Restrictions.or(Restrictions.eq("npRnn", rnn), Restrictions.eq("npInnBin", iin)));
			} else {
				criteria.add(Restrictions.eq("npInnBin", iin));
			}
		} else {
			criteria.add(Restrictions.eq("npRnn", rnn));
		}
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<Long> findNotificationsForTaxPayer(String rnn, String iin)");
		try {
			final List<Long> notificationIds = criteria.list();
			for (Long notificationId : notificationIds) {
				res.add(notificationId);
			}
		} catch (HibernateException he) {
			LOGGER.error("Error quering for notifications");
		}
		return res;
	}

	@Override
	public List<Long> findOrphanNotificationsForTaxPayer(String rnn, String iin) {
		List<Long> res = new ArrayList<Long>();
		if ((iin == null) && (rnn == null)) {
			return res;
		}
		final Criteria criteria = getSession().createCriteria(Notification.class);
		criteria.setProjection(Projections.property("id"));
		if (iin != null) {
			if (rnn != null) {
				criteria.add(Restrictions.or(Restrictions.eq("npRnn", rnn), Restrictions.eq("npInnBin", iin)));
			} else {
				criteria.add(Restrictions.eq("npInnBin", iin));
			}
		} else {
			criteria.add(Restrictions.eq("npRnn", rnn));
		}
		// Same taxpayer filter as findNotificationsForTaxPayer, limited to notifications with no
		// document.
		criteria.add(Restrictions.isNull("fnoDocId"));
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:List<Long> findOrphanNotificationsForTaxPayer(String rnn, String iin)");
		try {
			final List<Long> notificationIds = criteria.list();
			for (Long notificationId : notificationIds) {
				res.add(notificationId);
			}
		} catch (HibernateException he) {
			LOGGER.error("Error quering for notifications");
		}
		return res;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List[] getNotificationsForSync(Date lastSyncDate, String rnn, String iin, List<Long> localOrphanNoticeIds, List<Long> localNoticeIds, List<Long> localDocsIds) {
		// The result array order is fixed: notifications changed without a document, notifications
		// of the local documents, then local ids deleted on the server. Callers read it by
		// position.
		List<Notification> notificationsWithNoDocs = findUpdatedNotifications(localOrphanNoticeIds, lastSyncDate);
		// find notifications for all this FNO's
		List<Notification> notificationsForDocs = findNotificationsForSync(localDocsIds, lastSyncDate);

		// With no RNN, it is resolved from the IIN/BIN. If that fails, no deletions are reported.
		if (StringUtil.isEmptyString(rnn)) {
			try {
				// A FnoCheckException from the registry is logged and leaves rnn as it was.
				rnn = getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(iin);
			} catch (FnoCheckException e) {
				LOGGER.error("IIN/BIN is not correct", e);
			}
		}
		List<Long> remoteNotsToDelete = findDeletedNotifications(localNoticeIds, StringUtil.isEmptyString(rnn) ? null : rnn);

		return new List[] { notificationsWithNoDocs, notificationsForDocs, remoteNotsToDelete };
	}

	@Override
	public Date getServerDate() {
		return new Date();
	}

	@SuppressWarnings("unchecked")
	private void prepareRnnSearchParams(NotificationSearchCriteria searchParams) throws BusinessException {
		String iinBin = searchParams.getBin();
		String rnn = searchParams.getRnn();
		// Nothing happens when no IIN/BIN is given, and the RNN is then used as entered.
		if (!StringUtil.isEmptyString(iinBin)) {
			final TaxPayerRegistryService payerRegistryService = getService(TaxPayerRegistryService.class);
			if (!StringUtil.isEmptyString(rnn)) { // if there's 2 parameters then check server for relation between
				try {
					// When both values are given, they must belong to the same payer, or
					// RnnIinNonconformityException is thrown. The BIN is then replaced by the one
					// the registry holds for the RNN.
					if (!payerRegistryService.isRnnAndIinOfSamePayer(rnn, iinBin)) {
						LOGGER.error("Iin/Bin and Rnn are not of the same tax payer");
						throw new RnnIinNonconformityException();
					}
					// set IIN/BIN found by RNN
					iinBin = payerRegistryService.findTaxPayerIinBinByRnn(rnn);
					searchParams.setBin(iinBin);
				} catch (final FnoCheckException e) {
					LOGGER.error(e.getMessage());
					throw new BusinessException(e.getMessage());
				}
			} else { // search by BIN, need determine possible RNN
				try {
					// With only an IIN/BIN, the RNN is resolved from it, and a null result throws
					// IinNotFoundException. A FnoCheckException from the registry is rethrown as a
					// BusinessException with the same message.
					rnn = payerRegistryService.findTaxPayerRnnByIinBin(iinBin);
					if (rnn == null) {
						LOGGER.error("Iin/Bin not found in data base");
						throw new IinNotFoundException();
					}
					searchParams.setRnn(rnn);
				} catch (final FnoCheckException e) {
					LOGGER.error(e.getMessage());
					throw new BusinessException(e.getMessage());
				}
			}
		}
	}

	/** Returns true if the completeness check query finds notifications for docId */
	@SuppressWarnings("unchecked")
	@Override
	public Boolean isCompletedNotificationForDocId(final Long docId) {
		// Binds completeness to false and returns true when the named query finds any row for the
		// document.
		Query query = getEntityManager().createNamedQuery("Notification.checkCompletenessByDocId");
		query.setParameter("docId", docId)
			.setParameter("completeness", Boolean.valueOf(false));
		if (query.getResultList().isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public void updateNotificationErrDescr(String errorDescription, Long docId) {
		// Updates only when exactly one latest reception notification exists. Ties on create date,
		// or no notification at all, leave everything unchanged.
		List<Long> notifications = findLastNotificationIdsByFnoID(FnoReceptionNotification.class, docId);
		if ((notifications != null) && (notifications.size() == 1)) {
			FnoReceptionNotification not = getEntityManager().getReference(FnoReceptionNotification.class, notifications.get(0));
			// If the current description starts with that fixed prefix, the new text is appended
			// after a space, and a null new text keeps the description unchanged. Otherwise the
			// description is replaced, including by null.
			if ((not.getErrorDescription() != null) && (not.getErrorDescription().startsWith("Патент выдан"))) {
				if (errorDescription != null) {
					not.setErrorDescription(not.getErrorDescription() + " " + errorDescription);
				}
			} else {
				not.setErrorDescription(errorDescription);
			}
			not.onNoticePersist();
			getEntityManager().persist(not);

			// After the update the notification is offered to EIS again, under the same rules as
			// sendNotificationToEIS.
			sendNotificationToEIS(not);
		}
	}

	@Override
	public void updateNotificationFnoStatus(Long statusId, Long docId) {
		List<Long> notifications = findLastNotificationIdsByFnoID(FnoReceptionNotification.class, docId);
		if ((notifications != null) && (notifications.size() == 1)) {
			FnoReceptionNotification not = getEntityManager().getReference(FnoReceptionNotification.class, notifications.get(0));

			TabDocStatus statusEntity = getEntityManager().getReference(TabDocStatus.class, statusId);
			// The status text is the description of the status entity referenced by id. The same
			// single-latest-notification rule applies as in updateNotificationErrDescr, but
			// nothing is sent to EIS.
			not.setFnoStatus(statusEntity.getStatusDesc());
			not.onNoticePersist();
			getEntityManager().persist(not);
		}
	}

}

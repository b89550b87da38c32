/*
 * Records migration runs and the per-document trace entries written during them, using Hibernate
 * Criteria for queries and the entity manager for writes. findOrCreateMigrationLog reuses the
 * newest log of a given type unless it is FAILED or FINISHED; in that case it persists a fresh
 * STARTED log with one region per declared code. Each trace overload builds a new MigrationTrace
 * tied to a log and merges it. The Throwable variants turn the exception into a short message and
 * a full stack-trace text, while the String variants store the given text as the short message
 * only.
 */
package com.epam.sono.business.server.impl.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationRegion;
import com.epam.sono.business.entity.migration.MigrationStatusEnum;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.MigrationLogService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;

/**
 * Implementation of MigrationLogService. 
 * 
 */
public class MigrationLogServiceImpl extends AbstractService implements MigrationLogService {
	
	private static final Logger LOGGER = Logger.getLogger(MigrationLogServiceImpl.class);
	
	/**
	 * Short message stored whenever the exception is not a BusinessException, which includes a
	 * null exception.
	 */
	private static final String UNEXPECTED_TRACE_MESSAGE =
			"Непредвиденная ошибка. См. полный текст ошибки";
	
	/** {@inheritDoc} */
	@Override
	public ListModel<MigrationLog> findMigrationLogList(final ListProperties properties) {
		LOGGER.debug("Find log entries...");
		final Criteria criteria = getSession().createCriteria(MigrationLog.class);
		final long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, 
				properties);
		// Newest runs come first in the listing; the order is added after the count, which takes none.
		criteria.addOrder(Order.desc("startDate"));
		criteria.setComment("Former class:" + this.getClass().getName() 
				+ " Former method:ListModel<MigrationLog> findMigrationLogList(ListProperties properties)");
		// The list model is built from the rows of the current page plus the total count returned
		// by the paging helper.
		final ListModel<MigrationLog> result = ListModelFactoryFlyweight.
				get(MigrationLog.class).createListModel(criteria.list(), count);
		LOGGER.debug("Find log entries... OK");
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	public MigrationLog findMigrationLogById(final Long id) {
		// EntityManager.find returns null when no log has this id.
		return getEntityManager().find(MigrationLog.class, id);
	}
	
	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	public MigrationLog findLastMigrationLog(final String type) {
		LOGGER.debug("Finding migration log with max ID...");
		final DetachedCriteria maxCriteria = DetachedCriteria
				.forClass(MigrationLog.class).add(Property.forName("migrationType").eq(type))
				.setProjection(Property.forName("id").max());
		// The max-id subquery is limited to the requested type, so the result is the newest log of
		// this type, or null when no log of this type exists.
		final Criteria criteria = getSession().createCriteria(MigrationLog.class)
				.add(Property.forName("id").eq(maxCriteria))
				.add(Property.forName("migrationType").eq(type));
		criteria.setComment("Former class:"
				+ this.getClass().getName()
				+ " Former method:MigrationLog findLastMigrationLog(String type)");
		// uniqueResult cannot see more than one row here, because ids are unique and the filter is
		// a single id.
		final MigrationLog migrationLog = (MigrationLog) criteria.uniqueResult();
		LOGGER.debug("Finding migration log... OK");
		return migrationLog;
	}
	
	/** {@inheritDoc} */
	@Override
	public MigrationLog updateMigrationLog(final MigrationLog migrationLog) {
		// Callers must keep using the returned managed instance; the argument itself stays
		// detached.
		return getEntityManager().merge(migrationLog);
	}
	
	/** {@inheritDoc} */
	@Override
	public MigrationLog refreshMigrationLog(final MigrationLog migrationLog) {
		// Merging first gives refresh a managed instance, since refresh rejects detached entities;
		// refresh then reloads the state from the database, so the returned object shows stored
		// values rather than the argument's fields.
		final MigrationLog managedLog = getEntityManager().merge(migrationLog);
		getEntityManager().refresh(managedLog);
		return managedLog;
	}
	
	/**
	 * Create new migration log entry.
	 * @param declaredRows quantity of declared rows
	 * @param selectedSources quantity of selected sources
	 * @param declaredRegions regions declared on migration start
	 * @param type migration type
	 * @return MigrationLog
	 */
	private MigrationLog createMigrationLog(final Long declaredRows,
			final Long selectedSources, 
			final List<TabRatingAuthorityCode> declaredRegions,
			final String type) {
		// selectedSources becomes the initial unprocessed-source count, so a new run starts with
		// every selected source still pending.
		LOGGER.debug("Creating new migration log (" + declaredRows + ")...");
		final MigrationLog migrationLog = new MigrationLog();
		migrationLog.setStatus(MigrationStatusEnum.STARTED);
		migrationLog.setDeclaredRows(declaredRows);
		migrationLog.setUnprocessedSources(selectedSources);
		migrationLog.setStartDate(new Date());
		migrationLog.setMigrationType(type);
		// One MigrationRegion is added per declared code, so an empty list gives a log with no
		// regions; a null list would fail in the loop.
		for (TabRatingAuthorityCode regionalTax : declaredRegions) {
			final MigrationRegion region = new MigrationRegion();
			region.setRegionalCode(regionalTax);
			migrationLog.addRegion(region);
		}
		getEntityManager().persist(migrationLog);
		LOGGER.debug("Creating new migration log... OK (" + migrationLog.getId() + ")");
		return migrationLog;
	}  
	
	/** {@inheritDoc} */
	@Override
	public MigrationLog findOrCreateMigrationLog(final Long declaredRows,
			final Long selectedSources, 
			final List<TabRatingAuthorityCode> declaredRegions,
			final String type) {
		LOGGER.debug("Defining last migration log entry...");
		MigrationLog migrationLog = findLastMigrationLog(type);
		if (migrationLog != null) {
			LOGGER.debug("  Log ID : " + migrationLog.getId());
			LOGGER.debug("  Log status : " + migrationLog.getStatus());
		}
		// Example: if the newest log is STARTED, it is returned and the run continues in it; if it
		// is FINISHED or FAILED, a new log is created; if there is none, a log is created as well.
		if ((migrationLog == null) || isMigrationCompleted(migrationLog)) {
			migrationLog = createMigrationLog(declaredRows, selectedSources, declaredRegions, type);
		}
		LOGGER.debug("Defining last migration log entry... OK");
		return migrationLog;
	}
	
	/**
	 * Check is migration completed.
	 * @param migrationLog migration log entry
	 * @return true or false
	 */
	private boolean isMigrationCompleted(final MigrationLog migrationLog) {
		// A null status is neither value, so a log without a status counts as not completed and is
		// reused.
		return MigrationStatusEnum.FAILED.equals(migrationLog.getStatus()) 
				|| MigrationStatusEnum.FINISHED.equals(migrationLog.getStatus());
	}
	
	/**{@inheritDoc} */
	@Override
	public void trace(final MigrationLog migrationLog,
			final DocListCommon doc,
			final MigrationTraceStatusEnum status,
			final Throwable exception) {
		LOGGER.debug("Saving document(source) in trace-table...");
		final MigrationTrace trace = new MigrationTrace();
		trace.setMigrationLog(migrationLog);
        trace.setSourceCode(doc.getSourceTypeCode());
        trace.setDocNatId(doc.getId());
        trace.setDocNatStatus(doc.getStatus());
        trace.setTraceShortMessage(getShortMessage(exception));
        trace.setTraceFullMessage(getFullMessage(exception));
        trace.setDocStatus(status.getStatusSign());
        // The tax code from the source document is resolved through TabService before it is stored
        // as the trace's KNO.
        trace.setKno(getService(TabService.class).findRACode(doc.getTaxCode()));
        trace.setRnn(doc.getRnn());
        
        // Only DocListRegNds documents get a document number: the series and number of the first
        // certificate joined by a space, for example series "AB" and number "123" give "AB 123".
        // With no certificates, a fixed placeholder is stored; for other document types the field
        // stays unset.
        if((Object)doc instanceof DocListRegNds){
			List<VatCertificateGenericInfo> certList = ((DocListRegNds)(Object)doc).getVatCertificateInfos();
			if(certList != null && !certList.isEmpty()){
				String numAndSer = certList.get(0).getSeries() + " " + certList.get(0).getNumber();
				trace.setDocNumber(numAndSer);
			}else{
				trace.setDocNumber("Неизвестен");
			}
			
		}
        	
        // The fresh trace is merged, not persisted, so a managed copy is stored and the local
        // object stays unmanaged.
        getEntityManager().merge(trace);
        LOGGER.debug("Saving document... OK");
	}
	
	/** {@inheritDoc} */
	@Override
	public void trace(final MigrationLog migrationLog,
			final Document doc,
			final MigrationTraceStatusEnum status,
			final Throwable exception) {
		LOGGER.debug("Saving document(target) in trace-table...");
		final MigrationTrace traceDocument = new MigrationTrace();
		traceDocument.setMigrationLog(migrationLog);
		traceDocument.setSourceCode(doc.getSourceType().getSourceCode());
		traceDocument.setDocNatId(doc.getDocNatId());
		traceDocument.setDocNatStatus(doc.getDocNatStatus());
		// Unlike the source-document variants, target traces link the Document entity itself; they
		// set no KNO, RNN or document number.
		traceDocument.setDocument(doc);
		traceDocument.setTraceShortMessage(getShortMessage(exception));
		traceDocument.setTraceFullMessage(getFullMessage(exception));
		traceDocument.setDocStatus(status.getStatusSign());
		getEntityManager().merge(traceDocument);
		LOGGER.debug("Saving document... OK");
	}
	
	public void trace(final MigrationLog migrationLog,
			final DocListCommon doc,
			final MigrationTraceStatusEnum status,
			final String message) {
		LOGGER.debug("Saving document(source) in trace-table...");
		final MigrationTrace traceDocument = new MigrationTrace();
		traceDocument.setMigrationLog(migrationLog);
		traceDocument.setSourceCode(doc.getSourceTypeCode());
		traceDocument.setDocNatId(doc.getId());
		traceDocument.setDocNatStatus(doc.getStatus());
		// No full message is set here, so source traces recorded with a plain text carry no stack
		// trace.
		traceDocument.setTraceShortMessage(message);
		traceDocument.setDocStatus(status.getStatusSign());
		getEntityManager().merge(traceDocument);
		LOGGER.debug("Saving document... OK");
	}
	
	public void trace(final MigrationLog migrationLog,
			final Document doc,
			final MigrationTraceStatusEnum status,
			final String message) {
		LOGGER.debug("Saving document(target) in trace-table...");
		final MigrationTrace traceDocument = new MigrationTrace();
		traceDocument.setMigrationLog(migrationLog);
		traceDocument.setSourceCode(doc.getSourceType().getSourceCode());
		traceDocument.setDocNatId(doc.getDocNatId());
		traceDocument.setDocNatStatus(doc.getDocNatStatus());
		traceDocument.setDocument(doc);
		// As in the source variant, only the short message is filled in and the full message stays
		// unset.
		traceDocument.setTraceShortMessage(message);
		traceDocument.setDocStatus(status.getStatusSign());
		getEntityManager().merge(traceDocument);
		LOGGER.debug("Saving document... OK");
	}
	
	private String getShortMessage(final Throwable ex) {
		String message;
		// A null exception fails the instanceof test, so it too yields the fixed unexpected-error
		// text.
		if (ex instanceof BusinessException) {
			message = ex.getMessage();
		} else {
			message = UNEXPECTED_TRACE_MESSAGE;
		}
		return message;
	}
	
	private String getFullMessage(final Throwable ex) {
		// A null exception writes nothing, so the full message is then an empty string.
		final StringWriter writer = new StringWriter();
		final PrintWriter pw = new PrintWriter(writer);
		fillStackTrace(ex, pw);
		return writer.toString();
	}
	
	/**
	 * Writes the exception's trace and then walks its cause chain recursively, printing each cause
	 * again under a label. Example: A caused by B caused by C gives A's trace, "Cause:", B's
	 * trace, "Root Cause:", C's trace, since "Root Cause:" marks only the last link.
	 */
	private void fillStackTrace(final Throwable ex, final PrintWriter pw) {
		if (null == ex) {
			return;
		}
		ex.printStackTrace(pw);
		final Throwable cause = ex.getCause();
		if (null != cause) {
			if (cause.getCause() == null) {
				pw.println("Root Cause:");
			} else {
				pw.println("Cause:");
			}
			fillStackTrace(cause, pw);
		}
	}
}

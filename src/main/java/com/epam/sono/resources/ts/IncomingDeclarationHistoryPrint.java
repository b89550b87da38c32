/*
 * Builds a printable history report for one incoming declaration. The constructor compiles the
 * Russian or Kazakh template according to the default locale and takes the declaration facade.
 * getPrint then loads the declaration's history entries, turns each one into a report row and
 * fills the template with those rows plus header parameters about the seller and the mark. Each
 * entry is mapped in two steps: first to an action message key and value, then to a row with
 * timestamp and operator columns. Entries whose type has no mapping are dropped. Account lookups
 * by login are cached on the instance, so later getPrint calls reuse them.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.facade.api.ts.SotoDeclarationFacade;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class IncomingDeclarationHistoryPrint extends TSPrintBase {

	/**
	 * Classpath locations of the two language variants of the template; the constructor picks one
	 * of them.
	 */
	private static final String INCOMING_DECLARATION_HISTORY_REPORT_RUS = "reports/ts/incomingHistoryReport_RU.jrxml";
	private static final String INCOMING_DECLARATION_HISTORY_REPORT_KAZ = "reports/ts/incomingHistoryReport_KZ.jrxml";
	
	/**
	 * Parameter names the template reads; fillUpHeadFields puts a value under each of them.
	 */
	private static final String SELLER = "SELLER";
	private static final String FIELD_NAME_NP = "NAME_NP";
	private static final String FIELD_MARK_NUM= "MARK_NUM";
	private static final String FIELD_MARK_DATE = "MARK_DATE";
	
	/**
	 * Template compiled for this instance, in the language chosen when it was constructed.
	 */
	private JasperReport report;
	
	private IncomingDeclaration incomingDeclaration;
	
	private static final String UNAUTHENTICATED = "UNAUTHENTICATED";
	
	/**
	 * Department code shown in the last column of rows that system actions produce, instead of an
	 * operator's department.
	 */
	private static final String HEAD_KNO = "0101";
	
	private AdministrationDelegate admDelegate = new AdministrationDelegateImpl();
	
	private SotoDeclarationFacade facade;
	
	/**
	 * Cache from login to account, filled while rows are gathered. A login mapped to null counts
	 * as already resolved and is not looked up again.
	 */
	private Map<String,AccountLite> workers = new HashMap<String,AccountLite>();
	
	/**
	 * Locale the template was compiled for; it is compared with the current locale before
	 * compiling.
	 */
	private Locale oldLocale;
	
	/**
	 * 
	 * @param incomingDecl - incoming declaration
	 */
	public IncomingDeclarationHistoryPrint(final IncomingDeclaration incomingDecl) {
		try {
			// In a new instance report is still null, so the template is compiled here; the Kazakh
			// file is used when the default locale is Kazakh, otherwise the Russian one.
			if (oldLocale != LocaleUtil.getLocale() || report == null) {
				oldLocale = LocaleUtil.getLocale();
				if (LocaleUtil.defaultLocaleIsKazakh())
					report = compileReport(INCOMING_DECLARATION_HISTORY_REPORT_KAZ, JasperReport.class.getClassLoader());
				else
					report = compileReport(INCOMING_DECLARATION_HISTORY_REPORT_RUS, JasperReport.class.getClassLoader());
			}
		} catch (JRException e) {
			throw new RuntimeException("Necessary reports were not compiled.", e);
		}
		// Checked after compiling, so a null declaration is only rejected once the template has
		// been built.
		if (incomingDecl == null)
			throw new IllegalArgumentException("Incoming declaration object is null.");
		this.incomingDeclaration = incomingDecl;
		this.facade = SotoDelegate.getDeclarationFacade();
	}

	@Override
	public JasperPrint getPrint() {
		List<HistoryBean> rows = gatherHistoryRows();
		// The rows are passed as the template's main data source; each bean property becomes a
		// field value.
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(rows);
		JasperPrint jp = null;
		try {
			// Header parameters are built on each call, from the declaration as it is now.
			jp = JasperFillManager.fillReport(report, fillUpHeadFields(), ds);
		} catch (final JRException ex) {
			throw new RuntimeException("Data was not prepared for printing", ex);
		}
		return jp;
	}

	/**
	 * Walks the history in the order the facade returns it and keeps only the entries that produce
	 * both a pair and a row. An empty history yields an empty list and a report with header fields
	 * only.
	 */
	private List<HistoryBean> gatherHistoryRows() {
		// Pre-seeds the UNAUTHENTICATED login with a null account, so no account lookup is made
		// for it.
		workers.put(UNAUTHENTICATED, null);
		List<DeclarationHistory> history = facade.findDeclarationHistory(incomingDeclaration.getId());
		List<HistoryBean> rows = new ArrayList<HistoryBean>();
		for (DeclarationHistory dh : history) {
			String login = dh.getLogin();
			// Looks each distinct login up at most once per instance; a lookup result of null is
			// cached like any other.
			if (!workers.containsKey(login))
				workers.put(login, admDelegate.findAccountByLogin(login));
			AccountLite worker = workers.get(login);
			// A null pair means the action type has no message here; the entry is skipped before
			// any row is built.
			HistoryPair pair = resolveHistoryPair(dh);
			if (pair != null) {
				HistoryBean row = resolveHistoryBean(dh,pair,worker);
				if (row != null)
					rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * Header values: the seller id and name, either from section 3 or from the main fields, and
	 * the mark number with its date shortened to day.month.year.
	 */
	private Map<String, Object> fillUpHeadFields() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(SELLER,resolveSellerId(incomingDeclaration));
		params.put(FIELD_NAME_NP,resolveNameNP(incomingDeclaration));
		params.put(FIELD_MARK_NUM,incomingDeclaration.getMarkNum());
		params.put(FIELD_MARK_DATE,formatShortDate(incomingDeclaration.getMarkDate()));
		return params;
	}	
	
	/**
	 * Uses the same choice as resolveSellerId, so the printed name and id always come from the
	 * same section.
	 */
	private String resolveNameNP(IncomingDeclaration decl) {
		return isSection3Empty(decl)? decl.getNameSeller() : decl.getNameSeller3();
	}
	
	private String resolveSellerId(IncomingDeclaration decl) {
		return isSection3Empty(decl)? decl.getIdSeller() : decl.getIdSeller3();
	}
	
	/**
	 * Section 3 counts as empty when its seller id is empty. For example, an id of "123456789012"
	 * in section 3 makes both header values come from the section 3 fields.
	 */
	private boolean isSection3Empty(IncomingDeclaration decl) {
		String idSeller3 = decl.getIdSeller3();
		return StringUtil.isEmptyString(idSeller3);
	}
	
	/**
	 * Maps the action type to a message key and a value. A paper acceptance shows the
	 * declaration's paper date; every other known type shows the entry's own description.
	 */
	private HistoryPair resolveHistoryPair(DeclarationHistory dh) {
		HistoryActionType type = dh.getHistoryActionType();
		if (HistoryActionType.INCOMING_DECLARATION_PAPER_ACCEPT.equals(type))
			return new HistoryPair(TSKeyHolder.INCOMING_DECLARATION_HISTORY_ACCEPT,formatShortDate(incomingDeclaration.getPaperDate()));
		else
		if (HistoryActionType.INCOMING_DECLARATION_FROM_TS_COUNTRY.equals(type))
			return new HistoryPair(TSKeyHolder.INCOMING_DECLARATION_FROM_TS_COUNTRY,dh.getDescription());
		else			
		if (HistoryActionType.OUTGOING_FLK_PROTOCOL_SENT.equals(type))
			return new HistoryPair(TSKeyHolder.OUTGOING_FLK_PROTOCOL_SENT,dh.getDescription());
		else			
		if (HistoryActionType.OUTGOING_ID_PROTOCOL_SENT.equals(type))
			return new HistoryPair(TSKeyHolder.OUTGOING_ID_PROTOCOL_SENT,dh.getDescription());
		else			
		if (HistoryActionType.INCOMING_DECLARATION_RECALLED.equals(type))
			return new HistoryPair(TSKeyHolder.INCOMING_DECLARATION_RECALLED,dh.getDescription());
		else			
		if (HistoryActionType.INCOMING_DECLARATION_REPLACED.equals(type))
			return new HistoryPair(TSKeyHolder.INCOMING_DECLARATION_REPLACED,dh.getDescription());
		else			
		if (HistoryActionType.OUTGOING_REQUEST_CREATED.equals(type))
			return new HistoryPair(TSKeyHolder.OUTGOING_REQUEST_CREATED,dh.getDescription());
		else			
		if (HistoryActionType.OUTGOING_REQUEST_SENT.equals(type))
			return new HistoryPair(TSKeyHolder.OUTGOING_REQUEST_SENT,dh.getDescription());
		else			
		if (HistoryActionType.RECEIVED_DECLARATION_FROM_REQUEST.equals(type))
			return new HistoryPair(TSKeyHolder.RECEIVED_DECLARATION_FROM_REQUEST,dh.getDescription());
		else			
			if (HistoryActionType.INCOMING_DECLARATION_RECEIVED_NOTIFICATION_CREATED.equals(type))
				return new HistoryPair(TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_DECLARATION_RECEIVED_NOTIFICATION_CREATED,dh.getDescription());
			else
			if (HistoryActionType.INCOMING_DECLARATION_ERROR_NOTIFICATION_CREATED.equals(type))
				return new HistoryPair(TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_DECLARATION_ERROR_NOTIFICATION_CREATED,dh.getDescription());
			else
			if (HistoryActionType.INCOMING_DECLARATION_REVOKED_NOTIFICATION_CREATED.equals(type))
				return new HistoryPair(TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_DECLARATION_REVOKED_NOTIFICATION_CREATED,dh.getDescription());
		// Returned for any type not listed above, which drops the entry from the report.
		return null;
	}
	
	/**
	 * Builds the row for a type that resolveHistoryPair already accepted. Paper acceptance and
	 * request creation show the operator's full name and department code. Recall and replacement
	 * leave the operator columns empty, and recall also leaves the value empty. All other types
	 * show the system user message with HEAD_KNO.
	 */
	private HistoryBean resolveHistoryBean(DeclarationHistory dh, HistoryPair pair, AccountLite account) {
		HistoryActionType type = dh.getHistoryActionType();
		// Paper acceptance and the received and error notifications keep the full timestamp. The
		// other types print the time after it has passed through DateUtil.sliceToStartDate.
		if (HistoryActionType.INCOMING_DECLARATION_PAPER_ACCEPT.equals(type))
			return new HistoryBean(formatFullDate(dh.getTimeStamp()),pair.getAction(),pair.getValue(),account.getFullname(),account.getTaxDepartment().getDepartmentCode());
		else
		if (HistoryActionType.INCOMING_DECLARATION_FROM_TS_COUNTRY.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER),HEAD_KNO);
		else
		if (HistoryActionType.OUTGOING_FLK_PROTOCOL_SENT.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER),HEAD_KNO);
		else
		if (HistoryActionType.OUTGOING_ID_PROTOCOL_SENT.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER),HEAD_KNO);
		else
		if (HistoryActionType.INCOMING_DECLARATION_RECALLED.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),"","","");
		else
		if (HistoryActionType.INCOMING_DECLARATION_REPLACED.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),"","");
		else
		if (HistoryActionType.OUTGOING_REQUEST_CREATED.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),account.getFullname(),account.getTaxDepartment().getDepartmentCode());
		else
		if (HistoryActionType.OUTGOING_REQUEST_SENT.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER),HEAD_KNO);
		else
		if (HistoryActionType.RECEIVED_DECLARATION_FROM_REQUEST.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()),pair.getAction(),pair.getValue(),ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER),HEAD_KNO);
		else		
		if (HistoryActionType.INCOMING_DECLARATION_RECEIVED_NOTIFICATION_CREATED.equals(type))
			return new HistoryBean(formatFullDate(dh.getTimeStamp()), pair.getAction(), pair.getValue(), ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER), HEAD_KNO);
		else
	    if (HistoryActionType.INCOMING_DECLARATION_ERROR_NOTIFICATION_CREATED.equals(type))
			return new HistoryBean(formatFullDate(dh.getTimeStamp()), pair.getAction(), pair.getValue(), ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER), HEAD_KNO);
		else
		if (HistoryActionType.INCOMING_DECLARATION_REVOKED_NOTIFICATION_CREATED.equals(type))
			return new HistoryBean(formatFullDateWithMidnight(dh.getTimeStamp()), pair.getAction(), pair.getValue(), ReportBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER), HEAD_KNO);
		// Reached only for a type that has a pair but no row mapping; the caller then skips the
		// entry.
		return null;
	}
	
	/**
	 * Day.month.year without time; used for the header mark date and the paper-acceptance value.
	 */
	private String formatShortDate(Date date) {
		return DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
	}
	
	private String formatFullDate(Date date) {
		return DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS);
	}	
	
	/**
	 * Cuts the date to the start of its day before formatting, so these rows print the day with
	 * the time of that start.
	 */
	private String formatFullDateWithMidnight(Date date) {
		return formatFullDate(DateUtil.sliceToStartDate(date));
	}
}

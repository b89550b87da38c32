/*
 * Serves the guide change journal. Both read methods first call the permission check for
 * R_GUIDES_LOOK_REPORT_EDITING, then load journal records (all of them, or those of one table
 * name). Each record's changeType is then rewritten into text for the current user's language
 * before the records are returned. Saving a record is a plain insert.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.business.server.api.LogGuideChangeElementService;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.persistence.Query;

public class LogGuideChangeElementServiceImpl extends AbstractPersistingService
		implements LogGuideChangeElementService
{
	private static final Logger LOG = Logger.getLogger(LogGuideChangeElementServiceImpl.class);

	@Override
	@SuppressWarnings("unchecked")
	public List<LogGuideChangeElement> getLogGuideChangeElementByTabName(String tabName)
	{
		assertPermission(FunctionCodeEnum.R_GUIDES_LOOK_REPORT_EDITING);
		Query query = getEntityManager().createNamedQuery("LogGuideChangeElement.findTable").setParameter("tableName", tabName);
		List<LogGuideChangeElement> journalRecordList = query.getResultList();
		// The rewrite is applied to the loaded entities themselves, so the localized changeType
		// replaces the stored value in the returned objects.
		rebuildChangeTypeInJournal(journalRecordList);
		return journalRecordList;
	}

	@Override
	public List<LogGuideChangeElement> getLogGuideChangeElements()
	{
		assertPermission(FunctionCodeEnum.R_GUIDES_LOOK_REPORT_EDITING);
		List<LogGuideChangeElement> journalRecordList = getNamedQueryResultList("LogGuideChangeElement.findAll");
		rebuildChangeTypeInJournal(journalRecordList);
		return journalRecordList;
	}

	/*
	 * Метод просматривает каждую запись журнала и локализует filed "changeType", прочие изменения не вносит
	 */
	private void rebuildChangeTypeInJournal (List<LogGuideChangeElement> journalRecordList)
	{
		// The locale stays null when there is no current setting or it has no language, and the
		// bundle lookups below then receive null.
		Locale loc = null;
		if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null)
			loc = getCurrentSetting().getLangType().getLocale();

		for (LogGuideChangeElement logGuideChangeElement : journalRecordList){
			// changeType is split on whitespace, only the first two tokens are used and any
			// further ones are dropped. E.g. "update CITIES extra" becomes the localized update
			// text followed by " CITIES". A first token other than save, remove or update adds no
			// text, so "insert CITIES" becomes " CITIES" with a leading space.
			StringTokenizer changeType = new StringTokenizer(logGuideChangeElement.getChangeType());
			// A blank changeType has no tokens and is left as it is.
			if (changeType.hasMoreTokens())
			{
				StringBuilder newChangeType = new StringBuilder();
				String nextToken = changeType.nextToken();
				// если token = save/update/remove
				if (nextToken.equals("save"))
					newChangeType.append(CommonBundleHolder.getMessageExtended(AppKeyHolder.GUIDE_SAVE_RECORD, loc));
				else if (nextToken.equals("remove"))
					newChangeType.append(CommonBundleHolder.getMessageExtended(AppKeyHolder.GUIDE_REMOVE_RECORD, loc));
				else if (nextToken.equals("update"))
					newChangeType.append(CommonBundleHolder.getMessageExtended(AppKeyHolder.GUIDE_UPDATE_RECORD, loc));

				if (changeType.hasMoreTokens()) //если token = код или имя справочника
					newChangeType.append(" " + changeType.nextToken());

				logGuideChangeElement.setChangeType(newChangeType.toString());
			}
		}
	}

	/**
	 * Inserts the record; the result is true whenever the call returns.
	 */
	@Override
	public boolean saveLogGuideChangeElement(LogGuideChangeElement logGuideChangeElement)
	{
		persistEntity(logGuideChangeElement);
		return true;
	}

}

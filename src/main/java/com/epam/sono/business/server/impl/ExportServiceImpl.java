/*
 * Counts and pages rows of any entity class for export to files, saves export history records, and
 * searches that history. Each method first asserts a permission; history search checks a different
 * permission from the other three. A row count plus offset and limit pages lets a caller walk
 * every row of a class.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;
import com.epam.sono.business.server.api.ExportService;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class ExportServiceImpl extends AbstractPersistingService implements ExportService {

	private static final Logger LOGGER = Logger.getLogger(ExportServiceImpl.class);

	@Override
	public Long getExportObjectsCount(Class objectClass) {
		assertPermission(FunctionCodeEnum.R_INTERACTION_EXPORT_TO_FILES_CA);
		// The rowCount projection makes uniqueResult return a single Long, which the cast relies
		// on.
		return (Long) getSession().createCriteria(objectClass).setProjection(Projections.rowCount()).uniqueResult();
	}

	@Override
	public <T> List<T> getExportObjects(Class<T> objectClass, int offset, int limit) {
		assertPermission(FunctionCodeEnum.R_INTERACTION_EXPORT_TO_FILES_CA);
		// Ordered by id so that the pages of one export neither overlap nor leave gaps.
		return getSession().createCriteria(objectClass).addOrder(Order.asc("id"))
				.setFirstResult(offset).setMaxResults(limit).list();
	}

	@Override
	public void saveHistory(ExportHistory object) {
		assertPermission(FunctionCodeEnum.R_INTERACTION_EXPORT_TO_FILES_CA);
		persistEntity(object);
	}

	@Override
	public List<ExportHistory> findHistory(ExportHistoryDto dto) {
		assertPermission(FunctionCodeEnum.R_INTERACTION_HISTORY_EXPORT_TO_FILES_CA);
		LOGGER.info("Parameters: " + dto);
		Criteria criteria = getSession().createCriteria(ExportHistory.class);
		if (dto.getDate() != null) {
			// Cuts the date to midnight, so 10:30 on some day gives the half-open range from that
			// midnight to the next one, covering the whole day.
			Date startDate = DateUtils.truncate(dto.getDate(), Calendar.DATE);
			criteria.add(Restrictions.ge(ExportHistory.BEGIN_TIME, startDate));
			criteria.add(Restrictions.lt(ExportHistory.BEGIN_TIME, DateUtils.addDays(startDate, 1)));
		}
		if (dto.getSystem() != null) {
			criteria.add(Restrictions.eq(ExportHistory.SYSTEM, dto.getSystem()));
		}
		if (dto.getType() != null) {
			criteria.add(Restrictions.eq(ExportHistory.DATA_TYPE, dto.getType()));
		}
		// A null count leaves the result size unlimited.
		if (dto.getCount() != null) {
			criteria.setMaxResults(dto.getCount());
		}
		// Newest first, so a count cap keeps the most recent exports rather than the oldest.
		criteria.addOrder(Order.desc(ExportHistory.BEGIN_TIME));
		List<ExportHistory> list = criteria.list();
		LOGGER.info("Result size: " + list.size());
		return list;
	}
}

/*
 * Guide resolver for TNVED entities. It names TNVED as the supported class, writes a labelled text
 * line of the entity's fields, and wraps every pattern query result in a ZipList.
 */
package com.epam.sono.business.server.impl.guide;

import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.server.api.guide.GuideResolver;
import com.epam.sono.business.util.collections.ZipList;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class TNVEDGuideResolver extends AbstractGuideResolver<TNVED> implements
		GuideResolver<TNVED> {

	@Override
	public Class<TNVED> getSupportedClass() {
		return TNVED.class;
	}

	@Override
	public void fillInDate(StringBuilder bulder, TNVED entity) {
		// fillInDate stamps the entity with the current time as epoch milliseconds, which is the
		// value the base class later queries by.
		entity.setSonoChangeDate(new Date().getTime());
		// Each field is written as a localized label, then the value or the literal "null", then a
		// comma; a comma follows the last field too.
		bulder.append(CommonBundleHolder.getMessage(AppKeyHolder.GUIDE_CODE)+
				(entity.getCode() != null? entity.getCode(): "null") + ",");// Код
		bulder.append(CommonBundleHolder.getMessage(AppKeyHolder.GUIDE_NAME)+
				(entity.getNameRus() != null? entity.getNameRus(): "null") + ",");
		bulder.append(CommonBundleHolder.getMessage(AppKeyHolder.GUIDE_NAME_KAZ)+
				(entity.getNameKaz() != null? entity.getNameKaz(): "null") + ",");
		bulder.append(CommonBundleHolder.getMessage(AppKeyHolder.GUIDE_DATE_START)+
				(entity.getStartDate() != null? entity.getStartDate().toString(): "null")+ ",");// Дата начала
		bulder.append(CommonBundleHolder.getMessage(AppKeyHolder.GUIDE_DATE_END)+
				(entity.getExpireDate() != null? entity.getExpireDate().toString(): "null") + ",");// Дата окончания
		bulder.append(CommonBundleHolder.getMessage(AppKeyHolder.GUIDE_DELETED)+
				(entity.getInactiveFlag() != null? entity.getInactiveFlag().toString(): "null") + ",");// Запись удалена
	}
	
	@Override
	protected List<TNVED> getListDataByPattern(EntityManager em, String pattern, Object... objects) {
		// The base class calls getListDataByPattern through this override, so the guide lists it
		// returns all come back as a ZipList.
		List<TNVED> results = super.getListDataByPattern(em, pattern, objects);
		return new ZipList(results);
	}
}

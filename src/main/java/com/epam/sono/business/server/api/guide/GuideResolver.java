/*
 * Resolves records of one Guide subtype through an EntityManager passed in by the caller. It reads
 * all, active, inactive or changed-between-dates records and the latest change date, appends a
 * record's date text to a StringBuilder, and reports the supported class.
 */
package com.epam.sono.business.server.api.guide;

import com.epam.sono.business.entity.guides.Guide;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public interface GuideResolver<T extends Guide> {

    List<T> getGuideRecords(EntityManager em);

    Guide getGuideRecord(EntityManager em, long id);

    List<T> getActiveGuideRecords(EntityManager em);

    List<T> getInActiveGuideRecords(EntityManager em);

    List<T> getChangedGuideRecords(EntityManager em, Date changedAfter, Date changedBefore);

    Date getMaxSonoChangeDateGuide(EntityManager em);

    void fillInDate(StringBuilder sb, T guide);

    Class<T> getSupportedClass();
}

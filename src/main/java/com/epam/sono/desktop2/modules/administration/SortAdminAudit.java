/*
 * Orders objects by ascending revision id when both are AdminAuditUIRecord. Null arguments, other
 * types and equal ids all compare as 0.
 */
package com.epam.sono.desktop2.modules.administration;

import com.epam.sono.business.entity.security.dto.AdminAuditUIRecord;

import java.util.Comparator;
import java.util.Objects;

/**
 * sorting AdminAuditUIRecord
 */
public class SortAdminAudit implements Comparator<Object> {
	@Override
	public int compare(Object o1,Object o2) {
		if(o1==null||o2==null)
			return 0;
		if(o1 instanceof AdminAuditUIRecord&&o2 instanceof AdminAuditUIRecord)
		{
			AdminAuditUIRecord aar1=(AdminAuditUIRecord)o1;
			AdminAuditUIRecord aar2=(AdminAuditUIRecord)o2;
		if(Objects.equals(aar1.getRevisionId(),aar2.getRevisionId()))
			return 0;
		// Ids are compared through intValue(), so for example 5 and 9 give -1.
		if(aar1.getRevisionId().intValue()>aar2.getRevisionId().intValue())
			return 1;
		return -1;
		}
		return 0;
	}
}

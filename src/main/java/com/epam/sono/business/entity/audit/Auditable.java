/*
 * Contract for entities whose audit info and class name feed auditing; AuditEventListener checks
 * for it when capturing the id of an inserted entity.
 */
package com.epam.sono.business.entity.audit;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;

public interface Auditable extends Identifiable {
	
	AuditEntityInfoDto getAuditEntityInfoDto();
	
	void setAuditEntityInfoDto(AuditEntityInfoDto auditEntityInfoDto);
	
	String getEntityClassName();
}

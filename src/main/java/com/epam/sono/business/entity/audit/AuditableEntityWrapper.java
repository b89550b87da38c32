/*
 * Stands in for an entity in audit data by its id and class name alone, and is marshalled through
 * its adapter with both values as XML attributes.
 */
package com.epam.sono.business.entity.audit;

import com.epam.sono.business.entity.common.mapping.adapters.administration.AuditableEntityWrapperAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "auditableEntityWrapperType", namespace = "http://svn.example/project/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(AuditableEntityWrapperAdapter.class)
public class AuditableEntityWrapper extends AbstractAuditableEntity {

	@XmlAttribute(name = "entity-id", required = false)
	private Long id;

	/**
	 * Holds the wrapped class's name, which getEntityClassName reports in place of the wrapper's
	 * own name.
	 */
	@XmlAttribute(name = "entity-class-name")
	private final String entityClassName;
	
	
	private static final long serialVersionUID = -7583531483022392552L;

	/**
	 * A null entityClass fails with NullPointerException. For example, 7L with
	 * RevisionInfoEntity.class gives id 7 and the name
	 * com.epam.sono.business.entity.audit.RevisionInfoEntity.
	 */
	public AuditableEntityWrapper(Long id, Class entityClass) {	
		this.entityClassName = entityClass.getName();
		this.id = id;
	}

	public Long getId() {
		return id;
	}

    public void setId(Long id) {
        this.id = id;
    }
	
	@Override
	public String getEntityClassName() {
		return entityClassName;
	}
}

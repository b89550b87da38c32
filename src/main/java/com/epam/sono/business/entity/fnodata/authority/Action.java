/*
 * Stores one authority action taken on a document, as a JPA entity on the AUTHORITY_ACTION table
 * and as a JAXB-bound action element. JPA reads the mapping from the getters because the @Id sits
 * on getId, while JAXB uses the fields directly. A mapping change may therefore need both sets of
 * annotations updated. The named query fetches the actions tied to a given document.
 */
package com.epam.sono.business.entity.fnodata.authority;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabAuthAction;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
	// The caller must bind the docId parameter; the result is a list, which is empty when no
	// action references that document.
	@NamedQuery(name = "Action.findAuthActionViewByDocId", query = "SELECT action FROM Action action WHERE action.document.id = :docId")
	})
@XmlType(name = "actionType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "action")
@Entity
@Table(name = "AUTHORITY_ACTION")
public class Action implements Identifiable {

	private static final long serialVersionUID = 2039418389032197797L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	@XmlElement(name = "document", nillable = false)
	private Document document;
	
	// JAXB uses required only when producing a schema; it does not reject input that lacks this
	// attribute.
	@XmlAttribute(name = "action-date", required = true)
	private Date actionDate;
	
	@XmlElement(name = "action", nillable = false)
	private TabAuthAction action;

	// With an allocation size of 1, each new id is drawn straight from the database sequence, with
	// no block of ids held in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name="ACT_ID_GEN", sequenceName="SEQ$AUTHORITY_ACTION", allocationSize = 1)
	@GeneratedValue(generator="ACT_ID_GEN", strategy=GenerationType.SEQUENCE)
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// DOC_ID is declared non-null, so the document must be set before the entity is flushed.
	@OneToOne
	@JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Column(name = "ACTION_DATE")
	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	// optional=false makes the ACTION reference mandatory, which also lets the provider load it
	// with an inner join.
	@ManyToOne(optional = false)
	@JoinColumn(name="ACTION", referencedColumnName="ID")
	public TabAuthAction getAction() {
		return action;
	}

	public void setAction(TabAuthAction action) {
		this.action = action;
	}
}

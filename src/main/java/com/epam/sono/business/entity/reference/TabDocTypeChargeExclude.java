/*
 * Link entity in TAB_DOC_TYPE_CHARGE_EXCLUDE tying a TabChargeExclude record to a document type,
 * kept as a bare key rather than an association. Keys come from a database sequence. The class
 * implements the JiBX marshal interfaces by hand: only the type key crosses JiBX, as a docType
 * element, through the unmarshaller and marshaller registered at index 64. A named bulk delete
 * removes all links whose TabChargeExclude belongs to a given TabDocVersion key.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Bulk JPQL delete: it runs straight in the database and does not touch entities already loaded in
 * the persistence context; :id is a TabDocVersion key, not a key of this table.
 */
@NamedQuery(
		name = TabDocTypeChargeExclude.DELETE_BY_DOC_VERSION_ID,
		query = "DELETE FROM TabDocTypeChargeExclude "
				+ "WHERE tabChargeExclude.id in "
				+ "(SELECT id FROM TabChargeExclude WHERE tabDocVersion.id = :id)")
@XmlType(name = "tabDocTypeChargeExcludeType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlRootElement(name = "tabDocTypeChargeExclude")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "TAB_DOC_TYPE_CHARGE_EXCLUDE")
public class TabDocTypeChargeExclude implements Identifiable, IUnmarshallable,
		IMarshallable {

	private static final long serialVersionUID = 4541598386438521369L;

	public static final String DELETE_BY_DOC_VERSION_ID = "TabDocTypeChargeExclude.deleteByDocVersionId";

	/**
	 * Идентификатор
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * ЛК хоз.ед. для КК Связь с классификатором ЛК хоз.ед для КК
	 */
	@XmlTransient
	private TabChargeExclude tabChargeExclude;

	/**
	 * Виды документов, по которым сумма переплаты неперечислений не подлежит
	 * возмещению из дохода участника КК
	 */
	@XmlAttribute(name = "docTypeId", required = true)
	private Long tabDocTypeId;

	/**
	 * No-argument constructor needed both by JPA and by the JiBX newinstance factory.
	 */
	public TabDocTypeChargeExclude() {

	}

	/**
	 * @return the id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CHARGE_EXCLUDE_ID_GEN", sequenceName = "SEQ$DOC_TYPE_CHARGE_EXCLUDE", allocationSize = 1)
	@GeneratedValue(generator = "CHARGE_EXCLUDE_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Связь с классификатором ЛК хоз.ед для КК
	 * 
	 * @return the tabChargeExclude
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "TAB_CHARGE_EXCLUDE_ID", referencedColumnName = "ID")
	public TabChargeExclude getTabChargeExclude() {
		// Loaded eagerly with every row through TAB_CHARGE_EXCLUDE_ID; the field is @XmlTransient,
		// so XML input leaves it null until set in code.
		return tabChargeExclude;
	}

	/**
	 * @param tabChargeExclude
	 *            the tabChargeExclude to set
	 */
	public void setTabChargeExclude(TabChargeExclude tabChargeExclude) {
		this.tabChargeExclude = tabChargeExclude;
	}

	/**
	 * @return the tabDocTypeId
	 */
	@Column(name = "TAB_DOC_TYPE_ID", nullable = false)
	public Long getTabDocTypeId() {
		// Stored as a plain key, so JPA keeps no TabDocType association here and never loads the
		// type.
		return tabDocTypeId;
	}

	/**
	 * @param tabDocTypeId
	 *            the tabDocTypeId to set
	 */
	public void setTabDocTypeId(Long tabDocTypeId) {
		this.tabDocTypeId = tabDocTypeId;
	}

	/**
	 * Names the input and output binding factories this class was bound with.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

	public static TabDocTypeChargeExclude JiBX_fno_input_binding_newinstance_1_0(
			UnmarshallingContext ictx) throws JiBXException {
		return new TabDocTypeChargeExclude();
	}

	/**
	 * Reads the docType element into tabDocTypeId, the only field it sets; non-numeric text makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public final TabDocTypeChargeExclude JiBX_fno_input_binding_unmarshal_1_0(
			UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(this);
		java.lang.String istr0;
		istr0 = ictx.parseElementText((String) null, "docType");
		this.tabDocTypeId = (istr0 == null ? null : java.lang.Long
				.valueOf(istr0));
		ictx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		// Delegates to the unmarshaller the context holds at index 64, the same index
		// JiBX_getIndex returns.
		ictx.getUnmarshaller(64).unmarshal(this, ictx);
	}

	public final void JiBX_fno_output_binding_marshal_1_0(
			MarshallingContext octx) throws JiBXException {
		octx.pushObject(this);
		// No null check, so tabDocTypeId must be set before marshalling or toString() throws
		// NullPointerException.
		octx.element(0, "docType", this.tabDocTypeId.toString());
		octx.popObject();
	}

	public void marshal(IMarshallingContext octx) throws JiBXException {
		// The marshaller is looked up by index 64 and this class name, which must match
		// JiBX_getIndex and the package.
		octx.getMarshaller(64,
				"com.epam.sono.business.entity.reference.TabDocTypeChargeExclude")
				.marshal(this, octx);
	}

	/**
	 * Must stay equal to the 64 used in marshal and unmarshal.
	 */
	public int JiBX_getIndex() {
		return 64;
	}

}

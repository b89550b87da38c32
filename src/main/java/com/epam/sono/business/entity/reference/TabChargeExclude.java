/*
 * Persists a charge-exclude record that belongs to one TabDocVersion and owns a set of
 * TabDocTypeChargeExclude children. It also carries XML mappings for both JAXB and JiBX. JPA
 * cascades every operation to the children and loads them eagerly, and two named queries find or
 * bulk-delete the records of a document version. For JiBX, the object reports index 63 so the
 * context can pick its marshaller or unmarshaller. The child set is read and written through
 * JiBX_MungeAdapter helpers.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "tabChargeExcludeType", namespace = "http://svn.sono.example/sono/business/entity/reference")
@XmlRootElement(name = "tabChargeExclude")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "TAB_CHARGE_EXCLUDE")
@NamedQueries({
		// The bulk DELETE runs directly in the database. JPA cascade rules are not applied to it,
		// and entities already loaded in the persistence context are not updated.
		@NamedQuery(name = TabChargeExclude.DELETE_BY_DOC_VERSION_ID, query = "DELETE FROM TabChargeExclude "
				+ "WHERE tabDocVersion.id = :id"),
		@NamedQuery(name = TabChargeExclude.FIND_CHARGE_EXCLUDES, query = "FROM TabChargeExclude "
				+ "WHERE tabDocVersion.id = :tabDocVersionId") })
public class TabChargeExclude implements Identifiable, IUnmarshallable,
		IMarshallable {

	public static final String FIND_CHARGE_EXCLUDES = "TabChargeExclude.findChargeExcludes";
	public static final String DELETE_BY_DOC_VERSION_ID = "TabChargeExclude.deleteByDocVersionId";

	private static final long serialVersionUID = 2709479985375703345L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	// Left out of JAXB output, so the parent document version is not written inside each record.
	@XmlTransient
	private TabDocVersion tabDocVersion;

	// JAXB wraps the child records in a tabDocTypeChargeExcludes element.
	@XmlElementWrapper(name = "tabDocTypeChargeExcludes")
	private Set<TabDocTypeChargeExclude> tabDocTypeChargeExcludes;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CHARGE_EXCLUDE_ID_GEN", sequenceName = "SEQ$TAB_CHARGE_EXCLUDE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CHARGE_EXCLUDE_ID_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne
	@JoinColumn(name = "TAB_DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
	public TabDocVersion getTabDocVersion() {
		return tabDocVersion;
	}

	public void setTabDocVersion(TabDocVersion tabDocVersion) {
		this.tabDocVersion = tabDocVersion;
	}

	// mappedBy makes the child's tabChargeExclude property own the foreign key, so a child is
	// linked only when that property points here. Cascade ALL persists, merges and removes the
	// children together with this record.
	@OneToMany(mappedBy = "tabChargeExclude", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public Set<TabDocTypeChargeExclude> getTabDocTypeChargeExcludes() {
		return tabDocTypeChargeExcludes;
	}

	public void setTabDocTypeChargeExcludes(
			Set<TabDocTypeChargeExclude> tabDocTypeChargeExcludes) {
		this.tabDocTypeChargeExcludes = tabDocTypeChargeExcludes;
	}

	// JiBX metadata

	/**
	 * The list of the binding factory classes which are used to initialize
	 * JiBX bindings.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

	// Returns the constant index 63. unmarshal and marshal below use it to look up their handler
	// on the context.
	public int JiBX_getIndex() {
		return 63;
	}

	public static TabChargeExclude JiBX_fno_input_binding_newinstance_1_0(
			UnmarshallingContext ctx) throws JiBXException {
		return new TabChargeExclude();
	}

	public final TabChargeExclude JiBX_fno_input_binding_unmarshal_1_0(
			UnmarshallingContext ctx) throws JiBXException {
		// The object stays on the context's object stack while its content is read and is popped
		// before returning.
		ctx.pushTrackedObject(this);
		// process element content and leaf content with custom type handling
		// methods
		Set tdtces = tabDocTypeChargeExcludes;
		// An existing set is passed on to be filled. A new set is obtained only when the field is
		// still null, and the returned set replaces the field.
		if (tdtces == null) {
			tdtces = (Set) JiBX_MungeAdapter
					.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		tdtces = (Set) JiBX_MungeAdapter
				.JiBX_fno_input_binding_unmarshal_1_6(tdtces, ctx);
		tabDocTypeChargeExcludes = tdtces;
		// finish up
		ctx.popObject();
		return this;
	}

	// Delegates to the unmarshaller registered for this object's index, which is expected to
	// handle the surrounding element and call back into the read method above.
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller(this.JiBX_getIndex()).unmarshal(this, ctx);
	}

	public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx)
			throws JiBXException {
		// The child set is cast to Hibernate's PersistentSet, so writing requires a set loaded or
		// wrapped by Hibernate. A plain Set assigned through the setter would throw
		// ClassCastException here.
		ctx.pushObject(this);
		// process element content and leaf content with custom type handling
		// methods
		JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_49(
				(PersistentSet) tabDocTypeChargeExcludes, ctx);
		// finish up
		ctx.popObject();
	}

	// Finds the marshaller by index 63 together with this class's name, and hands this object to
	// it for writing.
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(this.JiBX_getIndex(),
				"com.epam.sono.business.entity.reference.TabChargeExclude")
				.marshal(this, ctx);
	}

}

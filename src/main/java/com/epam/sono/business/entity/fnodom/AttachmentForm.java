/*
 * Persists and serializes an attachment form: a form under a MainForm that owns an ordered list of
 * AdditionalForm children and a non-null cloneable flag, stored with discriminator value
 * ATTACHMENT. Children are linked both ways: addAdditionalForm and clone set each child's parent
 * to the owning form, and each child derives its position from this list. Clone and saved-state
 * calls handle this form first and then walk the children. The JiBX methods read and write the
 * cloneable attribute and the optional additionalForms element around the shared Form-level _1_0
 * steps, with this form on the context stack throughout.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.OrderBy;
import org.hibernate.collection.PersistentBag;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "attachmentFormType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "attachmentForm")
@Entity
@DiscriminatorValue("ATTACHMENT")
public class AttachmentForm extends Form implements IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = -3204425774695091885L;

	@XmlElementWrapper(name = "additionalForms", nillable = true)
	private List<AdditionalForm> additionalForms;

	@XmlAttribute(name = "parent-form-id", required = true)
	@XmlIDREF
	private MainForm parentForm;

	/**
	 * Defaults to false so that a new form satisfies the non-null CLONEABLE column.
	 */
	@XmlAttribute(name = "cloneable", required = true)
	private Boolean cloneable = Boolean.FALSE;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

	/**
	 * Applies the same rule as AdditionalForm, but against the MainForm's attachment list. It
	 * gives the zero-based index, 0 without a parent or with an empty list, and -1 if this form is
	 * absent from the list.
	 */
	@Column(name = "FORM_POSITION")
	public Integer getFormPosition() {
		if (this.parentForm != null && this.parentForm.getAttachmentForms() != null
				&& this.parentForm.getAttachmentForms().size() > 0) {
			return this.parentForm.getAttachmentForms().indexOf(this);
		}
		return 0;
	}

	public void setFormPosition(Integer formPosition) {
		// do nothing, need for annotations;
	}

	@ManyToOne
	@JoinColumn(name = "PARENT_FORM_ID", referencedColumnName = "ID", nullable = false)
	public MainForm getParentForm() {
		return this.parentForm;
	}

	public void setParentForm(MainForm parentForm) {
		this.parentForm = parentForm;
	}

	/**
	 * Replaces the whole list without setting each child's parent. addAdditionalForm is the method
	 * that does this for a single form.
	 */
	public void setAdditionalForms(List<AdditionalForm> additionalForms) {
		this.additionalForms = additionalForms;
	}

	/**
	 * Returns additional forms for JPA.
	 */
	@Cascade({org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
	@OneToMany(mappedBy = "parentForm", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
	public List<AdditionalForm> getAdditionalForms() {
		// With cascade ALL plus DELETE_ORPHAN, a form removed from this list is deleted on flush.
		// The list loads eagerly through a separate select and is ordered by id.
		return this.additionalForms;
	}

	@Transient
	public boolean addAdditionalForm(final AdditionalForm additionalForm) {
		// The parent is set first so the child's non-null PARENT_FORM_ID and its position refer to
		// this form; a missing list is created first.
		if (this.additionalForms == null) {
			this.additionalForms = new ArrayList<AdditionalForm>();
		}
		additionalForm.setParentForm(this);
		return this.additionalForms.add(additionalForm);
	}

	@Override
	@Transient
	protected String formatFormName(final String code) {
		// Uses the same code-to-name rule as AdditionalForm: form_ followed by the code with each
		// dot turned into an underscore.
		final StringBuilder builder = new StringBuilder("form_");
		builder.append(code.replaceAll("\\.", "_"));
		return builder.toString();
	}

	@Column(name = "CLONEABLE", nullable = false)
	public Boolean isCloneable() {
		return this.cloneable;
	}

	/*
	 * Sets the 'cloneable' flag to this instance.
	 *
	 * parameter cloneable - flag that indicates that form instance
	 * is cloneable.
	 */
	public void setCloneable(final Boolean cloneable) {
		// Stores null as given. setNullCloneable is the variant that maps null to false to suit
		// the non-null column.
		this.cloneable = cloneable;
	}

	/**
	 * Sets the 'cloneable' flag; a <b>null</b> flag is stored as false.
	 *
	 * @see AttachmentForm#setCloneable
	 */
	@Transient
	public void setNullCloneable(final Boolean cloneable) {
		this.setCloneable(cloneable == null ? false : cloneable);
	}

	@Override
	public String toString() {
		// Includes each additional form's own toString, which prints this form's id and title
		// again as its parent.
		return MessageFormat.format("AttachmentForm [id = {0}, title = {1}, \nAdditionalForms:\n {2}]", getId(), getTitle(), getAdditionalForms());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		final AttachmentForm clone = (AttachmentForm) super.clone();

		// The clone always gets a fresh list, which is empty when this form has none, so changes
		// to the clone's children never reach this form's list.
		final ArrayList<AdditionalForm> cloneAdditionalForms = new ArrayList<AdditionalForm>();

		if (getAdditionalForms() != null) {
			for (final AdditionalForm additionalForm : getAdditionalForms()) {
				// Each child is cloned and repointed to the clone. Without setParentForm the
				// copies would still name this form as their parent and report positions from its
				// list.
				final AdditionalForm cloneAdditionalForm = (AdditionalForm) additionalForm.clone();
				cloneAdditionalForms.add(cloneAdditionalForm);

				cloneAdditionalForm.setParentForm(clone);
			}
		}
		clone.setAdditionalForms(cloneAdditionalForms);

		return clone;
	}

	@Override
	public void setRecursiveSavedState() {
		// Marks this form first, then each additional form in list order. A null list simply skips
		// the children.
		super.setRecursiveSavedState();
		if (getAdditionalForms() != null) {
			for (final Form form : getAdditionalForms()) {
				form.setRecursiveSavedState();
			}
		}
	}

	public static AttachmentForm JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext context) throws JiBXException {
		return new AttachmentForm();
	}

	public final AttachmentForm JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext context) throws JiBXException {
		context.pushTrackedObject(this);
		// A missing attribute gives null, which setNullCloneable stores as false. Present text
		// goes through the Boolean constructor, so TRUE in any letter case gives true and any
		// other text gives false.
		String cloneableText = context.attributeText(null, "cloneable", null);
		setNullCloneable(cloneableText == null ? null : new Boolean(cloneableText));
		JiBX_fno_input_binding_unmarshalAttr_1_0(context);
		context.popObject();
		return this;
	}

	public final AttachmentForm JiBX_fno_input_binding_unmarshal_2_0(UnmarshallingContext context) throws JiBXException {
		context.pushObject(this);
		JiBX_fno_input_binding_unmarshal_1_0(context);
		// An additionalForms element fills the current list, or a new one when none exists. When
		// the element is absent, the list is set to null, which matches the marshaller writing no
		// element for a null list.
		if (context.isAt(null, "additionalForms")) {
			context.parsePastStartTag(null, "additionalForms");
			List forms = this.additionalForms;
			if (forms == null) {
				forms = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(context);
			}
			this.additionalForms = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_7(forms, context);
			context.parsePastCurrentEndTag(null, "additionalForms");
		} else {
			this.additionalForms = null;
		}
		context.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
		// Index 65 matches JiBX_getIndex and selects this class's unmarshaller.
		context.getUnmarshaller(65).unmarshal(this, context);
	}

	public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext context) throws JiBXException {
		context.pushObject(this);
		// A null flag writes no cloneable attribute, and that attribute later reads back as false.
		if (this.cloneable != null) {
			context.attribute(0, "cloneable", this.cloneable.toString());
		}
		JiBX_fno_output_binding_marshalAttr_1_0(context);
		context.popObject();
	}

	public final void JiBX_fno_output_binding_marshal_2_0(MarshallingContext context) throws JiBXException {
		context.pushObject(this);
		JiBX_fno_output_binding_marshal_1_0(context);
		// An empty list still writes an empty wrapper element; only a null list leaves the element
		// out.
		if (this.additionalForms != null) {
			// A list that is not a Hibernate PersistentBag, such as a clone's ArrayList, is
			// wrapped in a detached bag.
			PersistentBag forms = this.additionalForms instanceof PersistentBag
					? (PersistentBag) this.additionalForms : new PersistentBag(null, this.additionalForms);
			context.startTag(0, "additionalForms");
			JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_50(forms, context);
			context.endTag(0, "additionalForms");
		}
		context.popObject();
	}

	public void marshal(IMarshallingContext context) throws JiBXException {
		context.getMarshaller(65, "com.epam.sono.business.entity.fnodom.AttachmentForm").marshal(this, context);
	}

	public int JiBX_getIndex() {
		return 65;
	}
}

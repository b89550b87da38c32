/*
 * Persists and serializes one additional form, a form under an AttachmentForm that is stored with
 * discriminator value ADDITIONAL. Its position is never taken from a stored value: getFormPosition
 * derives it from the parent's list, and the setter ignores what is loaded. XML support comes from
 * JAXB annotations on the fields and from JiBX methods. Each JiBX method pushes this object on the
 * context stack, runs the matching Form-level _1_0 step and pops it again, so pushes and pops stay
 * balanced.
 */
package com.epam.sono.business.entity.fnodom;

import java.text.MessageFormat;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "additionalFormType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "additionalForm")
@Entity
@DiscriminatorValue("ADDITIONAL")
public class AdditionalForm extends Form implements IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = 3353503814450790828L;

	/**
	 * Marshalled as a reference to the parent's XML ID rather than as a nested copy of the parent.
	 */
	@XmlAttribute(name = "parent-form-id", required = true)
	@XmlIDREF
	private AttachmentForm parentForm;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

	/**
	 * Returns the zero-based index of this form in the parent's list, which indexOf finds through
	 * equals, so the third entry gives 2. No parent, a null list or an empty list gives 0, and a
	 * form missing from a non-empty list gives -1.
	 */
	@Column(name = "FORM_POSITION")
	public Integer getFormPosition() {
		if (this.parentForm != null && this.parentForm.getAdditionalForms() != null
				&& this.parentForm.getAdditionalForms().size() > 0) {
			return this.parentForm.getAdditionalForms().indexOf(this);
		}
		return 0;
	}

	/**
	 * Values loaded from FORM_POSITION are dropped because the position always comes from the
	 * order of the parent's list.
	 */
	public void setFormPosition(Integer formPosition) {
		// do nothing, need for annotations;
	}

	/**
	 * The join column is non-null, so a form needs a parent before it is flushed.
	 */
	@ManyToOne
	@JoinColumn(name = "PARENT_FORM_ID", referencedColumnName = "ID", nullable = false)
	public AttachmentForm getParentForm() {
		return this.parentForm;
	}

	public void setParentForm(AttachmentForm parentForm) {
		this.parentForm = parentForm;
	}

	@Override
	public String toString() {
		final Long parentFormId = getParentForm() != null ? getParentForm().getId() : null;
		final String parentFormtitle = getParentForm() != null ? getParentForm().getTitle() : null;
		// MessageFormat formats the id with the default locale's grouping, so an id of 12345 may
		// show as 12,345. A missing parent shows null for both values.
		String result = MessageFormat.format("AdditionalForm [parentForm: id = {0}, title = {1}] ", parentFormId,
				parentFormtitle);
		result += MessageFormat.format("code = {0}, title = {1} ", getCode(), getTitle());
		return result;
	}

	@Override
	@Transient
	protected String formatFormName(final String code) {
		// The dot is escaped because a bare dot would match every character. For example, 1.2
		// becomes form_1_2, and a null code throws NullPointerException.
		final StringBuilder builder = new StringBuilder("form_");
		builder.append(code.replaceAll("\\.", "_"));
		return builder.toString();
	}

	public static AdditionalForm JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext context) throws JiBXException {
		return new AdditionalForm();
	}

	public final AdditionalForm JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext context) throws JiBXException {
		// Attributes are read with this form on the stack, and it is popped before returning so
		// the caller's stack is unchanged.
		context.pushTrackedObject(this);
		JiBX_fno_input_binding_unmarshalAttr_1_0(context);
		context.popObject();
		return this;
	}

	public final AdditionalForm JiBX_fno_input_binding_unmarshal_2_0(UnmarshallingContext context) throws JiBXException {
		context.pushObject(this);
		JiBX_fno_input_binding_unmarshal_1_0(context);
		context.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
		// Dispatches by index 66, the same value JiBX_getIndex returns.
		context.getUnmarshaller(66).unmarshal(this, context);
	}

	public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext context) throws JiBXException {
		context.pushObject(this);
		JiBX_fno_output_binding_marshalAttr_1_0(context);
		context.popObject();
	}

	public final void JiBX_fno_output_binding_marshal_2_0(MarshallingContext context) throws JiBXException {
		context.pushObject(this);
		JiBX_fno_output_binding_marshal_1_0(context);
		context.popObject();
	}

	public void marshal(IMarshallingContext context) throws JiBXException {
		context.getMarshaller(66, "com.epam.sono.business.entity.fnodom.AdditionalForm").marshal(this, context);
	}

	public int JiBX_getIndex() {
		return 66;
	}
}

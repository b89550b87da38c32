/*
 * Models a main form, a Form subclass stored under the discriminator value MAIN, that owns an
 * ordered list of AttachmentForm children and maps to XML through JAXB annotations and through
 * JiBX binding methods. The add and insert methods, clone and unmarshalling build or replace that
 * list, and every path except the plain setter and unmarshalling sets each child's parentForm back
 * to the owning MainForm. JiBX reading and writing first hand the shared context to the Form
 * superclass methods for the base content, then handle an optional attachmentForms element. A
 * saved-state change on the main form is passed on to every attachment.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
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

@XmlType(name="mainFormType", namespace = "http://schemas.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "mainForm")
@Entity
@DiscriminatorValue(value = "MAIN")
public class MainForm extends Form implements IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = -1753322297959063454L;

    /**
     * JAXB writes the list under an attForms wrapper. The JiBX methods below use an
     * attachmentForms element instead.
     */
    @XmlElementWrapper(name = "attForms", nillable = false)
	private List<AttachmentForm> attachmentForms;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

	/**
	 * Items keep whatever parentForm they already have, so a caller that passes new children must
	 * set their parent itself, as clone does.
	 */
	public void setAttachmentForms(List<AttachmentForm> attachmentForms) {
		this.attachmentForms = attachmentForms;
	}

	/**
	 * mappedBy makes AttachmentForm.parentForm the owning side, so a child is linked in the
	 * database only through that field. DELETE_ORPHAN deletes a child once it leaves this list.
	 */
	@Cascade(value = CascadeType.DELETE_ORPHAN)
    @OneToMany(mappedBy="parentForm", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(value = FetchMode.SELECT)
	@OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
	public List<AttachmentForm> getAttachmentForms() {
		return attachmentForms;
	}

	/**
	 * Creates the list on first use, so a form read with no attachments can still take new ones.
	 */
	@Transient
	public boolean addAttachmentForm(AttachmentForm attachmentForm) {
		if (attachmentForms == null) {
			attachmentForms = new ArrayList<AttachmentForm>();
		}
		// The back-reference is set before adding because parentForm is the side that links the
		// child when it is saved.
		attachmentForm.setParentForm(this);
		return attachmentForms.add(attachmentForm);
	}

	/**
	 * The index follows List.add(int, E): it must lie between 0 and the current size, so on a list
	 * just created only 0 is accepted.
	 */
	@Transient
	public void insertAttachmentForm(AttachmentForm attachmentForm, int index) {
		if (attachmentForms == null) {
			attachmentForms = new ArrayList<AttachmentForm>();
		}
		attachmentForm.setParentForm(this);
		attachmentForms.add(index, attachmentForm);
	}
	
	/**
	 * Expects the list to exist already, since it does not create one the way the add methods do.
	 */
	public void removeAttachedForm(AttachmentForm attachmentFoprm) {
		attachmentForms.remove(attachmentFoprm);
	}
	
	/**
	 * Dots in the code become underscores after a "form_" prefix, for example "1.2" gives
	 * "form_1_2"; the pattern escapes the dot so it matches only a literal dot.
	 */
	@Override
	@Transient
	protected String formatFormName(String fnoCode) {
		StringBuilder builder = new StringBuilder("form_");
		builder.append(fnoCode.replaceAll("\\.", "_"));
		return builder.toString();
	}

    @Override
    public String toString() {
        // Each child's own toString is appended straight after the label with no separator, and a
        // null list leaves just the label.
        String result = super.toString() + "\n" + "attachmentForms:";
        if (getAttachmentForms() != null) {
            for (AttachmentForm attachmentForm : getAttachmentForms()) {
                result += attachmentForm;
            }
        }
        return result;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	MainForm clone = (MainForm) super.clone();
    	// The clone always gets a list, so a null list on the original becomes an empty list on
    	// the copy.
    	List<AttachmentForm> cloneAttachmentForms = new ArrayList<AttachmentForm>();
    	if (getAttachmentForms() != null) {
    		for (AttachmentForm attachmentForm : getAttachmentForms()) {
    			AttachmentForm cloneAttachmentForm = (AttachmentForm) attachmentForm.clone();
    			cloneAttachmentForms.add(cloneAttachmentForm);
    			// Each child copy is pointed at the new parent, so the copy shares no attachments
    			// with the original.
    			cloneAttachmentForm.setParentForm(clone);
    		}
    	}
    	clone.setAttachmentForms(cloneAttachmentForms);
    	return clone;
    }
    
	@Override
    public void setRecursiveSavedState() {
		// The base form's state is set before the attachments, and a null list skips the loop.
		super.setRecursiveSavedState();
		if (getAttachmentForms() != null) {
			for (Form form : getAttachmentForms()) {
				form.setRecursiveSavedState();
			}
		}
	}

	/**
	 * Supplies the empty instance that the JiBX runtime fills through the unmarshal methods below.
	 */
	public static MainForm JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
		return new MainForm();
	}

	public final MainForm JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
		// The push and pop around the superclass call make this object the current one only while
		// the base attributes are read, leaving the context stack as it was.
		ctx.pushTrackedObject(this);
		((Form) this).JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	public final MainForm JiBX_fno_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		((Form) this).JiBX_fno_input_binding_unmarshal_1_0(ctx);
		// A missing attachmentForms element sets the list to null. This mirrors the marshal side,
		// which omits the element for a null list.
		if (ctx.isAt(null, "attachmentForms")) {
			ctx.parsePastStartTag(null, "attachmentForms");
			// An existing list instance is reused. A new one is created only when the field is
			// null.
			List forms = this.attachmentForms;
			if (forms == null) {
				forms = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
			}
			// The returned list is stored back because the adapter's result, not the passed-in
			// instance, becomes the field value.
			this.attachmentForms = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_5(forms, ctx);
			ctx.parsePastCurrentEndTag(null, "attachmentForms");
		} else {
			this.attachmentForms = null;
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// 62 must match JiBX_getIndex and the index used by marshal.
		ctx.getUnmarshaller(62).unmarshal(this, ctx);
	}

	public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
		// Only base Form attributes are written, since the attachment list is written as an
		// element by the method below.
		ctx.pushObject(this);
		((Form) this).JiBX_fno_output_binding_marshalAttr_1_0(ctx);
		ctx.popObject();
	}

	public final void JiBX_fno_output_binding_marshal_2_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		((Form) this).JiBX_fno_output_binding_marshal_1_0(ctx);
		// A list that is not a Hibernate PersistentBag, as after clone or unmarshalling, is wrapped
		// in a detached bag.
		if (this.attachmentForms != null) {
			PersistentBag forms = this.attachmentForms instanceof PersistentBag
					? (PersistentBag) this.attachmentForms : new PersistentBag(null, this.attachmentForms);
			// The element is written only for a non-null list, so an empty list still produces an
			// empty attachmentForms element.
			ctx.startTag(0, "attachmentForms");
			JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_48(forms, ctx);
			ctx.endTag(0, "attachmentForms");
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Uses the same index as unmarshal and JiBX_getIndex, together with this class name.
		ctx.getMarshaller(62, "com.epam.sono.business.entity.fnodom.MainForm").marshal(this, ctx);
	}

	/**
	 * The returned index must stay equal to the one used by marshal and unmarshal.
	 */
	public int JiBX_getIndex() {
		return 62;
	}
}

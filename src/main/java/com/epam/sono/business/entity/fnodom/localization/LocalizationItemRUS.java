/*
 * Persists and exchanges the RUS localization entries held in table FNO_LOCALIZATION_RUS. It
 * shares all message state with LocalizationItem and adds only an id drawn from its own sequence.
 * The named queries look entries up by FNO id, form id, type, message codes, or FNO code, version
 * and revision, and can bulk-delete the entries of one FNO. For XML, JAXB annotations sit beside
 * JiBX methods. The JiBX marshal and unmarshal delegate to the handler at binding index 95, and
 * the attribute methods bracket the superclass's attribute work with a push and pop of this
 * object.
 */
package com.epam.sono.business.entity.fnodom.localization;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "FNO_LOCALIZATION_RUS")
@XmlType(namespace = "http://sono.example/kaz-pnk/sono/business/entity/fnodom", name = "localizationItemRUSType")
@NamedQueries({
        // The revision-based query's subselect uses "=", so it fails unless at most one FNO
        // matches code, version and revision. The DELETE is a JPQL bulk operation that bypasses
        // already loaded entities.
        @NamedQuery(name = "findRusLocForFNO", query = "SELECT c FROM LocalizationItemRUS c WHERE c.fnoID = :fnoID"),
        @NamedQuery(name = "findRusLocForForm", query = "SELECT c FROM LocalizationItemRUS c WHERE c.formID = :formID"),
        @NamedQuery(name = "findRUSLocByFNOAndType", query = "SELECT c FROM LocalizationItemRUS c WHERE c.fnoID = :fnoID and c.type =:type"),
        @NamedQuery(name = "findRUSLocByType", query = "SELECT c FROM LocalizationItemRUS c WHERE c.type =:type"),
        @NamedQuery(name = "findRUSLocByTypeAndCodes", query = "SELECT c FROM LocalizationItemRUS c WHERE c.type =:type and c.messageCode in (:codes)"),
        @NamedQuery(name = "findRUSLocByMessageCode", query = "SELECT c FROM LocalizationItemRUS c WHERE c.messageCode =:messageCode"),
        @NamedQuery(name = "deleteRusLocForFNO", query = "DELETE LocalizationItemRUS c WHERE c.fnoID = :fnoID"),
        @NamedQuery(name = "findRUSLocalizationsByCodeAndVersionAndRevision", query = "select c from LocalizationItemRUS c where c.type = :messageType and c.fnoID = (select f.id from FNO f where f.docVersion.doc.code = :fnoCode and f.docVersion.version = :fnoVersion and f.revision.number = :revNumber)")
})
@XmlRootElement(name = "localizationItemRUS")
@XmlAccessorType(XmlAccessType.FIELD)
public class LocalizationItemRUS extends LocalizationItem implements Identifiable, IUnmarshallable, IMarshallable {
 
    private static final long serialVersionUID = 3535690254769779935L;
    // A pipe-separated list of binding factory class names that the JiBX runtime consults to
    // locate this class's input and output bindings.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";
    
    // The @Id on the getter makes JPA use property access here. With allocationSize 1, each new
    // row consumes exactly one sequence value.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_LOCALIZATION_RUS_ID_GEN", sequenceName = "SEQ$FNO_LOCALIZATION_RUS", allocationSize = 1)
    @GeneratedValue(generator = "FNO_LOCALIZATION_RUS_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    // Clearing the id means persisting the clone inserts a new row with its own sequence value.
    // Everything else comes from super.clone.
    @Override
    public Object clone() throws CloneNotSupportedException {
        LocalizationItemRUS clone = (LocalizationItemRUS) super.clone();
        clone.setId(null);
        return clone;
    }
    
    @Override
    public String toString() {
        // The 512 is a starting capacity, not a limit. A null id or message appears as the text
        // "null".
        StringBuilder sb = new StringBuilder(512);
        sb.append("LocalizationItemRUS: id = [");
        sb.append(id);
        sb.append("], m_c=[");
        sb.append(messageCode);
        sb.append("], m=[");
        sb.append(message);
        sb.append("].");
        return sb.toString();
    }

    // Factory used by the JiBX input binding to obtain an empty instance before filling it.
    public static LocalizationItemRUS JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext context)
            throws JiBXException {
        return new LocalizationItemRUS();
    }

    // Pushing this as a tracked object makes it current for the superclass's attribute reader. The
    // pop keeps the context stack balanced, and this is returned to the binding.
    public final LocalizationItemRUS JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        ((LocalizationItem) this).JiBX_fno_input_binding_unmarshalAttr_1_0(context);
        context.popObject();
        return this;
    }

    // Delegates to the handler registered under index 95, the value JiBX_getIndex also returns.
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(95).unmarshal(this, context);
    }

    // Output counterpart of the attribute unmarshaller: push this, write the superclass
    // attributes, pop.
    public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        ((LocalizationItem) this).JiBX_fno_output_binding_marshalAttr_1_0(context);
        context.popObject();
    }

    // Uses the same index 95 plus this class's name to look up the marshaller.
    public void marshal(IMarshallingContext context) throws JiBXException {
        context.getMarshaller(95, "com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS")
                .marshal(this, context);
    }

    // Must agree with the index used by marshal and unmarshal, so all three change together.
    public int JiBX_getIndex() {
        return 95;
    }

}

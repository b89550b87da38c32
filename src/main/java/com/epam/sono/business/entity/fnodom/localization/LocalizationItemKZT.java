/*
 * Persists and exchanges the KZT localization entries stored in table FNO_LOCALIZATION_KAZ,
 * reusing the state inherited from LocalizationItem (message code, message, type, FNO and form
 * ids) and adding only the sequence-backed id. The named queries let callers fetch entries by FNO
 * id, form id, type, message codes or FNO code, version and revision, or bulk-delete an FNO's
 * entries. The same object is bound to XML in two ways: through JAXB annotations, and through JiBX
 * methods. In the JiBX methods, marshal and unmarshal hand off to the binding's handler at index
 * 96, and the attribute methods wrap the superclass's attribute handling between a push and a pop
 * of this object.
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
@Table(name = "FNO_LOCALIZATION_KAZ")
@XmlType(namespace = "http://sono.example/kaz-pnk/sono/business/entity/fnodom", name = "localizationItemKZTType")
@NamedQueries({
        // The last query's subselect is compared with "=", so it works only when at most one FNO
        // matches the code, version and revision. The JPQL bulk DELETE runs directly in the
        // database and does not touch entities already loaded in a persistence context.
        @NamedQuery(name = "findKztLocForFNO", query = "SELECT c FROM LocalizationItemKZT c WHERE c.fnoID = :fnoID"),
        @NamedQuery(name = "findKztLocForForm", query = "SELECT c FROM LocalizationItemKZT c WHERE c.formID = :formID"),
        @NamedQuery(name = "findKZTLocByFNOAndType", query = "SELECT c FROM LocalizationItemKZT c WHERE c.fnoID = :fnoID and c.type =:type"),
        @NamedQuery(name = "findKZTLocByType", query = "SELECT c FROM LocalizationItemKZT c WHERE c.type =:type"),
        @NamedQuery(name = "findKZTLocByTypeAndCodes", query = "SELECT c FROM LocalizationItemKZT c WHERE c.type =:type and c.messageCode in (:codes)"),
        @NamedQuery(name = "findKZTLocByMessageCode", query = "SELECT c FROM LocalizationItemKZT c WHERE c.messageCode =:messageCode"),
        @NamedQuery(name = "deleteKztLocForFNO", query = "DELETE LocalizationItemKZT c WHERE c.fnoID = :fnoID"),
        @NamedQuery(name = "findKZTLocalizationsByCodeAndVersionAndRevision", query = "select c from LocalizationItemKZT c where c.type = :messageType and c.fnoID = (select f.id from FNO f where f.docVersion.doc.code = :fnoCode and f.docVersion.version = :fnoVersion and f.revision.number = :revNumber)")
})
@XmlRootElement(name = "localizationItemKZT")
@XmlAccessorType(XmlAccessType.FIELD)
public class LocalizationItemKZT extends LocalizationItem implements Identifiable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -1456482806304819066L;
    // The JiBX runtime reads this pipe-delimited list of binding factory class names to find the
    // input and output bindings this class takes part in.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    // Putting @Id on the getter selects JPA property access for this entity. allocationSize 1
    // makes each insert take a single value from the sequence rather than a preallocated block.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_LOCALIZATION_KZT_ID_GEN", sequenceName = "SEQ$FNO_LOCALIZATION_KAZ", allocationSize = 1)
    @GeneratedValue(generator = "FNO_LOCALIZATION_KZT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Nulling the id makes a persisted copy get a fresh sequence value instead of reusing the
    // original row's key. The other state is whatever super.clone copies.
    @Override
    public Object clone() throws CloneNotSupportedException {
        LocalizationItemKZT clone = (LocalizationItemKZT) super.clone();
        clone.setId(null);
        return clone;
    }

    @Override
    public String toString() {
        // The 512 capacity is only an initial size, and the builder grows for longer messages. A
        // null id, as on an unsaved or cloned item, or a null message is printed as "null".
        StringBuilder sb = new StringBuilder(512);
        sb.append("LocalizationItemKZT: id = [");
        sb.append(id);
        sb.append("], m_c=[");
        sb.append(messageCode);
        sb.append("], m=[");
        sb.append(message);
        sb.append("].");
        return sb.toString();
    }

    // The JiBX input binding calls this factory when it needs a new instance to fill.
    public static LocalizationItemKZT JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext context)
            throws JiBXException {
        return new LocalizationItemKZT();
    }

    // The object is pushed as tracked so the superclass's attribute unmarshalling works on it as
    // the current object. The pop restores the context stack, and returning this lets the binding
    // keep using the same instance.
    public final LocalizationItemKZT JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        ((LocalizationItem) this).JiBX_fno_input_binding_unmarshalAttr_1_0(context);
        context.popObject();
        return this;
    }

    // The index passed here has to match the one JiBX_getIndex reports, or the context would hand
    // back the handler of a different bound class.
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(96).unmarshal(this, context);
    }

    // This mirrors the input side: push this object, let the superclass write its attributes, then
    // pop so the context stack is balanced.
    public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        ((LocalizationItem) this).JiBX_fno_output_binding_marshalAttr_1_0(context);
        context.popObject();
    }

    // Marshalling looks up the handler by the same index as unmarshal, together with this class's
    // fully qualified name.
    public void marshal(IMarshallingContext context) throws JiBXException {
        context.getMarshaller(96, "com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT")
                .marshal(this, context);
    }

    // The same 96 is used in marshal and unmarshal. If the index changes, all three places must
    // change together.
    public int JiBX_getIndex() {
        return 96;
    }

}

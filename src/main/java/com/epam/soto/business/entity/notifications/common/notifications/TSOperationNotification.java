/*
 * Defines a notification entity that carries a set of declaration tax elements, kept both in the
 * database and in XML. The set is stored through each element's own notification link, with all
 * operations cascaded, loaded eagerly and ordered by taxType. For XML, the reading and writing
 * methods first handle the fields of the base notification and then a declaration-tax-elements
 * wrapper, whose contents go to a shared adapter. marshal and unmarshal pass the object to
 * whatever the context has registered under index 12, the number JiBX_getIndex reports.
 */
package com.epam.soto.business.entity.notifications.common.notifications;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.common.taxes.TaxInfoHoldable;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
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
@XmlRootElement(name = "tsOperationNotification")
@XmlType(name = "tsOperationNotificationType", namespace = "http://ns.example/epam/soto/business/entity/notifications/common/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
public class TSOperationNotification extends TSBaseNotification implements TaxInfoHoldable, Identifiable,
        IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 3184143678232833443L;

    /**
     * Null and empty differ in XML: a null set writes no wrapper element, and a missing wrapper
     * reads back as null.
     */
    @XmlElementWrapper(name = "declarationTaxElements", nillable = true)
    private Set<DeclarationTaxElement> declarationTaxElements;

    /**
     * Names, separated by '|', the input and output binding factories this class is bound into;
     * the JiBX runtime reads this field to find them.
     */
    public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

    /**
     * This is the mappedBy side, so the foreign key lives on DeclarationTaxElement.notification;
     * an element added to this set is stored against this notification only when that link is set
     * too.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "notification")
    @OrderBy("taxType")
    public Set<DeclarationTaxElement> getDeclarationTaxElements() {
        return declarationTaxElements;
    }

    public void setDeclarationTaxElements(Set<DeclarationTaxElement> declarationTaxElements) {
        this.declarationTaxElements = declarationTaxElements;
    }

    /**
     * Builds an instance with empty HashSets for the tax elements and the processing history, so
     * callers can add to them at once; the binding's newinstance method below only calls the
     * constructor.
     */
    @Transient
    public static TSOperationNotification factoryMethod(){
        TSOperationNotification tsOperationNotification = new TSOperationNotification();

        tsOperationNotification.setDeclarationTaxElements(new HashSet<DeclarationTaxElement>());
        tsOperationNotification.setFnoHistory(new HashSet<>());
        return tsOperationNotification;
    }

    /**
     * Used by the binding when it has no object to fill; unlike factoryMethod it adds no empty
     * sets.
     */
    public static TSOperationNotification JiBX_ts_declaration_operation_binding_input_newinstance_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new TSOperationNotification();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final TSOperationNotification JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // Fields of the base type, its processing history included, are read first, so their
        // elements have to come before declaration-tax-elements in the input.
        JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(ctx);
        if (ctx.isAt(null, "declaration-tax-elements")) {
            ctx.parsePastStartTag(null, "declaration-tax-elements");
            // A set already on the object is reused and filled in place; the cast needs it to be a
            // HashSet, as factoryMethod and the adapter's newinstance provide.
            HashSet elements = (HashSet) this.declarationTaxElements;
            if (elements == null) {
                elements = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
            }
            // The adapter reads the wrapper's contents, and whatever set it returns replaces the
            // field.
            this.declarationTaxElements = (Set) JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_unmarshal_1_2(elements,
                    ctx);
            ctx.parsePastCurrentEndTag(null, "declaration-tax-elements");
        } else {
            // With no wrapper in the input, any existing set is dropped, the empty one from
            // factoryMethod included.
            this.declarationTaxElements = null;
        }
        // Pairs with the push at the start, keeping the context's object stack balanced for the
        // caller.
        ctx.popObject();
        return this;
    }

    /**
     * Passes this object to the unmarshaller the context has registered under index 12.
     */
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(12).unmarshal(this, ctx);
    }

    @SuppressWarnings("rawtypes")
    public final void JiBX_ts_declaration_operation_binding_output_marshal_3_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // Base fields are written first, in the same order the reader expects them.
        JiBX_ts_declaration_operation_binding_output_marshal_2_0(ctx);
        if (this.declarationTaxElements != null) {
            // Same HashSet cast as on reading; an empty set still writes an empty wrapper element.
            HashSet elements = (HashSet) this.declarationTaxElements;
            ctx.startTag(0, "declaration-tax-elements");
            JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_output_marshal_1_46(elements, ctx);
            ctx.endTag(0, "declaration-tax-elements");
        }
        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller for index 12 by this class name and lets it write the object.
        ctx.getMarshaller(12,
                "com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification")
                .marshal(this, ctx);
    }

    /**
     * Must match the 12 used in marshal and unmarshal.
     */
    @Override
    public int JiBX_getIndex() {
        return 12;
    }
}

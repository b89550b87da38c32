/*
 * Abstract JPA entity for declaration notifications that adds, on top of Notification, a
 * processing history set and a large text field of notification data. It maps to XML both through
 * JAXB field annotations and through JiBX. Reading goes from unmarshal through the unmarshaller at
 * index 11 into unmarshal_2_0, which fills inherited content first and the optional
 * fno-processing-history element second. Writing goes from marshal through the marshaller at index
 * 11 into marshal_2_0, which writes in that same order.
 */
package com.epam.soto.business.entity.notifications.common.notifications;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.OrderBy;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Базовая нотификация для ТС-деклараций
 *
 */
@NamedQueries({
        // The first query selects notifications whose fnoDocId is in the given collection and
        // whose sonoChangeDate is on or after the given date; the second drops the date condition.
        @NamedQuery(name = "TSBaseNotification.findChangedTSNotificationAfterDateForDocIds",
                query = "SELECT n FROM TSBaseNotification n WHERE n.fnoDocId in (:fnoDocIds) " +
                        "and n.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "TSBaseNotification.findTSBaseForDocIds",
                query = "SELECT n FROM TSBaseNotification n WHERE n.fnoDocId in (:fnoDocIds)")
})
@XmlRootElement(name = "tsBaseNotification")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tsBaseNotificationType", namespace = "http://xmlns.example/epam/soto/business/entity/notifications/common/notifications")
@Entity
public abstract class TSBaseNotification extends Notification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -1297920283180549789L;
    /**
     * История обработки документа
     */
    @XmlElementWrapper(name = "fnoHistory", nillable = true)
    private Set<FnoHistoryElement> fnoHistory;
    /**
     * Данные нотификации
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    // Names the JiBX binding factories that use this class, each set between '|' separators.
    public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

    // History elements hold the link through their notification property. Cascade ALL carries
    // saves and removals of this notification on to them. The eager JOIN fetch loads them in the
    // same query, ordered by the given SQL clause, which starts with id ascending.
    @OneToMany(mappedBy = "notification", fetch = FetchType.EAGER, cascade = {CascadeType.ALL})
    @Fetch(value = FetchMode.JOIN)
    @OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
    public Set<FnoHistoryElement> getFnoHistory() {
        return fnoHistory;
    }

    public void setFnoHistory(Set<FnoHistoryElement> fnoHistory) {
        this.fnoHistory = fnoHistory;
    }

    // Overrides the Notification accessor so the data is stored in the nullable LOB column
    // NOTIFICATION_DATA.
    @Override
    @Lob
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    public String getzNotificationData() {
        return zNotificationData;
    }

    @Override
    public void setzNotificationData(String notificationData) {
        this.zNotificationData = notificationData;
    }

    public static TSBaseNotification JiBX_ts_declaration_operation_binding_input_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // The class is abstract, so the instance comes from
        // TSOperationNotification.factoryMethod() and is cast to this type.
        return (TSBaseNotification) TSOperationNotification.factoryMethod();
    }

    public final TSBaseNotification JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // This object stays on the context stack while the inherited fields and the history are
        // read; popObject at the end removes it and must stay paired with this push.
        ctx.pushTrackedObject(this);
        JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        if (ctx.isAt(null, "fno-processing-history")) {
            ctx.parsePastStartTag(null, "fno-processing-history");
            // An existing set is reused and must be a HashSet, or the cast throws
            // ClassCastException; if there is no set yet, the adapter creates one before filling
            // it.
            HashSet history = (HashSet) this.fnoHistory;
            if (history == null) {
                history = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
            }
            this.fnoHistory = (Set) JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(history,
                    ctx);
            ctx.parsePastCurrentEndTag(null, "fno-processing-history");
        } else {
            // Without the wrapper element, any history already on the object is dropped, so a
            // notification written without history reads back with null.
            this.fnoHistory = null;
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Passes this object to the unmarshaller at index 11, so it is filled in place rather than
        // replaced.
        ctx.getUnmarshaller(11).unmarshal(this, ctx);
    }

    public final void JiBX_ts_declaration_operation_binding_output_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // Inherited content is written first, matching the order in which unmarshal_2_0 reads it.
        JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // A null history writes no element at all; any other set must be a HashSet for the cast to
        // succeed.
        if (this.fnoHistory != null) {
            HashSet history = (HashSet) this.fnoHistory;
            ctx.startTag(0, "fno-processing-history");
            JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_output_marshal_1_45(history, ctx);
            ctx.endTag(0, "fno-processing-history");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by index 11 and this class name, the same index that
        // JiBX_getIndex reports.
        ctx.getMarshaller(11, "com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        // baseMarshal in the output access classes reads this to find the object's marshaller; it
        // matches the index used in marshal and unmarshal.
        return 11;
    }
}

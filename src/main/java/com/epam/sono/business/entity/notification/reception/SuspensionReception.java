/*
 * Maps a suspension reception notification that holds no data of its own. Its database row differs
 * from other reception notifications only by the SUSPENSION_RECEPTION discriminator, and each XML
 * path reads or writes only the inherited notification content. The generic marshal and unmarshal
 * entry points dispatch through index 26, the value JiBX_getIndex returns.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.notification.Notification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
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

@XmlRootElement(name = "SuspensionReception")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "suspensionReceptionNotificationType", namespace = "http://notifications.example/sono/business/entity/notifications")
@Entity
@DiscriminatorValue(value = "SUSPENSION_RECEPTION")
public class SuspensionReception extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 405680423733460514L;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_00100_outgoing_messagesFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

    // JiBX binding support, looked up by name from the binding factories
    public static SuspensionReception JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Supplies the empty instance that the input unmarshal method below then fills.
        return new SuspensionReception();
    }

    public final SuspensionReception JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        // The inherited notification elements are the whole input, and the push here must pair
        // with the popObject that follows.
        ctx.pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses the unmarshaller under index 26, the value JiBX_getIndex returns, so the two must
        // change together.
        ctx.getUnmarshaller(26).unmarshal(this, ctx);
    }

    public final void JiBX_fno_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx)
            throws JiBXException {
        // Writes only the inherited notification elements, since this class adds no fields.
        ctx.pushObject(this);
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by index 26 and this class name, matching JiBX_getIndex.
        ctx.getMarshaller(26, "com.epam.sono.business.entity.notification.reception.SuspensionReception")
                .marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        return 26;
    }

    public final void JiBX_sono_egov_00100_outgoing_messages_marshal_3_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Wraps the inherited outgoing-message content in a notification element; endTag must name
        // the same element so the output stays well formed.
        ctx.startTag(0, "notification");
        ((FnoReceptionNotification) this).JiBX_sono_egov_00100_outgoing_messages_marshal_2_1(ctx);
        ctx.endTag(0, "notification");
        ctx.popObject();
    }
}

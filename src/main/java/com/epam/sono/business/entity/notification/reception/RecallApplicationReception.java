/*
 * Persistence entity and XML-bindable subtype of FnoReceptionNotification, stored under the
 * RECALL_APPLICATION_RECEPTION discriminator value. For XML it adds no fields of its own. Its
 * binding-specific marshal and unmarshal methods push this object on the context stack and
 * delegate to inherited methods. The generic marshal and unmarshal entry points look up the
 * runtime handler registered under index 52, the same value JiBX_getIndex reports.
 */
package com.epam.sono.business.entity.notification.reception;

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

@XmlType(name = "suspensionReceptionNotificationType", namespace = "http://repo-a.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "SuspensionReception")
@Entity
@DiscriminatorValue("RECALL_APPLICATION_RECEPTION")
public class RecallApplicationReception extends FnoReceptionNotification implements IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = -7297814064374552898L;

    /**
     * Pipe-separated list of the binding factory class names that include this class, with a
     * leading and a trailing pipe.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

    public final void JiBX_fno_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx)
            throws JiBXException {
        // The push and pop make this object the current context object while the inherited fields
        // are written; the two calls must stay paired.
        ctx.pushObject(this);
        JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(52, "com.epam.sono.business.entity.notification.reception.RecallApplicationReception")
                .marshal(this, ictx);
    }

    @Override
    public int JiBX_getIndex() {
        return 52;
    }

    public static RecallApplicationReception JiBX_fno_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RecallApplicationReception();
    }

    public final RecallApplicationReception JiBX_fno_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Makes this instance the current object while inherited content is read into it; the pop
        // afterwards restores the previous one before this is returned.
        ctx.pushTrackedObject(this);
        JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // Index 52 matches JiBX_getIndex and the index used by marshal, so reading and writing
        // resolve the same mapping.
        ictx.getUnmarshaller(52).unmarshal(this, ictx);
    }

}

/*
 * JPA entity and XML binding stored under the discriminator TS_INCOMING_DECL_NOT_ACCEPTED,
 * extending CommonDeclarationNotification without adding fields of its own. It contributes a named
 * query for finding earlier notifications that match, plus JiBX methods under binding index 19
 * that pass all reading and writing to the superclass.
 */
package com.epam.soto.business.entity.notifications.received;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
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

/**
 * Класс-сущность уведомления о непринятии входящей декларации.
 */
@NamedQueries({
        // Matches one taxpayer, notification type, mark number and xmlId, and compares the mark
        // date at day precision: both sides are formatted with TO_CHAR as YYYY-MM-DD, so 09:00 and
        // 17:30 on the same day are equal. TO_CHAR is passed through to the database, so the query
        // needs a database that provides it. The inner join leaves out notifications that have no
        // attachment.
        @NamedQuery(
                name = "findAlreadyNotAcceptedIncomingDeclNotificationsForTaxPayer",
                query = "SELECT IDN " +
                        "FROM IncomingDeclarationNotAcceptedNotification IDN " +
                        "INNER JOIN IDN.notificationAttachment IDA " +
                        "WHERE IDN.npTaxPayerId = :payerId " +
                        "AND IDN.notificationType = :notificationType " +
                        "AND IDA.markNum = :markNum " +
                        "AND TO_CHAR(IDA.markDate, 'YYYY-MM-DD') = TO_CHAR(:markDate, 'YYYY-MM-DD') " +
                        "AND IDA.xmlId = :xmlId "
        )
})
@XmlType(name = "incomingDeclarationNotAcceptedNotificationType",
        namespace = "http://ns.example/soto/business/entity/notifications/incoming")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "incomingDeclarationNotAcceptedNotification")
@Entity
@DiscriminatorValue("TS_INCOMING_DECL_NOT_ACCEPTED")
public class IncomingDeclarationNotAcceptedNotification extends CommonDeclarationNotification implements IUnmarshallable,
        IMarshallable {

    /**JiBX classes*/
    public static final String JiBX_bindingList =
            "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory"+
            "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory"+
            "|";

    // Creates the empty instance that the binding then fills.
    public static IncomingDeclarationNotAcceptedNotification JiBX_ts_declaration_operation_binding_input_newinstance_4_0
            (UnmarshallingContext ctx) throws JiBXException {
        return new IncomingDeclarationNotAcceptedNotification();
    }

    // Reads only the superclass content, with this instance on the context's object stack until
    // popObject; the push and the pop must stay paired.
    public final IncomingDeclarationNotAcceptedNotification JiBX_ts_declaration_operation_binding_input_unmarshal_4_0
            (UnmarshallingContext ctx) throws JiBXException {

        ctx.pushTrackedObject(this);
        super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

        ctx.popObject();
        return this;
    }

    // Index 19 selects this class's unmarshaller and must match JiBX_getIndex and the marshal
    // lookup.
    @Override
    public void unmarshal(IUnmarshallingContext arg1) throws JiBXException{
        arg1.getUnmarshaller(19).unmarshal(this, arg1);
    }

    // Passes all output to the superclass marshal method while this instance is on the context's
    // stack.
    public final void JiBX_ts_declaration_operation_binding_output_marshal_4_0
            (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        super.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);

        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext arg1) throws JiBXException{
        arg1.getMarshaller(19, "com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification").marshal(this, arg1);
    }

    // Binding index shared by the marshal and unmarshal lookups in this class.
    @Override
    public int JiBX_getIndex() {
        return 19;
    }
}

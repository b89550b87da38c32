/*
 * Holds one parsed response row, which JPA persists to RES_IBD_FNO328 and JiBX fills from XML.
 * Unmarshalling starts in unmarshal, which fetches a registered unmarshaller. That unmarshaller
 * creates the instance if needed, consumes the wrapper element and calls
 * JiBX_input_binding_unmarshal_2_0. That method reads five child elements in a fixed order and
 * stores each one through its setter. The id is left to the database sequence.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "RES_IBD_FNO328")
public class F328Response extends EISAbstractIdentificator implements Identifiable, IUnmarshallable {
    private Long id;
    private String idbResponseId;
    private java.util.Date idbResponseDate;
    private String idbErrorCode;
    private String idbDataProcessingText;
    private String idbRequestId;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * The mapping annotations sit on the getters, so JPA uses property access through them. The
     * key comes from SEQ$RES_IBD_FNO328 with allocationSize 1, so each insert fetches a fresh
     * sequence value.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RES_IBD_FNO328_GEN", sequenceName = "SEQ$RES_IBD_FNO328", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RES_IBD_FNO328_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "IdbResponseId", nullable = true)
    public String getIdbResponseId() {
        return idbResponseId;
    }

    public void setIdbResponseId(String idbResponseId) {
        this.idbResponseId = idbResponseId;
    }

    @Column(name = "IdbResponseDate", nullable = true)
    public java.util.Date getIdbResponseDate() {
        return idbResponseDate;
    }

    public void setIdbResponseDate(java.util.Date idbResponseDate) {
        this.idbResponseDate = idbResponseDate;
    }

    @Column(name = "IdbErrorCode", nullable = true)
    public String getIdbErrorCode() {
        return idbErrorCode;
    }

    public void setIdbErrorCode(String idbErrorCode) {
        this.idbErrorCode = idbErrorCode;
    }

    @Column(name = "IdbDataProcessingText", nullable = true)
    public String getIdbDataProcessingText() {
        return idbDataProcessingText;
    }

    public void setIdbDataProcessingText(String idbDataProcessingText) {
        this.idbDataProcessingText = idbDataProcessingText;
    }

    @Column(name = "IdbRequestId", nullable = true)
    public String getIdbRequestId() {
        return idbRequestId;
    }

    public void setIdbRequestId(String idbRequestId) {
        this.idbRequestId = idbRequestId;
    }

    /**
     * The unmarshaller calls this factory when it is not given an existing instance.
     */
    public static F328Response JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new F328Response();
    }

    public final F328Response JiBX_input_binding_unmarshal_2_0( UnmarshallingContext ctx ) throws JiBXException {
        // Registers this object as the one being built while its children are read. The popObject
        // call before returning must pair with this push.
        ctx.pushTrackedObject(F328Response.this);
        // The elements must appear in exactly this order. With a null default, parseElementText
        // returns null for an absent element instead of failing.
        String obj1 = ctx.parseElementText(null,"IdbResponseId", null);
        if( obj1 == null ) obj1 = null;
        setIdbResponseId(obj1);
        String obj2 = ctx.parseElementText(null, "IdbResponseDate", null);
        java.util.Date obj2$unm;
        // A missing date stays null. Otherwise the text is parsed as an XML Schema dateTime, and
        // malformed text throws JiBXException.
        if (obj2 == null) {
            obj2$unm = null;
        } else {
            obj2$unm = org.jibx.runtime.Utility.deserializeDateTime(obj2);
        }
        setIdbResponseDate(obj2$unm);
        String obj3 = ctx.parseElementText(null,"IdbErrorCode", null);
        if( obj3 == null ) obj3 = null;
        setIdbErrorCode(obj3);
        String obj4 = ctx.parseElementText(null,"IdbDataProcessingText", null);
        if( obj4 == null ) obj4 = null;
        setIdbDataProcessingText(obj4);
        String obj5 = ctx.parseElementText(null,"IdbRequestId", null);
        if( obj5 == null ) obj5 = null;
        setIdbRequestId(obj5);
        ctx.popObject();
        return F328Response.this;
    }

    @Override
    public void unmarshal( IUnmarshallingContext arg1 ) throws JiBXException {
        // Because this instance is passed in, the unmarshaller registered under index 195 fills it
        // in place instead of creating a new object.
        IUnmarshaller um = arg1.getUnmarshaller(195);
        um.unmarshal(F328Response.this,arg1);
    }


}

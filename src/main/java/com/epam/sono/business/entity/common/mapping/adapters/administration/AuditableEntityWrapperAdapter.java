/*
 * Converts an AuditableEntityWrapper to and from an envelope for JAXB, carrying the id, the entity
 * class name and the audit info DTO. The class is stored as its name and resolved back into a
 * Class on unmarshal.
 */
package com.epam.sono.business.entity.common.mapping.adapters.administration;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.administration.AuditableEntityWrapperEnvelope;
import com.epam.sono.business.util.ClassUtil;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AuditableEntityWrapperAdapter
        extends XmlAdapter<AuditableEntityWrapperEnvelope, AuditableEntityWrapper> {

    @Override
    public AuditableEntityWrapperEnvelope marshal(AuditableEntityWrapper wrapper)
            throws Exception {
        if (wrapper == null) {
            return null;
        }
        AuditableEntityWrapperEnvelope envelope = new AuditableEntityWrapperEnvelope();

        // Only these three values are copied; no other state of the wrapper goes into the
        // envelope.
        envelope.setAuditEntityInfoDto(wrapper.getAuditEntityInfoDto());
        envelope.setEntityClassName(wrapper.getEntityClassName());
        envelope.setId(wrapper.getId());

        return envelope;
    }

    @Override
    public AuditableEntityWrapper unmarshal(AuditableEntityWrapperEnvelope envelope)
            throws Exception {
        if (envelope == null) {
            return null;
        }
        // The constructor takes the id and the entity Class, which ClassUtil resolves from the
        // stored name; the audit info is set afterwards because the constructor does not take it.
        AuditableEntityWrapper wrapper = new AuditableEntityWrapper(envelope.getId(),
                ClassUtil.getClassInstance(envelope.getEntityClassName()));

        wrapper.setAuditEntityInfoDto(envelope.getAuditEntityInfoDto());

        return wrapper;
    }
}

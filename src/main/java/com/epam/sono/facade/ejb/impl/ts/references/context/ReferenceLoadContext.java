/*
 * Serializable holder for one ReferenceLoadProtocol builder set at construction; the getter
 * returns that same builder, so every holder of the context adds to one protocol.
 */
package com.epam.sono.facade.ejb.impl.ts.references.context;

import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.io.Serializable;

public class ReferenceLoadContext implements Serializable {

    private static final long serialVersionUID = 1834035942740764566L;

    private ReferenceLoadProtocol.Builder protocolBuilder;

    public ReferenceLoadContext(ReferenceLoadProtocol.Builder protocolBuilder) {
        this.protocolBuilder = protocolBuilder;
    }

    public ReferenceLoadProtocol.Builder getProtocolBuilder() {
        return protocolBuilder;
    }
}

/*
 * Extends the shared declaration DTO with the revoked declaration's status, stored as the enum
 * constant's name.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.RevokedDeclaration;

public class RevokedDeclarationDTO extends DeclarationBaseDTO {

    private static final long serialVersionUID = 676397667151406981L;

    private String revokedDeclarationStatusStr;

    public RevokedDeclarationDTO() {
        super();
    }
    /**
     * Constructor.
     * @param revokedDeclaration RevokedDeclaration
     */
    public RevokedDeclarationDTO(RevokedDeclaration revokedDeclaration) {
        // Java requires the base constructor first, so the null check below guards only the status
        // copy and not this call.
        super(revokedDeclaration);

        if (revokedDeclaration != null) {
        	// A non-null revoked declaration must have a non-null status, or name() throws
        	// NullPointerException.
        	revokedDeclarationStatusStr = revokedDeclaration.getStatus().name();
        }

    }
    public String getRevokedDeclarationStatusStr() {
        return revokedDeclarationStatusStr;
    }
    public void setRevokedDeclarationStatusStr(String revokedDeclarationStatusStr) {
        this.revokedDeclarationStatusStr = revokedDeclarationStatusStr;
    }
}

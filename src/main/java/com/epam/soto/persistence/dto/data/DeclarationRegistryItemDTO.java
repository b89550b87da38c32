/*
 * Flattens a declaration registry entity into a serializable transfer object for one registry row.
 * The entity constructor copies the scalar fields and turns the type and status enums into their
 * constant names. It wraps the linked declaration and revoked declaration in their own DTOs when
 * they are present. For the declaration it also scans that declaration's notifications and marks
 * the DTO as already successfully notified when one of them belongs to this item's registry.
 * Accessors for id and regId override the base class and read this class's own fields.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationNotification;
import com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus;
import com.epam.soto.persistence.entity.data.DeclarationRegistryItem;
import com.epam.soto.persistence.entity.data.RevokedDeclaration;

import java.util.Date;

public class DeclarationRegistryItemDTO extends AbstractRegistryItemDTO {

    /**
     * Fixed serialization version, so serialized forms stay readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -8796899183681516561L;

    private Long id;
    private Long regId;
    private String xmlId;
    private String typeStr;
    private String requestId;
    private Long declId;
    private Long revokedDeclId;
    private Boolean last;
    private Boolean errorResolved;
    private String statusStr;
    private Date dateForm;
    private Boolean skipValidation;
    private String flkError;
    private String xsdError;

    /**
     * Each nested DTO stays null when the entity has no linked declaration or revoked declaration.
     */
    private DeclarationDTO declarationDTO;
    private RevokedDeclarationDTO revokedDeclarationDTO;

    /**
     * Gives an instance for callers that fill it through setters; every field of this class starts
     * null.
     */
    public DeclarationRegistryItemDTO() {
        super();
    }
    /**
     * Constructor.
     * @param declarationRegistryItem DeclarationRegistryItem
     */
    public DeclarationRegistryItemDTO(DeclarationRegistryItem declarationRegistryItem) {
        // Java requires the base constructor to run first, so the base-held registry data is set
        // before the fields below are copied.
        super(declarationRegistryItem);
        id = declarationRegistryItem.getId();
        declId = declarationRegistryItem.getDeclId();
        regId = declarationRegistryItem.getRegId();
        xmlId = declarationRegistryItem.getXmlId();
        // Only the enum constant's name is kept, not the enum itself, so the entity's type must be
        // non-null or name() throws NullPointerException.
        typeStr = declarationRegistryItem.getType().name();
        requestId = declarationRegistryItem.getRequestId();
        revokedDeclId = declarationRegistryItem.getRevokedDeclId();
        last = declarationRegistryItem.getLast();
        errorResolved = declarationRegistryItem.getErrorResolved();
        // The same rule holds for status: a null status fails here instead of leaving statusStr
        // null.
        statusStr = declarationRegistryItem.getStatus().name();
        dateForm = declarationRegistryItem.getDateForm();
        skipValidation = declarationRegistryItem.getSkipValidation();
        flkError = declarationRegistryItem.getFlkError();
        xsdError = declarationRegistryItem.getXsdError();

        Declaration declaration = declarationRegistryItem.getDeclaration();
        if (declaration != null) {
            declarationDTO = new DeclarationDTO(declaration);
            // Passes the entity's regId, which equals the field just copied. The notification scan
            // matches against it to pick this registry's notification.
            fillNotifStatus(declarationDTO, declaration, declarationRegistryItem.getRegId());
        }

        RevokedDeclaration revokedDeclaration = declarationRegistryItem.getRevokedDeclaration();
        if (revokedDeclaration != null) {
            revokedDeclarationDTO = new RevokedDeclarationDTO(revokedDeclaration);
        }
    }
    /**
     * Copies the date of the first notification whose registry id equals regId and whose
     * notification id is set, and sets the status to ALREADY_SUCCESSFUL. If none matches, it
     * leaves the DTO's notification fields as DeclarationDTO's constructor set them. Example: for
     * regId 7 with notifications for registry 5, registry 7 without a notification id, and
     * registry 7 with notification id 12, only the third matches and supplies the date.
     */
    private void fillNotifStatus(DeclarationDTO declarationDTO, Declaration declaration, Long regId) {
        // A null or empty notification collection means there is nothing to mark, so the loop is
        // skipped entirely.
        if (declaration.getNotifications() == null || declaration.getNotifications().isEmpty()) {
            return;
        }
        for (DeclarationNotification notif : declaration.getNotifications()) {
            // Each notification must have a non-null registry id, because equals is called on it
            // rather than on regId.
            if (notif.getRegistryId().equals(regId) && notif.getNotificationId() != null) {
                declarationDTO.setNotificationDate(notif.getNotificationDate());
                declarationDTO.setNotificationStatus(DeclarationNotificationProcessingStatus.ALREADY_SUCCESSFUL);
                // Stops at the first match, so a later matching notification never replaces the
                // date already set.
                break;
            }
        }
    }

    /**
     * Overrides the base accessor so id is read from this class's own field; setId below writes
     * that same field.
     */
    @Override
    public Long getId() {
        return id;
    }
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * The same override pattern as id: regId lives in this class's field.
     */
    @Override
    public Long getRegId() {
        return regId;
    }
    @Override
    public void setRegId(Long regId) {
        this.regId = regId;
    }
    public String getXmlId() {
        return xmlId;
    }
    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }
    public String getTypeStr() {
        return typeStr;
    }
    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
    public String getRequestId() {
        return requestId;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public Long getDeclId() {
        return declId;
    }
    public void setDeclId(Long declId) {
        this.declId = declId;
    }
    public Long getRevokedDeclId() {
        return revokedDeclId;
    }
    public void setRevokedDeclId(Long revokedDeclId) {
        this.revokedDeclId = revokedDeclId;
    }
    public Boolean getLast() {
        return last;
    }
    public void setLast(Boolean last) {
        this.last = last;
    }    
    public Boolean getErrorResolved() {
		return errorResolved;
	}
	public void setErrorResolved(Boolean errorResolved) {
		this.errorResolved = errorResolved;
	}
	public String getStatusStr() {
        return statusStr;
    }
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }    
    public Date getDateForm() {
        return dateForm;
    }
    public void setDateForm(Date dateForm) {
        this.dateForm = dateForm;
    }
    public Boolean getSkipValidation() {
        return skipValidation;
    }
    public void setSkipValidation(Boolean skipValidation) {
        this.skipValidation = skipValidation;
    }
    public String getFlkError() {
        return flkError;
    }
    public void setFlkError(String flkError) {
        this.flkError = flkError;
    }
    public String getXsdError() {
        return xsdError;
    }
    public void setXsdError(String xsdError) {
        this.xsdError = xsdError;
    }
    public DeclarationDTO getDeclarationDTO() {
        return declarationDTO;
    }
    public void setDeclarationDTO(DeclarationDTO declarationDTO) {
        this.declarationDTO = declarationDTO;
    }
    public RevokedDeclarationDTO getRevokedDeclarationDTO() {
        return revokedDeclarationDTO;
    }
    public void setRevokedDeclarationDTO(RevokedDeclarationDTO revokedDeclarationDTO) {
        this.revokedDeclarationDTO = revokedDeclarationDTO;
    }
}

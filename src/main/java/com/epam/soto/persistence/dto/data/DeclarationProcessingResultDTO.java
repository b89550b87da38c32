/*
 * Carries the result of processing one declaration: its ids, whether an flk error is present along
 * with its text, and optionally the Declaration entity itself.
 */
package com.epam.soto.persistence.dto.data;

import java.io.Serializable;

import com.epam.soto.persistence.entity.data.Declaration;

/**
 * No no-argument constructor is declared, so every instance must be created with documentId,
 * flkErrorPresent and flkError.
 */
public class DeclarationProcessingResultDTO implements Serializable {
    private static final long serialVersionUID = 4686884273919910450L;

    private Long declarationId;

    private Long documentId;

    /**
     * flkErrorPresent is a Boolean, not a boolean, so it can also be null, and it is set
     * independently of flkError.
     */
    private Boolean flkErrorPresent;

    private String flkError;
    /**
     * Serializing this DTO succeeds only if the held Declaration, when not null, is serializable
     * too.
     */
    private Declaration declaration;

    public Long getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(Long declarationId) {
        this.declarationId = declarationId;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public Boolean getFlkErrorPresent() {
        return flkErrorPresent;
    }

    public void setFlkErrorPresent(Boolean flkErrorPresent) {
        this.flkErrorPresent = flkErrorPresent;
    }

    public void setFlkError(String flkError) {
        this.flkError = flkError;
    }

    public String getFlkError() {
        return flkError;
    }

    public DeclarationProcessingResultDTO(Long documentId, Boolean flkErrorPresent, String flkError) {
        this.documentId = documentId;
        this.flkErrorPresent = flkErrorPresent;
        setFlkError(flkError);
    }

    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }
}

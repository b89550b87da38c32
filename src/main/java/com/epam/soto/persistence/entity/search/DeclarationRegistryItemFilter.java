/*
 * Filter for searching declaration registry items. To the inherited registry, id, country, paging
 * and in-registry id criteria it adds markings, version, a validation flag, status and error
 * strings, an internal registration number and notification criteria. Every field is public and
 * mutable, and the constructor sets all of them except the deprecated declarationTypeStr in one
 * call.
 */
package com.epam.soto.persistence.entity.search;

import java.util.Date;

/**
 * Класс для фильтра при поиске в Реестре деклараций(заявлений)
 */
public class DeclarationRegistryItemFilter extends AbstractDeclarationAndRequestItemFilter {

    private static final long serialVersionUID = 3895272865856352297L;

    // маркировка
    public String xmlId;

    // номер версии
    public Integer xmlVersion;

    // skip_if_validated_before
    public Boolean skipValidation;

    // поиск по типу записи в реестре - является ли данная запись объявлением
    @Deprecated
    public String declarationTypeStr;

    // поиск по статусу выпуска
    @Deprecated
    public String declarationStatusStr;

    // поиск по статусу отзыва
    @Deprecated
    public String revokedDeclarationStr;

    public String declarationRegistryItemStatusStr;

    // поиск по типу записи в реестре - является ли данная запись объявлением
    public Boolean isDeclaration;

    public String itemErrorTypeStr;

    // поиск по внутреннему рег.номеру
    public String intFnoRegNumber;

    public Boolean notificationStatus;

    public Date notificationCreateDateStart;

    public Date notificationCreateDateEnd;

    /**
     * Argument order differs from field order: declarationStatusStr and revokedDeclarationStr come
     * before isDeclaration, and idInRegistry sits among the criteria although it goes to the
     * parent; declarationTypeStr has no parameter and stays null unless assigned directly.
     */
    public DeclarationRegistryItemFilter(Long regId, Long id, String country, PagingData pagingData, String xmlId,
                                         Integer xmlVersion, Boolean skipValidation, String declarationStatusStr,
                                         String revokedDeclarationStr, Boolean isDeclaration, Long idInRegistry,
                                         String declarationRegistryItemStatusStr, String itemErrorTypeStr,
                                         String intFnoRegNumber, Boolean notificationStatus,
                                         Date notificationCreateDateStart, Date notificationCreateDateEnd) {

        // Five arguments go to the parent; the rest are stored as given, nulls included, with no
        // checks.
        super(regId, id, country, pagingData, idInRegistry);
        this.xmlId = xmlId;
        this.xmlVersion = xmlVersion;
        this.skipValidation = skipValidation;
        this.declarationStatusStr = declarationStatusStr;
        this.revokedDeclarationStr = revokedDeclarationStr;

        this.isDeclaration = isDeclaration;

        this.declarationRegistryItemStatusStr = declarationRegistryItemStatusStr;
        this.itemErrorTypeStr = itemErrorTypeStr;
        this.intFnoRegNumber = intFnoRegNumber;
        this.notificationStatus = notificationStatus;
        this.notificationCreateDateStart = notificationCreateDateStart;
        this.notificationCreateDateEnd = notificationCreateDateEnd;

    }

}

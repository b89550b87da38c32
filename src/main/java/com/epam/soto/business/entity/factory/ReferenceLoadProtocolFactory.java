package com.epam.soto.business.entity.factory;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.soto.business.entity.references.dto.ReferenceLoadFinalInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadInitialInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadXmlInfoProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.List;

/**
 * Абстрактная фабрика для создания протоколов о загрузке справочной информации.
 */
public interface ReferenceLoadProtocolFactory {

    /**
     * Создает новый загрузочный протокол к xml-документу.
     *
     * @param referenceType    - тип загруженного справочника
     * @param verifiedRecords  - загруженное кол-во записей
     * @param duplicateRecords - информация о загруженных дубликатах записей
     * @return - оболочку для объекта записи
     */
    ReferenceLoadXmlInfoProtocol createXmlInfoProtocol (SotoReferenceType referenceType, int verifiedRecords, List<ReferenceLoadMarkedRecord> duplicateRecords);

    /**
     * Создает стартовый лог-протокол о загрузке
     * @param fileName - имя загружаемого файла
     * @param accountLite - аккаунт пользователя
     * @return - оболочку для объекта записи
     */
    ReferenceLoadInitialInfoProtocol createInitialInfoProtocol (String fileName, AccountLite accountLite);

    /**
     * Создает финальную часть информации о загрузке справочника
     * @return - оболочку для объекта записи
     */
    ReferenceLoadFinalInfoProtocol createFinalInfoProtocol();
}

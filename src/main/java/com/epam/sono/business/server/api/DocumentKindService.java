package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.DocumentKind;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

import java.util.List;
import java.util.Set;

/**
 * kindIds is varargs. Omitting it passes an empty array, while a bare null argument passes a null
 * array rather than an array holding null.
 */
public interface DocumentKindService extends Service {
    /**
     *Проверка вида документа
     * @param formCode формкод
     * @param year год
     * @param kindIds виды документа
     * @return валид ли
     */
    boolean isValid(String formCode, Integer year, Long... kindIds);

    Long getInisValue(String formCode, Integer year, Long... kindIds);

    Long getInisValueForRecall(String formCode, Integer year, Long... kindIds);

    /**
     * Получить правила вида документа
     * @param formCode формкод
     * @param year год
     * @param kindIds виды документа
     * @return правила вида документа
     */
    DocumentKind getDocKind(String formCode, Integer year, Long... kindIds);

    /**
     * Строковое представление
     * @param kindIds виды документа
     * @return строка
     */
    String buildKindString(Long... kindIds);

    /**
     * Получить правила вида документа по форму-коду и году
     * @param formCode форм-код
     * @param year год
     * @return список вида документа
     */
    List<DocumentKind> getDocKinds(String formCode, Integer year);

    void deleteDocKinds(String formCode, Integer year);

    /**
     * Takes a whole list in one call. deleteDocKinds is keyed by formCode and year instead.
     */
    void saveDocKinds(List<DocumentKind> list);

    Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String formCode, Integer year);

    String findDeclTypeFieldName(String formCode, Integer year);
}

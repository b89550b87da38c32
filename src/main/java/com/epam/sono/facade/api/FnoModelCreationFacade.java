package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.MainForm;

/**
 * Фасад для создания данных модели декларации.
 */
public interface FnoModelCreationFacade {

    /**
     * Compile-time constant equal to the interface name. Classes that use it keep a copy, so
     * change it together with them.
     */
    public static final String SERVICE_NAME = "FnoModelCreationFacade";

    /**
     * Прикрепляет данные формы приложения к декларации. При удачном прикреплении возвращает новые данные декларации,
     * при неудачном прикреплении возвращает null.
     *
     * @param mainFnoDataId идентификатор данных основных форм декларации
     * @param attachment    данные присоединяемой формы приложения, должны содержать модель данных формы.
     * @return данные основных форм декларации
     */
    MainForm attachForm(Long mainFnoDataId, AttachmentForm attachment);

}

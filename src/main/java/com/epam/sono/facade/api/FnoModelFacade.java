package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;

import java.util.List;

/**
 * Фасад для получения данных модели декларации.
 */
public interface FnoModelFacade {

    /**
     * Compile-time constant equal to the interface name. Classes that use it keep a copy, so
     * change it together with them.
     */
    public static final String SERVICE_NAME = "FnoModelFacade";

    /**
     * Ищет список заголовков данных элементов в соответствии с параметрами
     *
     * @param properties
     * @return
     */
    ListModel<FnoHeaderInfo> searchFnoHeaderInfos(ListProperties properties);

    /**
     * Получает информацию о структуре декларации, включая описание формы
     * без полей.
     * Производит переустановление нумерации целочисленных получаемых полей на нулевую
     *
     * @param fnoDataId
     * @return
     */
    FnoStructureInfo structureFno(Long fnoDataId);

    /**
     * Получает заголовок элемента по его идентификатору
     *
     * @param fnoDataId
     * @return
     */
    FnoHeaderInfo fnoHeaderInfo(Long fnoDataId);

    /**
     * Получает описатель детального представления данных элемента
     *
     * @param fnoDataId
     * @return
     */
    FnoDescriptionInfo fnoDescriptionInfo(Long fnoDataId);

    /**
     * Сохраняет данные дополнительной информации о контроле элемента учета
     *
     * @param data
     */
    void saveFnoDescriptionInfo(FnoDescriptionInfo data);

    /**
     * Возвращает список настроек пропуска контроля кодой расходов в документе
     *
     * @param docVersion - версия документа
     * @return
     */
    List<TabChargeExclude> findChargeExcludesByDocVersionId(Long docVersion);

    /**
     * Сохраняет список настроек пропуска контроля кодой расходов в документе
     *
     * @param chargeExcludes - список настроек
     */
    void saveChargeExcludes(List<TabChargeExclude> chargeExcludes);

    /**
     * Удаляет все правила пропуска контроля кодов расходов, относящихся к той же версии документа
     *
     * @param docVersion - версия документа
     */
    void removeChargeExcludesByDocVersionId(Long docVersion);

}

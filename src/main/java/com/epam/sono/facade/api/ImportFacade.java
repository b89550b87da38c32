package com.epam.sono.facade.api;

import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;

import java.util.List;

/**
 * importTaxPayerData and importRegistryData return two strings: index 0 is the status code built
 * from flags and index 1 holds the records with errors.
 */
public interface ImportFacade {

    /**
     * Compile-time constant equal to the interface name. Classes that use it keep a copy, so
     * change it together with them.
     */
    public static final String SERVICE_NAME = "ImportFacade";

    /**
     * Таблица OlapActualTaxPayer
     *
     * @return
     */
    Long findTaxPayerCount();

    /**
     * Таблица Registry
     *
     * @return
     */
    Long findRegistrationCount();

    /**
     * Таблица TAB_STM_CODE
     *
     * @return
     */
    Long findStmCodesCount();

    /**
     * метод для выполнения сохранения данных в таблицу OlapActualTaxPayer во время импорта
     *
     * @param taxPayers список краткой информации по налогоплательщикам
     * @return массив из двух значений:
     * [0] - статус импорта (код, составленный из флагов)
     * [1] - рекорды с ошибками
     */
    String[] importTaxPayerData(List<TaxPayerImported> taxPayers, boolean skipVersion);

    /**
     * Returns a String array like the other imports but takes no skipVersion flag.
     */
    String[] importTaxPayerAddress(List<TaxPayerAddress> taxPayers);

    /**
     * метод для выполнения сохранения данных в таблицу Registry во время импорта
     *
     * @param registry список данных регистрации из ИНИС
     * @return массив из двух значений:
     * [0] - статус импорта (код, составленный из флагов)
     * [1] - рекорды с ошибками
     */
    String[] importRegistryData(List<InisRegistryImported> registry, String rnn, boolean skipVersion);

    /**
     * поиск подразделения в необходимой таблице в зависимости от типа регистрации
     * @param taxDepNK код налоговой организации (НК)
     * @return
     */
    Long findTaxDepartmentId(String taxDepNK);

    /**
     * метод для выполнения сохранения данных в таблицу OlapActualOKED
     *
     * @param okeds список кодов ОКЭД, определенных у налогоплательщика
     * @return
     */
    public String[] importOkedCodes(List<OkedCodeImported> okeds, String identifier, boolean skipVersion);
    /**
     * метод для выполнения сохранения данных в таблицу TabStmCode
     */
    public String[] importStmCodes(List<SpecialTaxModeImported> stms);

    /**
     * Сохраняет (создаёт либо обновляет) историю загрузки
     *
     * @param importHistory
     */
    void saveHistory(ImportHistory importHistory);


    /**
     * Reads history records saved through saveHistory, filtered by ImportHistoryDto.
     */
    List<ImportHistory> findHistory(ImportHistoryDto filter);
}

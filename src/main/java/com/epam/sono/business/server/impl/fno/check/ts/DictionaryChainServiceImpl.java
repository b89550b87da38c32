/*
 * Checks reference values in the forms of an FNO against dictionary tables and adds an error for
 * each non-blank value that matches no active dictionary row. execute checks country fields on the
 * main sheet of form 0, form 3 and every form from index 4 on, plus goods, unit and currency
 * fields on two named sheets of form 1. Every matching field goes through checkDitionary. That
 * method calls checkExistValueInCache, which on a miss loads one column of a table into
 * dictionaryCache and then does a case-insensitive lookup. Cached lists are keyed by table and
 * column, so each pair is queried once while it stays cached.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.DictionaryChainService;
import com.epam.sono.business.server.api.fno.check.ts.ErrorLocalizationService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.was.cache.CommonHighCache;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Проверка на наличие данных ссылочной информации в справочниках.
 */
@SuppressWarnings("serial")
public class DictionaryChainServiceImpl
    extends BaseChainServiceImpl
    implements DictionaryChainService<ChainIncomeMarker, CheckFnoOutcome> {

  /** Логгер. */
  private static final Logger LOGGER = Logger.getLogger(DictionaryChainServiceImpl.class);

  /** Сервис локализации. */
  private ErrorLocalizationService errorLocalization = new DefaultErrorLocalizationService();

  /** Шаблон ошибки. */
  protected static final String ERROR_VALUE_NOT_EXIST = "Значение {0} отсутствует в справочнике {1}";

  /** Кэш справочников. */
  private CommonHighCache dictionaryCache;

  /**
   * The cache is obtained once here, and every later load and lookup goes through this same
   * reference.
   */
  public DictionaryChainServiceImpl() {
    super();
    dictionaryCache = CommonHighCache.getInstance();
  }

  @Override
  protected void execute(final FnoData fnoData, final CheckFnoOutcome outcome)
          throws ChainExecutionException {
    LOGGER.debug("execute started");
    // With no data there is nothing to check, and the outcome is left untouched.
    if (fnoData == null) {
      return;
    }

    // Forms are addressed by position: indexes 0, 1 and 3 must exist or List.get throws, and index
    // 2 is not checked here.
    List<FormData> formDatas = fnoData.getFormDatas();

    checkCountryCode(outcome, formDatas, 0, "country_buyer", "country_seller");

    checkReest(outcome, formDatas);

    checkCountryCode(outcome, formDatas, 3, "country_buyer_3", "country_seller_3");

    // Starts at 4 and runs to the end, so a list of exactly four forms checks nothing here, and
    // each extra form adds one pass with the same field names.
    for (int i = 4; i < formDatas.size(); i++) {
      checkCountryCode(outcome, formDatas, i, "country_buyer_pril", "country_seller_pril");
    }

    LOGGER.debug("execute finished");
  }

  /**
   * Only sheets named page_328_01_01 and page_328_01_02 in form 1 are inspected; rows of any other
   * sheet are iterated but ignored.
   */
  private void checkReest(final CheckFnoOutcome outcome, List<FormData> formDatas) {
    List<SheetGroupData> groups = formDatas.get(1).getSheetGroupDatas();

    for (SheetGroupData group : groups) {
      for (SheetData sheetData : group.getSheetDatas()) {
        for (RowData rowData : sheetData.getRowDatas()) {
          if ("page_328_01_01".equals(sheetData.getName())) {
            for (FieldData field : rowData.getFieldDatas()) {
              String fieldName = field.getName();
              if (fieldName.equals("Tnved")) {
                checkDitionary(outcome, field, TNVED.class.getSimpleName(), "ТНВЭД", "code");
              } else if (fieldName.equals("unit_meas_id")) {
                // A unit value passes if it matches either the national code column or the Russian
                // name column, tried in that order.
                checkDitionary(outcome, field, OKEI.class.getSimpleName(), "ОКЕИ", "nationalLCode", "nameRus");
              }
            }
          } else if ("page_328_01_02".equals(sheetData.getName())) {
            for (FieldData field : rowData.getFieldDatas()) {
              String fieldName = field.getName();
              if (fieldName.equals("currency")) {
                checkDitionary(outcome, field, OKV.class.getSimpleName(), "ОКВ", "NCode");
              }
            }
          }
        }
      }
    }
  }

  /**
   * Reads only the first sheet of the first sheet group of the given form, so fields on later
   * sheets are not checked here; buyer and seller fields are both checked against the same country
   * dictionary column.
   */
  private void checkCountryCode(final CheckFnoOutcome outcome, List<FormData> formDatas, int index, String countryBuyer, String countrySeller) {
    Set<FieldData> mainReportFields = formDatas.get(index).getSheetGroupDatas().get(0).getSheetDatas().get(0).getFieldDatas();
    for (FieldData field : mainReportFields) {
      String fieldName = field.getName();
      if (fieldName.equals(countryBuyer) || fieldName.equals(countrySeller)) {
        checkDitionary(outcome, field, OKSM.class.getSimpleName(), "ОКСМ", "NCode");
      }
    }
  }

  /**
   * Метод проверяет наличие данных в справочнике.
   */
  private void checkDitionary(final CheckFnoOutcome outcome,
                              final FieldData field,
                              final String dictionaryClassName, String dictionaryName_RU,
                              String... codeFields) {
    // Blank or whitespace-only values return early, so an unfilled field never yields a dictionary
    // error.
    String data = field.getData();
    if (StringUtil.isEmptyStringTrim(data)) {
      return;
    }

    if (data != null) {
      data = data.trim();
    }

    boolean found = false;
    // Columns are tried in order and the loop stops at the first hit; for OKEI, a unit found by
    // code never causes the name column to be loaded.
    for (String codeField : codeFields) {
      if (checkExistValueInCache(dictionaryClassName, codeField, data)) {
        found = true;
        break;
      }
    }

    // The message quotes the raw untrimmed value, while the lookup used the trimmed one: for " 999
    // " the check searched "999" but the text shows " 999 ".
    if (!found) {
      // создание строки ошибок
      String errorMessage = MessageFormat.format(ERROR_VALUE_NOT_EXIST, field.getData(), dictionaryName_RU);
      // локализация
      errorMessage = errorLocalization.getErrorMessage(errorMessage, field);
      // The error is keyed by the field's display name from Constants.RUSSIAN_NAME, not by its
      // technical name.
      outcome.addCheckErrorMessage(Constants.RUSSIAN_NAME.get(field.getName()), errorMessage);
    }
  }


  /**
   * Построить имя кэша на основе имени таблицы и имени столбца.
   *
   * @param dictionaryName - имя таблицы
   * @param columnName - имя столбца
   * @return имя кэша
   */
  private String getCacheItemName(String dictionaryName, String columnName) {
    // Both parts are lowercased, e.g. table OKSM and column NCode give the key oksm_ncode.
    return String.format("%1$s_%2$s", dictionaryName.toLowerCase(), columnName.toLowerCase());
  }

  /**
   * Загрузить data из таблицы в кэш.
   *
   * @param dictionaryName - имя таблицы
   * @param columnName - имя столбца
   */
  private void loadDictionatyToCache(String dictionaryName, String columnName) {
    // Table and column names are concatenated into the JPQL text, so they must be entity and
    // attribute names; rows with a non-zero inactiveFlag are excluded.
    javax.persistence.Query loadListQuery = getEntityManager().
        createQuery("select t." + columnName + " from " + dictionaryName + " t where t.inactiveFlag = 0");
    @SuppressWarnings("unchecked")
    List<Object> loadList = loadListQuery.getResultList();
    // An empty result stores nothing, so the next lookup for this pair misses again and repeats
    // the query.
    if (loadList == null || loadList.size() == 0) {
      return;
    } else {
      LOGGER.debug("DictionaryChainServiceImpl#LoadDictionatyToCache: result list count: " + loadList.size());
    }

    List<String> lowerList = new ArrayList<>();
    for (Object element : loadList) {
      // Null and empty values are dropped and the rest are lowercased, so lookups can compare
      // without regard to case.
      if (element == null || element.toString().length() <= 0) {
        continue;
      }
      lowerList.add(element.toString().toLowerCase());
    }

    if (lowerList.size() > 0) {
      // The boolean from put only decides whether the success message is logged.
      boolean isComplite = dictionaryCache.put(getCacheItemName(dictionaryName, columnName), lowerList);
      if (isComplite) {
        LOGGER.debug("DictionaryChainServiceImpl#LoadDictionatyToCache: added dictionary in cache, list count: " + lowerList.size());
      }
    }

    return;
  }

  /**
   * Проверить код справочника на наличие в кэше.
   *
   * @param dictionaryName - имя таблицы
   * @param columnName - имя столбца
   * @param columnValue - значение искомого data
   * @return true - code найден, false - не найден
   */
  private boolean checkExistValueInCache(String dictionaryName, String columnName, String columnValue) {
    LOGGER.debug("DictionaryChainServiceImpl#CheckExistValueInCache: dictionaryName = " + dictionaryName
        + ", columnName = " + columnName + ", columnValue = " + columnValue);
    // проверить - есть ли в кэше справочник
    Object cacheValue = dictionaryCache.get(getCacheItemName(dictionaryName, columnName));
    // On a miss the dictionary is loaded and read again; if it is still absent, for example
    // because the table had no usable rows, the value counts as not found.
    if (cacheValue == null) {
      loadDictionatyToCache(dictionaryName, columnName);
      cacheValue = dictionaryCache.get(getCacheItemName(dictionaryName, columnName));

      if (cacheValue == null) {
        return false;
      }
    }

    LOGGER.debug("DictionaryChainServiceImpl#CheckExistValueInCache: cacheValue != null");
    List<String> cacheList = (List<String>) dictionaryCache.get(getCacheItemName(dictionaryName, columnName));
    // The searched value is lowercased to match the stored list, e.g. "AbC" finds an entry stored
    // from "ABC".
    return cacheList.contains(columnValue.toLowerCase());
  }
}

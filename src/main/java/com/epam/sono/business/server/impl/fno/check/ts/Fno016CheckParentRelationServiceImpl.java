/*
 * Validates an FNO 016 document in several steps. It checks that an accepted parent notice with
 * the given registration number exists and that the payer data are filled. When no parent
 * registration number is given, it also checks the country, currency, goods code and movement
 * fields, and it then checks the template version. The parent lookup uses a JPA named query, while
 * the dictionary checks use Hibernate queries through getSession(). All errors go into the shared
 * CheckFnoOutcome; those raised through error() also mark it as having a critical template error,
 * while a missing parent does not.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.Fno016CheckParentRelationService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Query;

/**
 * Сервис проверки связанности.
 */
@SuppressWarnings("serial")
public class Fno016CheckParentRelationServiceImpl
    extends BaseChainServiceImpl
    implements Fno016CheckParentRelationService<ChainIncomeMarker, CheckFnoOutcome> {

  private static final Logger LOGGER = Logger.getLogger(Fno016CheckParentRelationServiceImpl.class);

  /**
   * Field names looked up in the form data by FnoDataHelper.
   */
  private static final String FIELD_NP_IIN = "iin";
  private static final String FIELD_REG_NUMBER_UV = "reg_number_uv";
  private static final String FIELD_MOVE_IMPORT = "move_import";
  private static final String FIELD_MOVE_EXPORT = "move_export";
  private static final String FIELD_MOVE_IMPORT_EXPORT = "move_i_e";

  /** Код страны отправления/назначения: формат. */
  private static final String COUNTRY_CODE_FORMAT = "\\D*";
  /** Код страны отправления/назначения: минимальная длина. */
  private static final Integer COUNTRY_CODE_LENGTH = 3;
  
  /** минимальная версия */
  private static final Integer MIN_FNO_VERSION = 4;
  
  /**
   * Generic missing-requisite text, reused for an empty payer name, an empty IIN and an empty
   * goods code.
   */
  private static final String ERROR_PAYER_CODE = "Реквизит отсутствует";
  
  /** Ошибка: некорректное значение кода страны. */
  private static final String ERROR_VALUE_OKCM_CODE = "Значение не корректно";
 
  /** Ошибка значение ОКСМ. */
  private static final String ERROR_OKCM_CODE = 
      "Введенное значение в справочнике отсутствует";

  /** Ошибка значение ОКВ. */
  private static final String ERROR_OKV_CODE = 
      "Введенное значение в справочнике отсутствует";

  /** Ошибка значение ТНВЭД. */
  private static final String ERROR_TNVED_CODE = 
      "Введенное значение в справочнике отсутствует";

  /** Ошибка значение ОКЕИ. */
  private static final String ERROR_OKEI_CODE = 
      "Введенное значение в справочнике отсутствует";

  /** Ошибка: не заполнено ни одно из полей перемещения. */
  private static final String ERROR_MOVE_CODE = 
      "Должны быть отмечена одна из ячеек 3 I или 3 II";

  /**
   * Has one %s placeholder, filled with the parent registration number.
   */
  private static final String PARENT_FNO_NOT_FOUND_MESSAGE = 
      "В системе отсутствует Уведомление с регистрационным номером %s";
  
  /** Ошибка версии шаблона. */
  private static final String ERROR_VERSION = "Допускается версия шаблона ФНО не менее 4";

  
  @Override
  protected void execute(final FnoData fnoData, final CheckFnoOutcome outcome) throws ChainExecutionException {
    if (fnoData != null) {
      // The parent check runs only when both the registration number and the payer IIN are
      // non-blank.
      String parentFnoRegNumber = FnoDataHelper.getFieldValueByName(fnoData, FIELD_REG_NUMBER_UV);
      if (!StringUtil.isEmptyStringTrim(parentFnoRegNumber)) {
        String npIin = FnoDataHelper.getFieldValueByName(fnoData, FIELD_NP_IIN);
        if (!StringUtil.isEmptyStringTrim(npIin)) {
          Query query = getEntityManager().createNamedQuery("Document.existByFnoCodeInnRegNumberAndDocStatus");
          query.setParameter("docCode", FnoCodeEnum.FNO_016_00.getCode());
          query.setParameter("iin", npIin);
          query.setParameter("regNum", parentFnoRegNumber);
          query.setParameter("statusList", Arrays.asList(DocStatusEnum.ACCEPTED.getStatusId()));
          
          // The named query returns a count, and null or zero means no accepted FNO 016.00
          // document matches this IIN and number.
          Long count = (Long) query.getSingleResult();
          if (count == null || count < 1) {
            LOGGER.debug("Fno not found for reg number: " + parentFnoRegNumber);
            // Added directly rather than through error(), so this error does not set the critical
            // template flag.
            outcome.addCheckErrorMessage(FIELD_REG_NUMBER_UV,
                String.format(PARENT_FNO_NOT_FOUND_MESSAGE, parentFnoRegNumber));
          }
        }
      }
      
      String valueCode;
      int size = 0;
      Integer codeNumber;
      org.hibernate.Query query;
      boolean isCountryCode = true;
      
      String regNumberUV = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, FIELD_REG_NUMBER_UV));
      
      // Payer name uses the trimming emptiness test, while the IIN check below uses isEmptyString
      // instead.
      if (StringUtil.isEmptyStringTrim(FnoDataHelper.getPayerName(fnoData))) {
        error("payer_name1", outcome, ERROR_PAYER_CODE);
      }
      
      if (StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, FIELD_NP_IIN)))) {
        error("iin", outcome, ERROR_PAYER_CODE);
      }
      
      /**
       * Код страны отправления/назначения ("country_code"):
       */
      valueCode = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "country_code"));
      // The country, currency, goods code and movement checks run only when reg_number_uv is
      // empty.
      if (StringUtil.isEmptyString(regNumberUV)) {
        // Values shorter than three characters fail at once: "51" is rejected, while "051" passes
        // this step and is stripped to "51" later.
        if (StringUtil.isEmptyString(valueCode)
            || valueCode.length() < COUNTRY_CODE_LENGTH) {
          isCountryCode = false;
        } else {
          codeNumber = null;
          Pattern pattern = Pattern.compile(COUNTRY_CODE_FORMAT);
          Matcher matcher = pattern.matcher(valueCode);
          // matches() needs the whole value to be non-digits, so "abc" is rejected here, while a
          // mix such as "12a" goes on to parsing and fails there.
          boolean result = matcher.matches();
          if (result) {
            isCountryCode = false;
          } else {
            // Leading zeros are removed but one character is always kept, e.g. "0417" becomes
            // "417" and "000" becomes "0".
            valueCode = valueCode.replaceFirst("^0+(?!$)", "");
            try {
              codeNumber = Integer.valueOf(valueCode);
            } catch (NumberFormatException e) {
              isCountryCode = false;
            }
          }
          if (isCountryCode) {
            // Looks up an active OKCM row by its numeric code; if none is found, the code falls
            // through to the not-in-dictionary error below.
            query = getSession().createQuery(
                "FROM OKCM o WHERE o.codeDig=:code AND o.inactiveFlag = 0");
            query.setParameter("code", codeNumber);
            List rowList = query.list();
            size = rowList.size();
            if (size == 0) {
              isCountryCode = false;
            } else {
              // A code present in the dictionary is still flagged as incorrect unless it is one of
              // the listed values; this keeps isCountryCode true, so only this one error is added.
              if (!valueCode.equalsIgnoreCase("112") && !valueCode.equalsIgnoreCase("643")
                  && !valueCode.equalsIgnoreCase("51") && !valueCode.equalsIgnoreCase("051")
                  && !valueCode.equalsIgnoreCase("417")) {
                error("country_code", outcome, ERROR_VALUE_OKCM_CODE);
              }
            }
          }
        }

        // isCountryCode is false for an empty, short, all-non-digit, unparsable or unknown code.
        if (!isCountryCode) {
          error("country_code", outcome, ERROR_OKCM_CODE);
        }
      
        /** Код валюты ("currency_code"): */
        valueCode = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "currency_code"));
        if (!StringUtil.isEmptyString(valueCode)) {
          // Currency is matched against the symbol column of active CurrencyType rows; an empty
          // value gets the same message as an unknown one.
          query = getSession().createQuery(
              "FROM CurrencyType cr WHERE cr.symbol=:symbol AND cr.inactiveFlag = 0");
          query.setParameter("symbol", valueCode);
          List rowList = query.list();
          size = rowList.size();
          if (size == 0) {
            error("currency_code", outcome, ERROR_OKV_CODE);
          }
        } else {
          error("currency_code", outcome, ERROR_OKV_CODE);
        }
        
        /** ТНВЭД ("Tnved"):  */
        valueCode = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "Tnved"));
        if (!StringUtil.isEmptyString(valueCode)) {
          query = getSession().createQuery(
              "FROM TNVED t WHERE t.code=:code AND t.inactiveFlag = 0");
          query.setParameter("code", valueCode);
          List rowList = query.list();
          size = rowList.size();
          if (size == 0) {
            error("Tnved", outcome, ERROR_TNVED_CODE);
          }
        } else {
          // An empty goods code reports the missing-requisite text instead of the
          // not-in-dictionary text.
          error("Tnved", outcome, ERROR_PAYER_CODE);
        }

        /** Переместить ("move_i_e"):  */
        String moveImport = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "move_import"));
        String moveExport = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "move_export"));
        // At least one of move_import and move_export must be filled; the error is reported under
        // the combined name move_i_e.
        if (StringUtil.isEmptyString(moveImport) && StringUtil.isEmptyString(moveExport)) {
          error("move_i_e", outcome, ERROR_MOVE_CODE);
        }
      }
          
      /** Версия Шаблона ФНО: не ниже MIN_FNO_VERSION */
      if (fnoData.getVersion() < MIN_FNO_VERSION.intValue()) {
        error("", outcome,
            ERROR_VERSION);
      }
    }
  }

  /**
   * Регистрирует критическую ошибку шаблона.
   *
   * @param fieldName название поля для вывода в клиенте
   * @param outcome контейнер ошибок
   * @param errorMessage сообщение об ошибке
   */
  private static void error(String fieldName, CheckFnoOutcome outcome, String errorMessage) {
    // This method only ever sets the flag to true, so it never clears a critical error raised
    // earlier.
    outcome.setHasCriticalTemplateError(true);
    outcome.addCheckErrorMessage(fieldName, errorMessage);
  }

}

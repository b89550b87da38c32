package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.business.util.exception.business.ValidateException;

import java.util.List;
import java.util.Map;

/**
 * Класс, служащий для проверки значения в поле ФНО.
 *
 */
public class CheckerByScript extends ScriptCalculator {

    /**
     * Локализация
     */
    protected Map<Long, String> localizationMap = null;

    /**
     * Конструктор, присваивающий данные ФНО и ФНО.
     * @param fnoData
     * @param fno
     */
    public CheckerByScript(FnoData fnoData, FNO fno) {
        super(fnoData, fno);
    }

    /**
     * Метод, изменяющий локализацию
     * @param dictionary
     */
    public void setLocalizationMap(Map<Long, String> dictionary) {
        localizationMap = dictionary;
    }

    /**
     * Метод проверки поля
     * @param id
     * @throws ValidateException
     */
    public void checkField(String id) throws ValidateException {
        // Without field data, placeholder texts stand in for the field and sheet names in
        // messages.
        Names names = new Names(" not specified ", " not specify ");
        checkField(id, new CreateByString(this), names);
    }

    /**
     * Метод проверки поля
     * @param id
     * @param fieldData
     * @throws ValidateException
     */
    public void checkField(String id, FieldData fieldData) throws ValidateException {
        String fieldName = fieldData.getName();
        // fieldData and its parent sheet data must be non-null here.
        String sheet = fieldData.getParentSheetData().getName();
        Names names = new Names(fieldName, sheet);
        checkField(id, new CreateByField(this, fieldData), names);
    }

    /**
     * Общий метод проверки поля
     * @param id
     * @param strategy
     * @param names
     * @throws ValidateException
     */
    private void checkField(String id, CreateASTStrategy strategy, Names names) throws ValidateException {
        // Only scripts of type CHECK are run for this field.
        List<Script> listScripts = findDifferentScriptsByFieldName(id, ScriptType.CHECK.toString());
        MessagesContext context = new MessagesContext();
// Set localization dictionary, if one changed
        context.setLocalizationMap(localizationMap);
        String messageText = null;
        for (Script script : listScripts) {
            // Scripts run in list order and share one context. The first script that leaves a
            // message ends the loop with ValidateException, and the rest are not run.
            executeSingleScript(script, strategy, context, names);
// If errors occured throw exception
            try {
                // messageText stays null through every pass that has no message, because a
                // non-null value is thrown at once.
                messageText = context.returnMesageText();
            } catch (IllegalStateException ise) {
// no messages
            }
            if (messageText != null) {
                throw new ValidateException(messageText);
            }
        }
    }
}

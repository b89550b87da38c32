package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.validation.UNNArmeniaCheck;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.exception.business.FnoCheckException;

/**
 * Класс, который описывает функцию checkUnn. Она принимает на вход значение и проверяет, является ли оно валидным УНН
 * (проверка выполняется классом UNNArmeniaCheck).
 *
 */
public class CheckUnnPathExpression extends SingleFieldParametherPath {

    public static final String FORMULA_NAME = "checkUnn";

    private static final long serialVersionUID = 7679312717141120527L;

    /**
     * Конструктор класса с заданием имени
     * @param name
     */
    public CheckUnnPathExpression(String name) {
        super(name);
    }

    @Override
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }

    /**
     * метод getValue - производит проверку значения методом check класса UNNArmeniaCheck
     */
    @Override
    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
        Object rawUNN = singleChild.getValue(false);
        String strUNN = null;
        ExpressionDataType runtimeDataType = singleChild.getExpressionDataType();
        if (runtimeDataType== ExpressionDataType.STRING) {
            strUNN = (String) rawUNN;
        } else {
            // Any child type other than STRING is cast to Number, so a non-numeric value throws
            // ClassCastException here.
            Number numUNN = (Number) rawUNN;
            strUNN = Long.toString(numUNN.longValue());
            int rnnLength = strUNN.length();
            // Numbers lose leading zeros, so values shorter than eight digits are left-padded,
            // e.g. 1234567 becomes "01234567".
            if (rnnLength < 8) {
                strUNN = String.format("%08d", (numUNN.longValue()));
            }
        }
        try {
            UNNArmeniaCheck.check(strUNN);
            return 1;
        } catch (FnoCheckException ex) {
            return 0;
        }
    }

}

/*
 * Evaluates a binary comparison between a left and a right subexpression and yields integer 1 for
 * true and 0 for false. The constructor maps the operator text to an op code. formTree forms both
 * operands and picks a type-specific handler from the left operand's data type, and getValue
 * requires that handler. Every operator is reduced to the handler's two primitives, eq and lt, by
 * swapping operands or negating the result. For equality the handlers treat missing values
 * leniently, while lt rejects null with NullValueException.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/***
 * Класс производит операции сравнения для двух выражений.
 *
 */
public class ComparisonExpression extends ExpressionAST {
    /**
     * Op codes are one-based positions in opList, so opList[opCode - 1] gives back the operator
     * text; 0 means no operator matched.
     */
    private static final int EQ = 1;
    private static final int NE = 2;
    private static final int LT = 3;
    private static final int GT = 4;
    private static final int LE = 5;
    private static final int GE = 6;

    /**
     * The order must stay aligned with the EQ..GE constants above.
     */
    private static final String[] opList =
            {"=", "<>", "<", ">", "<=", ">="};

    /**
     * Handlers are static and shared by all instances; the date handler guards its formatter with
     * synchronized for that reason.
     */
    private static final CompareHandler STRING_COMPARE_HANDLER = new StringCompareHandler();
    private static final CompareHandler NUMBER_COMPARE_HANDLER = new NumberCompareHandler();
    private static final CompareHandler DATE_COMPARE_HANDLER = new DateCompareHandler();

    private static final long serialVersionUID = -113334830017629226L;

    /**
     * Левый операнд.
     */
    protected ExpressionAST leftPart = null;
    /**
     * Правый операнд
     */
    protected ExpressionAST rightPart = null;
    /**
     * Код операции
     */
    private int opCode;
    /**
     * обработка сравнения(hcmp) - типа CompareHandler
     */
    private CompareHandler hcmp;

    /**
     * Конструктор, присваивающий код операции
     * @param opStr
     */
    public ComparisonExpression(String opStr) {
        // Example: '<=' is found at index 4, which gives opCode 5 (LE). An unknown or null
        // operator leaves opCode at 0.
        for (int i = 0; i < opList.length; i++) {
            if (opList[i].equals(opStr)) {
                opCode = i + 1;
                break;
            }
        }
        if (opCode == 0) {
            if (opStr == null) {
                // Replaced only so that the error message shows something readable.
                opStr = "<null>";
            }
            throw new IllegalArgumentException("Invalid comparison operation '" + opStr + "'");
        }
    }

    /**
     * Конструирование дерева объектов.
     */
    public void formTree(DataContext context) throws FieldNotFoundException {
        // Both operands are formed before the left type is read. Only the left operand's type
        // chooses the handler, so a numeric left side with a string right side still uses the
        // number handler, which converts numeric strings.
        leftPart.formTree(context);
        rightPart.formTree(context);
        ExpressionDataType t = leftPart.getExpressionDataType();
        if (t.compareTo(ExpressionDataType.DATE)==0) {
            hcmp = DATE_COMPARE_HANDLER;
        } else if (t.compareTo(ExpressionDataType.STRING)==0) {
            hcmp = STRING_COMPARE_HANDLER;
        } else {
            // Every other type, such as INTEGER or FLOAT, uses numeric comparison.
            hcmp = NUMBER_COMPARE_HANDLER;
        }

    }

    /**
     * Возвращает итератор.
     */
    public Iterator getChildrenIterator() {
        return new ComparsionIterator(this);
    }

    /**
     * Проверка на наличие и сформированность левого и правого операндов
     */
    public boolean isFormed() {
        return leftPart != null && leftPart.isFormed() &&
                rightPart != null && rightPart.isFormed();
    }

    /**
     * Вычисление результата сравнения
     */
    public Object getValue(boolean isNullAllowed)
            throws NullValueException, WrongExpressionTypeException {
        // hcmp is assigned only in formTree, so formTree must run before any evaluation.
        if (hcmp == null) {
            throw new IllegalStateException("Comparison handler isn't initialized");
        }
        boolean cmpRes;
        // Only eq and lt exist, so GT is lt with the operands swapped, LE is not-GT and GE is
        // not-LT. Example: 3 <= 5 becomes !lt(5, 3), which is !false, so the result is 1. For LT,
        // GT, LE and GE, a missing operand throws instead of giving 0.
        switch (opCode) {
            case EQ:
                cmpRes = hcmp.eq(leftPart, rightPart);
                break;
            case NE:
                cmpRes = !hcmp.eq(leftPart, rightPart);
                break;
            case LT:
                cmpRes = hcmp.lt(leftPart, rightPart);
                break;
            case GT:
                cmpRes = hcmp.lt(rightPart, leftPart);
                break;
            case LE:
                cmpRes = !hcmp.lt(rightPart, leftPart);
                break;
            case GE:
                cmpRes = !hcmp.lt(leftPart, rightPart);
                break;
            default:
                throw new IllegalStateException("Invalid comparison operation code "+opCode);
        }
        // The result is an Integer, which fits the INTEGER data type reported by
        // getExpressionDataType.
        return cmpRes ? 1 : 0;
    }

    /**
     * Получение левой части
     */
    public ExpressionAST getLeftPart() {
        return leftPart;
    }

    /**
     * Получение правой части
     */
    public ExpressionAST getRightPart() {
        return rightPart;
    }

    /**
     * Получение операции из массива
     */
    public String getOpStr() {
        // opCode is always between 1 and 6 here, because the constructor throws otherwise.
        return opList[opCode - 1];
    }

    /**
     * Метод, определяющий тип данных
     */
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }


    /**
     * Связывание дерева с контекстом данных
     */
    public void bindTree(DataContext context) throws FieldNotFoundException {
        // Binding only passes the context to both operands; unlike formTree, it does not choose a
        // handler.
        leftPart.bindTree(context);
        rightPart.bindTree(context);
    }

    /**
     * Проверка на null
     * @param obj
     * @return obj
     * @throws NullValueException
     */

    private static Object checkNotNull(Object obj) throws NullValueException  {
        if (obj==null) {
            throw new NullValueException("Null value in comparison operation.");
        }
        return obj;
    }

    /**
     * Проверка типов
     * @param value
     * @param cls
     * @param msg
     * @throws WrongExpressionTypeException
     */
    private static <T> void checkType(Object value, Class<T> cls, String msg) throws WrongExpressionTypeException{
        // value is non-null at every call: the lt paths pass through checkNotNull first, and the
        // eq paths return early on null.
        if (!cls.isInstance(value)) {
            throw new WrongExpressionTypeException(String.format("Invalid operand type in %s comparison: %s",
                    msg, value.getClass().getSimpleName()));
        }
    }

    /**
     * Класс-итератор для ComparisonExpression
     *
     */
    static class ComparsionIterator extends ASTIterator {
        private static final String LEFT_PART_NAME = "left part";
        private static final String RIGHT_PART_NAME = "right part";


        protected AST node=null;

        /**
         * State chain: LeftState yields the left operand and hands on to RightState, which yields
         * the right operand and hands on to EndState. A null operand makes hasNext false at that
         * stage.
         */
        static class LeftState extends ASTIterator.State {
            LeftState(AST node, ASTIterator iterator) {
                super(node, iterator);
            }
            @Override
            protected boolean hasNext() {
                return ((ComparisonExpression) node).leftPart != null;
            }

            @Override
            protected Object next() {
                return next(((ComparisonExpression) node).leftPart, LEFT_PART_NAME,
                        new RightState(node, iterator));
            }
        }

        static class RightState extends ASTIterator.State {
            public RightState(AST node, ASTIterator iterator) {
                super(node, iterator);
            }
            @Override
            protected boolean hasNext() {
                return ((ComparisonExpression) node).rightPart != null;
            }

            @Override
            protected Object next() {
                return next(((ComparisonExpression) node).rightPart, RIGHT_PART_NAME,
                        new EndState());
            }
        }

        public ComparsionIterator(ComparisonExpression node) {
            this.node = node;
            // Iteration always starts at the left operand.
            state = new LeftState(node, this);
        }

        public boolean hasNext() {
            return state.hasNext();
        }

        public Object next() {
            return state.next();
        }
    }


    /**
     * Класс обработчика сравнений.
     *
     */

    private static interface CompareHandler {
        boolean lt(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException;

        boolean eq(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException;
    }

    /**
     * Класс обработчика строк
     */
    private static class StringCompareHandler implements CompareHandler {

        /**
         * Подготовка значения для вычислений
         * @param value
         * @return null или value
         */
        private static Object prepareValue(Object value) {
            // For string equality, null, an empty string and any number whose intValue is 0
            // (including 0.4) all count as missing. Example: '' = 0 is true, because both become
            // null.
            if (value==null) {
                return null;
            }
            if (value instanceof String && value.toString().length()==0) {
                return null;
            }
            // Числовое 0 интерпретируется как null.
            if (value instanceof Number) {
                Number n = (Number) value;
                if (n.intValue()==0) {
                    return null;
                }
            }
            return value;
        }

        /**
         * Метод меньше
         * @param left
         * @param right
         * @throws NullValueException, WrongExpressionTypeException
         */
        public boolean lt(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException {
            // Values are read with nulls disallowed, and null or non-string values are rejected.
            // The order is lexicographic by String.compareTo, so '10' < '9' is true.
            Object leftValue = checkNotNull(left.getValue(false));
            checkType(leftValue, String.class, "string");
            Object rightValue = checkNotNull(right.getValue(false));
            checkType(rightValue, String.class, "string");
            return leftValue.toString().compareTo(rightValue.toString())<0;
        }

        /**
         * Проверка равенства
         * @param left
         * @param right
         * @throws NullValueException, WrongExpressionTypeException
         */
        public boolean eq(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException {
            // Values are read with nulls allowed. Two missing values are equal, and a missing
            // value never equals a present one.
            Object leftValue = prepareValue(left.getValue(true));
            Object rightValue = prepareValue(right.getValue(true));
            if(leftValue==null || rightValue==null) {
                return (leftValue==rightValue);
            }
            checkType(leftValue, String.class, "string");
            checkType(rightValue, String.class, "string");
            return leftValue.toString().compareTo(rightValue.toString())==0;
        }
    }

    /**
     * Класс обработчика на число
     */
    private static class NumberCompareHandler implements CompareHandler {

        /**
         * Возвращает значение value или null
         * @param value
         * @throws WrongExpressionTypeException
         */
        private static Object prepareValue(Object value) 
                throws WrongExpressionTypeException {
            // Numeric strings become Double, so '2.50' equals the number 2.5. A non-numeric string
            // raises WrongExpressionTypeException; it is not treated as unequal.
            if (value==null) {
                return null;
            }
            if (value instanceof String) {
                if (value.toString().length()==0) {
                    return null;
                }
                // Строка, содержащая число, преобразуется в Double.
                try {
                    return Double.valueOf(value.toString());
                } catch (NumberFormatException ex) {
                    throw new WrongExpressionTypeException("Invalid operand type in " +
                            "numeric comparison: "+value.toString());
                }
            }
            return value;
        }

        /**
         * Метод меньше
         * @param left
         * @param right
         * @throws NullValueException, WrongExpressionTypeException
         */
        public boolean lt(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException {
            Object leftValue = checkNotNull(prepareValue(left.getValue(false)));
            checkType(leftValue, Number.class, "numeric");
            Object rightValue = checkNotNull(prepareValue(right.getValue(false)));
            checkType(rightValue, Number.class, "numeric");
            Number n1 = (Number) leftValue;
            Number n2 = (Number) rightValue;
            // Mixed Number subtypes are compared through doubleValue, for example Integer 3 <
            // BigDecimal 3.5.
            return n1.doubleValue()<n2.doubleValue();
        }

        /**
         * Проверка равенства
         * @param left
         * @param right
         * @throws NullValueException, WrongExpressionTypeException
         */
        public boolean eq(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException {
            Object leftValue = prepareValue(left.getValue(true));
            Object rightValue = prepareValue(right.getValue(true));
            // Zero counts as missing only on the right: null = 0 is true, but 0 = null is false,
            // because the left value is then non-null and the next branch applies.
            if(leftValue==null) {
                // Числовое 0 считается равным null.
                return rightValue==null || rightValue instanceof Number && 
                                ((Number)rightValue).longValue()==0;
            } else if(rightValue==null) {
                return false;
            }
            checkType(leftValue, Number.class, "numeric");
            checkType(rightValue, Number.class, "numeric");
            Number n1 = (Number) leftValue;
            Number n2 = (Number) rightValue;
            // Two BigDecimals are compared with compareTo, which ignores scale, so 2.0 equals
            // 2.00; other combinations fall back to doubleValue.
            if (n1 instanceof BigDecimal && n2 instanceof BigDecimal) {
                return ((BigDecimal)n1).compareTo((BigDecimal)n2)==0;
            }
            return n1.doubleValue()==n2.doubleValue();
        }
    }

    /**
     * Класс обработчика для даты
     */
    private static class DateCompareHandler implements CompareHandler {

        /**
         * SimpleDateFormat is not thread-safe, and this handler instance is static and shared, so
         * parse is done inside a synchronized block on it.
         */
        private SimpleDateFormat dfmt = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Приведение значения к дате
         * @param value
         * @return дата, исходное значение или null
         * @throws WrongExpressionTypeException
         */
        private Object prepareValue(Object value) throws WrongExpressionTypeException {
            if (value==null) {
                return null;
            }
            // Date strings must be day, month and four-digit year separated by dots; an empty
            // string counts as missing.
            if (value instanceof String) {
                if (value.toString().length()==0) {
                    return null;
                }
                // Строка, содержащая дату, разбирается по формату dd.MM.yyyy.
                try {
                    synchronized (dfmt) {
                        return dfmt.parse(value.toString());
                    }
                } catch (ParseException ex) {
                    throw new WrongExpressionTypeException("Invalid operand type in " +
                            "date comparison: "+value.toString());
                }
            }
            if (value instanceof Number) {
                // Число интерпретируется как количество миллисекунд, прошедших с 1970.
                Number n = (Number) value;
                // A number whose intValue is 0 counts as missing, like an empty string.
                if (n.intValue()==0) return null;
                return new Date(n.longValue());
            }
            // Other objects such as Date pass through unchanged; checkType later rejects anything
            // that is not a Date.
            return value;
        }

        /**
         * Метод меньше
         * @param left
         * @param right
         * @throws NullValueException, WrongExpressionTypeException
         */
        public boolean lt(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException {
            // As in the other handlers, lt reads values with nulls disallowed, so a missing date
            // throws NullValueException.
            Object leftValue = checkNotNull(prepareValue(left.getValue(false)));
            checkType(leftValue, Date.class, "date");
            Object rightValue = checkNotNull(prepareValue(right.getValue(false)));
            checkType(rightValue, Date.class, "date");
            Date d1 = (Date) leftValue;
            Date d2 = (Date) rightValue;
            return d1.compareTo(d2)<0;
        }

        /**
         * Проверка равенства
         * @param left
         * @param right
         * @throws NullValueException, WrongExpressionTypeException
         */
        public boolean eq(ExpressionAST left, ExpressionAST right)
                throws NullValueException, WrongExpressionTypeException {
            Object leftValue = prepareValue(left.getValue(true));
            Object rightValue = prepareValue(right.getValue(true));
            // Two missing dates are equal, and a missing date never equals a present one.
            if(leftValue==null || rightValue==null) {
                return (leftValue==rightValue);
            }
            checkType(leftValue, Date.class, "date");
            checkType(rightValue, Date.class, "date");
            Date d1 = (Date) leftValue;
            Date d2 = (Date) rightValue;
            // compareTo returns 0 only when both dates hold the same millisecond value.
            return d1.compareTo(d2)==0;
        }
    }


}

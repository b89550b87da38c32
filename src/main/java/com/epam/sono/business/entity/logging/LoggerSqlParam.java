/*
 * Holds one search criterion for a log query: the LoggerSQLEnum field, a ParamType, the value to
 * match, and a flag that defaults to true. The class is Serializable and mapped for JAXB, so a
 * criterion can be passed whole between layers.
 */
package com.epam.sono.business.entity.logging;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "loggerSqlParam", namespace = "http://svn.example/kaz-pnk/sono/business/entity/logging")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "loggerSqlParam")
public class LoggerSqlParam implements Serializable {

    private static final long serialVersionUID = -8957356501180623676L;
    private LoggerSQLEnum fieldEnum;
    private ParamType paramType;
    private Object param;
    /**
     * Starts as TRUE, so the no-argument and three-argument constructors leave it TRUE. Only the
     * four-argument constructor or setLowerParam can change it, and either can set it to null.
     */
    private Boolean isLowerParam = Boolean.TRUE;


    /**
     * Leaves the field, type and value null. JAXB needs a no-argument constructor to build the
     * object before filling its fields.
     */
    public LoggerSqlParam() {

    }

    public LoggerSqlParam(LoggerSQLEnum field, ParamType type, Object param) {
        this.fieldEnum = field;
        this.param = param;
        this.paramType = type;
    }

    public LoggerSqlParam(LoggerSQLEnum field, ParamType type, Object param, Boolean isLowerParam) {
        this.fieldEnum = field;
        this.param = param;
        this.paramType = type;
        this.isLowerParam = isLowerParam;
    }

    public LoggerSQLEnum getFieldEnum() {
        return fieldEnum;
    }

    public Object getParam() {
        return param;
    }

    public ParamType getParamType() {
        return this.paramType;
    }

    /**
     * Returns the Boolean object, so the result can be null; unboxing a null in an if statement
     * throws NullPointerException.
     */
    public Boolean isLowerParam() {
        return isLowerParam;
    }

    public void setLowerParam(Boolean lowerParam) {
        isLowerParam = lowerParam;
    }
}

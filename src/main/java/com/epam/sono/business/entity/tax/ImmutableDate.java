/*
 * Holds an optional date as one millisecond count, with 0 meaning "no date", so that it serializes
 * as a single XML time attribute. setDate and getDate convert between Date and that count: null
 * becomes 0, and 0 reads back as null.
 */
package com.epam.sono.business.entity.tax;

import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Дата, хранимая как время в миллисекундах
 */
@XmlType(name = "immutableDateType", namespace = "http://repo.example/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "immutableDate")
public class ImmutableDate implements Serializable {

    private static final long serialVersionUID = -3564088346532571309L;

    /**
     * Дефолтное значение для времени, означающее отсутствие даты
     */
    private static final long DEFAULT_TIME = 0L;

    /**
     * Written as the "time" attribute; an absent date appears as time="0".
     */
    @XmlAttribute(name = "time")
    private long timeValue;

    public ImmutableDate() {
        setDefaultTime();
    }

    /**
     * Задать дату
     * 
     * @param date
     */
    public void setDate(Date date) {
        // A null date resets the value to the "no date" marker instead of failing.
        if (StringUtil.isNullObject(date)) {
            setDefaultTime();
        } else {
            // The epoch instant itself also gives 0, so new Date(0) reads back as null.
            this.timeValue = date.getTime();
        }
    }

    /**
     * @return Дату или
     * 
     * <b>null</b> если поле даты указывает на неопределенное значение
     */
    public Date getDate() {
        if (isDefaultTime()) {
            return null;
        }

        // A new Date is built on each call, so changing the returned object leaves the stored
        // count unchanged.
        return new Date(this.timeValue);
    }

    private void setDefaultTime() {
        this.timeValue = DEFAULT_TIME;
    }

    private boolean isDefaultTime() {
        return DEFAULT_TIME == this.timeValue;
    }

    @Override
    public String toString() {
        // Shows both views, for example "{null - 0}" when no date is set.
        StringBuffer sb = new StringBuffer()
                .append(super.toString())
                .append("{")
                .append(getDate())
                .append(" - ")
                .append(this.timeValue)
                .append("}");

        return sb.toString();
    }
}

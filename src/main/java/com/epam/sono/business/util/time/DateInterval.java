/*
 * Holds an optional start and end date and answers whether a day falls inside the interval,
 * whether one interval precedes or overlaps another, and how intervals compare and order. Getters
 * hand out copies of the stored dates, while setters store a fresh copy or overwrite the time of
 * the Date already held. Both dates are XML attributes bound directly to the fields, and either
 * may be null. before and hasIntersection reject intervals missing a bound, while isDateInInterval
 * treats a null bound as open.
 */
package com.epam.sono.business.util.time;

import com.epam.sono.business.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Implements storage of date interval and common logic working with intervals.
 *
 */
@XmlType(name = "dateIntervalType", namespace = "http://schemas.example/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dateInterval")
public class DateInterval implements Serializable, Cloneable, Comparable<DateInterval> {

    private static final long serialVersionUID = 1824258691428097794L;

    @XmlAttribute(name = "end-date", required = false)
    private Date endDate;
    @XmlAttribute(name = "start-date", required = false)
    private Date startDate;

    public DateInterval() {
        // Empty default constructor.
    }

    public DateInterval(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getEndDate() {
        if (null != endDate) {
            return new Date(endDate.getTime());
        } else {
            return null;
        }
    }

    public Date getStartDate() {
        if (null != startDate) {
            return new Date(startDate.getTime());
        } else {
            return null;
        }
    }

    /**
     * When a Date is already held, this setter changes its time in place; otherwise it stores a
     * copy, so it never keeps the caller's object. A null argument clears the end.
     */
    public void setEndDate(Date endDate) {
        if (null != endDate) {
                if (null != this.endDate) {
                    this.endDate.setTime(endDate.getTime());
                } else {
                    this.endDate = new Date(endDate.getTime());
                }
        } else {
            this.endDate = null;
        }
    }

    public void setStartDate(Date startDate) {
        if (null != startDate) {
            if (null != this.startDate) {
                this.startDate.setTime(startDate.getTime());
            } else {
                this.startDate = new Date(startDate.getTime());
            }
        } else {
            this.startDate = null;
        }
    }

    /**
     * Determines whether the concrete time moments is situated between {@code startDate} and {@code endDate} of this
     * instance.
     *
     * @param date
     *            concrete time moments to determine.
     * @return whether the concrete time moments is situated between {@code startDate} and {@code endDate} of this
     *         instance.
     */
    public boolean isDateInInterval(Date date) {
        boolean result = false;
        if (date == null) {
            return false;
        }
        // The argument and each bound pass through DateUtil.getDateOnly before they are compared,
        // and both bounds are inclusive.
        date = DateUtil.getDateOnly(date);

        // Each present bound that the date passes sets result. With both bounds null it stays
        // false, while a single null bound leaves that side open.
        if (startDate != null) {
            Date stDate = DateUtil.getDateOnly(startDate);
            if (stDate.compareTo(date) > 0) {
                return false;
            }
            result = true;
        }

        if (endDate != null) {
            Date enDate = DateUtil.getDateOnly(endDate);
            if (enDate.compareTo(date) < 0) {
                return false;
            }
            result = true;
        }

        return result;
    }

    @Override
    public DateInterval clone() {
        // Fresh copies of both dates are set, so the clone shares no Date with this interval and
        // later in-place setter changes do not carry across.
        DateInterval internal = new DateInterval();
        if (startDate != null) {
            internal.setStartDate((Date) startDate.clone());
        }
        if (endDate != null) {
            internal.setEndDate((Date) endDate.clone());
        }
        return internal;
    }

    /**
     * Determines that passed interval {@code instance} is after this interval or not.
     *
     * @param instance interval to compare.
     * @return {@code true} if compared {@code instance} is after this one otherwise false.
     * @throws NullPointerException whether any of comparing objects is null.
     */
    public boolean before(final DateInterval instance) {
        if (startDate == null || endDate == null || instance.getStartDate() == null || instance.getEndDate() == null) {
            throw new NullPointerException("instance argument or startDate or endDate any of compared objects is null");
        }

        // Touching intervals count as ordered: when this end equals the other start, the result is
        // true.
        if (endDate.compareTo(instance.getStartDate()) <= 0) {
            return true;
        }
        return false;
    }

    public boolean hasIntersection(final DateInterval otherInterval) {
        if (startDate == null || endDate == null || otherInterval.getStartDate() == null || otherInterval.getEndDate() == null) {
            throw new NullPointerException("instance argument or startDate or endDate any of compared objects is null");
        }

        // Both comparisons are strict, so intervals that only touch do not intersect. An interval
        // ending at day 5 against one starting at day 5 gives false here, while before gives true.
        return endDate.compareTo(otherInterval.startDate) > 0 && startDate.compareTo(otherInterval.endDate) < 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DateInterval:");
        sb.append("[");
        // A null bound prints as an empty string, because format returns "" for null.
        sb.append("startDate=").append(DateFormatEnum.DD_MM_YYYY_DOTS.format(startDate));
        sb.append(", endDate=").append(DateFormatEnum.DD_MM_YYYY_DOTS.format(endDate));
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // An interval with a null start or end is never equal to any object, so hashCode falls
        // back to the identity-based Object hash for it.
        if (obj == null || !(obj instanceof DateInterval) || getStartDate() == null || getEndDate() == null) {
            return false;
        } else {
            DateInterval date = ((DateInterval) obj);
            return getStartDate().equals(date.getStartDate()) && getEndDate().equals(date.getEndDate());
        }
    }

    @Override
    public int hashCode() {
        if (getStartDate() != null && getEndDate() != null) {
            // Sums the two date hashes, which matches equals because equals compares exactly these
            // two dates.
            return getStartDate().hashCode() + getEndDate().hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public int compareTo(DateInterval o) {
        // o must not be null. A null start sorts first; with equal starts a null end sorts last; 0
        // means both dates match, a null matching a null.
        if (equals(o)) {
            // Because equals fails whenever a date is null, intervals with a null bound always
            // fall through to the branches below, which order the nulls.
            return 0;
        } else {
            if ((getStartDate() == null) != (o.getStartDate() == null)) {
                return getStartDate() == null ? -1 : 1;
            }
            if (getStartDate() != null && getStartDate().before(o.getStartDate())) {
                return -1;
            } else if (getStartDate() != null && getStartDate().after(o.getStartDate())) {
                return 1;
            } else {
                if ((getEndDate() == null) != (o.getEndDate() == null)) {
                    return getEndDate() == null ? 1 : -1;
                }
                // Reached only with equal or both-null starts. The ends are compared the same way,
                // and two null ends give 0.
                return getEndDate() == null ? 0 : getEndDate().compareTo(o.getEndDate());
            }
        }
    }

}

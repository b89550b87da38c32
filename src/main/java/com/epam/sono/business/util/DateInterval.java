package com.epam.sono.business.util;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Date interval with a start and end date.
 *
 *
 */

@XmlType(name = "dateIntervalType",
        namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dateInterval")
public class DateInterval implements Serializable,Cloneable, Comparable<DateInterval> {

	private static final long serialVersionUID = 1824258691428097794L;

	/**
	 * End of interval.
	 */
	@XmlAttribute(name = "end-date", required = false)
	private Date endDate;

	/**
	 * Start of interval.
	 */

	@XmlAttribute(name = "start-date", required = false)
	private Date startDate;

	/**
	 * Empty constructor.
	 */
	public DateInterval() {
		// nothing to do
	}

	/**
	 *
	 * @param startDate Date of interval start.
	 * @param endDate Date of interval end.
	 */
	public DateInterval(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		if (null != endDate) {
			// Returns a copy, so callers cannot change the stored date through the result.
			return new Date(endDate.getTime());
		}
		return null;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		if (null != startDate) {
			return new Date(startDate.getTime());
		}
		return null;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		// The argument's time is copied, so later changes to the argument do not affect this
		// interval.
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

	/**
	 * @param startDate the startDate to set
	 */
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
	 * Checks is given date in interval including bounds (dates only, time ignored).
	 * @param date given date to check
	 * @return - true, if date is in inclusive bounds, false otherwise
	 */
	public boolean isDateInInterval(Date date) {
		boolean result = false;
		if (date == null) {
			return false;
		}
		// Both sides are truncated by DateUtil.getDateOnly, so time of day is ignored. A null
		// bound leaves that side open, but with both bounds null the result is false.
		date = DateUtil.getDateOnly(date);
		if (startDate != null) {
			Date stDate= DateUtil.getDateOnly(startDate);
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

	/**
	 * Checks is given date in interval, but not including bounds (dates only, time ignored).
	 * @param date given date to check
	 * @return - true, if date is strictly inside the bounds, false otherwise
	 */
	public boolean isDateInIntervalIncl(Date date) {
		boolean result = false;
		if (date == null) {
			return false;
		}
		// Here a date equal to either bound is rejected. With both bounds null the result is
		// false.
		date = DateUtil.getDateOnly(date);
		if (startDate != null) {
			Date stDate= DateUtil.getDateOnly(startDate);
		    if (stDate.compareTo(date) >= 0) {
				return false;
			}
			result = true;
		}
		if (endDate != null) {
			Date enDate = DateUtil.getDateOnly(endDate);
			if (enDate.compareTo(date) <= 0) {
				return false;
			}
			result = true;
		}
		return result;
	}

	@Override
	public DateInterval clone() {
	    // New Date objects are used so the clone shares no mutable state with this interval.
	    DateInterval interval = new DateInterval();
	    if (null != startDate) {
	        interval.setStartDate((Date)startDate.clone());
	    }
	    if (null != endDate) {
            interval.setEndDate((Date)endDate.clone());
        }
	    return interval;
	}
   /**
    * Checks whether this interval ends no later than the given interval starts.
    * @param instance - an object to be tested (cannot be null)
    * @return boolean true if endDate of this interval is not after startDate of instance;
    * otherwise false
    */
    public boolean before(DateInterval instance) {
       // All four dates are required, and a null argument also ends in NullPointerException.
       // Touching intervals count: an end equal to the other's start gives true.
       if (null == startDate || null == endDate || null == instance.getStartDate() || null == instance.getEndDate()) {
           throw new NullPointerException("instance argument or startDate or endDate any of compared objects is null");
       }
       if (endDate.compareTo(instance.getStartDate()) <= 0) {
           return true;
       }
       return false;
   }
    
    /**
     * Checks wheter given interval has intersection with this one.
     * @param otherInterval interval to check
     * @return true if interval has intersection with given one
     */
    public boolean hasIntersection(DateInterval otherInterval) {
    	checkFieldsNotNull(otherInterval);
    	// Full timestamps are compared with strict inequalities, so intervals that only touch at
    	// an end do not intersect.
    	return (endDate.compareTo(otherInterval.startDate) > 0 && startDate.compareTo(otherInterval.endDate) < 0);
    }
    
    /**
     * Checks wheter given interval has intersection with this one. DateInterval ends included.
     * @param otherInterval interval to check
     * @return true if interval has intersection with given one
     */
    public boolean hasIntersectionConsiderEnds(DateInterval otherInterval) {
    	checkFieldsNotNull(otherInterval);
    	// Non-strict comparisons: intervals sharing just an end point intersect.
    	return (endDate.compareTo(otherInterval.startDate) >= 0 && startDate.compareTo(otherInterval.endDate) <= 0);
    }
    
    /**
     * Checks that fields of both of our and transmitted objects are not null.
     * If any of our own or transmitted object is null then @exception NullPointerException is thrown.
     * @param otherInterval
     */
    private void checkFieldsNotNull(DateInterval otherInterval) {
    	if (null == startDate || null == endDate || null == otherInterval.getStartDate() 
    			|| null == otherInterval.getEndDate()) {
            throw new NullPointerException("instance argument or startDate or endDate any of compared objects is null");
        }
    }
    
    /**
     * Checks wheter given interval has intersection with this one. DateInterval ends included.
     * @param otherInterval interval to check
     * @return true if interval has intersection with given one
     */
    public boolean hasStrictIntersection(DateInterval otherInterval) {
    	if (null == startDate || null == endDate || null == otherInterval.getStartDate() 
    			|| null == otherInterval.getEndDate()) {
            throw new NullPointerException("instance argument or startDate or endDate any of compared objects is null");
        }
    	return (endDate.compareTo(otherInterval.startDate) >= 0 && startDate.compareTo(otherInterval.endDate) <= 0);
    }
    
    @Override
    public String toString() {
    	StringBuilder sb = new StringBuilder("DateInterval:[startDate=");
    	sb.append(DateUtil.formatDate(startDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)).
    		append(", endDate=").append(DateUtil.formatDate(endDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)).append("]");
    	return sb.toString();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
    	// Both own dates must be set; otherwise the result is false for any argument.
    	if (obj == null || !(obj instanceof DateInterval) || null == this.getStartDate() || null == this.getEndDate()) {
    		return false;
    	}
    	DateInterval date = (DateInterval)obj;
    	return this.getStartDate().equals(date.getStartDate()) && this.getEndDate().equals(date.getEndDate());  
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
    	if (null != this.getStartDate() && null != this.getEndDate()) {
    		// Sums the hashes of the same two dates equals compares. With a date missing it falls
    		// back to Object's hash.
    		return this.getStartDate().hashCode() + this.getEndDate().hashCode();
		}
		return super.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
	@Override
	public int compareTo(DateInterval o) {
		// Order: a null start sorts first, then by start date; equal starts order by end date, and
		// a null end sorts last.
		if (this.equals(o)) {
			return 0;
		}
		if ((null == this.getStartDate()) != (null == o.getStartDate())) {
			return (null == this.getStartDate()) ? -1 : 1;
		}
		if (null != this.getStartDate() && this.getStartDate().before(o.getStartDate())) {
			return -1;
		}
		if (null != this.getStartDate() && this.getStartDate().after(o.getStartDate())) {
			return 1;
		}
		// All cases that containing start dates of two DateIntervals equal 
		if (null != this.getEndDate() && null != o.getEndDate()) {
			// Equal ends give 0.
			return this.getEndDate().compareTo(o.getEndDate());
		}
		else if (null == this.getEndDate()) {
			return (null == o.getEndDate()) ? 0 : 1;
		}
		// o.getEndDate = null in this case
		return -1;
	}

}

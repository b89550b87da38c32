/*
 * A read-side entity over the same TOBACCO_WAYBILL table, used as a journal or search row. It adds
 * supplier and receiver names to AbstractWayBillSearchResult, plus a day count computed in the
 * database.
 */
package com.epam.sono.business.entity.waybill.tobacco;

import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;

@Entity
@Table(name = "TOBACCO_WAYBILL")
public class TobaccoWayBillJournalEntity extends AbstractWayBillSearchResult {

    private static final long serialVersionUID = 5021535520448039047L;

    @Column(name = "SUPPL_NAME")
    public String supplName;

    @Column(name = "REC_NAME")
    public String recName;

    // Computed by a database function from the waybill id
    @Formula("sono#data.snti_days_passed(id)")
    private Integer daysLeft;

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public String getSupplName() {
        return supplName;
    }

    public void setSupplName(String supplName) {
        this.supplName = supplName;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }
}

/*
 * Root record of an F024 form. It holds scalar columns, an embedded block of header fields and
 * three child collections, each pointing back through its own form property. All three collections
 * load eagerly, each with its own SELECT rather than a join, so loading one form issues extra
 * queries for form data, confirmed amounts and CITS rows, and each form data row in turn loads its
 * amounts. getCurrencyCodeFromForm walks that loaded tree of form data and amounts to pick the
 * most frequent currency.
 */
package com.epam.sono.business.entity.f024;

import com.epam.sono.business.entity.Identifiable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "F024_FORM")
public class F024Form implements Identifiable {

    private Long id;
    private String currencyCode;
    private int taxType;

    private List<F024FormData> formsDatas;
    private List<F024ConfirmedAmounts> confirmedAmounts;
    private List<F024CitsData> citsData;

    private Date finishDate;
    private F024FormFields formFields;

    public F024Form() {
    }

    /**
     * No generator is declared here, unlike the child entities that draw ids from sequences, so
     * the id must be assigned before the form is persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CURRENCY_CODE")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Stored as a primitive int, so a form whose tax type was never set holds 0.
     */
    @Column(name = "TAX_TYPE")
    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxCode) {
        this.taxType = taxCode;
    }

    /**
     * mappedBy makes F024FormData.form the owner of the link, so each child needs setForm for the
     * association to be written. This list only reflects what was loaded or set by hand.
     */
    @OneToMany(mappedBy = "form",
               fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public List<F024FormData> getFormsDatas() {
        return formsDatas;
    }

    public void setFormsDatas(List<F024FormData> formsDatas) {
        this.formsDatas = formsDatas;
    }

    @OneToMany(mappedBy = "form",
               fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public List<F024ConfirmedAmounts> getConfirmedAmounts() {
        return confirmedAmounts;
    }

    public void setConfirmedAmounts(List<F024ConfirmedAmounts> confirmedAmounts) {
        this.confirmedAmounts = confirmedAmounts;
    }

    @OneToMany(mappedBy = "form",
               fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public List<F024CitsData> getCitsData() {
        return citsData;
    }

    public void setCitsData(List<F024CitsData> citsData) {
        this.citsData = citsData;
    }

    @Column(name = "FINISH_DATE")
    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * The F024FormFields columns live in the F024_FORM table itself. Hibernate returns null here
     * when all of those columns are null on load.
     */
    @Embedded
    public F024FormFields getFormFields() {
        return formFields;
    }

    public void setFormFields(F024FormFields formFields) {
        this.formFields = formFields;
    }

    @Transient
    public String getCurrencyCodeFromForm() {
        String KZT = "KZT";
        Map<String, Integer> currencyStatistic = new HashMap<>();
        for (F024FormData formData : getFormsDatas()) {
            for (F024FormDataAmount amount : formData.getFormsDataAmounts()) {
                String code = amount.getCurrencyCode();
                // Only null maps to KZT; an empty or blank code is counted as a code of its own.
                if (amount.getCurrencyCode() == null) {
                    code = KZT;
                }
                Integer count = currencyStatistic.get(code);
                if (count == null) {
                    count = 0;
                }
                currencyStatistic.put(code, count + 1);
            }
        }

        String retVal = null;
        int count = 0;
        List<String> codes = new ArrayList<>();
        // count starts at 0 and every tally is at least 1, so the first entry always starts the
        // list. A higher tally replaces the list, and an equal tally joins it.
        for (Map.Entry<String, Integer> entry : currencyStatistic.entrySet()) {
            if (count < entry.getValue()) {
                codes = new ArrayList<>();
                codes.add(entry.getKey());
                count = entry.getValue();
            } else if (count == entry.getValue()) {
                codes.add(entry.getKey());
            }
        }
        if (!codes.isEmpty()) {
            // HashMap iteration order is undefined, so sorting makes the tie-break alphabetical
            // and repeatable.
            Collections.sort(codes);
            retVal = codes.get(0);
        }
        // retVal is still null only when no amounts were seen at all, for example when there is no
        // form data or every amount list is empty, and then the result is KZT.
        retVal = (retVal == null) ? KZT : retVal;
        return retVal;
    }
}

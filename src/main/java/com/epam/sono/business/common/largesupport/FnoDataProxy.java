/*
 * Wraps an FnoData and replaces its list of form data with FormDataProxy objects, built once in
 * the constructor in the delegate's order. Each form proxy is paired with the matching FNO form
 * and gets a row list builder from the factory. It is also told whether page breaks apply, and it
 * receives this proxy as its parent. Scalar getters, equals and hashCode go to the delegate; every
 * setter and addFormData throws.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for original FNO data object.
 * Proxies all low-level methods to the delegate, while injecting its own objects.
 */

public class FnoDataProxy extends FnoData {

    /**
     * The source of every scalar property and the basis of equality and hash code.
     */
    private FnoData delegate;

    /**
     * Built once in the constructor; getFormDatas returns this same list instance on each call.
     */
    private List<FormData> formDatas;

    /**
     * The FNO is needed for building correct form-data hierarchy
     * 
     * @param delegate
     * @param fno
     */
    public FnoDataProxy(FnoData delegate, FNO fno,
            RowListBuilderFactory listBuilderFactory, boolean considerPageBreaks) {
        super();
        this.delegate = delegate;
        List<FormData> delegateFormDatas = delegate.getFormDatas();
        // Sized to the delegate count, since exactly one proxy is built per delegate form data.
        this.formDatas = new ArrayList<FormData>(delegateFormDatas.size());
        for (FormData delegateFormData : delegateFormDatas) {
            // A form data with no matching form in the FNO makes getForm throw, so the whole
            // construction fails.
            Form form = getForm(delegateFormData, fno);
            // Passing this makes the proxy, not the delegate, the parent that each form proxy
            // reports.
            formDatas.add(new FormDataProxy(delegateFormData, this, form,
                    listBuilderFactory.getRowListBuilder(delegateFormData),
                    considerPageBreaks));
        }
    }

    /**
     * TODO If this method will ever be used frequently, the pairings of local
     * FormData and corresponding FNO Form should be cached.
     * 
     * @param formData
     * @param fno
     * @return Proper form from the given FNO
     */
    public static Form getForm(FormData formData, FNO fno) {
        // The main form matches on name alone. Attachment forms must match both name and
        // multiplied number, so two copies of one attachment, numbered 1 and 2, resolve to
        // different forms.
        if (fno.getMainForm().getFormName().equals(formData.getName())) {
            return fno.getMainForm();
        }
        for (AttachmentForm form : fno.getMainForm().getAttachmentForms()) {
            if (form.getFormName().equals(formData.getName())
                    && form.getMultipliedNumber() == formData
                            .getMultipliedNumber()) {
                return form;
            }
        }
        // Reached only when neither the main form nor any attachment form matched.
        throw new IllegalArgumentException(
                "Form data provided does not correspond to FNO provided");
    }

    public boolean addFormData(FormData formData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two proxies are equal when their delegates are equal. A plain FnoData is compared with
        // the delegate through that object's own equals.
        if (obj instanceof FnoDataProxy) {
            FnoDataProxy that = (FnoDataProxy) obj;
            return that.delegate.equals(this.delegate);
        } else if (obj instanceof FnoData) {
            FnoData that = (FnoData) obj;
            return that.equals(this.delegate);
        }
        return false;
    }

    @Override
    public String getCode() {
        return delegate.getCode();
    }

    @Override
    public Document getDocument() {
        return delegate.getDocument();
    }

    @Override
    public Long getDocumentId() {
        return delegate.getDocumentId();
    }

    @Override
    public Long getFormatVersion() {
        return delegate.getFormatVersion();
    }

    @Override
    public List<FormData> getFormDatas() {
        return formDatas;
    }

    @Override
    public Long getId() {
        return delegate.getId();
    }

    @Override
    public Integer getVersion() {
        return delegate.getVersion();
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares by delegate.
        return delegate.hashCode();
    }

    /**
     * All setters below throw, so the proxy's scalar state can only be changed through the
     * delegate itself.
     */
    public void setCode(String code) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setDocument(Document document) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setDocumentId(Long documentId) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setFormatVersion(Long formatVersion) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setFormDatas(List<FormData> formDatas) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setId(Long id) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setVersion(Integer version) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");

    }

    @Override
    public String toString() {
        return "Proxy object for the following object: \n"
                + delegate.toString();
    }

}

package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.model.InactiveReregistrationRequest;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

/**
 * Form builder for the DISMS decision regarding inactive
 * reregistration.
 */
public class DecisionInactiveReregistrationFnoDataBuilder extends
        AbstractDecisionWithdrawFromAccFnoDataBuilder {

    private static final Logger LOGGER =
            Logger.getLogger(DecisionInactiveReregistrationFnoDataBuilder.class);

    private InactiveReregistrationRequest request;

    public DecisionInactiveReregistrationFnoDataBuilder(IServiceFactoryCallBack serviceFactoryCallBack,
                                      InactiveReregistrationRequest request) {
        super(serviceFactoryCallBack, request.getTaxPayer());
        this.request = request;
    }

    /* Reason type is set */
    @Override
    protected void buildReasonType() {
        // This form's reason flag is always "true".
        setFieldData(VatFieldEnum
                .KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue(),
                String.valueOf(true));
    }

    @Override
    protected void buildData() throws FormBuildException {
        super.buildData();
        // The reregistration date field is added after the common fields.
        buildInactiveReregistrationFields();
    }

    /* Specific fields of this form */
    private void buildInactiveReregistrationFields() {
        // order date is taken
        setFieldData(VatFieldEnum
                        .KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE.getValue(),
                request.getOrderDate());

    }

    /* Patching date_sniat_ter or sets the right value */
    @Override
    protected void buildDecisionDates() {
        super.buildDecisionDates();

        // Set after the parent's decision dates, from the unregistration, order and registration
        // dates.
        setFieldData("date_sniat_ter_uch",
                calculateDismissDate());
    }

    /* Dismiss date is calculated in accordance with special rules:
    - if unregistration date is set and is before order date, dismiss
    date is the unregistration date. In other case - must be equaled to order
    date.
    - if dismiss date (that is determined by previous rule)
    is before reg date - dismiss date must be equaled to reg date */
    private Date calculateDismissDate() {
        Date orderDate = request.getOrderDate();
        Date regDate = vatRegistration.getRegistrationDate();
        Date unregDate = vatRegistration.getUnRegistrationDate();
        Date dismissDate = null;
        // The unregistration date wins only when it is strictly earlier than the order date. An
        // equal date, a later date or no date leaves the order date.
        if (unregDate != null && unregDate.compareTo(orderDate) < 0) {
            dismissDate = unregDate;
        } else {
            dismissDate = orderDate;
        }
        // The result is then clamped. A date before registration becomes the registration date,
        // e.g. when the unregistration date comes before the registration date.
        if (dismissDate != null && regDate != null
                && dismissDate.compareTo(regDate) < 0) {
            dismissDate = regDate;
        }
        return dismissDate;
    }

    /* Order date must be filled */
    @Override
    protected void checkInputParams() throws FormBuildException {
        super.checkInputParams();
        // Order date is required: it fills the reregistration date field and is the fallback
        // dismiss date.
        if (request.getOrderDate() == null) {
            LOGGER.debug("FnoData is : {}", String.valueOf(request.getOrderDate()));
            throw new FormBuildException("Form data was not created."
                    + " Because of input parameters is not valid.");
        }
    }
}

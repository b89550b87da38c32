package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.model.InactiveOnArt579Request;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

/**
 *  Data Builder for the inactive on art. 579 decision form.
 */
public class DecisionInactiveOnArt579FnoDataBuilder extends AbstractDecisionWithdrawFromAccFnoDataBuilder {

    /**
     * Order numbers longer than this keep only their trailing characters.
     */
    private static final int ORDER_NUMBER_MAX_LENGTH = 6;
    private static final Logger LOGGER =
            Logger.getLogger(DecisionInactiveOnArt579FnoDataBuilder.class);

    private InactiveOnArt579Request request;

    public DecisionInactiveOnArt579FnoDataBuilder(IServiceFactoryCallBack serviceFactoryCallBack,
                                      InactiveOnArt579Request request) {

        super(serviceFactoryCallBack, request.getTaxPayer());
        this.request = request;
    }

    /* Sets reason type */
    @Override
    protected void buildReasonType() {
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue(),
                String.valueOf(true));
    }

    /* Some additional fields are built */
    @Override
    protected void buildData() throws FormBuildException {
        // Parent fields are built first, then the order date and number.
        super.buildData();
        buildInactiveOnArt579Fields();
    }

    /* Order number is cut to its last ORDER_NUMBER_MAX_LENGTH characters */
    private void buildInactiveOnArt579Fields() {
        String orderNumber = request.getOrderNumber();
        String orderNumberToSet = "";
        if (orderNumber != null) {
            // A number of six characters or fewer passes whole. For example, "12345678" becomes
            // "345678", and a null number is sent as an empty string.
            if (orderNumber.length() <= ORDER_NUMBER_MAX_LENGTH) {
                orderNumberToSet = orderNumber;
            } else {
                orderNumberToSet = orderNumber.substring(orderNumber.length() - ORDER_NUMBER_MAX_LENGTH,
                        orderNumber.length());
            }

        }
        // The order date goes in as a Date; checkInputParams rejects a null one.
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE.getValue(),
                request.getOrderDate());

        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_NUMBER.getValue(),
                orderNumberToSet);
    }

    /* Date sniat ter field must be built accordingly.
    Decision date is already assigned. Need to calculate another. */
    @Override
    protected void buildDecisionDates() {
        super.buildDecisionDates();
        // Set after the parent's decision dates. It holds the order date, raised to the
        // registration date when it is earlier.
        setFieldData("date_sniat_ter_uch", calculateDismissDate());
    }

    /*Date of dismisson is the order date, unless it is before the
    registration date - then date of dismiss is registration date. */
    private Date calculateDismissDate() {
        Date dismissDate = request.getOrderDate();
        Date regDate = vatRegistration.getRegistrationDate();

        // An order date before the registration date is lifted to the registration date. If either
        // date is null, the order date is returned unchanged.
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
        // Order date is required on top of the parent's checks, since it feeds both the order-date
        // field and the dismiss date.
        if (request.getOrderDate() == null) {
            LOGGER.debug("FnoData is : {}", String.valueOf(request.getOrderDate()));
            throw new FormBuildException("Form data was not created."
                    + " Because of input parameters is not valid.");
        }
    }
}

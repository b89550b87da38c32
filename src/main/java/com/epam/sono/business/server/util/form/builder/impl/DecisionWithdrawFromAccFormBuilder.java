/*
 * Assembles a DecisionWithdrawFromAccForm in one pass: build checks the two constructor arguments,
 * sets fixed status, filling, media, charge and sender values, then produces the binary payload.
 * The payload starts from the latest Russian-localized FNO definition for the form code, fetched
 * through the service factory. That definition becomes a FormModel with default values, which the
 * supplied FnoData builder completes and which is then marshaled to XML bytes. The form object is
 * created once per builder and changed in place, so each build call fills and returns that same
 * instance.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.builder.IBuilder;
import com.epam.sono.business.server.util.form.builder.IFormBuilder;
import com.epam.sono.business.server.util.form.impl.DecisionWithdrawFromAccForm;
import com.epam.sono.business.server.util.form.model.FormModel;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;

/**
 * Form builds here.
 */
public final class DecisionWithdrawFromAccFormBuilder implements IFormBuilder<DecisionWithdrawFromAccForm> {

    /**
     * Receives the default FnoData from the model through setFnoData before its build is called;
     * the same instance is reused on every build.
     */
    private final AbstractDecisionWithdrawFromAccFnoDataBuilder fnoDataBuilder;

    /**
     * Created in the constructor and returned by build; repeated builds overwrite its fields
     * instead of making a new form.
     */
    private final DecisionWithdrawFromAccForm form;

    private final IServiceFactoryCallBack serviceFactory;

    private static final Logger LOGGER = Logger.getLogger(DecisionWithdrawFromAccFormBuilder.class);

    /**
     * Blocks construction without collaborators, including through reflection, by failing with
     * AssertionError.
     */
    private DecisionWithdrawFromAccFormBuilder() {
        throw new AssertionError("Illegal access. Use another constructor.");
    }

    public DecisionWithdrawFromAccFormBuilder(AbstractDecisionWithdrawFromAccFnoDataBuilder fnoDataIBuilder,
                                     IServiceFactoryCallBack serviceFactory) {
        this.fnoDataBuilder = fnoDataIBuilder;
        this.serviceFactory = serviceFactory;
        this.form = new DecisionWithdrawFromAccForm();
    }

    @Override
    public DecisionWithdrawFromAccForm build() throws FormBuildException {
        // Checking runs first, so a null collaborator fails with FormBuildException before any
        // form field is set.
        checkInputParams();
        buildCommonFields();
        buildData();
        return form;
    }

    private void checkInputParams() throws FormBuildException{
        if (fnoDataBuilder == null || serviceFactory == null) {
            throw new FormBuildException("Form was not created. Because of input parameters is not valid.");
        }
    }

    private void buildCommonFields() {
        LOGGER.debug("Builds commons fields for form.");
        form.setStatus(DocStatusEnum.SENT.getStatusId());
        form.setFillingStatus(DocFillingStatusEnum.FULLY);
        form.setMediaType(MediaTypeEnum.INTERNET.getMediaTypeId());
        form.setChargeReady(Boolean.TRUE);
        form.setSender(SenderTypeEnum.SYSTEM_GENERATED.getSenderId());
        LOGGER.debug("Common fields was built successfully.");
    }

    private void buildData() throws FormBuildException {
        FormModel formModel = buildFormModel();
        // The model's FnoData is read only after buildFormModel has replaced it with the
        // externally built data, so the bytes reflect that builder's output, not the defaults.
        byte[]fnoBinaryData = buildFnoBinaryData(formModel.getFnoData());
        form.setData(fnoBinaryData);
    }

    private FormModel buildFormModel() throws FormBuildException {
        LOGGER.debug("Builds model with form.");
        FnoDOMService fnoDOMService = getService(FnoDOMService.class);
        // Fetches the newest FNO definition for this form's code in Russian localization; its
        // layout and default values drive the model.
        FNO fno = fnoDOMService.getLastFnoVersion(DecisionWithdrawFromAccForm.FORM_CODE, Localizations.RUS.name());
        IBuilder<FormModel> formModelBuilder = new DecisionWithdrawFromAccFormModelBuilder(fno);
        FormModel formModel = formModelBuilder.build();
        buildFnoData(formModel);
        LOGGER.debug("Model with form was built successfully.");
        return formModel;
    }

    private void buildFnoData(FormModel formModel) throws FormBuildException {
        LOGGER.debug("Build fno data for form model.");
        // The FnoData holding the defaults must be handed over before build, since the external
        // builder works from it and its result replaces the model's data.
        fnoDataBuilder.setFnoData(formModel.getFnoData());
        FnoData fnoData = fnoDataBuilder.build();
        formModel.setFnoData(fnoData);
        LOGGER.debug("Fno data was built successfully.");
    }

    /**
     * Public and static so other code can serialize any FnoData with the SONO_DATA parser; a
     * marshaling BusinessException is logged and rethrown wrapped in FormBuildException.
     */
    public static byte[] buildFnoBinaryData(FnoData fnoData) throws FormBuildException {
        XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
        try{
            ByteArrayOutputStream out = parser.marshal(fnoData);
            return out.toByteArray();
        } catch (BusinessException e) {
            LOGGER.error("An error occurred during form marshaling.", e);
            throw new FormBuildException(e);
        }
    }

    private <T extends Service> T getService(Class<T> serviceInterface) throws FormBuildException {
        try {
            return serviceFactory.getService(serviceInterface);
        } catch (NoObjectException e) {
            // Logs the requested interface, then turns the factory's NoObjectException into a
            // FormBuildException that keeps the cause.
            LOGGER.error(MessageFormat.format(
                    "An error occurred during form creation. Service type of {0} was not obtained from factory.",
                    serviceInterface));
            throw new FormBuildException("Unexpected error occurred during form creation.", e);
        }
    }

}

/*
 * Fills a Form from an XDP source named by tabFile, building a new XdpFormParser on every call.
 * The scripts the parser collects into a FormProperties are then added to the caller's set. The
 * first overload lets the caller decide whether form check errors fail the parse and returns the
 * ERROR-type messages. The other two overloads take an optional template form and return nothing.
 * IncorrectXdpFormatException from the parser passes straight through to the caller.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.client.repo.xdp.XdpFormParser;
import com.epam.sono.business.common.xmlparser.ParsingResult;
import com.epam.sono.business.common.xmlparser.constant.ParsingErrorTypesEnum;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FnoXdpDelegateImpl implements FnoXdpDelegate {

    @Override
    public boolean checkXdpValid(File xdpFile) {
        return true;
    }

    @Override
    public List<String> fillFormFromXDP(Form fnoForm, String tabFile, boolean failOnFormCheckErrors, Set<Script> formScripts)
            throws IncorrectXdpFormatException {
        // Starts empty so that a result without any error messages object still yields an empty
        // list rather than null.
        List<String> errors = new ArrayList<>();
        XdpFormParser formParser = new XdpFormParser(true);
        formParser.setFailOnFormCheckErrors(failOnFormCheckErrors);
        FormProperties formProp = new FormProperties();
        // Passes null for the template form. The parser collects the form's scripts in formProp.
        ParsingResult parseResult = formParser.fillFormFromXdp(fnoForm, null, tabFile, formProp);
        // formScripts must be non-null and modifiable; scripts are added to whatever it already
        // holds.
        formScripts.addAll(formProp.getFormScripts());
        if (parseResult.getParserErrorMesages() != null) {
            errors = parseResult.getParserErrorMesages().getErrorMessages(ParsingErrorTypesEnum.ERROR);
        }
        return errors;
    }

    @Override
    public void fillFormFromXDP(Form fnoForm, String tabFile, Set<Script> formScripts)
            throws IncorrectXdpFormatException {
        // Calls the template overload with a null template form.
        this.fillFormFromXDP(fnoForm, null, tabFile, formScripts);
    }


    @Override
    public void fillFormFromXDP(Form fnoForm, Form templateForm, String tabFile, Set<Script> formScripts)
            throws IncorrectXdpFormatException {
        XdpFormParser formParser = new XdpFormParser(true);
        FormProperties formProp = new FormProperties();
        // The parse result is discarded, so parser messages are lost and only exceptions reach the
        // caller.
        formParser.fillFormFromXdp(fnoForm, templateForm, tabFile, formProp);
        formScripts.addAll(formProp.getFormScripts());
    }

}

/*
 * Declares checking of an XDP file and three overloads that fill a Form from a tab file path,
 * adding the form's scripts to a caller-supplied Set; only the first returns parser messages, the
 * others report problems by throwing IncorrectXdpFormatException.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;

import java.io.File;
import java.util.List;
import java.util.Set;

public interface FnoXdpDelegate {

    boolean checkXdpValid(File xdpFile);

    /**
     * failOnFormCheckErrors is handed to the parser; the returned list holds the parser's error
     * messages.
     */
    List<String> fillFormFromXDP(Form fnoForm, String tabFile, boolean failOnFormCheckErrors, Set<Script> formScripts)
            throws IncorrectXdpFormatException;

    /**
     * Acts as the four-argument overload with a null template form.
     */
    void fillFormFromXDP(Form fnoForm, String tabFile, Set<Script> formScripts)
            throws IncorrectXdpFormatException;

    /**
     * templateForm may be null, and formScripts must be mutable because scripts are added to it.
     */
    void fillFormFromXDP(Form fnoForm, Form templateForm, String tabFile, Set<Script> formScripts)
            throws IncorrectXdpFormatException;
}

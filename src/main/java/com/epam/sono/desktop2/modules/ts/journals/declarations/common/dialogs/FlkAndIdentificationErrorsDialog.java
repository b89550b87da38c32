/*
 * Shows two read-only, line-wrapped text areas in one dialog: one lists FLK errors and one lists
 * identification errors, each under its own label inside a scroll pane. The constructor sizes the
 * dialog, builds the layout and attaches the main box. Callers then fill the areas with
 * setFlkErrors and setIdentificationErrors, may set a title, and call showDialog. The error
 * strings arrive already localized and are shown as given.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.common.dialogs;

import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

public class FlkAndIdentificationErrorsDialog extends ZwDialog {
    private static final int DEFAULT_DIALOG_WIDTH = 600;
    private static final int DEFAULT_DIALOG_HEIGHT = 400;
    private static final String NEW_LINE = "\n";

    private ZwBox contentBoxFlkErrors;
    private ZwBox contentBoxIdentificationErrors;

    /**
     * Initialized at its declaration, so it exists before the constructor body calls
     * initComponents, which adds both sections to it.
     */
    private ZwBox mainBox = ContainerFactory.box(false, false);

    private ZwTextArea identificationErrorsTextArea;
    private ZwTextArea flkErrorsTextArea;

    public FlkAndIdentificationErrorsDialog(Frame owner, boolean isModal) {
        super(owner, isModal);
        setDialogDefaultSettings();
        initComponents();
        // Runs after initComponents, so the main box already holds both sections when its Swing
        // component is placed in the dialog.
        dialog.add(mainBox.getJComponent());
    }

    public void showDialog() {
        GuiUtils.centerAndShow(dialog);
    }

    public void setIdentificationErrors(List<String> localizedIdentificationErrors) {
        setErrors(identificationErrorsTextArea, localizedIdentificationErrors);
    }

    public void setFlkErrors(List<String> localizedFlkErrors) {
        setErrors(flkErrorsTextArea, localizedFlkErrors);
    }

    public void setDialogTitle(String title) {
        dialog.setTitle(title);
    }

    /**
     * Appends rather than replaces, so calling a setter twice adds the second list after the
     * first. Each error ends with a newline, an empty list leaves the area unchanged, and a null
     * list throws NullPointerException from the loop.
     */
    private void setErrors(ZwTextArea errorsContainer, List<String> errorList) {
        for (String error: errorList) {
            errorsContainer.append(error + NEW_LINE);
        }
    }

    private void setDialogDefaultSettings() {
        setSize(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HEIGHT);
    }

    private void initComponents() {
        final int PREFERRED_TEXT_AREA_WIDTH = 590;
        final int PREFERRED_TEXT_AREA_HEIGHT = 200;

        Dimension contextBoxDimension = new Dimension(PREFERRED_TEXT_AREA_WIDTH, PREFERRED_TEXT_AREA_HEIGHT);
        contentBoxFlkErrors = ContainerFactory.box(false, true);
        contentBoxIdentificationErrors = ContainerFactory.box(false, true);
        contentBoxFlkErrors.setPreferredSize(contextBoxDimension);
        contentBoxIdentificationErrors.setPreferredSize(contextBoxDimension);

        ZwLabel identificationErrorsLabel = ComponentFactory.label(TSKeyHolder.DECLARATION_SHOW_ERRORS_DIALOG_IDENTIFICATION_ERRORS);
        identificationErrorsTextArea = ComponentFactory.textArea();
        identificationErrorsTextArea.setLineWrap(true);
        // Not editable: the area only displays errors passed in through setErrors.
        identificationErrorsTextArea.setEditable(false);
        ZwScrollPane identificationScrollPane = new ZwScrollPane(identificationErrorsTextArea);

        ZwLabel flkErrorsLabel = ComponentFactory.label(TSKeyHolder.DECLARATION_SHOW_ERRORS_DIALOG_FLK_ERRORS);
        flkErrorsTextArea = ComponentFactory.textArea();
        flkErrorsTextArea.setLineWrap(true);
        flkErrorsTextArea.setEditable(false);
        ZwScrollPane flkScrollPane = new ZwScrollPane(flkErrorsTextArea);

        contentBoxFlkErrors.add(flkErrorsLabel);
        contentBoxFlkErrors.add(flkScrollPane);
        contentBoxIdentificationErrors.add(identificationErrorsLabel);
        contentBoxIdentificationErrors.add(identificationScrollPane);

        // FLK errors come first, then a strut as spacing, then the identification errors.
        mainBox.add(contentBoxFlkErrors);
        mainBox.strut();
        mainBox.add(contentBoxIdentificationErrors);

        addZwComponent(mainBox);
    }

}

/*
 * Base for the last screen of a wizard. On display it disables Next and shows Done. It builds a
 * vertical stack of labels from the subclass texts and from the wizard context attributes rnn,
 * iinBin and keyStoreFilePath, skipping any that are missing. Pressing Done is handed to the
 * subclass's processDone, and there is never a next screen.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

/**
 * Абстрактный класс для последних экранов мастеров
 */
public abstract class AbstractFinalScreen extends AbstractWizardScreen {

    private static final String RNN = GuiBundleHolder.getMessage(SecurityKeyHolder.ABSTRACT_FINAL_SCREEN_RNN);
    private static final String IIN_BIN = GuiBundleHolder.getMessage(SecurityKeyHolder.ABSTRACT_FINAL_SCREEN_IIN_BIN);

    @Override
    protected void beforeDisplay() {
        // The base beforeDisplay(wizard) hides Done before calling this hook, so this showButton
        // call is what makes Done visible on final screens.
        wizard.disableButton(ZMultiPageWizard.ButtonType.NEXT);
        wizard.showButton(ZMultiPageWizard.ButtonType.DONE);
    }

    @Override
    protected ZwPanel createContentPanel() {
        ZwBox box = ContainerFactory.box(false, false);

        box.strut();
        if (getCaption() != null) {
            box.add(ComponentFactory.label(getCaption()));
            box.strut();
        }
        if (getMessageStart() != null) {
            box.add(ComponentFactory.label(getMessageStart()));
            box.strut();
        }
        // RNN and IIN/BIN lines are skipped when blank after trimming, while caption and messages
        // are skipped only on null; for example, an rnn of "  " produces no label.
        if (!StringUtil.isEmptyStringTrim(getRnn())) {
            // The localized prefix is joined directly to the value, with no separator added here.
            box.add(ComponentFactory.label(RNN + getRnn()));
            box.strut();
        }
        if (!StringUtil.isEmptyStringTrim(getIinBin())) {
            box.add(ComponentFactory.label(IIN_BIN + getIinBin()));
            box.strut();
        }
        if (getMessageEnd() != null) {
            box.add(ComponentFactory.label(getMessageEnd()));
            box.strut();
        }

        if (getContainerPath() != null) {
            // No strut follows because the path is the last label.
            box.add(ComponentFactory.label(getContainerPath()));
        }

        return box;
    }

    protected abstract String getCaption();

    protected abstract String getMessageStart();

    protected abstract String getMessageEnd();

    protected String getRnn() {
        // The attribute must be a String or absent, or the cast throws ClassCastException.
        return (String) context.getAttrib("rnn");

    }

    protected String getIinBin() {
        return (String) context.getAttrib("iinBin");

    }

    protected String getContainerPath() {
        return (String) context.getAttrib("keyStoreFilePath");
    }

    @Override
    protected String getHeaderText() {
        // A null header text makes the base getHeaderPanel return null, so the screen has no
        // header.
        return null;
    }

    // //////////////////////////////////////////////////////////////
    // Обработка вне кнопок
    // //////////////////////////////////////////////////////////////

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        return null;
    }

    @Override
    protected boolean processNext() {
        return true;
    }

    // //////////////////////////////////////////////////////////////
    // Обработка кнопок
    // //////////////////////////////////////////////////////////////

    @Override
    public boolean processButtonPressed(ZMultiPageWizard.ButtonType type) {
        // Only Done reaches processDone, and every other button returns true. This replaces the
        // base routing of Next to processNext.
        return type != ZMultiPageWizard.ButtonType.DONE || processDone();
    }

    protected abstract boolean processDone();
}

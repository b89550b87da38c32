/*
 * Page holding a register-number field, an open button and the panel of a declaration.
 * initStaticComponents must run first, because it creates the panel and the field that getPanel,
 * getRnn and addDeclarationPanel use. The other lifecycle methods do nothing.
 */
package com.epam.sono.desktop.ui.uo.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop2.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fno declaration viewing page.
 */
public class FnoDataViewPage implements IControllerLife, Controller {

    private static final String OPEN_ICON = "accept.png";

    private JPanel contentPanel;

    private JTextField regNumberTextField;

    private JButton openBttn, fnoSearchBttn;

    public FnoDataViewPage() {
    }

    @Override
    public void initStaticComponents() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        regNumberTextField = new JTextField(20);
        // The factory's document, built with 20, replaces the field's default document, so every
        // edit of the register number goes through it.
        regNumberTextField.setDocument(ComponentFactory.getDocumentFactory().getLimitedDocument(20));
        openBttn = ComponentFactory.getButtonComponentFactory().createButton(OPEN_ICON);
    }

    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
    }

    @Override
    public JPanel getPanel() {
        return contentPanel;
    }

    public String getRnn() {
        // Looks up the document by the typed register number and returns its payer's value, or
        // null when no document matches.
        String regNumber = regNumberTextField.getText();
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        DocumentLight doc = delegate.findDocumentLightByRegisterNumber(regNumber);
        if (doc != null) {
            return doc.getPayerRnn();
        }
        return null;
    }

    /**
     * Add {@link CDeclaration} panel to this page
     * @param declaration the declaration whose panel is shown
     */
    public void addDeclarationPanel(CDeclaration declaration) {
        // Clearing first means only one declaration stays on the page when this method is called
        // again.
        contentPanel.removeAll();

        JPanel declarationPanel = declaration.getPanel();
        // The panel is sized to the screen less 100 pixels each way: on a 1920 by 1080 screen it
        // asks for 1820 by 980, and NORTH in a BorderLayout gives it that preferred height.
        declarationPanel.setPreferredSize(new Dimension(
                (int) GuiUtils.monitorSize().getWidth() - 100,
                (int) GuiUtils.monitorSize().getHeight() - 100));
        contentPanel.add(declarationPanel, BorderLayout.NORTH);
    }
}

/*
 * Lets the user choose Russian or Kazakh as the designer language through two grouped radio
 * buttons, with Russian preselected. The done button stores the choice in the repository context
 * and in the client context attribute rep.locale. It then asks the repository context to repaint
 * the designer with the new localizations and disposes the parent frame. initStaticComponents must
 * run before initDynamicComponents, because the listener reads the buttons the static step
 * creates.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

public class ChangeLanguageDialog extends DialogTemplate {

    public static final String RUS_LANGUAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.CHANGELANGUAGEDIALOG_RUS_LANGUAGE);
    public static final String KAZ_LANGUAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.CHANGELANGUAGEDIALOG_KAZ_LANGUAGE);
    private JRadioButton rbRusLanguage;
    private JRadioButton rbKazLanguage;
    private CDesignerMenu cDesignerMenu;
    private JFrame parentFrame;

    public ChangeLanguageDialog(JFrame parentWindow, CDesignerMenu cDesignerMenu) {
        super(parentWindow);
        this.parentFrame = parentWindow;
        this.cDesignerMenu = cDesignerMenu;
    }


    public void initStaticComponents() {
        super.initStaticComponents();

        // One column with two rows, one for each language button.
        mainPanel.setLayout(new GridLayout(2, 1));

        rbRusLanguage = new JRadioButton(RUS_LANGUAGE);
        rbRusLanguage.setSelected(true);
        mainPanel.add(rbRusLanguage);

        rbKazLanguage = new JRadioButton(KAZ_LANGUAGE);
        mainPanel.add(rbKazLanguage);

        // The group allows at most one selected language at a time, and Russian starts selected.
        ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add(rbRusLanguage);
        radioGroup.add(rbKazLanguage);
    }

    public void initDynamicComponents() {
        super.initDynamicComponents();
        doneBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                FnoDomModelDesignerImpl model = (FnoDomModelDesignerImpl) cDesignerMenu.getDesignerMainWindow().getDeclaration().getModel();
                RepositoryContext context = RepositoryContext.context();
                // Without a repository context the language is left unchanged, but the parent
                // frame is still disposed.
                if (null != context) {
                    if (rbRusLanguage.isSelected()) {
                        context.setLanguage(Localizations.RUS);
                        ClientContext.getInstance().setAttribute("rep.locale", Localizations.RUS.getToken());
                    } else if (rbKazLanguage.isSelected()) {
                        context.setLanguage(Localizations.KZT);
                        ClientContext.getInstance().setAttribute("rep.locale", Localizations.KZT.getToken());
                    }
                    // The repaint runs only after both the context language and the client
                    // attribute hold the new value.
                    context.repaintDesignerApplyLocalizations();
                }

                parentFrame.dispose();
            }
        });

    }

}

/*
 * Shows a message in a modal dialog owned by the application frame, with one button to print the
 * message and one to close the dialog. The constructor first builds the layout
 * (initStaticComponents), then attaches the button listeners (initDynamicComponents), and only
 * then puts the message into the read-only text area. Callers display the dialog with show(). Both
 * buttons end in die(), which disposes the dialog. Printing passes the dialog title and the
 * message text to a Jasper report as parameters, with an empty data source.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JREmptyDataSource;

public class InactivityDialog implements IControllerLife, Controller {
    /**
     * Report template handed to JasperPrinter; the print button fills its CAPTION and MESSAGE
     * parameters.
     */
    public static final String REPORT_FILE = "reports/InactivityMessage.jrxml";
    private JDialog dialog;

    private ZwPanel content = ContainerFactory.box(false);

    private ZwBox main = ContainerFactory.box(false, true);

    private ZwTextArea baseArea;

    private ZwButton printBtn;
    private ZwButton cancelBtn;

    public InactivityDialog(String message) {
        // Order matters: initDynamicComponents adds listeners to printBtn and cancelBtn, and
        // baseArea is used below, but all three are created only inside initStaticComponents;
        // swapping these calls would meet null fields.
        initStaticComponents();
        initDynamicComponents();
        baseArea.setText(message);
    }

    @Override
    public void initStaticComponents() {
        String title = GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_VIEW_MESSAGE_DIALOG_TITLE);
        // The third argument makes the dialog modal over the application frame.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), title, true);
        dialog.setSize(new Dimension(600, 400));
        dialog.setResizable(false);

        createMainBox();
        content.add(main);

        dialog.add(content.getJComponent());
    }

    private void createMainBox() {
        // Struts before, between and after the two inner boxes space the text area from the button
        // row and from the dialog edges.
        main.strut();
        main.add(createBaseBox());
        main.strut();
        main.add(createButtonBox());
        main.strut();
    }

    private ZwBox createBaseBox() {
        ZwBox baseBox = ContainerFactory.box(false, false);
        // Assigning the field here is what lets the constructor and the print listener reach the
        // text area later.
        baseArea = ComponentFactory.textArea();
        baseArea.setEditable(false);
        ZwScrollPane pane = ContainerFactory.scrollPane(baseArea);
        baseBox.add(pane);

        return baseBox;
    }

    private ZwBox createButtonBox() {
        ZwBox buttonBox = ContainerFactory.box(true, false);
        // Glue ahead of the buttons takes up the spare space, so both buttons sit together at the
        // far end of the box.
        buttonBox.glue();
        printBtn = ComponentFactory.button(CommonKeyHolder.PRINT);
        cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);

        buttonBox.add(printBtn);
        buttonBox.strut();
        buttonBox.add(cancelBtn);

        return buttonBox;
    }

    @Override
    public void initDynamicComponents() {
        printBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is disposed before the report parameters are read; disposing leaves
                // the title and the text area contents readable.
                die();
                Map<String, Object> params = new HashMap<>();
                params.put("CAPTION", dialog.getTitle());
                params.put("MESSAGE", baseArea.getText());
                // JREmptyDataSource supplies one empty record, so the printed content comes only
                // from the parameter map.
                new JasperPrinter(new JREmptyDataSource(), params, REPORT_FILE);
            }
        });

        cancelBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        dialog.setVisible(false);
        // Both buttons route here, so the dialog is not reused once either button is pressed.
        dialog.dispose();
    }

    @Override
    public JPanel getPanel() {
        // The cast requires the content box's underlying component to be a JPanel.
        return (JPanel) content.getJComponent();
    }

    public void show() {
        GuiUtils.centerAndShow(dialog);
    }
}

/*
 * Swing page for exporting data to a .csv or .tab file, made of a toolbar, data system and type
 * selectors, a file path field with a chooser, a read-only report area and a progress panel that
 * stays hidden until a run starts. init builds the groups top to bottom and only then calls
 * dynamize, because the listeners it attaches reference the controls those builders create.
 * Pressing export lazily creates one ExportHelper, starts it once, and on later presses only hands
 * it fresh parameters. As the ProcessView, the page receives the helper's report lines, progress
 * percent and hints, and paintProcessStarted and paintProcesstStopped toggle the buttons and the
 * progress panel.
 */
package com.epam.sono.desktop2.modules.interaction.exporting;

import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.app.helper.exporting.ExportHelper;
import com.epam.sono.app.model.constant.InteractionConstants;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.service.ServiceKeyHolder;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ExportPage extends ZAbstractModulePage implements ProcessView {

    private static final String EXPORT_BUTTON_ICON = "/page_save.png";
    private static final String CANCEL_BUTTON_ICON = "/cross.png";
    private static final String HISTORY_BUTTON_ICON = "/table_refresh.png";
    /**
     * Pixel sizes: CLIENT_* fixes each labelled row to 530x23 and TYPE_* sizes the data type
     * combo.
     */
    private static final int CLIENT_WIDTH = 530;
    private static final int CLIENT_HEIGHT = 23;
    private static final int TYPE_WIDTH = 290;
    private static final int TYPE_HEIGHT = 25;
    private static final int BUTTON_WIDTH = 170;
    private ZwPanel contentPanel;
    private ZwBox tools;
    private ZwButton exportButton;
    private ZwButton cancelButton;
    private ZwButton historyButton;
    private ZwComboBox dataSystemCombo;
    private ZwComboBox dataTypeCombo;
    private ZwLabel dataTypeDescription;
    private ZChoicedField fileChoiceField;
    private JFileChooser fileChooser;
    private ZwTextArea reportArea;
    private ZwPanel processPanel;
    private ZwProgressBar progressBar;
    private ExportHelper helper;

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(ServiceKeyHolder.ITEM_EXPORT);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        contentPanel = ContainerFactory.box(false);
        contentPanel.add(createToolbar());
        contentPanel.add(createDataTypeGroup());
        contentPanel.add(createSettingsGroup());
        contentPanel.add(createResultsGroup());
        contentPanel.add(createContentPane());
        // Must stay last, since it wires listeners onto exportButton, dataTypeCombo,
        // fileChoiceField and fileChooser, which are null until the create methods above have run.
        dynamize();
    }

    @Override
    public ZwPanel getPanel() {
        return contentPanel;
    }

    public ZwPanel createContentPane() {
        ZwBox pane = ContainerFactory.box(false, true);
        processPanel = createProcessGroup();
        // Hidden until paintProcessStarted makes it visible.
        processPanel.getJComponent().setVisible(false);
        pane.add(processPanel);
        return pane;
    }

    private ZwPanel createToolbar() {
        exportButton = ComponentFactory.button(InteractionKeyHolder.EXPORT_PAGE_EXPORT, EXPORT_BUTTON_ICON);
        exportButton.setFixWidth(BUTTON_WIDTH);
        cancelButton = ComponentFactory.button(InteractionKeyHolder.EXPORT_PAGE_CANCEL, CANCEL_BUTTON_ICON);
        cancelButton.setFixWidth(BUTTON_WIDTH);
        cancelButton.setEnabled(false);
        historyButton = ComponentFactory.button(InteractionKeyHolder.EXPORT_PAGE_HISTORY, HISTORY_BUTTON_ICON);
        historyButton.setFixWidth(BUTTON_WIDTH);

        tools = ContainerFactory.box(true, false);
        // Export and history buttons appear only with their permissions; cancel is always shown
        // but starts disabled. Each strut sits between two buttons that are both present, so a
        // missing button leaves no extra gap.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_INTERACTION_EXPORT_TO_FILES_CA)) {
            tools.add(exportButton);
            tools.strut();
        }
        tools.add(cancelButton);
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_INTERACTION_HISTORY_EXPORT_TO_FILES_CA)) {
            tools.strut();
            tools.add(historyButton);
        }
        return tools;
    }

    private ZwPanel createDataTypeGroup() {
        ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.IMPORT_PAGE_DATA_TYPE_HEADER);
        ZwBox holder = ContainerFactory.box(true, false);
        holder.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
        holder.add(ComponentFactory.label(InteractionKeyHolder.EXPORT_PAGE_DATA_SYSTEM));
        holder.glue();
        // INIS is the only data system offered, so this combo always has a selection for
        // ExportListener to read.
        holder.add(dataSystemCombo = ComponentFactory.comboBox(new String[]{InteractionConstants.SYSTEM_INIS}));
        panel.add(holder);
        panel.strut(2);

        dataTypeCombo = ComponentFactory.comboBox(new String[]{InteractionConstants.MODE_VAT_DATA, InteractionConstants.MODE_EE_DATA});
        dataTypeCombo.setSelectedItem(InteractionConstants.MODE_VAT_DATA);
        dataTypeCombo.setSize(new Dimension(TYPE_WIDTH, TYPE_HEIGHT));
        // Starts with the VAT description to match the VAT item selected just above; the font is
        // one point smaller than the label default.
        dataTypeDescription = ComponentFactory.label(InteractionConstants.MODE_VAT_DESCR);
        Font font = dataTypeDescription.getJComponent().getFont();
        dataTypeDescription.getJComponent().setFont(new Font(font.getName(), font.getStyle(), font.getSize() - 1));

        holder = ContainerFactory.box(true, false);
        holder.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
        holder.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_DATA_TYPE_HEADER));
        holder.glue();
        holder.add(dataTypeCombo);

        ZwBox line = ContainerFactory.box(true, false);
        line.add(holder);
        line.strut();
        line.add(dataTypeDescription);
        line.glue();
        panel.add(line);
        return panel;
    }

    private ZwPanel createSettingsGroup() {
        ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.EXPORT_PAGE_SETTINGS);
        ZwBox line = ContainerFactory.box(true, false);
        line.add(fileChoiceField = ZFactory.choiceField(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_FILE_PATH)));
        fileChoiceField.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
        panel.add(line);
        line = ContainerFactory.box(true, false);
        line.glue();
        panel.add(line);

        fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // Directories are accepted so the user can navigate; files match by upper-cased suffix, so
        // "data.Csv" becomes "DATA.CSV" and is shown.
        fileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                return f.isDirectory() || fileName.endsWith(".CSV") || fileName.endsWith(".TAB");
            }

            public String getDescription() {
                return "*.csv, *.tab";
            }
        });
        return panel;
    }

    private ZwPanel createResultsGroup() {
        ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.EXPORT_PAGE_RESULTS);

        panel.add(ComponentFactory.label(InteractionKeyHolder.EXPORT_PAGE_REPORT));

        reportArea = ComponentFactory.textArea();
        reportArea.setEditable(false);
        panel.add(ContainerFactory.scrollPane(reportArea));

        return panel;
    }

    private ZwPanel createProcessGroup() {
        ZwPanel panel = ContainerFactory.box(true, false);

        ZwLabel processLbl = ComponentFactory.label(InteractionKeyHolder.EXPORT_PAGE_IN_PROCESS);
        panel.add(processLbl);

        progressBar = ComponentFactory.progressBar();
        progressBar.setMinimum(0);
        // A 0–100 range so setProgress can pass a percent straight through.
        progressBar.setMaximum(100);
        panel.add(progressBar);

        return panel;
    }

    private void dynamize() {
        exportButton.addActionListener(new ExportListener());

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Before the first export there is no helper, so cancel does nothing.
                if (helper != null) {
                    helper.interruptExport();
                }
            }
        });

        dataTypeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String selectedItem = (String) dataTypeCombo.getSelectedItem();
                // Only the two known modes change the description; any other value leaves the
                // previous text.
                if (InteractionConstants.MODE_VAT_DATA.equals(selectedItem)) {
                    dataTypeDescription.setText(InteractionConstants.MODE_VAT_DESCR);
                }
                if (InteractionConstants.MODE_EE_DATA.equals(selectedItem)) {
                    dataTypeDescription.setText(InteractionConstants.MODE_EE_DESCR);
                }
                dataTypeDescription.revalidate();
            }
        });
        historyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ZShowPageEvent event = new ZShowPageEvent(e, ServiceKeyHolder.ITEM_EXPORT_HISTORY.name());
                event.setIndex(1);
                getShowPageListener().showPage(event);
            }
        });
        fileChoiceField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog's return value is ignored; the chosen path is picked up by the
                // chooser's own action listener below.
                fileChooser.showOpenDialog(contentPanel.getJComponent());
            }
        });
        fileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no selected file, the path field keeps its current text.
                if (fileChooser.getSelectedFile() != null) {
                    fileChoiceField.setText(fileChooser.getSelectedFile().getAbsolutePath());
                    fileChoiceField.revalidate();
                }
            }
        });
    }

    private class ExportListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // An empty or null path starts nothing and instead puts the choose-file prompt into
            // the report area.
            if (fileChoiceField.getText() != null && !"".equals(fileChoiceField.getText())) {
                // The helper is created and started only on the first export; later presses reuse
                // it, passing the current path, system and type again, and every press clears its
                // done flag.
                if (helper == null) {
                    helper = new ExportHelper();
                    helper.setParams(ExportPage.this, fileChoiceField.getText(), dataSystemCombo.getSelectedItem().toString(), dataTypeCombo.getSelectedItem().toString());
                    helper.start();
                } else {
                    helper.setParams(ExportPage.this, fileChoiceField.getText(), dataSystemCombo.getSelectedItem().toString(), dataTypeCombo.getSelectedItem().toString());
                }
                helper.setDone(false);
            } else {
                reportArea.setText(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
            }
        }
    }

    /**
     * Appends each non-null message on its own line, then puts the caret inside the last line so
     * the area scrolls to it. For an empty area and ["a","bc"] the text becomes "a\nbc\n" (length
     * 5), and the caret goes to 5-2=3, between "b" and "c". The array must be non-empty and its
     * last element non-null, or the caret step throws.
     */
    public void report(String[] messages) {
        for (String report : messages) {
            if (report != null) {
                reportArea.append(report + "\n");
            }
        }
        reportArea.setCaretPosition(reportArea.getText().length() - messages[messages.length - 1].length());
        reportArea.revalidate();
    }

    public void report(String message) {
        reportArea.append(message + "\n");
        // The caret lands inside the new line: appending "a" to an empty area gives "a\n" and
        // caret 2-1=1. The message must not be null, since its length is read.
        reportArea.setCaretPosition(reportArea.getText().length() - message.length());
        reportArea.revalidate();
    }

    public String getLog() {
        return reportArea.getText();
    }

    @Override
    public void setProgress(int percent) {
        progressBar.setValue(percent);
    }

    @Override
    public void setHint(String hint) {
        // Hints from the helper are shown as the report area's tooltip.
        reportArea.setToolTipText(hint);
    }

    /**
     * Clears the previous report, allows only cancel while running and shows the progress panel;
     * the stop method reverses the buttons and hides the panel but keeps the report text.
     */
    public void paintProcessStarted() {
        reportArea.setText("");
        exportButton.setEnabled(false);
        cancelButton.setEnabled(true);
        tools.getJComponent().revalidate();
        processPanel.getJComponent().setVisible(true);
        processPanel.revalidate();
    }

    @Override
    public void paintProcesstStopped() {
        exportButton.setEnabled(true);
        cancelButton.setEnabled(false);
        tools.getJComponent().revalidate();
        processPanel.getJComponent().setVisible(false);
        processPanel.revalidate();
    }
}

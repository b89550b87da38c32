/*
 * Builds a Swing panel where the user picks a target directory, chooses whether to unload all
 * entries or only published ones, and starts or stops the unload. Choosing a directory enables the
 * unload button and stores the path as the last chosen one. Pressing unload creates a fresh
 * FnoPackContentWriter, whose trace writer wraps the text area, and runs processUnload on a new
 * thread. While the run lasts, the select and unload buttons are disabled and stop is enabled;
 * stop sets the writer's terminated flag. The status filter is shown and applied only in list
 * mode; in any other mode every entry is unloaded.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.unload;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FnoUnloadComponent {
    private static final Logger LOGGER = Logger.getLogger(FnoUnloadComponent.class);

    private static final String LBL_FLD_FOLDER = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_FLD_FOLDER);
    private static final String LBL_FLD_STATUS =GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_FLD_STATUS);
    private static final String LBL_BTN_SELECT = "...";
    private static final String LBL_BTN_UNLOAD = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_BTN_UNLOAD);
    private static final String LBL_BTN_CLEAR = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_BTN_CLEAR);
    private static final String LBL_BTN_STOP = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_BTN_STOP);
    private static final String LBL_RB_ALL = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_RB_ALL);
    private static final String LBL_RB_PUBLISHED = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOUNLOADCOMPONENT_LBL_RB_PUBLISHED);

    /**
     * Kept as a field because unloadFnoList reads its selection; the other radio only needs to sit
     * in the same button group.
     */
    private JRadioButton radioUnloadPublished;
    private JButton selectButton;
    private JButton unloadButton;
    private JButton stopButton;
    private JTextField unloadLocation;
    private JTextArea traceArea;
    private JFileChooser fileChooser;
    private Window parentFrame;
    private Box contentPanel;
    /**
     * Passed unchanged to each new writer; the component never alters it.
     */
    private List<FnoUnloadModel> fnoList;

    /**
     * Always replaced by the constructor. A null mode behaves like single mode, because each mode
     * check matches only list mode.
     */
    private FnoUnloadModeEnum componentMode = FnoUnloadModeEnum.MODE_LIST_UNLOAD;

    /**
     * Null until the first unload, then replaced by each new unload, so stop and clear act on the
     * latest run.
     */
    private FnoPackContentWriter filesWriter;

    /**
     * The chooser dialog gets no owner window unless setParentFrame is called later.
     */
    public FnoUnloadComponent(List<FnoUnloadModel> fnoList, FnoUnloadModeEnum componentMode) {
        this(null, fnoList, componentMode);
    }

    public FnoUnloadComponent(JFrame parentFrame, List<FnoUnloadModel> fnoList, FnoUnloadModeEnum componentMode) {
        this.parentFrame = parentFrame;
        this.fnoList = fnoList;
        this.componentMode = componentMode;

        createComponents();
    }

    /**
     * Builds every widget once and stacks the rows top to bottom: folder row, optional status
     * filter, buttons, then the trace area.
     */
    private void createComponents() {
        contentPanel = Box.createVerticalBox();

        traceArea = new JTextArea(15, 20);
        traceArea.setMargin(new Insets(5, 5, 5, 5));
        traceArea.setEditable(false);

        JScrollPane traceScrollPane = new JScrollPane(traceArea);

        // Opens in the directory last stored under the BZ2 kind, the same kind showChooseDialog
        // stores.
        fileChooser = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.BZ2));
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        selectButton = new JButton(LBL_BTN_SELECT);
        Dimension selectButtonSize = new Dimension(20, 23);
        selectButton.setPreferredSize(selectButtonSize);
        selectButton.setMaximumSize(selectButtonSize);
        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                showChooseDialog();
            }
        });


        JButton traceClearButton = new JButton(LBL_BTN_CLEAR);
        traceClearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                clearUnloadTrace();
            }
        });

        unloadButton = new JButton(LBL_BTN_UNLOAD);
        unloadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                unloadFnoList();
            }
        });
        // Stays disabled until a directory is chosen, so an unload cannot start from an empty
        // location field.
        unloadButton.setEnabled(false);

        stopButton = new JButton(LBL_BTN_STOP);
        // Enabled only while a run is active, through enableComponents.
        stopButton.setEnabled(false);
        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                stopUnloadProcess();
            }
        });
        Box radioBox = Box.createHorizontalBox();
        JRadioButton radioUnloadAll =  new JRadioButton(LBL_RB_ALL);
        // All is the default, so a list-mode unload writes every entry unless published is chosen.
        radioUnloadAll.setSelected(true);
        radioUnloadPublished = new JRadioButton(LBL_RB_PUBLISHED);
        radioBox.add(radioUnloadAll);
        radioBox.add(Box.createHorizontalStrut(10));
        radioBox.add(radioUnloadPublished);
        radioBox.setBorder(BorderFactory.createEtchedBorder());

        ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add(radioUnloadAll);
        radioGroup.add(radioUnloadPublished);

        Box filterPanel = Box.createHorizontalBox();
        filterPanel.add(new JLabel(LBL_FLD_STATUS));
        filterPanel.add(Box.createHorizontalStrut(5));
        filterPanel.add(radioBox);


        Box selectPanel = Box.createHorizontalBox();
        unloadLocation = new JTextField(100);
        // Disabled so the path can only be set through the chooser.
        unloadLocation.setEnabled(false);
        unloadLocation.setMaximumSize(new Dimension(450, 23));
        selectPanel.add(new JLabel(LBL_FLD_FOLDER));
        selectPanel.add(Box.createHorizontalStrut(5));
        selectPanel.add(unloadLocation);
        selectPanel.add(selectButton);

        Box processPanel = Box.createHorizontalBox();
        processPanel.add(traceClearButton);
        processPanel.add(Box.createHorizontalStrut(5));
        processPanel.add(unloadButton);
        processPanel.add(Box.createHorizontalStrut(300));
        processPanel.add(stopButton);


        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(selectPanel);

        // The filter row is added only in list mode; in single mode the published radio stays
        // unselected and is never read.
        if(FnoUnloadModeEnum.MODE_LIST_UNLOAD.equals(componentMode)) {
            contentPanel.add(Box.createVerticalStrut(10));
            contentPanel.add(filterPanel);
        }

        contentPanel.add(Box.createVerticalStrut(15));
        contentPanel.add(processPanel);
        contentPanel.add(Box.createVerticalStrut(15));
        contentPanel.add(traceScrollPane);
    }

    /**
     * Takes effect at the next entry, so the file being written is finished first. Before the
     * first run there is no writer and nothing happens.
     */
    private void stopUnloadProcess() {
        if (filesWriter != null) {
            filesWriter.setTerminated(true);
        }
    }


    public Box getComponent() {
        return contentPanel;
    }


    /**
     * Clears through the last writer's tracer, which wraps the same traceArea; before the first
     * unload this does nothing.
     */
    private void clearUnloadTrace() {
        if(filesWriter != null) {
            filesWriter.getTracer().clear();
        }
    }

    private void showChooseDialog() {
        // On cancel, the previous location and button state stay as they were.
        if (fileChooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            unloadLocation.setText(file.getAbsolutePath());
            unloadButton.setEnabled(true);

            // The chosen directory itself is stored, so the next chooser opens in it.
            DesktopProperties.storeLastChosenPath(LastChosenPathKind.BZ2, file);
        }
    }

    /**
     * Does nothing if the text is empty or does not name an existing directory, for example a
     * folder deleted after it was chosen.
     */
    private void unloadFnoList() {
        LOGGER.debug("Unloading of fno started");

        if (unloadLocation.getText() != null && unloadLocation.getText().length() > 0) {
            final File dir = new File(unloadLocation.getText());

            if (dir.isDirectory()) {
                final FnoUnloadTraceWriter traceWriter = new FnoUnloadTraceWriter(traceArea);

                if (FnoUnloadModeEnum.MODE_LIST_UNLOAD.equals(componentMode)) {
                    // The radio is read once here, so changing it during a run does not affect
                    // that run.
                    filesWriter = new FnoPackContentWriter(traceWriter, dir, fnoList, radioUnloadPublished.isSelected());
                } else {
                    filesWriter = new FnoPackContentWriter(traceWriter, dir, fnoList);
                }

                // processUnload runs off the event thread, so the window keeps repainting and the
                // stop button can be pressed.
                Thread worker = new Thread() {
                    @Override
                    public void run() {
                        enableComponents(false);
                        filesWriter.processUnload();

                        // Re-enabling is posted to the event thread after processUnload returns.
                        // Since processUnload catches exceptions internally, this also happens
                        // after a failed run.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                enableComponents(true);
                            }
                        });
                    }
                };
                worker.start();
            }
        }
    }

    /**
     * Stop is always set opposite to select and unload, so the panel either lets a run start or
     * lets it be stopped, never both.
     */
    private void enableComponents(boolean enable) {
        selectButton.setEnabled(enable);
        stopButton.setEnabled(!enable);
        unloadButton.setEnabled(enable);
    }

    public void setParentFrame(Window parentFrame) {
        this.parentFrame = parentFrame;
    }
}

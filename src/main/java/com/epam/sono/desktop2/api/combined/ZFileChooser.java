/*
 * A modal file-selection dialog built from a message, a labeled path field, a "..." button that
 * opens a Swing JFileChooser, and OK and cancel buttons. Its texts come either from plain strings
 * or from resource keys; useRes records which constructor was used. Constructors only store
 * settings and create the OK button; init builds the dialog and shows it. Because the dialog is
 * modal, setVisible blocks, so setParent and addListener must be called before init. The OK
 * listener reads getChoseFile and closes the dialog. The directory last used in the file browser
 * is kept in a static field shared by all instances.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class ZFileChooser extends ZCombinedComponent {

    private static final int TWO_VAL = 2;
    /**
     * The dialog has a fixed, non-resizable size of 550 by 180 pixels.
     */
    private static final Dimension DIALOG_DIMENSION = new Dimension(550, 180);

    private JDialog dialog;
    private ZLabeledTextField fileName;

    /**
     * True only for the ResourceKeyHolder constructors. It selects between the *Res fields and the
     * plain String fields when texts are built.
     */
    private boolean useRes;

    private String frameTitle;
    private String messageTitle;
    private String fileTitle;
    private ResourceKeyHolder messageTitleRes;
    private ResourceKeyHolder frameTitleRes;
    private ResourceKeyHolder fileTitleRes;

    /**
     * Extensions are matched as name suffixes exactly as given. ext[0] is the one appended when a
     * save path has none of them.
     */
    private String ext[];
    private String extDescr;
    private ResourceKeyHolder extDescrRes;

    private JFileChooser chooser;
    private ZwButton okBtn;

    /**
     * Expected to be OPEN_DIALOG or SAVE_DIALOG. In showDialog any other value behaves like save,
     * but getChoseFile appends an extension only for SAVE_DIALOG itself.
     */
    private int dialogType;

    private boolean center;

    /**
     * Optional owner set by setParent; when it is null the application frame owns the dialog.
     */
    private JFrame extraFrame;

    // Last visited directory, shared between all instances
    private static String directoryPath = "";

    public static final int OPEN_DIALOG = 0;
    public static final int SAVE_DIALOG = 1;

    public ZFileChooser(String frameTitle, String messageTitle, String fileTitle, String ext, String extDescr, int dialogType, boolean center) {
        // The single extension is wrapped in a one-element array.
        this(frameTitle, messageTitle, fileTitle, new String[] {ext}, extDescr, dialogType, center);
    }

    public ZFileChooser(ResourceKeyHolder frameTitleRes, ResourceKeyHolder messageTitleRes, ResourceKeyHolder fileTitleRes,
                        String ext, ResourceKeyHolder extDescrRes, int dialogType, boolean center) {
        this(frameTitleRes, messageTitleRes, fileTitleRes, new String[] {ext}, extDescrRes, dialogType, center);
    }

    public ZFileChooser(String frameTitle, String messageTitle, String fileTitle, String ext[], String extDescr, int dialogType, boolean center) {
        this.frameTitle = frameTitle;
        this.messageTitle = messageTitle;
        this.fileTitle = fileTitle;
        this.ext = ext;
        this.extDescr = extDescr;
        this.dialogType = dialogType;
        this.center = center;
        okBtn = ComponentFactory.button(CommonKeyHolder.OK);
    }

    public ZFileChooser(ResourceKeyHolder frameTitleRes, ResourceKeyHolder messageTitleRes, ResourceKeyHolder fileTitleRes,
                        String ext[], ResourceKeyHolder extDescrRes, int dialogType, boolean center) {
        this.frameTitleRes = frameTitleRes;
        this.messageTitleRes = messageTitleRes;
        this.fileTitleRes = fileTitleRes;
        // The frame title is resolved right away because init passes frameTitle to the JDialog.
        // The other keys are resolved when their components are built.
        frameTitle = GuiBundleHolder.getMessage(frameTitleRes);
        useRes = true;
        this.ext = ext;
        this.extDescrRes = extDescrRes;
        this.dialogType = dialogType;
        this.center = center;
        okBtn = ComponentFactory.button(CommonKeyHolder.OK);
    }

    public void setParent(JFrame frame) {
        this.extraFrame = frame;
    }

    /**
     * Each call creates a new dialog. The dialog is modal, so setVisible(true) at the end does not
     * return until closeDialog hides it.
     */
    @Override
    public void init() {
        if (extraFrame != null) {
            dialog = new JDialog(extraFrame, frameTitle, true);
        } else {
            dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), frameTitle, true);
        }
        dialog.setSize(DIALOG_DIMENSION);
        dialog.setResizable(false);
        dialog.setAlwaysOnTop(false);
        ZwPanel content = ContainerFactory.box(false);
        ZwBox verticalBox = ContainerFactory.box(false, false);
        ZwBox messageBox = ContainerFactory.box(true, false);
        messageBox.glue();
        messageBox.add(useRes ? ComponentFactory.label(messageTitleRes) : ComponentFactory.label(messageTitle));
        messageBox.glue();
        ZwBox chooseBox = ContainerFactory.box(true, false);
        fileName = useRes ? ZFactory.labeledTextField(fileTitleRes) : ZFactory.labeledTextField(fileTitle);
        // Fixed widths keep the path field and the "..." button together on one row within the
        // 550-pixel dialog.
        fileName.setFixWidth(280);
        ZwButton chooseFileBtn = ComponentFactory.button("...");
        chooseFileBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {
                showDialog();
            }
        });
        chooseFileBtn.setFixWidth(30);
        chooseBox.glue();
        chooseBox.add(fileName);
        chooseBox.add(chooseFileBtn);
        chooseBox.glue();
        ZwBox actionBox = ContainerFactory.box(true, false);
        ZwButton cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {
                // Clearing the field means a later getChoseFile yields an empty name, or just
                // ext[0] for a save dialog.
                fileName.setText("");
                closeDialog();
            }
        });
        actionBox.glue();
        // OK has no handler of its own here; the dialog stays open until a listener added through
        // addListener calls closeDialog.
        actionBox.add(okBtn);
        actionBox.strut();
        actionBox.add(cancelBtn);
        actionBox.glue();
        verticalBox.glue();
        verticalBox.add(messageBox);
        verticalBox.glue();
        verticalBox.add(chooseBox);
        verticalBox.glue();
        verticalBox.add(actionBox);
        verticalBox.glue();

        content.add(verticalBox);
        super.setContent(content);

        dialog.add(content.getJComponent());
        if (center) {
            // Centring happens after setSize, because setCenterLocation uses the dialog's current
            // size.
            setCenterLocation(dialog);
        }
        dialog.setVisible(true);
    }

    public void addListener(final ActionListener listener) {
        okBtn.addActionListener(listener);
    }

    /**
     * Returns the field text as typed. For a save dialog, ext[0] is appended when no listed
     * extension ends the name. Example: "report" with ext {".xml"} becomes "report.xml".
     */
    public File getChoseFile() {
        String fName = fileName.getText();
        if (dialogType == SAVE_DIALOG && !hasExtension(fName)) {
            fName = fName.concat(ext[0]);
        }
        return new File(fName);
    }

    /**
     * The suffix test is case-sensitive, while the chooser's filter lower-cases file names before
     * comparing.
     */
    private boolean hasExtension(String fName) {
        for (String extension : ext) {
            if (fName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public JDialog getDialog() {
        return dialog;
    }

    public void closeDialog() {
        dialog.setVisible(false);
    }

    private void showDialog() {
        // The chooser is created once per instance and reused, so it remembers its directory
        // between clicks. Turning off the accept-all filter leaves the extension filter as the
        // only one offered.
        if (chooser == null) {
            chooser = new JFileChooser(directoryPath);
            chooser.setCurrentDirectory(new File("."));
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(final File f) {
                    // A file is shown when it is a directory or when its lower-cased name ends
                    // with any listed extension.
                    boolean condition = f.isDirectory();
                    for (String extention : ext) {
                        if (f.getName().toLowerCase().endsWith(extention)) {
                            condition = true;
                        }
                    }
                    return condition;
                }

                @Override
                public String getDescription() {
                    return useRes ? GuiBundleHolder.getMessage(extDescrRes) : extDescr;
                }
            });
        }

        // Only an approved choice changes the field. A save path without a listed extension gets
        // ext[0] appended.
        switch (dialogType) {
            case OPEN_DIALOG:
                if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    fileName.setText(file.getAbsolutePath());
                }
                break;

            case SAVE_DIALOG:
            default:
                if (chooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    String path = file.getAbsolutePath();
                    fileName.setText(hasExtension(path) ? path : new StringBuilder(path).append(ext[0]).toString());
                }
                break;
        }
        // Runs even when the user cancels, so the shared directory always follows the chooser's
        // last location.
        directoryPath = chooser.getCurrentDirectory().getPath();
    }

    @Override
    public void refreshLocale() {
        panel().refreshLocale();
        // Only the frame title needs resetting here, and only after init has created the dialog;
        // the panel's own texts are refreshed through panel().
        if (useRes) {
            if (dialog != null) {
                dialog.setTitle(GuiBundleHolder.getMessage(frameTitleRes));
            }
        }
    }

    /**
     * Centres the container on its screen. If the container is wider or taller than the screen, it
     * is aligned to the screen's left or top edge instead. The top is then pushed below the
     * screen's top inset. Example: on a 1920×1080 screen at 0,0, a 550×180 dialog is placed at x =
     * 960 − 275 = 685 and y = 540 − 90 = 450.
     */
    private static void setCenterLocation(final Container container) {
        Rectangle screenRect = container.getGraphicsConfiguration().getBounds();
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(container.getGraphicsConfiguration());
        int centerWidth = screenRect.width < container.getSize().width ? screenRect.x : screenRect.x + screenRect.width / TWO_VAL - container.getSize().width / TWO_VAL;
        int centerHeight = screenRect.height < container.getSize().height ? screenRect.y :
                screenRect.y + screenRect.height / TWO_VAL - container.getSize().height / TWO_VAL;
        centerHeight = centerHeight < screenInsets.top ? screenInsets.top : centerHeight;
        container.setLocation(centerWidth, centerHeight);
    }

}

package com.epam.sono.desktop.ui.importer.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel for importing FNO's from a NAT repository folder, with a log area
 * showing the import progress.
 */

public class RepositoryReaderGUI extends JPanel implements ActionListener {

    /** Generated serial version UID.  */
    private static final long serialVersionUID = -104100359767987533L;

    /** Select folder button. */
    private static JButton openButton;

    /** Starts an import process. */
    static JButton parseButton;

    /** Stops an import process. */
    private static JButton stopButton;

    /** Button to clear log area. */
    private JButton logClearButton;

    /** Input path field. */
    private static JTextField location;

    /** Default initial state. Published/Unpublished. */
    private static JCheckBox cbStatusPublished;

	/** Default inportes FNO will be marked as final/not final. */
	private static JCheckBox cbNotFinalRevision;

	/** Import worker thread. */
	private RepositoryReader2 reader2;

	/** Area with logs. */
    private JTextArea log;

    /** File chooser dialog to navigate path. */
    private JFileChooser fileChooser;

    /** Ui bundle. */
    private ResourceBundle bundle = ResourceBundle.getBundle("i18n.natimport.natimport");

    /** Parameter for online client mode. */
    private static final String ARG_ONLINE = "online";

    /** Parameter for importing with published status. */
    private static final String ARG_PB = "pb";

    /** Parameter for importing with final revision. */
    private static final String ARG_FINAL = "final";

    /**
     * Enable selection.
     */
    static void enableSelection(){

        // The controls are static so RepositoryReader2 can reach them without a panel reference.
        // The null checks cover the command-line run, where no panel is ever built.
        if(parseButton!= null){
        	parseButton.setEnabled(true);
        }
        if(openButton!= null){
        	openButton.setEnabled(true);
        }
        if(location!= null){
        	location.setEnabled(true);
        }
        if(stopButton!= null){
        	stopButton.setEnabled(false);
        }
        if (cbStatusPublished != null) {
        	cbStatusPublished.setEnabled(true);
        }
        if (cbNotFinalRevision != null) {
        	cbNotFinalRevision.setEnabled(true);
        }
    }

    /**
     * Disable selection.
     */
    static void disableSelection(){
    	
    	if(parseButton!= null){
    		parseButton.setEnabled(false);
        }
        if(openButton!= null){
        	openButton.setEnabled(false);
        }
        if(location!= null){
        	location.setEnabled(false);
        }
        if(stopButton!= null){
        	stopButton.setEnabled(true);
        }
        if (cbStatusPublished != null) {
        	cbStatusPublished.setEnabled(false);
        }
        if (cbNotFinalRevision != null) {
        	cbNotFinalRevision.setEnabled(false);
        }
    }

    /**
     * Instantiates a new repository reader gui.
     */
    public RepositoryReaderGUI() {
        super(new BorderLayout());

        LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());

    	//create an scrollable TextArea.
        log = new JTextArea(15, 20);
        log.setMargin(new Insets(5, 5, 5, 5));
        log.setEditable(false);
        JScrollPane logScrollPane = new JScrollPane(log);
        
        //Pass the area to our writer.
        PaneWriter.getInstance().setPaneForWriting(log);

        //Create a file chooser
        fileChooser = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.NAT));
        // Only folders can be chosen, because the import expects a directory holding the
        // dictionaries and "repository".
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        //Folder selection button
        openButton = new JButton(bundle.getString("SELECT"));
        openButton.addActionListener(this);

        cbStatusPublished = new JCheckBox();
        cbStatusPublished.setSelected(false);
		cbNotFinalRevision = new JCheckBox();
		cbNotFinalRevision.setSelected(false);
        
        logClearButton = new JButton(bundle.getString("CLEAR_LOG"));
        logClearButton.addActionListener(this);

        parseButton = new JButton(bundle.getString("PARSE"));
        parseButton.addActionListener(this);
        stopButton = new JButton(bundle.getString("STOP"));
        stopButton.addActionListener(this);
        stopButton.setEnabled(false);

        JPanel buttonPanel = new JPanel();
        location = new JTextField(40);
        buttonPanel.add(new JLabel(bundle.getString("FOLDER")));
        buttonPanel.add(location);
        buttonPanel.add(openButton);
        
        JPanel parsePanel = new JPanel();
        parsePanel.add(cbNotFinalRevision);
        parsePanel.add(new JLabel(bundle.getString("NOT_FINAL_REVISION")));
        parsePanel.add(cbStatusPublished);
        parsePanel.add(new JLabel(bundle.getString("STATUS_PUBLISH")));
        parsePanel.add(parseButton);
        parsePanel.add(stopButton);
        
        JPanel clearPanel = new JPanel();
        clearPanel.add(logClearButton);
        
        //Add the buttons and the log to this panel.
        add(buttonPanel, BorderLayout.PAGE_START);
        add(clearPanel, BorderLayout.LINE_START);
        add(parsePanel, BorderLayout.LINE_END);
        add(logScrollPane, BorderLayout.PAGE_END);
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == openButton) {

        	int returnVal = fileChooser.showOpenDialog(this);

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	            File file = fileChooser.getSelectedFile();
	            String dirPath = file.getAbsolutePath();
	            PaneWriter.getInstance().trace(bundle.getString("SELECTED") + " " + dirPath + ".");
        		RepositoryReaderGUI.location.setText(dirPath);
	            // The choice is remembered so the chooser opens there next time.
	            DesktopProperties.storeLastChosenPath(LastChosenPathKind.NAT, file);
	        }else{
	            PaneWriter.getInstance().trace(bundle.getString("CANCEL"));
	        }

	        //Handle parse button action.
        } else if (e.getSource() == parseButton) {
    	        String repository = location.getText();
    	        PaneWriter.getInstance().trace("");
    	        PaneWriter.getInstance().trace("=========================================");
    	        PaneWriter.getInstance().trace(bundle.getString("IMPORT") + repository);
    	        // The checkbox means "not final", so it is negated: with the box unchecked the
    	        // import is a final revision.
    	        reader2 = new RepositoryReader2(repository, cbStatusPublished.isSelected(), !cbNotFinalRevision.isSelected(), true);

                // The controls are disabled before the thread starts, so Parse cannot launch a
                // second reader while one runs.
                disableSelection();
                reader2.start();
    	        
        } else if (e.getSource() == stopButton) {
        	// Stop is enabled only by disableSelection, which runs after reader2 is assigned, so
        	// reader2 is set here.
        	reader2.stopReading();

            // The worker stops at its next flag check, so the controls may come back before its
            // current document is done.
            enableSelection();
            PaneWriter.getInstance().trace(bundle.getString("STOP_IMPORT"));
            } else if (e.getSource() == logClearButton) {
                log.setText("");
                //get and set cursor
                log.setCaretPosition(log.getDocument().getLength());
        }
    }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		//Create and set up the window.
		JFrame frame = new JFrame("Repository reader");
		// Closing the window ends the JVM, including any import still running.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//Add content to the window.
		JComponent newContentPane = new RepositoryReaderGUI();
		newContentPane.setOpaque(true); //content panes must be opaque
		frame.setContentPane(newContentPane);

		// Center on the screen
        frame.pack();
        GuiUtils.centerAndShow(frame);
    }

    /**
     * NAT IMPORT entry point.
     *
     * @param args args array. First arg should be 'online' or 'offline'.
     *        The second arg should be path to the folder with the "repository" folder and dictionaries.
     */
    public static void main(String[] args) {

        // The first argument chooses the client type; any value other than "online" means offline.
        if (args.length == 0) {
            throw new IllegalArgumentException("Online or offline parameter required");
        }

        boolean isOnline = ARG_ONLINE.equals(args[0]);
        if (isOnline) {
            ClientContext.getInstance().setClientType(ClientTypeEnum.IMPORTER_ONLINE);
        } else {
            ClientContext.getInstance().setClientType(ClientTypeEnum.IMPORTER_OFFLINE);
        }

		// With a single argument the GUI opens. Otherwise args[1] is the folder and the import
		// runs without a pane.
		if (args.length == 1) {
			createAndShowGUI();
		} else {

            boolean isFinal = false;
           	boolean isPublished = false;

           	// Flags count only from the third argument onward, so a mode or path equal to "pb" or
           	// "final" is ignored. For example, "offline /data pb" finds "pb" at index 2 and
           	// imports as published.
           	if (Arrays.asList(args).indexOf(ARG_PB) > 1) {
                isPublished = true;
            }

            if (Arrays.asList(args).indexOf(ARG_FINAL) > 1) {
                isFinal = true;
            }

            // Published and final cannot be requested together.
            if (isPublished && isFinal) {
                throw new IllegalArgumentException("Only one arg (-pb or -final) should be specified.");
            }

            String path = args[1];

            if(path == null){
                throw new IllegalArgumentException("Path is not specified as arg 2.");
            }

           	// Here isFinal is passed as is, unlike the GUI, which negates its "not final"
           	// checkbox.
           	RepositoryReader2 reader2 = new RepositoryReader2(path, isPublished, isFinal, false);

           	//Run the import on the event-dispatching thread.
			SwingUtilities.invokeLater(reader2);
        }
    }
}

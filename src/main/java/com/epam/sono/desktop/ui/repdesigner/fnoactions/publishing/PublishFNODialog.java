/*
 * Shows the publishing parameters for one version of an FNO in an FnoParametersPanel and hands the
 * Done button to PublishFNODialogListener. The flag PublishParameters.getCreateNewVersion decides
 * both which fields can be edited and where the panel's data comes from. When it is set, the
 * version fields stay editable and the panel is filled from the version's document, with the
 * version's start and end dates applied afterwards. Otherwise the version fields are locked and
 * the panel is filled from the version itself. Document fields are always disabled. The listener
 * reads the panel, parameters, search page and parent frame back through the getters.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.publishing;

import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.repdesigner.panels.FnoParametersPanel;
import com.epam.sono.desktop.ui.repdesigner.search.FnoSearchPage;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PublishFNODialog extends DialogTemplate {
	private static final String PUBLISH_FNO_PARAMETERS = GuiBundleHolder.getMessage(DesktopKeyHolder.PUBLISHFNODIALOG_PUBLISH_FNO_PARAMETERS);
	
	private JLabel lbTitle;
	private JPanel fnoPane;
	private FnoParametersPanel fnoParametersPanel;

	/**
	 * Disposed by the listener after a publish or a cancel.
	 */
	private JFrame parentFrame;
	
	/**
	 * One of the versions of FNOs with the same code that will be displayed in parameters panel.
	 */
	private TabDocVersion fnoForPublishDocVersion;
	/**
	 * Its create-new-version flag selects both the enabled fields and the data shown in the panel.
	 */
	private PublishParameters publishParameters;
	
	/**
	 * Its table rows for the current FNO code are refreshed by the listener after publishing.
	 */
	public FnoSearchPage fnoSearchPage;
	
	/** FNO description from FNO table. */
	private FNODescription fnoDesc;
	
	public PublishFNODialog(JFrame parentFrame, FNODescription fnoDesc,
			TabDocVersion fnoForPublishDocVersion, PublishParameters publishParameters,
			FnoSearchPage fnoSearchPage) {
		super(parentFrame);
		
		this.parentFrame = parentFrame;
		this.fnoDesc = fnoDesc;
		this.fnoForPublishDocVersion = fnoForPublishDocVersion;
		this.publishParameters = publishParameters;
		this.fnoSearchPage = fnoSearchPage;
	}

	/** (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.dialogs.DialogTemplate#initStaticComponents()
	 */
	public void initStaticComponents() {
		super.initStaticComponents();
		lbTitle = new JLabel(PUBLISH_FNO_PARAMETERS);
		mainPanel.add(lbTitle, BorderLayout.NORTH);

		fnoPane = new JPanel();
		fnoPane.setLayout(new GridBagLayout());
		// Fixed preferred size of 200 by 400 pixels for the parameters area.
		fnoPane.setPreferredSize(new Dimension(200, 400));
		
		Insets insets = new Insets(0, 5, 0, 5);
		int anch = GridBagConstraints.LINE_START;
		int fillHor = GridBagConstraints.HORIZONTAL;
		int fillNone = GridBagConstraints.NONE;
		int fillBoth = GridBagConstraints.BOTH;
		
		fnoParametersPanel = new FnoParametersPanel();
		fnoParametersPanel.initStaticComponents();
		
		// Document fields are disabled in both cases, so only the version fields can ever be
		// edited here.
		fnoParametersPanel.setDocFieldsEnabled(false);
		if (!publishParameters.getCreateNewVersion()) {
			fnoParametersPanel.setVersionFieldsEnabled(false);
		}
		
		// The panel spans 3 by 3 cells with vertical weight 5.0 and BOTH fill, so it takes the
		// dialog's free space.
		fnoPane.add(fnoParametersPanel.getPanel(), new GridBagConstraints(0, 0, 3, 3, 1.0, 5.0, anch, fillBoth, insets, 0, 0));
		
		mainPanel.add(fnoPane, BorderLayout.CENTER);
		
		
	}
	
	/* (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.dialogs.DialogTemplate#initData()
	 */
	public void initData() {
		super.initData();
		
		// The displayed name is resolved through RepositoryContext from the description's name
		// code.
		fnoParametersPanel.setFnoName(RepositoryContext.context().getLocalizedValueForFnoDescr(fnoDesc.getFnoNameCode()));
		
		if (publishParameters.getCreateNewVersion()) {
			// For a new version the panel is initialised from the underlying document, and the
			// version's start and end dates are then set on it.
			fnoParametersPanel.initData(getFnoForPublishDocVersion().getDoc());
			
			fnoParametersPanel.setStartDate(getFnoForPublishDocVersion().getStartDate());
			fnoParametersPanel.setEndDate(getFnoForPublishDocVersion().getEndDate());
			
		} else {
			// When publishing an existing version, the panel shows that version as it stands.
			fnoParametersPanel.initData(getFnoForPublishDocVersion());
		}
	}

	/** (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.dialogs.DialogTemplate#initDynamicComponents()
	 */
	public void initDynamicComponents() {
		super.initDynamicComponents();
		
		PublishFNODialogListener l = new PublishFNODialogListener(this);
		doneBttn.addActionListener(l);
		
		// The listener publishes only for the command "Done"; a button's default command is its
		// label text, so without this line the check would not match.
		doneBttn.setActionCommand("Done");
		
		// The panel's own listeners are attached after the Done listener.
		fnoParametersPanel.initDynamicComponents();
	}

	public JFrame getParentFrame() {
		return parentFrame;
	}

	public FnoParametersPanel getFnoParametersPanel() {
		return fnoParametersPanel;
	}

	public PublishParameters getPublishParameters() {
		return publishParameters;
	}

	public TabDocVersion getFnoForPublishDocVersion() {
		return fnoForPublishDocVersion;
	}
	public void setFnoForPublishDocVersion(TabDocVersion fnoForPublishDocVersion) {
		this.fnoForPublishDocVersion = fnoForPublishDocVersion;
	}

	public FnoSearchPage getFnoSearchPage() {
		return fnoSearchPage;
	}
}

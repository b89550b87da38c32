package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.delegate.FnoXdpDelegateImpl;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;

import javax.swing.JOptionPane;

/** 
 * Component for choose and check if user created valid xdp template. 
 */
public class ZXdpTemplateChooser extends ZCombinedComponent {
	
	//LAYOUT
	private ZwBox content;

	private ZFileChooserPanel fileChooser;
	
	private boolean formChecked;

	private FnoXdpDelegateImpl delegate; 

	//CONSTANTS	
	private static final Dimension SIZE = new Dimension(330, 50);
	/**
	 * Resolved once at class load, so these texts use the locale active at that time.
	 */
	private static final String TITLE = CommonBundleHolder.getMessage(AppKeyHolder.Z_XDP_TEMPLATE_CHOOSER_TITLE, new Object[0]);
	private static final String MSG_INCORRECT_XDP = CommonBundleHolder.getMessage(AppKeyHolder.Z_XDP_TEMPLATE_CHOOSER_MSG_INCORRECT_XDP, new Object[0]);

	public ZXdpTemplateChooser() {
		init();
		setContent(content);
	}
	
	@Override
	public void init() {
		// Fixed-size horizontal box that holds only the file chooser.
		content = ContainerFactory.box(true, false);
		content.setFixSize(SIZE);
		content.add(fileChooser());
		formChecked = false;
		delegate = new FnoXdpDelegateImpl();
	}				

	/**
	 * Checks for validity:
	 * 	- whether file is given
	 * 	- xdp xml
	 * <br/>
	 * Shows a message when the chosen xdp is not valid.
	 */
	public boolean checkForm() {
		// nothing to check if no file chosen
		if (!fileChooser.isFilled()) {
			// An empty chooser passes, so the template file is optional.
			return true;
		}
		// check xdp structure
		if (!delegate.checkXdpValid(fileChooser.getFile())) {
			// An invalid file shows a message over this component and fails the check.
			JOptionPane.showMessageDialog(getJComponent(), MSG_INCORRECT_XDP);
			return false;
		}
		return true;
	}	

	/**
	 * Checks whether a file is chosen and the xdp is valid; filling form data is not implemented.
	 */
	public void fillForm() {
		if (fileChooser.isFilled() && delegate.checkXdpValid(fileChooser.getFile())) {
			//TODO FILL FILE
		}
	}	
	
	//************************************************************//
	//															  //
	//						INTERNAL 							  //
	//															  //
    //************************************************************//

    //UI SET UP SECTION	
	
	private ZFileChooserPanel fileChooser() {	
		fileChooser =  ZFactory.fileChooserPanel(TITLE,
				null,
				new XdpFileFilter());
		// The chooser is stored in the field as well as returned, since checkForm reads the field.
		fileChooser.setEnableCheckbox(true);
		return fileChooser;
	}	

	//LOGIC SECTION
	
	public class XdpFileFilter extends ZFileChooserPanel.FileFilter {

		/**
		 * Only files with the "xdp" extension are offered.
		 */
		public static final String XDP_EXTENSION = "xdp";
		public static final String XDP_DESCRIPTION = "AdobeLifeCicle form files.";
		  
		public XdpFileFilter() {
			this(new String[] { XDP_EXTENSION }, XDP_DESCRIPTION);
		}

		public XdpFileFilter(String[] extensions, String description) {
			super(extensions, description);
		}
	}	
}

/*
 * Shows a declaration's form hierarchy as a Swing tree of formatted titles: the main form, its
 * sorted attachment forms and each attachment's sorted additional forms. It also offers a
 * right-click menu to add or remove attachment copies. setDeclaration must be called before
 * initDynamicComponents, because building the tree reads the declaration's model. The first build
 * creates the JTree and wires its listeners, and later builds triggered through formAdded only
 * swap in a new model. The add and remove actions act on the model's currently opened form, not on
 * the clicked node.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FormAddListener;
import com.epam.sono.business.common.util.FormComparator;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class SimpleFnoTree implements FnoTree, FormAddListener {
		
	/**
	 * Null until the first build, so getComponent and addTreeSelectionListener depend on
	 * initDynamicComponents having run.
	 */
	private JTree tree;

	protected CDeclaration declaration;
	
	private JPopupMenu popupMenu;
	private ZwMenuItem addItem;
	private ZwMenuItem removeItem;
	
	/**
	 * Read on each popup trigger, so toggling it takes effect without rebuilding the menu.
	 */
	private boolean popupMenuActive = true;
	
	public SimpleFnoTree() {
		
	}

	@Override
	public void initStaticComponents() {
	}

	@Override
	public void initDynamicComponents() {
		buildLightTree();
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void die() {
	}		

	@Override
	public JComponent getComponent() {
		return tree;
	}
	
	/**
	 * Offers no panel; the tree itself is exposed only through getComponent.
	 */
	public JPanel getPanel() {
		return null;
	}		
	
	public void setPopupMenuActive(boolean active) {
		this.popupMenuActive = active;
	}

	/**
	 * Builds nodes whose user objects are the display strings from addFormCodeForTitle, nested as
	 * main form, attachments, then additional forms.
	 */
	private void buildLightTree() {
		
		final MainForm mainForm = declaration.getFnoModel().getFno().getMainForm();
		
		//Main FNO node
		String mainFormName = addFormCodeForTitle(mainForm.getFormName(), mainForm.getTitle());
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(mainFormName);
		
		FormComparator formComparator = new FormComparator();
		
		//attachment nodes
		List<AttachmentForm> attachmentForms = mainForm.getAttachmentForms();
		// Both child levels are sorted with FormComparator, so the tree shows forms in its order.
		Collections.sort(attachmentForms, formComparator);
		for (AttachmentForm attachment : attachmentForms) {
			
			String attName = addFormCodeForTitle(attachment.getFormName(), attachment.getTitle());
			DefaultMutableTreeNode nodeAttachment = new DefaultMutableTreeNode(attName);
			
			//additional forms
			List<AdditionalForm> additionalForms = attachment.getAdditionalForms();
			Collections.sort(additionalForms, formComparator);
			for (AdditionalForm additional : additionalForms) {
				String addName = addFormCodeForTitle(additional.getFormName(), additional.getTitle());
				DefaultMutableTreeNode nodeAdditional = new DefaultMutableTreeNode(addName);
				nodeAttachment.add(nodeAdditional);
			}
			
			top.add(nodeAttachment);
		}			
		
		// Only the first build creates the tree and adds listeners. Later builds replace just the
		// model, so the menu and any selection listeners are neither duplicated nor lost.
		if (null == tree) {
			tree = ComponentFactory.getTreeFactory().createFnoTree(top);
			initListeners();
		} else {
			tree.setModel(new DefaultTreeModel(top));
		}
	}
	
	/**
	 * Builds a tree whose nodes hold the form objects themselves, unsorted, for a renderer that
	 * reads those objects. Each call creates a new tree and wires its listeners again.
	 */
	private void buildFullObjectTree() {
		MainForm mainForm = declaration.getFnoModel().getFno().getMainForm();
	   
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(mainForm);
		
		//attachment nodes
		for (AttachmentForm attachment : mainForm.getAttachmentForms()) {
			
			DefaultMutableTreeNode nodeAttachment = new DefaultMutableTreeNode(attachment);
			
			//additional forms
			for (AdditionalForm additional : attachment.getAdditionalForms()) {
				DefaultMutableTreeNode nodeAdditional = new DefaultMutableTreeNode(additional);
				nodeAttachment.add(nodeAdditional);
			}
			
			top.add(nodeAttachment);
			
		}
		
		tree = ComponentFactory.getTreeFactory().createFnoTree(top);
		
		initListeners();
	}

	/**
	 * When a context exists and is in designer mode, nothing is wired and popupMenu stays null. A
	 * missing context counts as non-designer.
	 */
	private void initListeners() {
		ClientContext cc = ClientContext.getInstance();
		if (null != cc && cc.isDesigner()) {
			return;
		}
		
		popupMenu = new JPopupMenu();
		
		addItem = new ZwMenuItem(DesktopKeyHolder.NEW_FNO_MENU_ADD_APPENDIX);
		popupMenu.add(addItem.getJComponent());
		removeItem = new ZwMenuItem(DesktopKeyHolder.NEW_FNO_MENU_REMOVE_APPENDIX);
		popupMenu.add(removeItem.getJComponent());
		
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
			}

			// Only release events are checked for the popup trigger.
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger() && popupMenuActive) {
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
		});
		
		addItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cloneAttachment();
			}
		});

		removeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAttachment();
			}
		});
	}
	
	/**
	 * Asks the model to add another copy of the opened attachment, identified by its attachment
	 * number. It warns instead when the opened form is not an attachment or is not cloneable.
	 */
	private void cloneAttachment(){
		FnoModel fnoModel = declaration.getFnoModel();
		if (fnoModel.getOpenedForm() instanceof AttachmentForm) {
			AttachmentForm attForm = (AttachmentForm) fnoModel.getOpenedForm();
			final String formCode = declaration.getFnoModel().formatFormName(fnoModel.getOpenedForm().getFormName());
			if (attForm.isCloneable()) {	
				int attNumber;
				try {
					// A code of three digits, a dot and two digits, such as "123.45", gets its
					// number from FnoHelper. Any other code reads characters 7 to 9 as the number,
					// so "002" there gives 2.
					if(formCode.matches("[\\d]{3}\\.[\\d]{2}")){
						attNumber = FnoHelper.getAppendixOrdinalNumber(fnoModel, attForm.getFormName());
					}
					else attNumber = Integer.valueOf(formCode.substring(7, 10));
				}catch (NumberFormatException ex){
					// A NumberFormatException from either branch falls back to attachment number
					// 1.
					attNumber = 1;
				}
				
				declaration.getFnoModel().addAttachmentFormData(attNumber);
				
			} else {
				JOptionPane.showMessageDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_NOT_ADD),
						GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_ADD_TITLE), JOptionPane.WARNING_MESSAGE);
			}
		}
		else {
			JOptionPane.showMessageDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_NOT_ATTACHMENT),
					GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_ADD_TITLE), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * Removes the opened attachment copy after the user confirms. It refuses when the opened form
	 * is not an attachment, has an id, or its appendix has exactly one page.
	 */
	private void removeAttachment(){
		FnoModel fnoModel = declaration.getFnoModel();
		if (fnoModel.getOpenedForm() instanceof AttachmentForm) {
			if (fnoModel.getOpenedForm().getId() != null) {
				JOptionPane.showMessageDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_NOT_REMOVE),
						GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_REMOVE_TITLE), JOptionPane.WARNING_MESSAGE);
			}
			else {
				final String formName = declaration.getFnoModel().getOpenedForm().getFormName();
				final int attNumber = FnoHelper.getAppendixOrdinalNumber(fnoModel, formName);
				final int pageCount = fnoModel.getAppendixPageCount(attNumber);
				if (pageCount == 1){
					JOptionPane.showMessageDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_NOT_REMOVE),
							GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_REMOVE_TITLE), JOptionPane.WARNING_MESSAGE);	
				}
				else{
					// Finds the opened form's 1-based position among attachments with the same
					// form name. Each same-named, non-equal form bumps the counter, but pageNumber
					// is captured when the opened form is reached. So for A, opened B, C,
					// pageNumber is 2; if the opened form is never found, it stays 1.
					int pageNumber = 1;
					int curPageNumber = 1;
					AttachmentForm openedForm = (AttachmentForm) declaration.getFnoModel().getOpenedForm();
					for(AttachmentForm attForm : declaration.getFnoModel().getFno().getMainForm().getAttachmentForms()){
						if (attForm.getFormName().equals(openedForm.getFormName())){
							if (attForm.equals(openedForm)) {
								pageNumber = curPageNumber;
							}
							else {
								curPageNumber++;
							}
						}
					}
					// With pageCount 3, positions 1 to 3 lead to the confirm dialog, and a larger
					// position is refused.
					if(pageNumber <= pageCount) {
						int confirmRemove = JOptionPane.showConfirmDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_CONFIRM_REMOVE),
								GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_REMOVE_TITLE), JOptionPane.YES_NO_OPTION);
						if(confirmRemove == JOptionPane.YES_OPTION){
							fnoModel.removeAttachmentForm(openedForm, attNumber);
							// For large-form processing with data and forms present, the database
							// pair is deleted. It is named after the model's opened form as read
							// after the removal call.
							if (FnoHelper.shouldProcessAsLargeForm(fnoModel) && (fnoModel.getFnoData() != null) && (fnoModel.getForms() != null)) {
								declaration.getLargeDBGroup().deletePairOfDBs(fnoModel.getOpenedForm().getFormName());
							}
						}
					}
					else {
						JOptionPane.showMessageDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_NOT_REMOVE),
								GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_REMOVE_TITLE), JOptionPane.WARNING_MESSAGE);	
					}
					
				}
			}
		}
		else {
			JOptionPane.showMessageDialog(tree, GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_NOT_ATTACHMENT),
					GuiBundleHolder.getMessage(DesktopKeyHolder.NEW_FNO_DIALOG_REMOVE_TITLE), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Add formatted code for title to display on FNO tree;
	 * for application codes only the title is displayed
	 * @param code
	 * @param title
	 * @return title, or HTML with the bold formatted code followed by the title
	 */
	protected String addFormCodeForTitle(final String code, final String title) {
		// A non-application code yields "<html><b>CODE</b> Title</html>", where CODE is the output
		// of formatFormName. Swing labels render this as a bold code before the title.
		String trueCode = declaration.getFnoModel().formatFormName(code);
		String resultString = null;
		if (PleaUtil.isApplicationsCode(trueCode)) {
			resultString = title;
		}
		else {
        	StringBuilder titleWithCode = new StringBuilder("<html><b>");
            titleWithCode.append(declaration.getFnoModel().formatFormName(code)).append("</b> ")
                    .append(title).append("</html>");
            resultString = titleWithCode.toString();
		}
		return resultString;
	}
	
	/**
	 * Null listeners are ignored, and the tree must already be built.
	 */
	public void addTreeSelectionListener(TreeSelectionListener listener) {
		if (listener != null) {
			tree.addTreeSelectionListener(listener);
		}
	}

	/**
	 * Called when a form is added: rebuilds every node from the model onto the existing JTree.
	 */
	public void formAdded() {
		buildLightTree();	
	}

	/**
	 * Must precede initDynamicComponents; a later change affects only the next build or menu
	 * action.
	 */
	public void setDeclaration(CDeclaration declaration) {
		this.declaration = declaration;
	}

}

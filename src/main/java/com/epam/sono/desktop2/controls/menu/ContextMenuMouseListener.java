/*
 * Shares one popup menu of cut, copy, paste, delete and select-all items across every text
 * component that the single listener instance is added to. When a mouse press or release is the
 * popup trigger on a JTextComponent, each item is bound to the matching action in that component's
 * action map. Each item is also enabled according to editability, selection and document length,
 * and the menu is shown at the click point. When the menu starts hiding, a task queued on the
 * event thread clears the bindings again, after the chosen item's action has run.
 */
package com.epam.sono.desktop2.controls.menu;

import com.epam.sono.desktop2.controls.zswingcontrols.JSafeMenuItem;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Singleton-class which provides context menu for text components
 */
public class ContextMenuMouseListener extends MouseAdapter {

	/**
	 * Created when the class loads; the constructor is private, so this is the only instance, and
	 * its menu and items are shared by all components it is added to.
	 */
	private static ContextMenuMouseListener instance = new ContextMenuMouseListener();
	/**
	 * @return singleton-instance
	 */
	public static ContextMenuMouseListener getInstance(){
		return instance;
	}
	
	private JPopupMenu popupMenu;
	/**
	 * Items are fields so that updateActions can rebind them on each popup; their labels are set
	 * again there because setAction replaces the button text with the action's name.
	 */
	private final JSafeMenuItem cutItem = new JSafeMenuItem("Cut");
	private final JSafeMenuItem copyItem = new JSafeMenuItem("Copy");
	private final JSafeMenuItem pasteItem = new JSafeMenuItem("Paste");
	private final JSafeMenuItem deleteItem = new JSafeMenuItem("Delete");
	private final JSafeMenuItem selectAllItem = new JSafeMenuItem("Select all");

	private ContextMenuMouseListener() {
		popupMenu = new JPopupMenu();
		popupMenu.add(cutItem);
		popupMenu.add(copyItem);
		popupMenu.add(pasteItem);
		popupMenu.add(deleteItem);
		popupMenu.addSeparator();
		popupMenu.add(selectAllItem);
		// Only the hiding callback does work; it fires before a clicked item's action runs, which
		// is why removeActions defers clearing.
		popupMenu.addPopupMenuListener(new PopupMenuListener() {
			
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// do nothing
			}
			
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				//To prevent document trigger event from menu item (in case of 'delete', 'cut' items)
				removeActions();
			}
			
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				// do nothing
			}
		});
	}

	/**
	 * Both press and release are checked because isPopupTrigger is true on press on some platforms
	 * and on release on others.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}
	
	private void showPopup(MouseEvent e) {
		// Ordinary clicks and non-text components are ignored; the cast in updateActions relies on
		// this instanceof check.
		if (e.isPopupTrigger() && e.getComponent() instanceof JTextComponent) {
			updateActions((JTextComponent)e.getComponent());
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	
	/**
	 * If the action map has no entry for a key, get returns null and the item is left without an
	 * action. Cut needs an editable component with a non-empty selection (start differs from end),
	 * copy only needs the selection, paste and delete only need editability, and select all needs
	 * a document longer than zero.
	 */
	private void updateActions(JTextComponent component){
		cutItem.setAction(component.getActionMap().get("cut-to-clipboard"));
		cutItem.setText("Cut");
		cutItem.setEnabled(component.isEditable() && component.getSelectionStart()!=component.getSelectionEnd());
		copyItem.setAction(component.getActionMap().get("copy-to-clipboard"));
		copyItem.setText("Copy");
		copyItem.setEnabled(component.getSelectionStart()!=component.getSelectionEnd());
		pasteItem.setAction(component.getActionMap().get("paste-from-clipboard"));
		pasteItem.setText("Paste");
		pasteItem.setEnabled(component.isEditable());
		deleteItem.setAction(component.getActionMap().get("delete-next"));
		deleteItem.setText("Delete");
		deleteItem.setEnabled(component.isEditable());
		selectAllItem.setAction(component.getActionMap().get("select-all"));
		selectAllItem.setText("Select all");
		selectAllItem.setEnabled(component.getDocument().getLength()>0);
	}
	
	private void removeActions(){
		SwingUtilities.invokeLater(new Runnable() { // run later, because of trigger will be happened before invoking of action
			
			@Override
			public void run() {
				// Visits every child of the popup, separator included, and clears the action only
				// on button children, so the items hold no component's action until the next
				// popup.
				int count = popupMenu.getComponentCount();
				for(int i = 0; i<count; i++){
					Component component = popupMenu.getComponent(i);
					if(component instanceof AbstractButton){
						((AbstractButton)component).setAction(null);
					}
				}
			}
		});
	}

}

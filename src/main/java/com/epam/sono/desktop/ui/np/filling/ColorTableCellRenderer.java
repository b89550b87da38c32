/*
 * Decorates another tree renderer: the wrapped renderer builds the cell component, then this class
 * removes its leaf icon and sets a tooltip taken from the node's user object, which is a Form's
 * title or else the object's toString text. The tooltip goes through makeMultiLine, which wraps
 * long text into HTML lines of about a hundred characters.
 */
package com.epam.sono.desktop.ui.np.filling;

import com.epam.sono.business.entity.fnodom.Form;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders items of the navigation tree panel without leaf icons and with multi-line tooltips.
 */
public class ColorTableCellRenderer implements TreeCellRenderer {
    /**
     * Wrap threshold in characters; a line is flushed once its buffer, counting any leading html
     * tag, goes past this length.
     */
    private static final int TOOLTIP_LINE_LENGTH = 100;
    private static final String TOOLTIP_START_HTML = "<html>";
    private static final String TOOLTIP_END_HTML = "</html>";
    private static final String TOOLTIP_LINE_BREAK = "<br>";
    /**
     * Regex for bold open and close tags, which are removed before wrapping so they don't count
     * toward line length.
     */
    private static final String TOOLTIP_BOLD_REMOVE = "(<b>|</b>)";
    private static final String TOOLTIP_SPACE = " ";

    /**
     * Renderer that does the actual drawing; its component must be a DefaultTreeCellRenderer or
     * the casts below throw.
     */
    private TreeCellRenderer oldRenderer;

    public ColorTableCellRenderer(TreeCellRenderer oldRenderer) {
        this.oldRenderer = oldRenderer;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Component oldRendererComponent = oldRenderer.getTreeCellRendererComponent
                (tree, value, sel, expanded, leaf, row, hasFocus);
        String nodeText;
        // The value must be a DefaultMutableTreeNode; a null user object gives an empty tooltip.
        if (((DefaultMutableTreeNode) value).getUserObject() instanceof Form) {
            Form form = (Form) ((DefaultMutableTreeNode) value).getUserObject();
            nodeText = form.getTitle();
        } else if (((DefaultMutableTreeNode) value).getUserObject() != null) {
            nodeText = ((DefaultMutableTreeNode) value).getUserObject().toString();
        } else {
            nodeText = "";
        }
        ((DefaultTreeCellRenderer) oldRendererComponent).setLeafIcon(null);
        ((DefaultTreeCellRenderer)oldRendererComponent).setToolTipText(makeMultiLine(nodeText));
        return oldRendererComponent;
    }
    
    private String makeMultiLine(String text){
    	StringBuilder multiLine = new StringBuilder();
    	text = text.trim();
    	text = text.replaceAll(TOOLTIP_BOLD_REMOVE, "");
    	// Wraps only text of at least 100 characters that has a space at index 100 or later, so
    	// there is a place to break past the limit; other text is returned trimmed and otherwise
    	// unchanged.
    	if(text.length() >= TOOLTIP_LINE_LENGTH && text.lastIndexOf(TOOLTIP_SPACE) >= TOOLTIP_LINE_LENGTH){    		
    		StringBuilder tmpLine = new StringBuilder();
    		if(text.indexOf(TOOLTIP_START_HTML) == -1) tmpLine.append(TOOLTIP_START_HTML);
    		String[] tooltipArray =  text.split(TOOLTIP_SPACE);
        	for(String tooltipString : tooltipArray){
        		tmpLine.append(tooltipString).append(TOOLTIP_SPACE);
        		// With ten-character words, each append adds 10 (9 plus the space); starting from
        		// the 6-character html tag, the buffer reaches 106 after ten words and is flushed
        		// with a br.
        		if(tmpLine.toString().length() > TOOLTIP_LINE_LENGTH){
        			multiLine.append(tmpLine).append(TOOLTIP_LINE_BREAK);
        			tmpLine = new StringBuilder();
        		}
        	}
        	multiLine.append(tmpLine);
        	if(text.indexOf(TOOLTIP_END_HTML) == -1) multiLine.append(TOOLTIP_END_HTML);
    	} else multiLine.append(text);
    	// The trim drops the space left after the last word.
    	return multiLine.toString().trim();
    }
}

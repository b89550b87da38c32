package com.epam.sono.desktop.ui.common.util;

import com.epam.sono.desktop2.GuiDecoration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * Creation of composite compounds and functions for the visual appearance
 */
public final class CreatorUtil {
    private static final int NUMBER_2 = 2;
    private static final int NUMBER_7 = 7; // frequently used number in calculations 
    private static final int VER_SMALL_GAP = 6; // small vertical gap value between elements
    private static final int HOR_SMALL_GAP = 12; // small horizontal gap value between elements
    private static final int HOR_BIG_GAP = 24; // big horizontal gap value between elements
    private static final int TITLED_BORDER_TOP_INDENT = 2; // top indent value for TitledBorder
    private static final int TITLED_BORDER_INDENT = 6; // indent value for TitledBorder
    private static final Color TITLED_BORDER_COLOR = GuiDecoration.COLOR_DEFAULT_FOREGROUND; // color for
    // TitledBorder
    
    private CreatorUtil() {
    }

    /**
     * Set the same height for components that stored in the container
     */
    public static void makeSameHeight(Container parent) {
        int height = 0;
        // Two passes are needed: the tallest preferred height must be known before any component
        // is changed. Widths are kept, and an empty container is left alone.
        for (Component comp : parent.getComponents()) {
            height = Math.max(height, (int) comp.getPreferredSize()
                    .getHeight());
        }
        for (Component comp : parent.getComponents()) {
            comp.setPreferredSize(new Dimension((int) comp.getPreferredSize()
                    .getWidth(), height));
        }

    }

    /**
     * Set new font for the JComponent target; ratio - scale coefficient for
     * target font size
     */
    public static void setScaleFont(JComponent target, double ratio) {
        // The new size is rounded to the nearest integer. Example: size 12 with ratio 1.1 gives
        // 13.2, so 13.
        target.setFont(new Font(target.getFont().getName(), target.getFont()
                .getStyle(), Math.round((float) (target.getFont().getSize() * ratio))));
    }

    /**
     * Does nothing; the font style of target is left unchanged
     */
    public static void setFontStyle(JComponent target, int style) {
    }

    /**
     * Create border with indents
     */
    public static Border createEmptyBorder(int indent) {
        return BorderFactory.createEmptyBorder(indent, indent, indent, indent);
    }

    /**
     * Return border with TitledBorder's name and indents around
     * 
     * @param title Name of border
     * @param indent indent of border
     * @return CompoundBorder
     */
    public static Border createTitledBorder(String title, int indent) {
        TitledBorder titleBorder = BorderFactory.createTitledBorder(title);
        titleBorder.setTitleColor(TITLED_BORDER_COLOR);
        titleBorder.setTitleFont(GuiDecoration.FONT_GROUP_TITLE);
        CompoundBorder border = BorderFactory.createCompoundBorder(titleBorder, 
                BorderFactory.createEmptyBorder(indent,indent,indent,indent));
        return border;
    }

    /**
     * Return border with TitledBorder's name and for vertical alignment with 
     * adjacent row elements
     * @param title Name of border 
     * @return CompoundBorder
     */
    public static CompoundBorder createTitledBorder(String title) {
        TitledBorder titleBorder = BorderFactory.createTitledBorder(title);
        titleBorder.setTitleColor(TITLED_BORDER_COLOR);
        titleBorder.setTitleFont(GuiDecoration.FONT_GROUP_TITLE);
        // The padding is 2 pixels at the top and 6 on the left, bottom and right.
        return BorderFactory.createCompoundBorder
        (titleBorder, BorderFactory.createEmptyBorder
                (TITLED_BORDER_TOP_INDENT, TITLED_BORDER_INDENT,
                        TITLED_BORDER_INDENT, TITLED_BORDER_INDENT));
    }

    /**
     * Create function in category of the property group and attach
     * to it a Box container with the appropriate TitledBorder
     */
    public static Box createTitledBox(String title) {
        Box contentBox = Box.createVerticalBox();
        contentBox.setBorder(createTitledBorder(title));
        return contentBox;
    }

    /**
     * Create a composite component for a group of properties with the input
     * field
     */
    public static Box createPropertyBox(String inscription, JComponent field) {
        Box rowBox = Box.createHorizontalBox();
        rowBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        JLabel label = new JLabel(inscription);
        // Top alignment keeps the label level with the first line of a taller field.
        label.setAlignmentY(Component.TOP_ALIGNMENT);
        field.setAlignmentY(Component.TOP_ALIGNMENT);
        rowBox.add(label);
        rowBox.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
        rowBox.add(field);
        setFontStyle(field, Font.PLAIN);
        return rowBox;
    }

    /**
     * Create a composite component for a group of properties with the input
     * field followed by a note inscription in the same row
     */
    public static Box createPropertyBox(String inscription, JComponent field, String note) {
        return createRowBox(new JLabel(inscription), field,
                new JLabel(note));
    }

    /**
     * Create a composite row component of properties inscription and field or
     * other element
     */
    public static Box createRowBox(JComponent element1, JComponent element2) {
        Box rowBox = Box.createHorizontalBox();
        rowBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        element1.setAlignmentX(Component.LEFT_ALIGNMENT);
        rowBox.add(element1);
        setFontStyle(element1, Font.PLAIN);
        // The strut keeps at least 24 pixels after element1. The glue on both sides of element2
        // splits any extra width, centring element2 in the remaining space.
        rowBox.add(Box.createHorizontalStrut(HOR_BIG_GAP));
        rowBox.add(Box.createHorizontalGlue());
        rowBox.add(element2);
        setFontStyle(element2, Font.PLAIN);
        rowBox.add(Box.createHorizontalGlue());
        return rowBox;
    }

    /**
     * Create a composite row component (Box) of three top-aligned elements
     */
    public static Box createRowBox(JComponent element1, JComponent element2,
                                   JComponent element3) {
        Box rowBox = Box.createHorizontalBox();
        rowBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // All three elements are top-aligned, with 12-pixel gaps between them.
        element1.setAlignmentY(Component.TOP_ALIGNMENT);
        element2.setAlignmentY(Component.TOP_ALIGNMENT);
        element3.setAlignmentY(Component.TOP_ALIGNMENT);
        rowBox.add(element1);
        rowBox.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
        rowBox.add(element2);
        setFontStyle(element2, Font.PLAIN);
        rowBox.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
        rowBox.add(element3);
        return rowBox;
    }

    /**
     * Create a composite row component (JPanel) of properties inscription and
     * field vertically alignment inscription with field or other element
     */
    public static JPanel createRowPanel(JComponent element1, JComponent element2) {
        // FlowLayout gaps are zero, so spacing comes only from element2's border.
        JPanel rowPanel = new JPanel(new FlowLayout(
                FlowLayout.LEFT, 0, 0));
        rowPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        rowPanel.add(element1);
        // This replaces any border element2 already had. The top inset is half the difference in
        // minimum heights, using integer division. Example: heights 30 and 20 give a 5-pixel top
        // inset. The left inset of 12 provides the horizontal gap.
        element2.setBorder(BorderFactory.createEmptyBorder(
                (element1.getMinimumSize().height - element2
                        .getMinimumSize().height) / NUMBER_2,
                HOR_SMALL_GAP, 0, 0));
        rowPanel.add(element2);
        setFontStyle(element2, Font.PLAIN);
        return rowPanel;
    }

    /**
     * Create a composite column component of inscriptions and element aligned
     * with each over and bigGap - is a flag of vertical gap between the
     * elements: <i>true</i> - a large gap, <i><>true</i> - a small gap between
     * the elements
     */
    public static Box createColumnBox(String inscription1,
                                      String inscription2, Boolean bigGap) {
        // bigGap is unboxed here, so it must not be null.
        return createColumnBox(new JLabel(inscription1), new JLabel(
                inscription2), bigGap.booleanValue());
    }

    /**
     * Create a composite column component of Jcomponent elements aligned with
     * each over and bigGap - is a flag of vertical gap between the elements:
     * <i>true</i> - a large gap, <i><>true</i> - a small gap between the
     * elements
     */
    public static Box createColumnBox(JComponent element1, JComponent element2,
                                      boolean bigGap) {
        Box rowBox = Box.createVerticalBox();
        rowBox.setAlignmentY(Component.CENTER_ALIGNMENT);
        rowBox.add(element1);
        if (bigGap) {
            // A big gap is 21 pixels and a small one is 6.
            rowBox.add(Box.createVerticalStrut(21));
            setFontStyle(element1, Font.PLAIN);
            setFontStyle(element2, Font.PLAIN);
        } else {
            rowBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        }
        rowBox.add(element2);
        return rowBox;
    }

    /**
     * Give the button the sizes and font of a plain button with the same text
     * and icon
     */
    public static void fitSizeforButton(JButton Target) {
        // A plain button with the same text, icon and 2-pixel margin serves as the sizing
        // template.
        JButton templateButton = new JButton(Target.getText());
        templateButton.setIcon(Target.getIcon());
        ComponentUtils.fitDefaultMargin(templateButton);
        Target.setPreferredSize(new Dimension(templateButton.getPreferredSize().width, templateButton
                .getPreferredSize().height));
        // The target gets the template's margin so its content matches the copied sizes.
        ComponentUtils.fitDefaultMargin(Target);
        Target.setMinimumSize(templateButton.getMinimumSize());
        Target.setMaximumSize(templateButton.getMaximumSize());
        // This replaces any custom font on the target with the template button's default font.
        Target.setFont(templateButton.getFont());
    }

}

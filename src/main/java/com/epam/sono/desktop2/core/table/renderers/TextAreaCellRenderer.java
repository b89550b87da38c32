/*
 * Renders each cell as a word-wrapping JTextArea laid out at the column's width, measures the
 * height the text needs and grows the table row to fit. For each row, maxRowHeight records which
 * column last made the row taller and the height that column needed. When that same column later
 * needs less height, for example after it is widened, the row shrinks again. Row heights are
 * changed during painting, and the map is keyed only by row index.
 */
package com.epam.sono.desktop2.core.table.renderers;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Отображает значение ячейки многострочным текстом с переносом слов и подгоняет высоту строки таблицы под текст.
 */
public class TextAreaCellRenderer extends JTextArea implements TableCellRenderer {
    private static final long serialVersionUID = -9191731005072790267L;

    /**
     * Slot indices in each two-element map value: slot 0 holds the column that set the row height,
     * slot 1 the height in pixels.
     */
    private static final int COLUMN_IND = 0;
    private static final int HEIGHT_IND = 1;
    private Map<Integer, Integer[]> maxRowHeight;
    private String dateFormat;

    public TextAreaCellRenderer() {
        this("dd.MM.yyyy");
    }

    public TextAreaCellRenderer(String dateFormat) {
        this.setWrapStyleWord(true);
        this.setLineWrap(true);
        maxRowHeight = new HashMap<Integer, Integer[]>();
        this.dateFormat = dateFormat;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        this.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
        if (isSelected) {
            this.setForeground(table.getSelectionForeground());
            this.setBackground(table.getSelectionBackground());
        } else {
            this.setForeground(table.getForeground());
            this.setBackground(table.getBackground());
        }
        this.setFont(table.getFont());
        if (value != null) {
            if (value instanceof Date) {
                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                this.setText(format.format((Date) value));
            } else{
                this.setText(value.toString());
            }
        } else {
            this.setText("");
        }

        // Рассчитываем отображение при данной ширине столбца
        setSize(table.getColumnModel().getColumn(column).getWidth() - 1, Short.MAX_VALUE);
        // Adds 3 pixels of padding to the measured text height; for example, a preferred height of
        // 32 gives 35.
        int height = (int) getPreferredSize().getHeight() + 3;

        Integer[] columnHeight = maxRowHeight.get(row);

        // Only grows the row. For example, a current height of 16 and a needed height of 35 set
        // the row to 35 and record this column with 35 as the row's owner.
        if (table != null && height > 0 && table.getRowHeight(row) < height) {
            // Отображения строки изменилось необходимо установить новое значение высоты
            table.setRowHeight(row, height);

            if (columnHeight == null) {
                columnHeight = new Integer[2];
                maxRowHeight.put(row, columnHeight);
            }

            columnHeight[COLUMN_IND] = column;
            columnHeight[HEIGHT_IND] = height;
        }


        // Shrinks the row only when this column is the recorded owner and now needs less: a
        // recorded 35 with a new need of 19 sets the row to 19. Cells in columns that do not own
        // the row never shrink it.
        if (table != null && height > 0 && columnHeight != null && columnHeight[COLUMN_IND] == column &&
                columnHeight[HEIGHT_IND] > height) {
            // Пользователь изменил ширину столбца, необходимо пересчитать высоту
            columnHeight[HEIGHT_IND] = height;
            table.setRowHeight(row, height);
        }


        return this;
    }

}

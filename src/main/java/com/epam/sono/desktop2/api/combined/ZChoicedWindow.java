package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.ToolTipManager;

/**
 * Всплывающее окно со списком значений для текстового поля.
 *  При клике на один из элементов - отображает его значение в текстовом поле.
 *  
 */
public class ZChoicedWindow   {
    
    
    //значение по умолчанию для пустого поля
    private static final String EMPTY_ITEM     = "";
    // значение для отображения в списке для пустого поля 
    private static final String EMPTY_ITEM_TO_SHOW = " ";
    
    private static final String HTML_START_TAG = "<html>";
    private static final String HTML_BR_TAG    = "<br>";
    
    //максимальная длина строки для тултипа
    private static final int HTML_MAX_LENGTH = 100;

    
    private static final int FIXED_ROW_HEIGHT = 18; // фиксированная высота строки списка
    
    //коррекция Х для тултипов, вставленных в хтмл таги
    public static final int COORRECT_TOOLTIP_GAP_MIN = 2;
    //коррекция при наличии скролла(дополнительно)
    public static final int COORRECT_TOOLTIP_GAP_MAX = 17;
    

    private Popup window;
    

    //компоненты окна 
    private ZwList list;
    
    private ZwTextField textField; //текстовое поле, к которому привязано окно
    
    private JScrollPane scrollPane;
    
    private JPanel mainPanel;
    
    
    /**
     * Элементы списка
     */
    private Object[] items;
    
    /**
     * Only the height matters before the first show(). show() tests screen overflow with the
     * current dimension and recomputes it afterwards, so the first check uses 115 px.
     */
    private Dimension dimension = new Dimension(5,115);
    
    private WindowFocusListener focusListener = new WindowFocusListener();
    
    //индекс выбранного элемента в списке
    private int selectedIndex;
    
    /**
     * The array is kept by reference, and createComponent() later rewrites its null or empty
     * entries in place.
     */
    public <T> ZChoicedWindow(final T[] itemsIn)  {
        items = itemsIn;
    }
    
    
    
    
    /**
     * Привязка к текстовому полю и создание списка
     * @param textFieldIn текстовое поле для отображения всплывающего окна 
     */
    public void init(final ZwTextField textFieldIn){
        this.textField = textFieldIn;
        // The list is built once. Calling init() again only rebinds the text field.
        if(list == null){
            createComponent();
        }
    }
    
    
    
    /**
     * Показ выпадающего окна.
     * @param gainFocus - при True - окно отображается с фокусом и курсором,
     *                    при False - без фокуса.
     */
    public void show(final Component owner, final boolean gainFocus) {
        double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        Point point = textField.textField().getLocationOnScreen();     
        int pointY = point.y+textField.textField().getHeight();
        // If the popup would run past the bottom of the screen, it opens above the field instead,
        // at the field's top minus the popup height.
        if(pointY + dimension.getHeight() > screenHeight){
            pointY = point.y - dimension.height;
        }
        dimension = new Dimension(textField.textField().getWidth(),computeHeight());
        scrollPane.setPreferredSize(dimension);
        // A Popup cannot be shown again after hide(), so the old one is closed and a new one is
        // obtained for the current position.
        if(window != null){
            window.hide();
        }
        window = PopupFactory.getSharedInstance().getPopup(owner, mainPanel, point.x, pointY);
        // With focus, the listener closes the popup when the list loses focus. Without focus, the
        // listener is removed so that typing in the field does not close the popup.
        if (gainFocus) {
            list.list().addFocusListener(focusListener);
            window.show();
            list.list().requestFocus();
        }else {
            list.list().removeFocusListener(focusListener);
            window.show();
        }
    }
    
    /**
     * Заполнение списка данными.
     * @param items данные для заполнения списка
     */
    public void setItems(final Object[] items){
        // Requires init() to have run, since list and textField are used directly.
        this.items = items;
        for(int i = 0; i < items.length; i++){
            if(items[i] == null || items[i].toString().length() == 0){
                items[i] = EMPTY_ITEM_TO_SHOW;
            }
        }
        list.list().setListData(items);
        dimension = new Dimension(textField.textField().getWidth(),computeHeight()); 
        scrollPane.setPreferredSize(dimension);
    }
    
    /**
     * Возврат списка данных
     */
    public ZwList list(){
        return list;
    }
    
    /**
     * Рассчет высоты окна в зависимости от количества строк
     */
    private int computeHeight(){
        // Height covers at most getVisibleRowCount() rows plus 3 px. With 10 visible rows of 18 px
        // the viewport height is 180, so 3 items give 3 * 180 / 10 + 3 = 57, and 25 items are
        // capped at 10 rows, giving 183. Multiplying before dividing keeps the remainder.
        int visibleCount = items.length;
        if (visibleCount > list.list().getVisibleRowCount()) {
            visibleCount = list.list().getVisibleRowCount();
        }
        return visibleCount * list.list().getPreferredScrollableViewportSize().height / list.list().getVisibleRowCount()+3;
    }
    
    /**
     * Слушатель окна.
     */
    private class WindowFocusListener extends FocusAdapter {
        public void focusLost(final FocusEvent e) {
            closeListWindow();
        }
    }
    
    /**
     * Закрывает окно.
     */
    public void closeListWindow(){
        // Requires show() to have been called at least once, because window is null until then.
        window.hide();
    }
    
    /**
     * Установка по умолчанию выбранного значения из списка
     * @param str значение для установки
     */
    public void setListDefValue(String str){
        if (list != null) {
            // Blank values are stored in the list as a single space, so the lookup uses the same
            // form.
            if(str == null || str.length() == 0){
                str = EMPTY_ITEM_TO_SHOW; 
            }
            list.list().setSelectedValue(str,true);
            // Becomes -1 when no entry equals str, since setSelectedValue clears the selection in
            // that case.
            selectedIndex = list.list().getSelectedIndex();
        }
    }
    
    /**
     * Updated only by setListDefValue() and by a click or Enter selection, not by moving through
     * the list.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }
    
    /**
     * Создание компонента - списка
     */
    private void createComponent(){
        //корректировка входных данных на случай пустых строк
        for(int i = 0; i < items.length; i++){
            Object item = items[i];
            // Null or empty entries become a single space so the renderer's toString() never sees
            // null. selectItemAction() turns the space back into an empty string.
            if(item == null ||  item.toString().length() == 0){
                items[i] = EMPTY_ITEM_TO_SHOW;
            }
        }
        
        list = ComponentFactory.list(items);
        // This also caps the popup height in computeHeight().
        list.list().setVisibleRowCount(10);//показывать только 10 строк из списка 
        list.list().setFixedCellHeight(FIXED_ROW_HEIGHT); // установка предпочтительной высоты строки, для высчитываний габаритов всплывающего окна 
        list.list().setCellRenderer(new CellRendererImpl()); // рисуем элементы списка 
        /** 
         * Определяем режим одиночного выбора 
         * @see ListSelectionModel#SINGLE_SELECTION
         */  
        list.list().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        /** 
         *  Добавляем MouseListener  
         *  Если кликнули на элемент мышкой - 
         *  происходит автоматический "выбор" (подстановка) элемента в текстовое поле:   
        */
        list.list().addMouseListener(new MouseAdapter() { 
            public void mouseClicked(final MouseEvent e) {
                selectItemAction();
            } 
        });
        list.list().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // The key char of Enter is '\n', whose value equals VK_ENTER.
                if(e.getKeyChar() == KeyEvent.VK_ENTER){
                    selectItemAction();
                }
            }
        });
        scrollPane = new JScrollPane(list.list()); //добавляем в скрол панель по требованиям Swing
        //убираем горизонтальный скролл полосу
        scrollPane
                .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        //вертикальный скрол полос отображается только при необходимости
        scrollPane
                .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        
        mainPanel = new JPanel();// основная панель контента
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));

        mainPanel.add(scrollPane);// нашу скрол панель добавляем в основную панель контента
    }
    
    /**
     * Метод выбора элемента из списка с занесением его в текстовое поле
     */
    private void selectItemAction(){
        // Null when nothing is selected, in which case the click or key does nothing.
        if (list.list().getSelectedValue() != null) {
            String str = list.list().getSelectedValue().toString();
            //если содержание равно пустой строке, то обнуляем переменную
            //для текстового поля 
            if(str.trim().length() == 0){
                // Any whitespace-only item, not just the placeholder space, clears the field.
                str = EMPTY_ITEM;
            }
            textField.setText(str);
            // The subclass hook runs after the text is set and before the tooltip is updated and
            // the popup hidden.
            actionSelectedItem();
            // A fresh label holding the chosen text is measured against the field width.
            textField.textField().setToolTipText(getToolTipStr(str, new JLabel(str)));
            selectedIndex = list.list().getSelectedIndex();
            window.hide();
        }
    }
    
    /**
     * Действие, выполняемое по выбору элемента из списка
     * Переопределяется в необходимом классе
     */
    protected void actionSelectedItem(){
        
    }
    
    /**
     *  Класс рисования каждой строки в списке  
     */  
    private class CellRendererImpl extends JLabel implements ListCellRenderer
    {  
        private static final long serialVersionUID = 730351492573421752L;
        /** 
         * Конструктор - устанавливаем непрозрачность строки
         */  
        public CellRendererImpl()  
        {
            
            // JLabel is transparent by default, so without this the selection background would not
            // be painted.
            setOpaque(true);  
        } 
        /** 
         * Метод рисования каждого "элемента" списка.   
         * 
         */  
        public Component getListCellRendererComponent(final JList list, 
                final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)  
        {  
            // Registers the text to display in a tool tip.
            // The text displays when the cursor lingers over the component.
            ToolTipManager.sharedInstance().registerComponent(list);
            
            // установка фона, который зависит от того, выбрана ли строка или нет 
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());  
            // установка цвета шрифта, который зависит от того, выбрана ли строка или нет 
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            //шрифт берем тот же что и в списке
            setFont(new Font(list.getFont().getName(), list.getFont().getStyle(), list.getFont().getSize()));
            // собственно текстовая информация (чтобы не отрендерить JLabel)
            setText(value.toString());
            // модифицировано для многострочных всплывающих тултипов
            setToolTipText(getToolTipStr(getText(), this));
            // One label is reused for every cell, so each call must reset colours, font, text and
            // tooltip.
            return this;  // возвращаем полностью настроенный компонент, т.е. JLabel
        }  
    }
    
    /**
     * Вернуть тултип для отображения (внутри таги <html>, если он длнный)
     * @param text текст тултипа
     * @param label метка, по размеру которой определяется, помещается ли текст
     * @return тултип или null, если текст помещается в поле
     */
    private String getToolTipStr(final String text, final JLabel label) {
        // Null and empty text are returned unchanged.
        if (text == null || text.length() == 0){
            return text;
        }
        // The gap is added to the measured text width: 2 px normally, 17 px when the list's
        // vertical scrollbar is showing.
        int correctGap = COORRECT_TOOLTIP_GAP_MIN;
        //если показывается вертикальный скролл, то
        //вертикальная корректировка теста многострочного тултипа
        if(scrollPane.getVerticalScrollBar().isShowing()){
            correctGap = COORRECT_TOOLTIP_GAP_MAX;
        }
        // если ширина не вмещает в себя текст - формируем тултип c тагами <html>
        if(textField.textField().getWidth() <= 
                label.getUI().
                getMaximumSize(label).getWidth() + correctGap){
            // Text that reaches the field width becomes an HTML tooltip split every 100 characters
            // regardless of word boundaries. A 250-character text yields "<html>" plus chunks
            // 0-100, 100-200 and 200-250, each followed by "<br>".
            StringBuilder htmlText = new StringBuilder(HTML_START_TAG);
            
            //строчка будет разбита на подстроки длиной не более HTML_MAX_LENGTH
                int stepIndex = HTML_MAX_LENGTH;
                int beginIndex = 0;
                int endIndex = 0;
                while(beginIndex < text.length()){
                    endIndex = endIndex + stepIndex;
                    if(endIndex > text.length()){
                        endIndex = text.length();
                    }
                    htmlText.append(text.substring(beginIndex, endIndex)).append(HTML_BR_TAG);
                    beginIndex = endIndex;
                }
            return htmlText.toString();
        }
        // Null removes the tooltip, so text that fits shows none.
        return null;
    }
    
}

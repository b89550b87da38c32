package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers;

/**
 * Методы для управления редеринга(отображения) определених состояний элементов.
 * 
 */
public interface SortableRenderer {
	/**
	 * Значения на которые отображение не реагирует
	 */
	public static final int NONE = -1;
	/**
	 * Значения состояния объекта для которого необходимо отображение 
	 * того или иного образа
	 */
	public static final int DOWN = 0;
	/**
	 * UP and DOWN must stay different from NONE (-1), which getState returns for a column with no
	 * state. Callers should compare against these constants rather than treat the state as a
	 * boolean.
	 */
	public static final int UP = 1;
	
	/**
	 * Устанвоить текущую нажатую колонку
	 * 
	 * @param pressedColumnIndex индекс текущей нажатой колонки 
	 */
	public void setPressedColumn(int pressedColumnIndex);
	
	/**
	 * Получить текущую нажатую колонку
	 * 
	 * @return индекс текущей нажатой колонки
	 */
	public int getPressedColumn();
	
	/**
	 * Устанавливает текущую выбранную колонку
	 * @param selectedColumnIndex индект выбранной колонки
	 * @param sortAscending как выбранная колонка отсортирована
	 */
	public void setSelectedColumn(int selectedColumnIndex, boolean sortAscending);
	
	/**
	 * Возвращаем значение состояния колонки.
	 * @param columnIndex колонка для которой узнается состояние
	 * @return значение состояния колонки или NONE, если
	 * невозможно узнать ее текущее состояние, например не нажата она
	 */
	public int getState(int columnIndex);
	
	/**
	 * Сбрасывает все состояния колонок, в результате которого 
	 * никавого образа для них нарисовано не будет.
	 */
	public void clearState();
}

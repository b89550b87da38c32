package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models;

/**
 * Интерфейс-маркер для выделяемых таблиц или ячеек.
 * 
 */
public interface Selectable {
	
}

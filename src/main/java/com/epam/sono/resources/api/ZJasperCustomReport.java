package com.epam.sono.resources.api;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Интерфейс для любого кастомизированного отчета
 */
public interface ZJasperCustomReport {

    /**
     * Метод должен возвращать наполненный Еквивалент Jasper Print
     */
    JasperPrint getJasperPrint() throws JRException;

}

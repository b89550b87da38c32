package com.epam.sono.business.server.api;

import java.util.Map;

/**
 * Вспомогательные методы для работы с шаблонами на основе библиотеки velocity.
 */
public interface VelocityTemplateService extends Service {
	/**
	 * Формирует данный орисовку шаблона.
	 * @param template Название и путь шаблона, в текст которого нужно подставить данные.
	 * @param params Конкретные данные, подставляемые в шаблон.
	 * @return Строковое представление заполенного шаблона.
	 */
	String generateData(String template, Map<String, Object> params);
}

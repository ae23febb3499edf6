/*
 * Loads every cas_settingmapper record of a given type, with only its type, key and value fields
 * populated.
 */
package kd.tmc.fs.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SettingMapperHelper {

	public static DynamicObject[] queryAll(String type) {
		QFilter[] filters = new QFilter[] { new QFilter("type", "=", type) };
		return BusinessDataServiceHelper.load("cas_settingmapper", "type,key,value", filters);
	}

}

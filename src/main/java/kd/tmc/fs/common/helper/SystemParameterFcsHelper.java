/*
 * Reads one parameter of a fixed application for many organizations in a single cached batch call,
 * and returns its value for each organization as a string.
 */
package kd.tmc.fs.common.helper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 按组织批量读取应用参数的辅助类
 *
 */
public class SystemParameterFcsHelper {

	private static final String FCS_APP_ID = "2A5UV3ETD6GR";
	private static final String VIEW_TYPE = "08";

	public static Map<String, String> getBatchParameterString(List<Long> orgIds, String key) {
		AppParam appParam = new AppParam();
		appParam.setAppId(FCS_APP_ID);
		appParam.setViewType(VIEW_TYPE);
		appParam.setActBookId(0L);
		Map<String, Map<String, Object>> paramMap =
				SystemParamServiceHelper.loadBatchAppParameterByOrgFromCache(appParam, orgIds);
		// Output keys are the map keys returned by the batch call. A parameter missing from an
		// organization's values becomes an empty string rather than null.
		return paramMap.entrySet().stream()
				.collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue().getOrDefault(key,"").toString()));
	}
}

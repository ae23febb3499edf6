/*
 * Loads an organization's cached system status control record and reads its period type;
 * PeriodHelper builds its period lookups on these results.
 */
package kd.tmc.fs.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fs.common.constant.EntityConst;

public class SystemStatusCtrolHelper {
    /**
     * 获取系统状态控制的期间类型
     * @param orgId 组织Id
     * @return 期间类型
     */
    public static DynamicObject getPeriodType(long orgId){
        DynamicObject systemStatusCtrol = getSystemStatusCtrol(orgId);
        // Returns null when the organization has no such record, so callers must handle null.
        return systemStatusCtrol == null
                ? null : systemStatusCtrol.getDynamicObject("periodtype");
    }

    public static DynamicObject getSystemStatusCtrol(long orgId)
    {
        // Filters on the organization alone, so the record is found only by org id.
        QFilter[] filters = new QFilter[]{new QFilter("org", "=", orgId)};
        return BusinessDataServiceHelper.loadSingleFromCache(EntityConst.ENTITY_CASHMGTINIT, filters);
    }
}

/*
 * Finds the accounting period of an organization. The period type comes from the organization's
 * system status control record, and the period is the bd_period row of that type whose begin and
 * end dates enclose the given date.
 */
package kd.tmc.fs.common.helper;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PeriodHelper {
    /**
     * 获取组织系统状态控制的期间类型Id
     *
     * @param orgId 组织Id
     * @return 期间类型Id
     */
    public static long getPeriodTypeId(long orgId) {
        DynamicObject periodType = SystemStatusCtrolHelper.getPeriodType(orgId);
        // An organization with no system status control record or no period type yields 0 rather
        // than null.
        return periodType == null ? 0 : periodType.getLong("id");
    }

    /**
     * 根据日期获取期间
     *
     * @param orgId 组织Id
     * @param date  日期
     * @return 期间
     */
    public static DynamicObject getPeriodByDate(long orgId, Date date) {
        long periodTypeId = getPeriodTypeId(orgId);
        // Both bounds are inclusive, so a date equal to begindate or enddate matches. When the
        // type id is 0, the filter compares periodtype against 0.
        QFilter[] filters = new QFilter[]{
                new QFilter("begindate", "<=", date),
                new QFilter("enddate", ">=", date),
                new QFilter("periodtype", "=", periodTypeId)};
        return BusinessDataServiceHelper.loadSingleFromCache("bd_period", filters);
    }
}

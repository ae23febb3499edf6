/*
 * Checks the lookup helpers against records saved once into the in-memory entities: init records
 * that tie an org to a period type, periods, and setting mappers. The permission and parameter
 * tests add their own grants and values inside the test. All of this data sits in static stores
 * that live for the whole JVM, and the user id set in one test stays set for later tests, because
 * the request context is a single static object.
 */
package kd.tmc.fs.common.helper;

import static org.junit.Assert.*;

import java.sql.Date;
import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.fs.common.enums.PermItemEnum;

public class LookupHelpersTest {

    @BeforeClass
    public static void setUpHost() {
        // Org 100 uses period type 201 and org 200 uses 202. Org 300 has no init record, so it
        // serves the null and zero cases.
        save("cas_cashmgtinit", record(1L, "org", record(100L), "periodtype", record(201L)),
                record(2L, "org", record(200L), "periodtype", record(202L)));
        // Periods 31 and 33 share January dates but differ in type, so the org's type alone
        // decides which one a date lookup returns.
        save("bd_period", period(31L, 201L, "2026-01-01", "2026-01-31"),
                period(32L, 201L, "2026-02-01", "2026-02-28"), period(33L, 202L, "2026-01-01", "2026-01-31"));
        // Record 41 carries a remark that queryAll must not return. Record 43 has type cash, so a
        // query for bank leaves it out.
        save("cas_settingmapper", record(41L, "type", "bank", "key", "k1", "value", "v1", "remark", "r1"),
                record(42L, "type", "bank", "key", "k2", "value", "v2"),
                record(43L, "type", "cash", "key", "k3", "value", "v3"));
    }

    @Test
    public void systemStatusCtrolIsFoundByOrgAndIsNullWithoutARecord() {
        assertEquals(1L, SystemStatusCtrolHelper.getSystemStatusCtrol(100L).getLong("id"));
        // getPeriodType returns the periodtype reference itself, here the record with id 202.
        assertEquals(202L, SystemStatusCtrolHelper.getPeriodType(200L).getLong("id"));
        assertNull(SystemStatusCtrolHelper.getSystemStatusCtrol(300L));
        assertNull(SystemStatusCtrolHelper.getPeriodType(300L));
    }

    @Test
    public void periodTypeIdIsZeroWithoutARecord() {
        assertEquals(201L, PeriodHelper.getPeriodTypeId(100L));
        // The expected value for an org without an init record is 0, not null and not an
        // exception.
        assertEquals(0L, PeriodHelper.getPeriodTypeId(300L));
    }

    @Test
    public void periodByDateTakesTheOrgsTypeWithBothBoundsInclusive() {
        assertEquals(31L, PeriodHelper.getPeriodByDate(100L, Date.valueOf("2026-01-15")).getLong("id"));
        assertEquals(33L, PeriodHelper.getPeriodByDate(200L, Date.valueOf("2026-01-15")).getLong("id"));
        // 2026-01-31 is period 31's end date and 2026-02-01 is period 32's begin date, so both
        // bounds must match inclusively.
        assertEquals(31L, PeriodHelper.getPeriodByDate(100L, Date.valueOf("2026-01-31")).getLong("id"));
        assertEquals(32L, PeriodHelper.getPeriodByDate(100L, Date.valueOf("2026-02-01")).getLong("id"));
        // March lies past every period of type 201, so the lookup gives null rather than the
        // nearest period.
        assertNull(PeriodHelper.getPeriodByDate(100L, Date.valueOf("2026-03-01")));
        assertNull(PeriodHelper.getPeriodByDate(300L, Date.valueOf("2026-01-15")));
    }

    @Test
    public void settingMapperQueryAllFillsTypeKeyAndValueOnly() {
        // The test expects the two bank records in their save order, 41 then 42.
        DynamicObject[] bank = SettingMapperHelper.queryAll("bank");
        assertEquals(2, bank.length);
        assertEquals("k1", bank[0].get("key"));
        assertEquals("v2", bank[1].get("value"));
        assertEquals("bank", bank[1].get("type"));
        // The remark is null because only type, key and value are loaded; the stub's load copies
        // just the listed properties plus id.
        assertNull(bank[0].get("remark"));
    }

    @Test
    public void permissionCountsOnlyAGrantInTheCasApp() {
        // Sets user 5 for this and later tests, since the request context is shared.
        RequestContext.get().setUserId("5");
        PermissionServiceHelper.grant(5, 100, "cas", "cas_bankjournal", PermItemEnum.VIEW);
        // This grant sits in the ap app, so it must not count, even under the matching permission
        // item.
        PermissionServiceHelper.grant(5, 200, "ap", "cas_bankjournal", "P");
        assertTrue(PermissionHelper.hasViewRight(100, "cas_bankjournal"));
        assertFalse(PermissionHelper.hasViewRight(200, "cas_bankjournal"));
        // The check is false even though a grant with item P exists, because that grant is not in
        // the cas app.
        assertFalse(PermissionHelper.checkCurrentUserPermission(200, "cas_bankjournal", "P"));
    }

    @Test
    public void batchParameterIsEmptyWhereAnOrgLacksIt() {
        // Only org 100's value is saved under this app id. Org 200's value sits under another app,
        // so it has to read back as missing.
        SystemParamServiceHelper.saveParameter("2A5UV3ETD6GR", 100L, "autopay", true);
        SystemParamServiceHelper.saveParameter("OTHERAPP", 200L, "autopay", true);
        Map<String, String> values = SystemParameterFcsHelper.getBatchParameterString(Arrays.asList(100L, 200L), "autopay");
        // Results are keyed by the org id as a string, and the boolean true comes back as the text
        // "true".
        assertEquals("true", values.get("100"));
        assertEquals("", values.get("200"));
    }

    /**
     * A period is a record with a period-type reference and inclusive begin and end dates.
     */
    private static DynamicObject period(long id, long periodTypeId, String begin, String end) {
        return record(id, "periodtype", record(periodTypeId), "begindate", Date.valueOf(begin),
                "enddate", Date.valueOf(end));
    }

    private static DynamicObject record(long id, Object... namesAndValues) {
        DynamicObject record = new DynamicObject();
        record.set("id", id);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }

    private static void save(String entityNumber, DynamicObject... records) {
        OperationServiceHelper.executeOperate("save", entityNumber, records, OperateOption.create());
    }
}

// Plays the host, filling the stand-in in stubs/, and a plug-in that calls each helper once.
import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.fs.common.enums.PermItemEnum;
import kd.tmc.fs.common.helper.*;

public class FsCommonExample {

    /**
     * Everything here runs against the static in-memory stores of the stubs, so the host set-up
     * must finish before the plug-in calls that read from those stores.
     */
    public static void main(String[] args) {
        // the host: user 7, org 100, the cas app with its bank journal, records, a grant, a parameter
        RequestContext.get().setUserId("7");
        // App id APP1 maps to the number cas. The entity below names APP1 and has no publish apps,
        // so the save further down leaves cas as the option's currbizappid.
        AppMetadataCache.registerApp("APP1", "cas");
        EntityMetadataCache.register(new MainEntityType("cas_bankjournal", "APP1", Collections.emptyList())
                .addOperation("save", null).addOperation("delete", null));
        // The init record and both periods share one period-type reference. Filters match a
        // reference by its id, 201, so the period lookup for org 100 finds these periods.
        DynamicObject periodType = record(201L);
        save("cas_cashmgtinit", record(1L, "org", record(100L), "periodtype", periodType));
        // Periods 31 and 32 cover November and December of the same type. The later query for
        // 2026-12-16 falls inside period 32, so it prints 2026-12.
        save("bd_period", record(31L, "number", "2026-11", "periodtype", periodType,
                "begindate", Date.valueOf("2026-11-01"), "enddate", Date.valueOf("2026-11-30")),
                record(32L, "number", "2026-12", "periodtype", periodType,
                "begindate", Date.valueOf("2026-12-01"), "enddate", Date.valueOf("2026-12-31")));
        // The store keeps records in the order they were first saved, so the loop below prints B01
        // = 102 and then B02 = 308.
        save("cas_settingmapper", record(41L, "type", "bank", "key", "B01", "value", "102"),
                record(42L, "type", "bank", "key", "B02", "value", "308"));
        PermissionServiceHelper.grant(7, 100, "cas", "cas_bankjournal", PermItemEnum.VIEW);
        // This parameter is saved for org 100 only. The batch read below therefore gives CNY under
        // "100" and an empty string under "200", as the batch-parameter test expects for an org
        // that lacks the value.
        SystemParamServiceHelper.saveParameter("2A5UV3ETD6GR", 100L, "currency", "CNY");

        // the plug-in
        OperateOption option = OperateOption.create();
        // Record 51 is stored. The success ids come back as [51], and the helper writes cas into
        // the option's currbizappid.
        OperationResult saved = OperateServiceHelper.execOperate("save", "cas_bankjournal",
                new DynamicObject[]{record(51L, "amount", 250)}, option);
        System.out.println("saved " + saved.getSuccessPkIds() + " under app " + option.getVariableValue("currbizappid"));
        // This delete works by id. Record 51 exists and is removed, but 52 was never saved and
        // becomes an error, so isSuccess prints false.
        OperationResult failed = OperateServiceHelper.execOperateWithoutThrow("delete", "cas_bankjournal",
                new Object[]{51L, 52L}, OperateOption.create());
        // Two records are involved, so decodeErrorMsg lists the error messages one per line, each
        // ending in a newline that trim drops. Here only the message for id 52 appears.
        System.out.println("delete 51, 52 succeeded: " + failed.isSuccess() + "; "
                + OperateServiceHelper.decodeErrorMsg(failed).trim());
        // Prints 201, the id of the period-type reference saved with org 100's init record.
        System.out.println("period type of org 100: " + SystemStatusCtrolHelper.getPeriodType(100L).getLong("id"));
        System.out.println("period of 2026-12-16: "
                + PeriodHelper.getPeriodByDate(100L, Date.valueOf("2026-12-16")).get("number"));
        for (DynamicObject mapper : SettingMapperHelper.queryAll("bank")) {
            System.out.println("bank mapper " + mapper.get("key") + " = " + mapper.get("value"));
        }
        // User 7 holds the view grant on org 100 for this entity in the cas app, so this prints
        // true.
        System.out.println("view right on org 100: " + PermissionHelper.hasViewRight(100L, "cas_bankjournal"));
        System.out.println("currency by org: "
                + SystemParameterFcsHelper.getBatchParameterString(Arrays.asList(100L, 200L), "currency"));
    }

    /**
     * Expects name-value pairs after the id; an odd count of extra arguments indexes past the end
     * of the array. Reference properties are plain nested records that carry only an id.
     */
    private static DynamicObject record(long id, Object... namesAndValues) {
        DynamicObject record = new DynamicObject();
        record.set("id", id);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }

    /**
     * Goes through the stub save operation, which stores each record under its "id" and replaces
     * any earlier record with that id.
     */
    private static void save(String entityNumber, DynamicObject... records) {
        OperationServiceHelper.executeOperate("save", entityNumber, records, OperateOption.create());
    }
}

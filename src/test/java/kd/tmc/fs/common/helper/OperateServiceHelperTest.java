/*
 * Checks OperateServiceHelper's wrappers around the stub operation service: save and delete by
 * object or by id, throwing versus returning the result, error decoding, and the app written into
 * the option's currbizappid. The set-up registers three apps and four entity types that differ in
 * publish apps and in whether audit needs a permission item, then grants item P on t_multi to
 * users 1 and 2. Stored records persist across tests in static maps, so each test uses its own
 * ids. The user is reset before every test, because appOf changes it.
 */
package kd.tmc.fs.common.helper;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class OperateServiceHelperTest {

    @BeforeClass
    public static void setUpHost() {
        // A1, A2 and A3 map to cas, ap and ar. A9, used by t_noapp, is left unregistered.
        AppMetadataCache.registerApp("A1", "cas");
        AppMetadataCache.registerApp("A2", "ap");
        AppMetadataCache.registerApp("A3", "ar");
        EntityMetadataCache.register(new MainEntityType("t_bill", "A1", Collections.emptyList())
                .addOperation("save", null).addOperation("delete", null).addOperation("audit", null));
        EntityMetadataCache.register(new MainEntityType("t_single", "A1", singletonList("A2"))
                .addOperation("audit", null));
        // t_multi publishes to A2 and then A3, and only its audit operation needs item P, which is
        // what makes the app choice below depend on grants.
        EntityMetadataCache.register(new MainEntityType("t_multi", "A1", Arrays.asList("A2", "A3"))
                .addOperation("audit", "P").addOperation("save", null));
        EntityMetadataCache.register(new MainEntityType("t_noapp", "A9", Collections.emptyList())
                .addOperation("audit", null));
        // User 1 holds P only in A3. User 2 holds it in A3 and then in A2, so the grant order
        // differs from the publish order.
        PermissionServiceHelper.grant(1, 11, "A3", "t_multi", "P");
        PermissionServiceHelper.grant(2, 21, "A3", "t_multi", "P");
        PermissionServiceHelper.grant(2, 22, "A2", "t_multi", "P");
    }

    @Before
    public void setUpUser() {
        RequestContext.get().setUserId("1");
    }

    @Test
    public void execOperateSavesRecordsUnderTheEntitysApp() {
        OperateOption option = OperateOption.create();
        OperationResult result = OperateServiceHelper.execOperate("save", "t_bill",
                new DynamicObject[]{bill(1L), bill(2L)}, option);
        // Success ids come back in the order the records were given.
        assertEquals(Arrays.asList(1L, 2L), result.getSuccessPkIds());
        // t_bill has no publish apps, so currbizappid is its own app's number.
        assertEquals("cas", option.getVariableValue("currbizappid"));
        assertEquals("bill 2", find(2L).get("name"));
    }

    @Test
    public void execOperateByIdsRunsOnStoredRecordsAndThrowsForAnUnknownId() {
        OperateServiceHelper.execOperate("save", "t_bill", new DynamicObject[]{bill(3L)}, OperateOption.create());
        OperateServiceHelper.execOperate("delete", "t_bill", new Object[]{3L}, OperateOption.create());
        assertNull(find(3L));
        try {
            // Id 3 was deleted just above, so this delete reports an error. execOperate must turn
            // that error into a KDBizException carrying the record's message.
            OperateServiceHelper.execOperate("delete", "t_bill", new Object[]{3L}, OperateOption.create());
            fail();
        } catch (KDBizException e) {
            assertEquals("t_bill has no record with id 3", e.getMessage());
        }
    }

    @Test
    public void execOperateRunsInANewTransactionOrTheCallers() {
        // The last argument asks for a new transaction (true) or the caller's (false). Both must
        // give the same outcome on this data.
        OperateServiceHelper.execOperate("save", "t_bill", new DynamicObject[]{bill(4L), bill(5L)},
                OperateOption.create(), true);
        assertEquals(Arrays.asList(4L, 5L), OperateServiceHelper.execOperate("delete", "t_bill",
                new Object[]{4L, 5L}, OperateOption.create(), false).getSuccessPkIds());
        assertNull(find(5L));
    }

    @Test
    public void executeOperateRunsWithAFreshOption() {
        // These overloads take no option and must behave like the calls that take one.
        OperateServiceHelper.executeOperate("save", "t_bill", new DynamicObject[]{bill(6L)});
        OperateServiceHelper.executeOperate("delete", "t_bill", new Object[]{6L});
        assertNull(find(6L));
    }

    @Test
    public void execOperateWithoutThrowHandsBackTheResult() {
        // Id 7 is not stored yet, so the audit fails, but a result comes back instead of an
        // exception.
        OperationResult failed = OperateServiceHelper.execOperateWithoutThrow("audit", "t_bill",
                new Object[]{7L}, OperateOption.create());
        assertFalse(failed.isSuccess());
        OperationResult saved = OperateServiceHelper.execOperateWithoutThrow("save", "t_bill",
                new DynamicObject[]{bill(7L)}, OperateOption.create());
        assertEquals(singletonList(7L), saved.getSuccessPkIds());
    }

    @Test
    public void decodeErrorMsgListsFiveMessagesWhenMoreThanOneRecordIsInvolved() {
        // All seven ids are unknown, so seven errors exist. The expected text holds only the first
        // five, each followed by a newline.
        OperationResult seven = OperateServiceHelper.execOperateWithoutThrow("audit", "t_bill",
                new Object[]{81L, 82L, 83L, 84L, 85L, 86L, 87L}, OperateOption.create());
        assertEquals("t_bill has no record with id 81\nt_bill has no record with id 82\n"
                + "t_bill has no record with id 83\nt_bill has no record with id 84\n"
                + "t_bill has no record with id 85\n", OperateServiceHelper.decodeErrorMsg(seven));
        OperateServiceHelper.execOperate("save", "t_bill", new DynamicObject[]{bill(8L)}, OperateOption.create());
        // Id 8 succeeds and id 88 fails. With two records involved, only the one error message is
        // listed.
        OperationResult oneOfTwo = OperateServiceHelper.execOperateWithoutThrow("audit", "t_bill",
                new Object[]{8L, 88L}, OperateOption.create());
        assertEquals("t_bill has no record with id 88\n", OperateServiceHelper.decodeErrorMsg(oneOfTwo));
        // With no ids there are no errors. The expected text is the result's own message, which
        // the stub builds as operation, entity, done count and failed count.
        OperationResult none = OperateServiceHelper.execOperateWithoutThrow("audit", "t_bill",
                new Object[0], OperateOption.create());
        assertEquals("audit t_bill: 0 done, 0 failed", OperateServiceHelper.decodeErrorMsg(none));
    }

    @Test
    public void currbizappidIsTheAppTheUserMayActIn() {
        // t_single has one publish app and audit needs no item, so A2 is chosen without any grant:
        // ap.
        assertEquals("ap", appOf("t_single", "audit", "1"));
        // User 1 holds P only in A3, so that publish app wins: ar.
        assertEquals("ar", appOf("t_multi", "audit", "1"));
        // granted in A3 first, but A2 comes first in the publish apps
        assertEquals("ap", appOf("t_multi", "audit", "2"));
        // User 3 holds no grant, so the entity's own app A1 is used: cas.
        assertEquals("cas", appOf("t_multi", "audit", "3"));
        // Save needs no permission item, and with two publish apps the result falls back to the
        // entity's app, cas.
        assertEquals("cas", appOf("t_multi", "save", "1"));
        // A9 has no registered number, so no app is written and the variable stays null.
        assertNull(appOf("t_noapp", "audit", "1"));
    }

    private static String appOf(String entityNumber, String operationKey, String userId) {
        RequestContext.get().setUserId(userId);
        OperateOption option = OperateOption.create();
        OperateServiceHelper.execOperateWithoutThrow(operationKey, entityNumber, new Object[0], option);
        return option.getVariableValue("currbizappid");
    }

    private static DynamicObject bill(long id) {
        DynamicObject bill = new DynamicObject();
        bill.set("id", id);
        bill.set("name", "bill " + id);
        return bill;
    }

    /**
     * Returns the stored record with this id, or null when there is none.
     */
    private static DynamicObject find(long id) {
        return BusinessDataServiceHelper.loadSingleFromCache("t_bill", new QFilter[]{new QFilter("id", "=", id)});
    }
}

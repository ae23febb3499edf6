// Stand-in for the host platform's API: runs an operation on the entity's in-memory records.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OperationServiceHelper {

    /**
     * The option is ignored here, whereas the host platform passes it on to the operation it runs.
     */
    public static OperationResult executeOperate(String operationKey, String entityNumber,
            DynamicObject[] dataEntities, OperateOption option) {
        return run(operationKey, entityNumber, dataEntities, new ArrayList<>());
    }

    /**
     * An id that the entity has no record of is an error; the others go through.
     */
    public static OperationResult executeOperate(String operationKey, String entityNumber,
            Object[] ids, OperateOption option) {
        Map<Object, DynamicObject> records = BusinessDataServiceHelper.records(entityNumber);
        List<DynamicObject> found = new ArrayList<>();
        List<IOperateInfo> errors = new ArrayList<>();
        for (Object id : ids) {
            DynamicObject record = records.get(id);
            if (record == null) {
                errors.add(new OperateErrorInfo(entityNumber + " has no record with id " + id));
            } else {
                found.add(record);
            }
        }
        return run(operationKey, entityNumber, found.toArray(new DynamicObject[0]), errors);
    }

    /**
     * "save" stores each object under its "id", "delete" removes it, any other key changes no data.
     */
    private static OperationResult run(String operationKey, String entityNumber,
            DynamicObject[] dataEntities, List<IOperateInfo> errors) {
        Map<Object, DynamicObject> records = BusinessDataServiceHelper.records(entityNumber);
        List<Object> successPkIds = new ArrayList<>();
        for (DynamicObject dataEntity : dataEntities) {
            Object id = dataEntity.get("id");
            if ("save".equals(operationKey)) {
                records.put(id, dataEntity);
            } else if ("delete".equals(operationKey)) {
                records.remove(id);
            }
            successPkIds.add(id);
        }
        String message = operationKey + " " + entityNumber + ": " + successPkIds.size() + " done, "
                + errors.size() + " failed";
        return new OperationResult(message, successPkIds, errors);
    }
}

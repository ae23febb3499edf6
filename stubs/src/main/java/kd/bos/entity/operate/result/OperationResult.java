// Stand-in for the host platform's API: what an operation returns; it succeeds when no error was recorded.
package kd.bos.entity.operate.result;

import java.util.List;

public class OperationResult {

    private final String message;
    private final List<Object> successPkIds;
    private final List<IOperateInfo> errors;

    public OperationResult(String message, List<Object> successPkIds, List<IOperateInfo> errors) {
        this.message = message;
        this.successPkIds = successPkIds;
        this.errors = errors;
    }

    public boolean isSuccess() {
        return errors.isEmpty();
    }

    public String getMessage() {
        return message;
    }

    public List<IOperateInfo> getAllErrorOrValidateInfo() {
        return errors;
    }

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }
}

// Stand-in for the host platform's API: an error that an operation recorded.
package kd.bos.entity.operate.result;

public class OperateErrorInfo implements IOperateInfo {

    private final String message;

    public OperateErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

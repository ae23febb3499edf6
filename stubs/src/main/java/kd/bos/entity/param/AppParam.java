// Stand-in for the host platform's API: which app's parameters are asked for.
package kd.bos.entity.param;

public class AppParam {

    private String appId;
    private String viewType;
    private long actBookId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setActBookId(long actBookId) {
        this.actBookId = actBookId;
    }
}

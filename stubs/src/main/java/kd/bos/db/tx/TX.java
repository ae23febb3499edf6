// Stand-in for the host platform's API: opens a transaction scope.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}

// Stand-in for the host platform's API: a transaction scope; the in-memory data has nothing to commit.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    @Override
    public void close() {
    }
}

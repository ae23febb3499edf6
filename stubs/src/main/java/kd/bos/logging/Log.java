// Stand-in for the host platform's API (not part of fs-common): a logger.
package kd.bos.logging;

public interface Log {

    void info(String message);
}

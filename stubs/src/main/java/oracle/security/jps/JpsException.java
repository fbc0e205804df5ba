// Stand-in for the host's policy-store API: the base checked exception.
package oracle.security.jps;

public class JpsException extends Exception {

    public JpsException(String message) {
        super(message);
    }

    public JpsException(Throwable cause) {
        super(cause);
    }
}

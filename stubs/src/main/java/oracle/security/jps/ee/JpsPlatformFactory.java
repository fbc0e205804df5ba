// Stand-in for the host's policy-store API: WebLogic only inside a WebLogic
// server, which sets the system property weblogic.Name.
package oracle.security.jps.ee;

public class JpsPlatformFactory {

    public static JpsPlatformType getCurrentPlatform() {
        return System.getProperty("weblogic.Name") != null ? JpsPlatformType.WEBLOGIC : JpsPlatformType.STANDALONE;
    }
}

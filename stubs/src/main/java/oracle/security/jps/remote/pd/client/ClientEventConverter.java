// Stand-in for the host's policy-store API: the SOAP event that PDClient.accept
// takes is the text of the change.
package oracle.security.jps.remote.pd.client;

import oracle.security.jps.az.common.notifier.RuntimeEvent;

public class ClientEventConverter {

    public static String convertRuntimeEvent(RuntimeEvent event) {
        return event.getChange();
    }
}

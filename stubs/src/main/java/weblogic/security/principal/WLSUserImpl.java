// Stand-in for the WebLogic host's user principal.
package weblogic.security.principal;

import java.security.Principal;

public class WLSUserImpl implements Principal {

    private final String name;

    public WLSUserImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}

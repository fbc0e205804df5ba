// Stand-in for the host's policy-store API: one PDP's distribution result.
package oracle.security.jps.service.policystore.info.distribution;

public class PDPStatusEntry {

    private final String name;
    private final String address;
    private final String instanceName;
    private final boolean success;

    public PDPStatusEntry(String name, String address, String instanceName, boolean success) {
        this.name = name;
        this.address = address;
        this.instanceName = instanceName;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getInstanceName() {
        return instanceName;
    }
}

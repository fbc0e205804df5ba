/*
 * Runs each job in turn and prints its result: connects to the policy store through a classpath
 * jps-config.xml, replaces a condition obligation twice, distributes a policy to two PDPs, checks
 * and feeds a remote PDP published on a free localhost port, and queries an in-memory LDAP
 * directory through LdapDao. The web endpoint and the directory are stopped in finally blocks, so
 * a failing step does not leave them listening.
 */
package ru.miderel.eb.utils.oes.example;

import java.io.File;
import java.net.ServerSocket;

import javax.xml.ws.Endpoint;

import oracle.security.jps.az.common.notifier.RuntimeEvent;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.BindingPolicyStore;
import oracle.security.jps.service.policystore.info.PolicyEntry;
import oracle.security.jps.service.policystore.info.RuleExpressionEntry;
import oracle.security.jps.soap.stub.pd.client.PDClientEndpoint;

import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.LdapContextSource;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import ru.miderel.eb.utils.oes.OesPolicyStoreConnectorImpl;
import ru.miderel.eb.utils.oes.common.OESPdpPolicyDistributor;
import ru.miderel.eb.utils.oes.common.ObligationUtils;
import ru.miderel.eb.utils.oes.common.OesUtilsConstants;
import ru.miderel.eb.utils.oes.common.PDPEndpointAccessTester;
import ru.miderel.eb.utils.oes.common.RemotePDPolicyReceiver;
import ru.miderel.eb.utils.oes.modelimporter.LdapDao;

/** Runs each job once, on the stand-ins in stubs/, and prints what each gives. */
public class Example implements OesUtilsConstants {

    public static void main(String[] args) throws Exception {
        OesPolicyStoreConnectorImpl connector = new OesPolicyStoreConnectorImpl();
        // jps-config.xml must sit on the classpath as a plain file, since a File cannot be built
        // from a URI that points inside a jar.
        connector.setJpsFilePath(new File(Example.class.getResource("/jps-config.xml").toURI()).getPath());
        connector.init();
        BindingPolicyStore store = connector.connectPolicyStore();
        // Prints the first principal of the store's subject; the connector test expects this to be
        // weblogic.
        System.out.println("J1 connected to the policy store as " + store.getSubject().getPrincipals().iterator().next().getName());

        PolicyEntry policy = new PolicyEntry();
        // The second pass removes the obligation stored by the first, so index 0 holds the one
        // just stored, its name being the base name plus a "_" suffix.
        for (String condition : new String[]{"hour > 9", "hour > 10"}) {
            ObligationUtils.replaceObligation(policy, new RuleExpressionEntry(condition), ADDITIONAL_CONDITION_OBLIGATION_NAME, ADDITIONAL_CONDITION_OBLIGATION_ATTRIBUTE);
            System.out.println("J2 obligation " + policy.getObligations().get(0).getName());
        }

        OESPdpPolicyDistributor distributor = new OESPdpPolicyDistributor();
        distributor.setPolicyStoreDistribActivate(true);
        distributor.setPolicyStoreDistribFlush(true);
        // Each array is {name, address, instanceName}; with two PDPs the status reaches 100
        // percent on the second poll.
        distributor.doDistribute(new ApplicationPolicy(new String[]{"pdp1", "host1:9001", "server1"}, new String[]{"pdp2", "host2:9002", "server2"}));
        System.out.println("J3 distribution finished");

        String address;
        // The chosen port is read and released before Endpoint.publish binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            address = "http://localhost:" + socket.getLocalPort() + "/pdp";
        }
        PDClientEndpoint service = new PDClientEndpoint();
        // Published under address + "/PDClientService", while the tester and receiver are given
        // only the base address.
        Endpoint endpoint = Endpoint.publish(address + "/PDClientService", service);
        try {
            PDPEndpointAccessTester tester = new PDPEndpointAccessTester();
            tester.setPdpEndpoint(address);
            tester.testPDPEndpointAccess();
            RemotePDPolicyReceiver receiver = new RemotePDPolicyReceiver(address, false);
            // The calls must go begin, accept, prepareToCommit, commit; RemotePDPolicyReceiverTest
            // shows commit without begin fails with NO_TRANSACTION.
            receiver.begin();
            receiver.accept(new RuntimeEvent("grant read on report"));
            receiver.prepareToCommit();
            receiver.commit();
            // Expected to print [grant read on report].
            System.out.println("J4 the remote PDP holds " + service.getApplied());
        } finally {
            endpoint.stop();
        }

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // A null schema turns off schema checking, so the domain, person, group and sAMAccountName
        // entries below are accepted without definitions.
        config.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        // getCnBySN finds this entry by sAMAccountName ipetrov as well as by sn Petrov.
        server.add("dn: cn=Ivan Petrov,dc=example,dc=com", "objectClass: person", "cn: Ivan Petrov", "sn: Petrov", "sAMAccountName: ipetrov");
        server.add("dn: cn=admins,dc=example,dc=com", "objectClass: group", "cn: admins");
        server.startListening();
        try {
            LdapContextSource contextSource = new LdapContextSource();
            contextSource.setUrl("ldap://localhost:" + server.getListenPort());
            // Anonymous read-only access needs no bind credentials, which the in-memory server
            // permits.
            contextSource.setAnonymousReadOnly(true);
            // Outside a Spring container afterPropertiesSet has to be called by hand, or the
            // context source is left uninitialised.
            contextSource.afterPropertiesSet();
            LdapDao dao = new LdapDao();
            dao.setLdapTemplate(new LdapTemplate(contextSource));
            dao.setBase("dc=example,dc=com");
            // Expected to print Ivan Petrov, null, true and true.
            System.out.println("J6 cn of ipetrov: " + dao.getCnBySN("ipetrov") + ", of nobody: " + dao.getCnBySN("nobody")
                    + "; user Ivan Petrov exists: " + dao.isUserExistByCn("Ivan Petrov") + "; group admins exists: " + dao.isGroupExistByCn("admins"));
        } finally {
            // true also closes any client connections still open, not only the listener.
            server.shutDown(true);
        }
    }
}

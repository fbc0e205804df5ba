/*
 * Starts an in-memory LDAP directory holding one person and two groups of different object
 * classes, wires LdapDao to it with anonymous read-only access, and checks lookups by account name
 * or surname and existence checks by cn. A second test checks that "*" is matched as literal text
 * rather than acting as a filter wildcard.
 */
package ru.miderel.eb.utils.oes.modelimporter;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.LdapContextSource;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

public class LdapDaoTest {

    private static InMemoryDirectoryServer server;
    private static LdapDao dao;

    @BeforeClass
    public static void startDirectory() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // A null schema disables schema checking, so classes such as orclgroup and the
        // sAMAccountName attribute need no definitions.
        config.setSchema(null);
        server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        server.add("dn: cn=Ivan Petrov,dc=example,dc=com", "objectClass: person", "cn: Ivan Petrov", "sn: Petrov", "sAMAccountName: ipetrov");
        server.add("dn: cn=admins,dc=example,dc=com", "objectClass: group", "cn: admins");
        // A group of class orclgroup rather than group, so isGroupExistByCn is shown to accept
        // both classes.
        server.add("dn: cn=auditors,dc=example,dc=com", "objectClass: orclgroup", "cn: auditors");
        server.startListening();

        LdapContextSource contextSource = new LdapContextSource();
        contextSource.setUrl("ldap://localhost:" + server.getListenPort());
        contextSource.setAnonymousReadOnly(true);
        contextSource.afterPropertiesSet();
        dao = new LdapDao();
        dao.setLdapTemplate(new LdapTemplate(contextSource));
        dao.setBase("dc=example,dc=com");
    }

    @AfterClass
    public static void stopDirectory() {
        // true also drops connections the LdapTemplate may still hold open.
        server.shutDown(true);
    }

    @Test
    public void looksUpPeopleAndGroups() {
        assertEquals("Ivan Petrov", dao.getCnBySN("ipetrov"));
        // The surname finds the same entry, so getCnBySN matches sn as well as sAMAccountName.
        assertEquals("Ivan Petrov", dao.getCnBySN("Petrov"));
        assertNull(dao.getCnBySN("nobody"));
        assertTrue(dao.isUserExistByCn("Ivan Petrov"));
        // A cn that belongs to a group is not a user, and a user's cn is not a group: existence
        // checks also filter on object class.
        assertFalse(dao.isUserExistByCn("admins"));
        assertTrue(dao.isGroupExistByCn("admins"));
        assertTrue(dao.isGroupExistByCn("auditors"));
        assertFalse(dao.isGroupExistByCn("Ivan Petrov"));
    }

    @Test
    public void filterMetacharacterMatchesNothing() {
        // Unescaped, "*" would be a presence filter matching every entry; each lookup here expects
        // it to match nothing.
        assertNull(dao.getCnBySN("*"));
        assertFalse(dao.isUserExistByCn("*"));
        assertFalse(dao.isGroupExistByCn("*"));
    }
}

/*
 * Looks up people and groups in an LDAP directory under a configured base, through an injected
 * Spring LdapTemplate. Each query escapes its input with LdapEncoder.filterEncode and maps every
 * hit to its cn through the nested mapper. The hit list is then reduced to the first cn or to
 * whether it is non-empty. setLdapTemplate must be called before any lookup, since every search
 * goes through that field.
 */
package ru.miderel.eb.utils.oes.modelimporter;

import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.LdapEncoder;
import org.springframework.ldap.core.LdapTemplate;

public class LdapDao
{
    private static Logger log = LoggerFactory.getLogger(LdapDao.class);

    private LdapTemplate ldapTemplate;

    private String base;

    public String getCnBySN(String sn)
    {
        String encodedSn = LdapEncoder.filterEncode(sn);
        // Matches on either the account name or the surname; with several matches only the first
        // returned cn is used, and no match gives null.
        List<CnFromLdap> ldapPersons = ldapTemplate.search(base, "(&(objectclass=person)(|(sAMAccountName=" + encodedSn + ")(sn=" + encodedSn + ")))", new CnFromLdapAttributesMapper());
        if( ldapPersons.isEmpty() )
            return null;
        else
            return ldapPersons.get(0).getCn();
    }

    public boolean isUserExistByCn(String cn)
    {
        return 0 < ldapTemplate.search(base, "(&(objectclass=person)(cn=" + LdapEncoder.filterEncode(cn) + "))", new CnFromLdapAttributesMapper()).size();
    }


    public boolean isGroupExistByCn(String cn)
    {
        // An entry of either group object class counts as a group.
        List<CnFromLdap> ldapGroup = ldapTemplate.search(base, "(&(|(objectclass=group)(objectclass=orclgroup))(cn=" + LdapEncoder.filterEncode(cn) + "))", new CnFromLdapAttributesMapper());
        return 0 < ldapGroup.size();
    }

    public void setBase(String base)
    {
        this.base = base;
    }

    public void setLdapTemplate(LdapTemplate ldapTemplate)
    {
        this.ldapTemplate = ldapTemplate;
    }

    private static class CnFromLdap
    {
        private String cn;

        public CnFromLdap(String cn)
        {
            this.cn = cn;
        }

        public String getCn()
        {
            return cn;
        }
    }

    private static class CnFromLdapAttributesMapper implements AttributesMapper
    {
        @Override
        public Object mapFromAttributes(Attributes attributes) throws NamingException
        {
            // Each matched entry needs a cn attribute; without one, attributes.get returns null
            // and mapping throws.
            return new CnFromLdap(attributes.get("cn").get().toString());
        }
    }

}

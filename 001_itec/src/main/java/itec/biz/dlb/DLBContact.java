package itec.biz.dlb;

import itec.biz.Contact;
import itec.biz.Role;
import itec.pos.Pos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * As many contacts as DLB people and visitors
 */
@XmlRootElement(name="DLBContact")
public class DLBContact extends Contact {
	    /** External attributes -- set from LDAP */
	    private String displayName, mail, surname, givenName;
		
		/** initials */
		private String initials;
		
		/** location -- town, from LDAP */
		private String location;
		
		/** telephoneNumber */
		private String telephoneNumber;
		
		/** company */
		private String company;
		
		/** Country */
		private String country;
		
		/** Street */
		private String street;
		
		/** City */
		private String city;
		
		/** State */
		private String state;
		
		/** Zip */
		private String zip;
        
		/** Time & name of the last DLBContact attribute modif by a user */
		private String modifiedTime, editedUserName;
		
		/** Expiration date **/
		private Date expirationDate;

		/** Group that all externally enabled users must be in. */
		private static final String PD_GROUP = "CN=PD_DmdLogicBldr";
		
    public static final long serialVersionUID = -6036181307807816632L;
	/**
	 * Captured once when the class loads. All local field indexes are offset by it, so Contact
	 * must be initialised before this class registers.
	 */
	private static final int inheritedFieldCount = Contact.jdoGetManagedFieldCount();
	private static Class stringClass = loadClass("java.lang.String");
	private static Class dateClass = loadClass("java.util.Date");
	private static Class contactClass = loadClass("itec.biz.Contact");
	private static Class dlbContactClass;
	/**
	 * Field names are listed in alphabetical order, and a field's position here is its absolute
	 * index minus inheritedFieldCount. fieldTypes, fieldFlags, every jdoGet/jdoSet offset and
	 * every switch case depend on that position. Adding or renaming a field means renumbering all
	 * of them together.
	 */
	private static final String[] fieldNames = new String[] {"city", "company", "country", "displayName", "editedUserName", "expirationDate", "givenName",
			"initials", "location", "mail", "modifiedTime", "state", "street", "surname", "telephoneNumber", "zip"};
	private static final Class [] fieldTypes = new Class [] {stringClass, stringClass, 
		stringClass, stringClass, stringClass, dateClass, stringClass, stringClass, stringClass, stringClass,
		stringClass, stringClass, stringClass, stringClass, stringClass, stringClass};
	/** CHECK_READ | CHECK_WRITE for each field */
	private static final byte [] fieldFlags = new byte [] {5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
	private static final Class persistenceCapableSuperclass = contactClass;
	static {
	  // This runs after the static fields above because static initialisers run in textual order.
	  // fieldNames, fieldTypes and fieldFlags must already be assigned when registerClass reads
	  // them.
	  JDOImplHelper.registerClass(dlbContactClass = loadClass("itec.biz.dlb.DLBContact"), fieldNames, fieldTypes, fieldFlags, persistenceCapableSuperclass, new DLBContact());
  	}; 

    public DLBContact() {
    }

    /**
     * The name is passed to Contact unchanged. getDLBContact looks names up in lower case.
     */
    public DLBContact(String name) {
        super(name);
    }

	/** Returns user ID. */
	@XmlElement(name="userId")
	public String getName() { return super.getName(); }
	
	/** Returns user's display name */
	@XmlElement 
	public String getDisplayName() { return jdoGetdisplayName$(this); }
	
	/** Returns user's given name, i.e. first name */
	@XmlElement(name="firstname")
	public String getGivenName() { return jdoGetgivenName$(this); }
	
	/** Returns user's initials. E.g. "j" + "smith" returns "js" */
	@XmlTransient
	public String getInitials() { return jdoGetinitials$(this); }
	
	/**
	 * This annotation sits above the Javadoc but still applies to getLocation.
	 */
	@XmlTransient
	/** Returns user's location, i.e. town */
	public String getLocation() { return jdoGetlocation$(this); }
	
	/** Returns user's email address */
	@XmlElement(name="email")
	public String getMail() { return jdoGetmail$(this); }
	
	/** Returns simple user's last name (family name). */
	@XmlElement(name="lastname")
	public String getSurname() { return jdoGetsurname$(this); }

	/** Returns company */
	@XmlElement 
	public String getCompany() { return jdoGetcompany$(this); }

	/** Returns phone number */
	@XmlElement 
	public String getTelephoneNumber() { return jdoGettelephoneNumber$(this); }

	/** Returns expiration date */
	@XmlTransient
	public Date getExpirationDate() { return jdoGetexpirationDate$(this); }
	
	/**
	 * Goes through the JDO setter so that a managed instance records the change.
	 */
	public void setDisplayName(String v) { jdoSetdisplayName$(this, v); }

	public void setGivenName(String v) { jdoSetgivenName$(this, v); }

	public void setInitials(String v) { jdoSetinitials$(this, v); }

	public void setLocation(String v) { jdoSetlocation$(this, v); }

	public void setMail(String v) { jdoSetmail$(this, v); }

	public void setSurname(String v) { jdoSetsurname$(this, v); }

	public void setCompany(String v) { jdoSetcompany$(this, v); }

	public void setTelephoneNumber(String v) { jdoSettelephoneNumber$(this, v); }

	/** Sets account's expiration date */
	public void setExpirationDate(Date v) { jdoSetexpirationDate$(this, v); }
	
	/** Initializes contacts's attributes from LDAP. */
	public void updateFromLDAP() {
		// Each attribute is copied from the Contact getter into this class's own persistent field
		// through the JDO setter, so the change is tracked. street, city, state, zip, country and
		// company are not refreshed here.
		setGivenName(super.getGivenName());
		setDisplayName(super.getDisplayName());
		setInitials(super.getInitials());
		setSurname(super.getSurname());
		setTelephoneNumber(super.getTelephoneNumber());
		setMail(super.getMail());
		setLocation(super.getLocation());
	}
	
	/** True if user is a member of PD_GROUP */
	public boolean isExternallyEnabled() {
		// A null group list means not enabled.
		String[] pdg = getMemberOf();
		if (pdg != null) {
			for (String g : pdg) {
			  // Case-insensitive prefix match against PD_GROUP. A full distinguished name that
			  // starts with that CN is accepted, for example "cn=PD_DmdLogicBldr,OU=...".
			  if (g.regionMatches(true, 0, PD_GROUP, 0, PD_GROUP.length())) return true;
			}
		}
		return false;
	}

	/**
	   Finds a Contact by name (login ID); if none is found, Contact.findContact is invoked for it
	   and its result is returned.
	 */
	public static DLBContact getDLBContact(Pos pm, String name) {
		// The lookup key is lower-cased, so stored names are expected in lower case. A null name
		// throws NullPointerException here.
		DLBContact contact = pm.findKey(DLBContact.class, "name", name.toLowerCase());
		if (contact == null) {
			// When the contact is missing, the one found or created by Contact.findContact is
			// returned.
			contact = Contact.findContact(pm, name, DLBContact.class);
		}
        return contact;
	}

    /**
        Find contacts matching a given phrase and/or roles, companies and countries.
        @param contact The search phrase. This is interpreted as follows:
        <OL>
        <LI>The phrase is used to match any of: DLBContact.name, DLBContact.displayName, DLBContact.location,
            DLBContact.surname, DLBContact.givenName or DLBContact.mail as a prefix.</LI>
        <LI>If the phrase is of the form "lastName, firstName" or "firstName lastName" then they are also used to
            match DLBContact.surname and DLBContact.givenName as prefixes.</LI>
        <LI>Name is case-insensitive</LI>
        <LI>If <code>null</code> or empty then only role-based search is done</LI>
        </OL>
        @param roleNames An array of role names. You can specify <code>__none__</code> if you want only
            those contacts which possess no role. If this array is empty or <code>null</code> then no filtering on the
            user's role is done. 
        @param companies An array of companies. You can specify <code>__no__</code> if you want only the
            contacts which do not mention any company.
        @param countries An array of countries. You can specify <code>__no__</code> if you want only the
            contacts which do not mention any country.
        @return <code>null</code> if there is neither a query condition nor a role to filter on
    */
    public static Collection<DLBContact> search(Pos pm, String contact, String[] roleNames, String[] companies, String[] countries) {
        String qs       = null;
        if (contact != null && contact.length() > 0) {
            String first = null;
            String last = null;
            // Tried first, so "Smith, John" yields last=Smith, first=John. Only the first
            // comma-separated pair of non-space tokens is taken.
            Pattern commaPattern = Pattern.compile("([^\\s]+)\\s*,\\s*([^\\s]+)");
            Matcher m = commaPattern.matcher(contact);
            if (m.find()) {
                last = m.group(1);
                first = m.group(2);
            } else {
                // Applies only when no comma pair is found. For "John Smith", first=John and
                // last=Smith, the reverse order of the comma form. With three or more words, only
                // the first two are used.
                Pattern spacePattern = Pattern.compile("([^\\s]+)\\s+([^\\s]+)");
                m = spacePattern.matcher(contact);
                if (m.find()) {
                    first = m.group(1);
                    last = m.group(2);
                }
            }
            // Every prefix condition is opened here with one "(" and closed once at the end. That
            // keeps the whole OR group together when company or country filters are ANDed on
            // later.
            qs = "(user.name like<ic> \"" + escape(contact) + "*\"";
            qs = or (qs, "user.displayName like<ic> \"" + escape(contact) + "*\"");
            qs = or (qs, "user.location like<ic> \"" + escape(contact) + "*\"");
            
            qs = or (qs, "user.surname like<ic> \"" + escape(contact) + "*\"");
            qs = or (qs, "user.givenName like<ic> \"" + escape(contact) + "*\"");
            qs = or (qs, "user.mail like<ic> \"" + escape(contact) + "*\"");
            // first and last are always set together, so checking first is enough. The surname and
            // givenName pair carries its own parentheses so that it binds as a single OR term.
            if (first != null){
                qs = or (qs, and (   "(user.surname like<ic> \"" + escape(last) + "*\"",
                                     "user.givenName like<ic> \"" + escape(first) + "*\")")
                         );
            }
            
            // Closes the parenthesis opened at the first name condition.
            qs += ")";
        }
        
        // Filter by companies
        if (companies != null){
            String query = null;
            
            for (String cname : companies) {
                // Turns "__no__" into two conditions, null or the empty string, because a contact
                // without a company may hold either. The comparison is case-insensitive.
                if (cname.equalsIgnoreCase("__no__")) {
                    query = or (query, "user.company == null");
                    query = or (query, "user.company == \"\"");
                } else {
                    query = or (query, "user.company == \"" + escape(cname) + "\"");
                }
            }
            // An empty companies array leaves query null, and then no company filter is added.
            if ((query != null) && query.length() > 0)
                qs = and (qs , "(" + query + ")");
        }
        
        // Filter by countries
        if (countries != null){
            String query = null;
            
            for (String cname : countries) {
                if (cname.equalsIgnoreCase("__no__")) {
                    query = or (query, "user.country == null");
                    query = or (query, "user.country == \"\"");
                } else {
                    query = or (query, "user.country == \"" + escape(cname) + "\"");
                }
            }
            // An empty countries array leaves query null, and then no country filter is added.
            if ((query != null) && query.length() > 0)
                qs = and (qs , "(" + query + ")");
        }
        
        // Returns null, not an empty collection, when there is neither a phrase, a company or
        // country condition, nor a role to filter on. Callers must handle null.
        if (qs == null && (roleNames == null || roleNames.length == 0)) return null;
        // The dots in the extent name are backslash-escaped in the query string.
        String queryString = "select user from itec\\.biz\\.dlb\\.DLBContactExtent as user";
        if (qs != null) queryString += " where " + qs;
        queryString += " order by user.name";
        // Role filtering is done in memory after the query, on the rows already returned.
        Collection<DLBContact> contacts = (Collection<DLBContact>)pm.newQuery("org.odmg.OQL", queryString).execute();
        return filterForRoles(pm, roleNames, contacts);
    }
    
     /** Escapes backslashes and double quotes for use inside a quoted query literal */
     private static String escape(String s) {
        // Backslashes are escaped before quotes. In the other order, the backslash added for a
        // quote would itself be doubled. For example, a"b becomes a\"b.
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
     }
    
     private static String and(String q, String cond) {
        // A null q means no condition yet, so cond is returned alone. Chaining starts this way
        // from null.
        return  q == null ? cond : q + " and " + cond;
     }
     
     private static String or(String q, String cond) {
        return  q == null ? cond : q + " or " + cond;
     }

    /**
        Return Contacts filtered to contain only those who have all of the roles given in the role list. If
        the role list contains the role with the name <code>__none__</code>, then the users having any role
        are removed.
    */
    private static Collection<DLBContact> filterForRoles(Pos pm, String[] roleNames, Collection<DLBContact> contacts) {
        // With a null or empty role list, or null contacts, the input collection is returned
        // unchanged.
        if (roleNames == null || roleNames.length == 0 || contacts == null) return contacts;
        boolean nullRole = false;
        List<Role> roles = new ArrayList<Role>();
        for (String roleName : roleNames) {
            // "__none__" is matched case-insensitively and is only a flag, not a role lookup. It
            // can be combined with real roles, but a contact then needs no roles and also all
            // listed roles, so only an empty listed-role set can match.
            if (roleName.equalsIgnoreCase("__none__")) {
                nullRole = true;
            } else {
                // Whatever Role.findRole returns is added as it is. That result is then required
                // in every contact's role list.
                roles.add(Role.findRole(pm, roleName));
            }
        }
        
        // Iterates over the original collection and removes from a copy, so removals do not
        // disturb the loop.
        Collection<DLBContact> filteredContacts = new ArrayList<DLBContact>(contacts);
        search:
        for (DLBContact c : contacts) {
            // With "__none__", any contact holding at least one role is dropped before the role
            // check.
            if (nullRole && !c.getRoles().isEmpty()) {
                filteredContacts.remove(c);
                continue;
            }
            List<Role> contactRoles = c.getRoles();
            // A contact must hold every requested role. On the first missing role it is removed,
            // and the labelled continue moves on to the next contact.
            for (Role r : roles) if (!contactRoles.contains(r)) {
                filteredContacts.remove(c);
                continue search;
            }
        }
        
        return filteredContacts;
    }
    
	/** Returns street */
	public String getStreet() { return jdoGetstreet$(this); }
	
	/** Sets street */
	public void setStreet(String v) { jdoSetstreet$(this, v); }
	
	/** Returns city */
	public String getCity() { return jdoGetcity$(this); }
	
	/** Sets city */
	public void setCity(String v) { jdoSetcity$(this, v); }
	
	/** Returns state */
	public String getState() { return jdoGetstate$(this); }
	
	/** Sets state */
	public void setState(String v) { jdoSetstate$(this, v); }

	/** Returns zip */
	public String getZip() { return jdoGetzip$(this); }
	
	/** Sets zip */
	public void setZip(String v) { jdoSetzip$(this, v); }
	
	/** Sets country */
	public void setCountry(String v) { jdoSetcountry$(this, v); }
	
	/** Returns the country. **/
	public String getCountry() { return jdoGetcountry$(this); }

	/** Returns the name of the last guy who edited this DLBContact. **/
	@XmlTransient
	public String getEditedUserName() { return jdoGeteditedUserName$(this); }
	
	/** Sets editedUserName. **/
	public void setEditedUserName(String v) { jdoSeteditedUserName$(this, v); }
	
	/** Returns the time of last modif by user. **/
	@XmlTransient
	public String getModifiedTime() { return jdoGetmodifiedTime$(this); }

	/** Sets the time of modification. **/
	public void setModifiedTime(String v) { jdoSetmodifiedTime$(this, v); }

	/** This getter method is used by JDO */
	private static final String jdoGetcity$(DLBContact instance) {
		// jdoFlags above 0 with a state manager means the value may need loading. Otherwise the
		// plain field is returned as it is.
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 0;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.city);
			}
		  }
		}
		return instance.city;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetcity$(DLBContact instance, String val) {
		// With no JDO flags, the value is written directly without notifying any state manager.
		if (instance.jdoFlags == 0) {
		  instance.city = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 0, instance.city, val);
		  } else {
			instance.city = val;
		  }
		}
	}
	/** This getter method is used by JDO */
	private static final String jdoGetcompany$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 1;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.company);
			}
		  }
		}
		return instance.company;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetcompany$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.company = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 1, instance.company, val);
		  } else {
			instance.company = val;
		  }
		}
	}

	/** This getter method is used by JDO */
	private static final String jdoGetcountry$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 2;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.country);
			}
		  }
		}
		return instance.country;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetcountry$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.country = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 2, instance.country, val);
		  } else {
			instance.country = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final String jdoGetdisplayName$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 3;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.displayName);
			}
		  }
		}
		return instance.displayName;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetdisplayName$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.displayName = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 3, instance.displayName, val);
		  } else {
			instance.displayName = val;
		  }
		}
	}

	/** This getter method is used by JDO */
	private static final String jdoGeteditedUserName$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 4;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.editedUserName);
			}
		  }
		}
		return instance.editedUserName;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSeteditedUserName$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.editedUserName = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 4, instance.editedUserName, val);
		  } else {
			instance.editedUserName = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final Date jdoGetexpirationDate$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 5;
			if (!sm.isLoaded(instance, idx)) {
			  return (Date)sm.getObjectField(instance, idx, instance.expirationDate);
			}
		  }
		}
		return instance.expirationDate;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetexpirationDate$(DLBContact instance, Date val) {
		if (instance.jdoFlags == 0) {
		  instance.expirationDate = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setObjectField(instance, inheritedFieldCount + 5, instance.expirationDate, val);
		  } else {
			instance.expirationDate = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final String jdoGetgivenName$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 6;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.givenName);
			}
		  }
		}
		return instance.givenName;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetgivenName$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.givenName = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 6, instance.givenName, val);
		  } else {
			instance.givenName = val;
		  }
		}
	}
	/** This getter method is used by JDO */
	private static final String jdoGetinitials$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 7;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.initials);
			}
		  }
		}
		return instance.initials;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetinitials$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.initials = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 7, instance.initials, val);
		  } else {
			instance.initials = val;
		  }
		}
	}
	/** This getter method is used by JDO */
	private static final String jdoGetlocation$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 8;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.location);
			}
		  }
		}
		return instance.location;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetlocation$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.location = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 8, instance.location, val);
		  } else {
			instance.location = val;
		  }
		}
	}
	/** This getter method is used by JDO */
	private static final String jdoGetmail$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 9;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.mail);
			}
		  }
		}
		return instance.mail;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetmail$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.mail = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 9, instance.mail, val);
		  } else {
			instance.mail = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final String jdoGetmodifiedTime$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 10;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.modifiedTime);
			}
		  }
		}
		return instance.modifiedTime;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetmodifiedTime$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.modifiedTime = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 10, instance.modifiedTime, val);
		  } else {
			instance.modifiedTime = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final String jdoGetstate$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 11;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.state);
			}
		  }
		}
		return instance.state;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetstate$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.state = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 11, instance.state, val);
		  } else {
			instance.state = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final String jdoGetstreet$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 12;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.street);
			}
		  }
		}
		return instance.street;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetstreet$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.street = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 12, instance.street, val);
		  } else {
			instance.street = val;
		  }
		}
	}

	/** This getter method is used by JDO */
	private static final String jdoGetsurname$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 13;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.surname);
			}
		  }
		}
		return instance.surname;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetsurname$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.surname = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 13, instance.surname, val);
		  } else {
			instance.surname = val;
		  }
		}
	}
	/** This getter method is used by JDO */
	private static final String jdoGettelephoneNumber$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 14;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.telephoneNumber);
			}
		  }
		}
		return instance.telephoneNumber;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSettelephoneNumber$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.telephoneNumber = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 14, instance.telephoneNumber, val);
		  } else {
			instance.telephoneNumber = val;
		  }
		}
	}
	
	/** This getter method is used by JDO */
	private static final String jdoGetzip$(DLBContact instance) {
		if (instance.jdoFlags > 0) {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
		 	int idx = inheritedFieldCount + 15;
			if (!sm.isLoaded(instance, idx)) {
			  return sm.getStringField(instance, idx, instance.zip);
			}
		  }
		}
		return instance.zip;
	}
	
	/** This setter method is used by JDO */
	private static final void jdoSetzip$(DLBContact instance, String val) {
		if (instance.jdoFlags == 0) {
		  instance.zip = val;
		} else {
		  StateManager sm = instance.jdoStateManager;
		  if (sm != null) {
			sm.setStringField(instance, inheritedFieldCount + 15, instance.zip, val);
		  } else {
			instance.zip = val;
		  }
		}
	}
	
	/** Invoked by JDO */
	public void jdoReplaceField(int index) {
		// The absolute index is rebased by inheritedFieldCount, so 0..15 are this class's fields
		// and anything else falls to Contact. For example, with 10 inherited fields, index 13 maps
		// to case 3 (displayName).
		switch (index - inheritedFieldCount) {
			case 0:
				city = jdoStateManager.replacingStringField(this, index);
				return;
			case 1:
				company = jdoStateManager.replacingStringField(this, index);
				return;
			case 2:
				country = jdoStateManager.replacingStringField(this, index);
				return;
			case 3:
				displayName = jdoStateManager.replacingStringField(this, index);
				return;
			case 4:
				editedUserName = jdoStateManager.replacingStringField(this, index);
				return;
			case 5:
				expirationDate = (Date)jdoStateManager.replacingObjectField(this, index);
				return;
			case 6:
				givenName = jdoStateManager.replacingStringField(this, index);
				return;
			case 7:
				initials = jdoStateManager.replacingStringField(this, index);
				return;
			case 8:
				location = jdoStateManager.replacingStringField(this, index);
				return;
			case 9:
				mail = jdoStateManager.replacingStringField(this, index);
				return;
			case 10:
				modifiedTime = jdoStateManager.replacingStringField(this, index);
				return;
			case 11:
				state = jdoStateManager.replacingStringField(this, index);
				return;
			case 12:
				street = jdoStateManager.replacingStringField(this, index);
				return;
			case 13:
				surname = jdoStateManager.replacingStringField(this, index);
				return;
			case 14:
				telephoneNumber = jdoStateManager.replacingStringField(this, index);
				return;
			case 15:
				zip = jdoStateManager.replacingStringField(this, index);
				return;
			default:
				super.jdoReplaceField(index);
		}
	}
	
	/** Invoked by JDO */
	public void jdoProvideField(int index) {
		// Uses the same rebasing as jdoReplaceField. Case numbers must match the position in
		// fieldNames, or the state manager would get the wrong field's value.
		switch (index - inheritedFieldCount) {
			case 0:
				jdoStateManager.providedStringField(this, index, city);
				break;
			case 1:
				jdoStateManager.providedStringField(this, index, company);
				break;
			case 2:
				jdoStateManager.providedStringField(this, index, country);
				break;
			case 3:
				jdoStateManager.providedStringField(this, index, displayName);
				break;
			case 4:
				jdoStateManager.providedStringField(this, index, editedUserName);
				break;
			case 5:
				jdoStateManager.providedObjectField(this, index, expirationDate);
				break;
			case 6:
				jdoStateManager.providedStringField(this, index, givenName);
				break;
			case 7:
				jdoStateManager.providedStringField(this, index, initials);
				break;
			case 8:
				jdoStateManager.providedStringField(this, index, location);
				break;
			case 9:
				jdoStateManager.providedStringField(this, index, mail);
				break;
			case 10:
				jdoStateManager.providedStringField(this, index, modifiedTime);
				break;
			case 11:
				jdoStateManager.providedStringField(this, index, state);
				break;
			case 12:
				jdoStateManager.providedStringField(this, index, street);
				break;
			case 13:
				jdoStateManager.providedStringField(this, index, surname);
				break;
			case 14:
				jdoStateManager.providedStringField(this, index, telephoneNumber);
				break;
			case 15:
				jdoStateManager.providedStringField(this, index, zip);
				break;
			default:
				super.jdoProvideField(index);
		}
	}
	
	/** Invoked by JDO */
	protected void jdoCopyField(DLBContact obj, int index) {
		// Uses the same index mapping as jdoReplaceField. Only the field at the given index is
		// copied from obj.
		switch (index - inheritedFieldCount) {
			case 0:
				city = obj.city;
				return;
			case 1:
				company = obj.company;
				return;
			case 2:
				country = obj.country;
				return;
			case 3:
				displayName = obj.displayName;
				return;
			case 4:
				editedUserName = obj.editedUserName;
				return;
			case 5:
				expirationDate = obj.expirationDate;
				return;
			case 6:
				givenName = obj.givenName;
				return;
			case 7:
				initials = obj.initials;
				return;
			case 8:
				location = obj.location;
				return;
			case 9:
				mail = obj.mail;
				return;
			case 10:
				modifiedTime = obj.modifiedTime;
				return;
			case 11:
				state = obj.state;
				return;
			case 12:
				street = obj.street;
				return;
			case 13:
				surname = obj.surname;
				return;
			case 14:
				telephoneNumber = obj.telephoneNumber;
				return;
			case 15:
				zip = obj.zip;
				return;
			default:
				super.jdoCopyField(obj, index);
		}
	}
	
	private static Class loadClass(String name) {
	  try {
		return Class.forName(name);
	  } catch (Throwable t) {
		throw rethrow(t);
	  }
	}
	
	private Object superClone() {
	  try {
		DLBContact result = (DLBContact)super.clone();
		// The clone must not share the original's state manager or flags, so it starts as a plain,
		// unmanaged instance.
		result.jdoFlags = 0;
		result.jdoStateManager = null;
		return result;
	  } catch (Throwable t) {
		throw rethrow(t);
	  }
	}
	
	/**
	 * Subclasses offset their own field indexes by this total.
	 */
	protected static int jdoGetManagedFieldCount() {
		// Sixteen is the length of fieldNames. The two numbers must change together.
		return 16 + inheritedFieldCount;
	}
	
	/** Invoked by JDO */
	public PersistenceCapable jdoNewInstance(StateManager sm) {
	  DLBContact result = new DLBContact();
	  // New instances created for the state manager start with jdoFlags 1, so the accessors route
	  // reads and writes through sm.
	  result.jdoFlags = 1;
	  result.jdoStateManager = sm;
	  return result;
	}
	
	/** Invoked by JDO */
	public Object jdoNewObjectIdInstance() {
		// Returns null; this class does not build an object id instance itself.
		return null;
	}
	
	/** Invoked by JDO */
	public void jdoCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer fc, Object oid) {
	}
	
	/** Invoked by JDO */
	public void jdoCopyKeyFieldsFromObjectId(Object oid) {
	}
	
	/** Invoked by JDO */
	public void jdoCopyKeyFieldsToObjectId(Object oid) {
	}
	
	/** Invoked by JDO */
	public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
	  // Builds the same kind of instance as jdoNewInstance(sm); oid is not used.
	  DLBContact result = new DLBContact();
	  result.jdoFlags = 1;
	  result.jdoStateManager = sm;
	  return result;
	}
	
	/** Invoked by JDO */
	public Object jdoNewObjectIdInstance(String key) {
		return null;
	}
	
	/** Invoked by JDO */
	public void jdoCopyKeyFieldsToObjectId(ObjectIdFieldSupplier fs, Object oid) {
	}
	
	/** Rethrows any throwable without wrapping it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets checked throwables pass without wrapping. Callers write "throw
		// rethrow(t)" only to satisfy the compiler, because this method never returns normally.
		throw (T) thrown;
	}
	
	public static final long _pt_persistentClassUID = -7937941138002198886L;
}

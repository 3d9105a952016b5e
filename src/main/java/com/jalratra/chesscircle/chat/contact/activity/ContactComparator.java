/*
 * Orders phone contacts for the contact list: registered contacts sort before the others, and
 * contacts of the same type are ordered only by the first character of their account.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.chat.contact.model.ContactInfo;
import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;

import java.util.Comparator;

class ContactComparator	implements Comparator<ContactInfo>	{
	final PhoneContactActivity	activity;
	
	ContactComparator(PhoneContactActivity activity)	{this.activity = activity;	}
	@Override
	public int compare(ContactInfo lhs, ContactInfo rhs)	{return compareContacts(lhs, rhs);	}

	/**
	 * 1.先依照联系人的分类 2.再依照首字符进行排序
	 */
	public int compareContacts(ContactInfo lhs, ContactInfo rhs)	{
		int result = 0;
		// Registered contacts come first. Accounts are compared by reference.
		if (lhs.getType() != rhs.getType())	{
			boolean registered = lhs.getType() == ContactStatus.REGISTERED;
			result = registered ? -1 : 1;
		}
		else if (lhs.getAccount() != rhs.getAccount())	{
			// Example: "alice" vs "bob" gives -1 since 'a' < 'b'; "amy" vs "alan" share 'a' and
			// leave result 0, so their order is left to the stable sort.
			boolean sameFirst = lhs.getAccount().charAt(0) == rhs.getAccount().charAt(0);
			boolean lhsFirst = lhs.getAccount().charAt(0) < rhs.getAccount().charAt(0);
			if (!sameFirst)	{result = lhsFirst ? -1 : 1;	}
		}
		return result;
	}
}

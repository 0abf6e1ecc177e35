/*
 * Holds one call-log row as a mutable, serializable value: the number and its pre-conversion form,
 * cached name and label, call type, date, duration, presentation and account fields, plus UI flags
 * for list membership, expansion, selection, read and backup state. Identity in equals and
 * hashCode rests only on number, date and row id, so two beans that differ only in name, flags or
 * duration compare equal and land on the same hash key.
 */
package jp.com.quavetia.contactsxpro.bean;

import java.io.Serializable;
import java.util.Date;

public class CallHistoryBean implements Serializable {

	/**
	 * An explicit serial version means Java serialization does not derive one from the class
	 * shape, so serialized copies are read back against this fixed value.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String number;
	private String numberBeforeConversion;
	private String cachedName;
	private int type;
	private Date date;
	private int duration;
	private int numberType;
	private String contactUri;
	private String thumbnailData;
	private boolean isInsideList;
	private boolean isOpen;
	private int presentation;
	private boolean isRead;
	private String countryIso;
	private boolean isChecked;
	private String phoneAccountId;
	private String componentName;
	private boolean isBackup;
	private String numberLabel;

	/**
	 * Every field gets its zero, null or false default except isRead, which starts true, so a new
	 * bean counts as read until setRead(false) is called.
	 */
	public CallHistoryBean() {

		id = 0;
		number = null;
		numberBeforeConversion = null;
		cachedName = null;
		type = 0;
		date = null;
		duration = 0;
		numberType = 0;
		contactUri = null;
		thumbnailData = null;
		isInsideList = false;
		isOpen = false;
		presentation = 0;
		isRead = true;
		countryIso = null;
		isChecked = false;
		phoneAccountId = null;
		componentName = null;
		isBackup = false;
		numberLabel = null;
	}

	/**
	 * hashCode is overridden to match this, so hash-based collections treat equal rows as the
	 * same key.
	 */
	@Override
	public boolean equals(Object other) {
		// Two calls are equal if they have the same number, date and row id.
		if (other == null) {
			return false;
		}

		// isAssignableFrom also accepts subclasses, so a subclass instance can equal a base
		// instance that has the same number, date and id.
		if (!(CallHistoryBean.class.isAssignableFrom(other.getClass()))) {
			return false;
		}

		final CallHistoryBean otherRow = (CallHistoryBean) other;

		// Null-safe comparison: two null numbers match, while null against non-null does not.
		if (number != null ? !number.equals(otherRow.number) : otherRow.number != null)
			return false;

		if (date != null ? !date.equals(otherRow.date) : otherRow.date != null)
			return false;

		// Checked last; for example, the same number and date with ids 5 and 6 give false.
		return id == otherRow.id ? true : false;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals: number, date and row id.
		int result = number != null ? number.hashCode() : 0;
		result = 31 * result + (date != null ? date.hashCode() : 0);
		// Folds the 64-bit id into 32 bits by XORing its high and low halves; for example, id 5
		// has a zero high half and contributes 5.
		result = 31 * result + (int) (id ^ (id >>> 32));
		return result;
	}

	public String getCachedName() {
		return cachedName;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getContactUri() {
		return contactUri;
	}
	
	public String getCountryIso() {
		return countryIso;
	}

	public Date getDate() {
		return date;
	}
	
	public int getDuration() {
		return duration;
	}
	
	public long getId() {
		return id;
	}
	
	public String getNumber() {
		return number;
	}

	public String getNumberBeforeConversion() {
		return numberBeforeConversion;
	}

	public String getNumberLabel() {
		return numberLabel;
	}

	public int getNumberType() {
		return numberType;
	}

	public String getPhoneAccountId() {
		return phoneAccountId;
	}

	public int getPresentation() {
		return presentation;
	}

	public String getThumbnailData() {
		return thumbnailData;
	}
	
	public int getType() {
		return type;
	}
	
	public boolean isBackup() {
		return isBackup;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public boolean isInsideList() {
		return isInsideList;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setBackup(boolean isBackup) {
		this.isBackup = isBackup;
	}

	public void setCachedName(String name) {
		cachedName = name;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setContactUri(String contactUri) {
		this.contactUri = contactUri;
	}

	public void setCountryIso(String iso) {
		countryIso = iso;
	}

	/**
	 * The given Date reference is stored as is, and equals and hashCode read it, so mutating that
	 * Date, or calling setNumber or setId, while the bean sits in a hash set or map changes its
	 * key.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setInsideList(boolean isInsideList) {
		this.isInsideList = isInsideList;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}

	public void setNumberBeforeConversion(String numberBeforeConversion) {
		this.numberBeforeConversion = numberBeforeConversion;
	}

	public void setNumberLabel(String label) {
		numberLabel = label;
	}

	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setPhoneAccountId(String accountId) {
		phoneAccountId = accountId;
	}

	public void setPresentation(int presentation) {
		this.presentation = presentation;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setThumbnailData(final String thumbnailData) {
		this.thumbnailData = thumbnailData;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
}

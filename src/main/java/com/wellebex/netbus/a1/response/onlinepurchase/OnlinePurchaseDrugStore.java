/*
 * Describes one drug store with an id, name, location, phone and reminder text, and makes it
 * Parcelable so it can be written to and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor move the five fields in one fixed order. CREATOR is what the framework calls
 * to rebuild an instance.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlinePurchaseDrugStore implements Parcelable {

	/**
	 * Exposed only through getStoreId and setStoreId, so no accessor carries the dmsId name. As a
	 * primitive long it reads 0 until set, and it parcels as 0 too.
	 */
	private long dmsId;
	private String storeName;
	private String location;
	private String storePhone;
	private String reminder;

	public long getStoreId() {
		return dmsId;
	}

	public void setStoreId(long storeId) {
		this.dmsId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor field for field: dmsId first, then the four
		// strings. writeString accepts null, and the reader gets null back.
		dest.writeLong(this.dmsId);
		dest.writeString(this.storeName);
		dest.writeString(this.location);
		dest.writeString(this.storePhone);
		dest.writeString(this.reminder);
	}

	public OnlinePurchaseDrugStore() {
	}

	protected OnlinePurchaseDrugStore(Parcel in) {
		this.dmsId = in.readLong();
		this.storeName = in.readString();
		this.location = in.readString();
		this.storePhone = in.readString();
		this.reminder = in.readString();
	}

	public static final Parcelable.Creator<OnlinePurchaseDrugStore> CREATOR = new Parcelable.Creator<OnlinePurchaseDrugStore>() {
		@Override
		public OnlinePurchaseDrugStore createFromParcel(Parcel source) {
			return new OnlinePurchaseDrugStore(source);
		}

		@Override
		public OnlinePurchaseDrugStore[] newArray(int size) {
			return new OnlinePurchaseDrugStore[size];
		}
	};
}

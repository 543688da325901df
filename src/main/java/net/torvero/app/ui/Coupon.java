/*
 * Holds one voucher parsed from a server JSON object and carries it between screens as a
 * Parcelable. parse fills every field but the chosen flag, which the voucher list toggles later.
 * Missing JSON keys leave empty strings or 0, because optString and optInt fall back to those.
 */
package net.torvero.app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A voucher of the user's: its id, name, value in yuan, last day, and whether it is chosen for
 * the order.
 */
public class Coupon implements Parcelable {

	private String id = "";
	private String name = "";
	private int price;
	private String endTime = "";
	private boolean checked;

	public Coupon() {
	}

	public static Coupon parse(JSONObject json) {
		Coupon c = new Coupon();
		c.id = json.optString("id");
		c.name = json.optString("name");
		c.price = json.optInt("price");
		c.endTime = json.optString("end_time");
		return c;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getEndTime() {
		return endTime;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here must match the read order in createFromParcel field for field, or
		// every later field is read wrongly. The chosen flag travels as the int 1 or 0.
		out.writeString(id);
		out.writeString(name);
		out.writeInt(price);
		out.writeString(endTime);
		out.writeInt(checked ? 1 : 0);
	}

	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
		@Override
		public Coupon createFromParcel(Parcel in) {
			Coupon c = new Coupon();
			c.id = in.readString();
			c.name = in.readString();
			c.price = in.readInt();
			c.endTime = in.readString();
			c.checked = in.readInt() == 1;
			return c;
		}

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};
}

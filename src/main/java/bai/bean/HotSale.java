/*
 * Parcelable pair of a title and a url, both of which may be null.
 */
package bai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HotSale implements Parcelable {
    String title;


    String url;


    public HotSale() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title then url. The Parcel constructor below must read them in the same
        // order, because a Parcel carries no field names.
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    protected HotSale(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    /**
     * Android's Parcel mechanism looks up this public static CREATOR to rebuild HotSale objects
     * and arrays.
     */
    public static final Parcelable.Creator<HotSale> CREATOR = new Parcelable.Creator<HotSale>() {
        @Override
        public HotSale createFromParcel(Parcel source) {
            return new HotSale(source);
        }

        @Override
        public HotSale[] newArray(int size) {
            return new HotSale[size];
        }
    };
}

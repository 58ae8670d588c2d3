/*
 * Parcelable request message that carries an id, domain, version, name, data and correlation id
 * through a Parcel. writeToParcel writes the fields in a fixed order between beginHeader and
 * endHeader, and readFromParcel reads them back in that same order, so the two methods must change
 * together. CREATOR builds a default instance and fills it through readFromParcel.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class Request implements Parcelable {
    public long id = 0;
    public String domain;
    public int version = 0;
    public String name;
    public String data;
    public String correlationId;


    public Request(){
        id = 0;
        version = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Size-prefixed layout: stops early when the declared size is used up and always moves past the declared size.
    public final void readFromParcel(Parcel source) {
        // The start position is kept because the size counts from before its own int, so start
        // plus size marks where this object ends.
        int dataPosition = source.dataPosition();
        int size = source.readInt();
        try {
            // A size below 4 cannot even cover its own 4-byte prefix, so it is rejected.
            if (size < 4) {
                throw CommonUtils.malformedParcel();
            }

            // Each check lets a shorter parcel leave later fields at their defaults. For example,
            // a size of 12 covers the prefix plus id, so reading stops before domain.
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            id = source.readLong();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            domain = source.readString();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            version = source.readInt();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            name = source.readString();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            data = source.readString();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            correlationId = source.readString();
        } finally {
            // Guards the addition below: with dataPosition at Integer.MAX_VALUE - 2 and size 8,
            // the sum would wrap negative.
            if (dataPosition > Integer.MAX_VALUE - size) throw CommonUtils.overflow();
            // Jumping to start plus size also skips any trailing bytes past correlationId.
            source.setDataPosition(dataPosition + size);
        }

    }

    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator() {
        public Request createFromParcel(Parcel in) {
            Request msg  = new Request ();
            msg.readFromParcel(in);
            return msg;
        }

        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int _flags) {
        // The position returned by beginHeader must reach endHeader, so the two calls bracket
        // every field write.
        int _pos = CommonUtils.beginHeader(dest);
        dest.writeLong(id);
        dest.writeString(domain);
        dest.writeInt(version);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeString(correlationId);
        CommonUtils.endHeader(dest, _pos);
    }
}

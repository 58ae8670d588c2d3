/*
 * Parcelable reply carrying an id, a nested Status and a data string, using the same size-prefixed
 * read path as the request message. The status is written with writeTypedObject and read back with
 * readTypedObject through Status.CREATOR, so a null status travels as null. When it is present,
 * Status handles its own inner size prefix.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class Response implements Parcelable {
    public long id = 0;
    public Status status;
    public String data;

    public Response() {
        id = 0;
    }
    /**
     * Returns 0 for null or non-Parcelable values, and otherwise the object's own flags. The
     * public describeContents uses it to pass on the status's flags.
     */
    private static int describeContents(Object o) {
        if (o == null || !(o instanceof Parcelable)) return 0;
        return ((Parcelable) o).describeContents();
    }
    @Override
    public int describeContents() {
        return describeContents(status);
    }

    // Size-prefixed layout: stops early when the declared size is used up and always moves past the declared size.
    public final void readFromParcel(Parcel source) {
        int dataPosition = source.dataPosition();
        int size = source.readInt();
        try {
            if (size < 4) {
                throw CommonUtils.malformedParcel();
            }

            // Same early-stop rule as the request: a size of 12 ends after id and leaves status
            // null.
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            id = source.readLong();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            status = source.readTypedObject(Status.CREATOR);
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            data = source.readString();
        } finally {
            // Checks that dataPosition + size cannot overflow before the position jump.
            if (dataPosition > Integer.MAX_VALUE - size) throw CommonUtils.overflow();
            source.setDataPosition(dataPosition + size);
        }

    }

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator() {
        public Response createFromParcel(Parcel in) {
            Response msg  = new Response ();
            msg.readFromParcel(in);
            return msg;
        }

        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int _flags) {
        int _pos = CommonUtils.beginHeader(dest);
        dest.writeLong(id);
        // The caller's flags are handed on to the nested status.
        dest.writeTypedObject(this.status, _flags);
        dest.writeString(data);
        CommonUtils.endHeader(dest, _pos);
    }
}

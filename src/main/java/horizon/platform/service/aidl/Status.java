/*
 * Parcelable status holding an int code and a message. It uses the same size-prefixed layout as
 * the other message classes and is read as a nested object inside the reply.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    public int code = 0;
    public String message;

    public Status() {
        code = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Size-prefixed layout: stops early when the declared size is used up and always moves past the declared size.
    public final void readFromParcel(Parcel source) {
        int dataPosition = source.dataPosition();
        int size = source.readInt();
        try {
            // Rejects a size too small to hold its own 4-byte prefix.
            if (size < 4) {
                throw CommonUtils.malformedParcel();
            }

            // A size of 8 covers the prefix and code only, so message stays null.
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            code = source.readInt();
            if (CommonUtils.bytesRead(source, dataPosition) >= size) return;
            message = source.readString();
        } finally {
            // Prevents the end position from wrapping past Integer.MAX_VALUE.
            if (dataPosition > Integer.MAX_VALUE - size) throw CommonUtils.overflow();
            source.setDataPosition(dataPosition + size);
        }

    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator() {
        public Status createFromParcel(Parcel in) {
            Status msg  = new Status ();
            msg.readFromParcel(in);
            return msg;
        }

        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int _flags) {
        // Fields go between beginHeader and endHeader in the order readFromParcel expects: code,
        // then message.
        int _pos = CommonUtils.beginHeader(dest);
        dest.writeInt(code);
        dest.writeString(message);
        CommonUtils.endHeader(dest, _pos);
    }
}

package qrcodereader.scanner.barcode.qr.individuals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer version of the app: its version code, its release notes separated by ';', and whether the
 * update is compulsory. Passed to the update screen under "upgrade_info".
 */
public class NewVersionInfo implements Parcelable {
    public int versionCode;
    public String whatsNew;
    public boolean compulsory;

    public NewVersionInfo() {
    }

    protected NewVersionInfo(Parcel in) {
        versionCode = in.readInt();
        whatsNew = in.readString();
        compulsory = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(whatsNew);
        dest.writeByte((byte) (compulsory ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewVersionInfo> CREATOR = new Creator<NewVersionInfo>() {
        @Override
        public NewVersionInfo createFromParcel(Parcel in) {
            return new NewVersionInfo(in);
        }

        @Override
        public NewVersionInfo[] newArray(int size) {
            return new NewVersionInfo[size];
        }
    };
}

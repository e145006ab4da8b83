package qrcodereader.scanner.barcode.qr.individuals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message: the title, the version it announces, the content lines separated by ';', the
 * package it is about and the url its button opens. Passed between screens under "push_data".
 */
public class PushData implements Parcelable {
    public String title;
    public String versionName;
    public String contents;
    public String packageName = "";
    public String url;

    public PushData() {
    }

    protected PushData(Parcel in) {
        title = in.readString();
        versionName = in.readString();
        contents = in.readString();
        packageName = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(versionName);
        dest.writeString(contents);
        dest.writeString(packageName);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel in) {
            return new PushData(in);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };
}

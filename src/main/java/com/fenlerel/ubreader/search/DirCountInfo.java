package com.fenlerel.ubreader.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder of the file index (as a file: URI, or the base path of a folder of another source)
 * with the number of files directly inside it. Parcelable, as {@link SearchDbInterface} passes it.
 */
class DirCountInfo implements Parcelable {
    String path;
    int count;

    public static final Creator<DirCountInfo> CREATOR = new Creator<DirCountInfo>() {
        @Override
        public DirCountInfo createFromParcel(Parcel in) {
            DirCountInfo info = new DirCountInfo();
            info.path = in.readString();
            info.count = in.readInt();
            return info;
        }

        @Override
        public DirCountInfo[] newArray(int size) {
            return new DirCountInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

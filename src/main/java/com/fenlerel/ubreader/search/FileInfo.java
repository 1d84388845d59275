package com.fenlerel.ubreader.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file of one folder as the file index stores it: its name, its id at its source (empty for a
 * local file) and when it was last opened. Parcelable, as {@link SearchDbInterface} passes it.
 */
class FileInfo implements Parcelable {
    String name;
    String fileId;
    long accessed;

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            FileInfo info = new FileInfo();
            info.name = in.readString();
            info.fileId = in.readString();
            info.accessed = in.readLong();
            return info;
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(fileId);
        dest.writeLong(accessed);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

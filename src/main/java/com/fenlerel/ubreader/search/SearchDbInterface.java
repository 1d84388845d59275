/*
 * Defines a Binder contract for a search database service with three calls: fetch a database path,
 * fetch per-directory counts for a type string, and push one folder's file list. Stub is the
 * service side: onTransact checks the interface token, picks a method by transaction code, unpacks
 * the arguments and writes the result to the reply. Proxy is the client side: it writes the token
 * and the arguments in the same order and calls transact on the remote binder. asInterface chooses
 * between the two. ParcelUtils writes typed lists in the layout that createTypedArrayList reads
 * back. SearchDbDefaultImpl does nothing and returns null.
 */
package com.fenlerel.ubreader.search;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface SearchDbInterface extends IInterface {
    /**
     * The interface token that Proxy writes and enforceInterface checks. Service and client must
     * hold the same string, or every user call is rejected.
     */
    String DESCRIPTOR = "com.fenlerel.ubreader.search.SearchDbInterface";

    public static abstract class Stub extends Binder implements SearchDbInterface {
        /**
         * onTransact and Proxy both use these codes. A service and a client built with different
         * numbers send calls to the wrong method.
         */
        static final int TRANSACTION_getDbPath = 1;
        /**
         * The codes are not in declaration order: updateFolderFiles is 2 and getDirCounts is 3.
         */
        static final int TRANSACTION_getDirCounts = 3;
        static final int TRANSACTION_updateFolderFiles = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. An in-process Stub comes back as itself, so no parceling
         * happens. Any other binder is wrapped in a Proxy.
         */
        public static SearchDbInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof SearchDbInterface)) {
                return new Proxy(obj);
            }
            return (SearchDbInterface) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry an interface token to verify. The descriptor query
            // below sends none.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_getDbPath) {
                String dbPath = getDbPath();
                // The success header goes first because Proxy calls readException before it reads
                // the string.
                reply.writeNoException();
                reply.writeString(dbPath);
                return true;
            } else if (code == TRANSACTION_updateFolderFiles) {
                // Arguments are read in the order Proxy writes them: list, folder, timestamp,
                // flag as int. The caller sends this one-way, so nothing is written to reply.
                updateFolderFiles(data.createTypedArrayList(FileInfo.CREATOR), data.readString(), data.readLong(), data.readInt() != 0);
                return true;
            } else if (code != TRANSACTION_getDirCounts) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The reply holds a success header and then a list with a length prefix. A null
                // list from getDirCounts is written as length -1 and arrives at the client as
                // null.
                List<DirCountInfo> dirCounts = getDirCounts(data.readString());
                reply.writeNoException();
                ParcelUtils.writeTypedList(reply, dirCounts, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
        }

        private static class Proxy implements SearchDbInterface {
            /**
             * The binder of the other process. Every call is sent through it, and asBinder returns
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updateFolderFiles(List<FileInfo> files, String folder, long folderLastModified, boolean clearFodler) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null files list is written as length -1, so the service's
                    // createTypedArrayList hands updateFolderFiles a null list.
                    ParcelUtils.writeTypedList(data, files, 0);
                    data.writeString(folder);
                    data.writeLong(folderLastModified);
                    data.writeInt(clearFodler ? 1 : 0);
                    // A one-way call: no reply parcel is passed, and the call returns without
                    // waiting for or seeing remote errors.
                    this.mRemote.transact(Stub.TRANSACTION_updateFolderFiles, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public List<DirCountInfo> getDirCounts(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    // Flag 0 makes the call synchronous: this thread blocks until the service has
                    // filled the reply.
                    this.mRemote.transact(Stub.TRANSACTION_getDirCounts, data, reply, 0);
                    // Rethrows any exception the service wrote in place of the success header,
                    // before any result data is read.
                    reply.readException();
                    return reply.createTypedArrayList(DirCountInfo.CREATOR);
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDbPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getDbPath, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class ParcelUtils {
        static void writeTypedList(Parcel parcel, List list, int parcelableFlags) {
            writeTypedListInternal(parcel, list, parcelableFlags);
        }

        /**
         * Reads the presence int that writeTypedObjectInternal writes: 0 gives null, and anything
         * else is followed by the object's data.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Example: a list of two items with the second null is written as 2, 1, then the first
         * item's data, then 0.
         */
        private static <T extends Parcelable> void writeTypedListInternal(Parcel parcel, List<T> list, int parcelableFlags) {
            if (list != null) {
                int size = list.size();
                parcel.writeInt(size);
                for (int i = 0; i < size; i++) {
                    writeTypedObjectInternal(parcel, list.get(i), parcelableFlags);
                }
                return;
            }
            // -1 marks a null list, as distinct from an empty list, which is written as size 0.
            parcel.writeInt(-1);
        }

        private static <T extends Parcelable> void writeTypedObjectInternal(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    List<DirCountInfo> getDirCounts(String type) throws RemoteException;

    String getDbPath() throws RemoteException;

    void updateFolderFiles(List<FileInfo> files, String folder, long folderLastModified, boolean clearFodler) throws RemoteException;

    /**
     * Every method is a no-op: updateFolderFiles ignores its input, and the other three return
     * null, asBinder included.
     */
    public static class SearchDbDefaultImpl implements SearchDbInterface {
        @Override
        public void updateFolderFiles(List<FileInfo> files, String folder, long folderLastModified, boolean clearFodler) throws RemoteException {
        }

        @Override
        public List<DirCountInfo> getDirCounts(String type) throws RemoteException {
            return null;
        }

        @Override
        public String getDbPath() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Binder interface that carries five content-provider-style calls (query, getType, insert, delete,
 * update) between processes. Stub is the receiving side: a subclass implements the five methods,
 * and onTransact unpacks each incoming Parcel by transaction code and writes the result back.
 * Proxy2 is the calling side: each method writes its arguments into a Parcel in a fixed order,
 * sends it with the matching code through the remote IBinder and reads the reply. asInterface
 * chooses between them. Proxy2 and Stub must agree on codes 1 to 5 and on the order in which every
 * argument is written and read.
 */
package app.core2;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IListenerEventManager extends IInterface {
    /**
     * query returns a Map rather than a Cursor. The map is sent with Parcel.writeMap and arrives
     * as a HashMap.
     */
    Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException;

    String getType(Uri uri) throws RemoteException;

    String insert(Uri uri, ContentValues values) throws RemoteException;

    int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException;

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException;

    abstract class Stub extends Binder implements IListenerEventManager {
        /**
         * Written as the first item of every request and checked by enforceInterface on arrival,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.bytedance.sdk.component.log.impl.IListenerEventManager";

        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface can return it to
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local object registered under DESCRIPTOR is returned
         * as is, so calls on it are plain method calls with no parceling. Any other binder,
         * including one from another process, is wrapped in a new Proxy2.
         */
        public static IListenerEventManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IListenerEventManager)) {
                return new Proxy2(obj);
            }
            return (IListenerEventManager) iin;
        }

        /**
         * Dispatch by code: 1 query, 2 getType, 3 insert, 4 delete, 5 update. Code 1 reaches the
         * final else because the first test is code != 1. Unknown codes go to Binder.onTransact.
         */
        @Override 
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For this code the stub writes its descriptor and returns without checking the
            // interface token or reading any arguments.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(DESCRIPTOR);
                    // A nullable Parcelable travels as a flag int followed by the object only when
                    // the flag is nonzero, matching the 1 or 0 written by Proxy2. For example,
                    // getType(null) sends just 0 and arrives here as null.
                    String _result = getType(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
                    // writeNoException must come before the result because Proxy2 calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                } else if (code == 3) {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so these inline reads follow the
                    // proxy's write order: uri flag and uri, then values flag and values.
                    String _result = insert(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? ContentValues.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                } else if (code == 4) {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the uri, selection, then selectionArgs. createStringArray returns null
                    // when the proxy wrote a null array.
                    int _result = delete(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readString(), data.createStringArray());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                } else if (code == 5) {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = update(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? ContentValues.CREATOR.createFromParcel(data) : null, data.readString(), data.createStringArray());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                } else {
                    return super.onTransact(code, data, reply, flags);
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                Map _result = query(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.createStringArray(), data.readString(), data.createStringArray(), data.readString());
                reply.writeNoException();
                // writeMap writes each key and value with writeValue, so they must be types that
                // Parcel can write.
                reply.writeMap(_result);
                return true;
            }
        }

        /**
         * Client side. Each method makes one synchronous transact call on mRemote with flags 0.
         */
        public static class Proxy2 implements IListenerEventManager {
            private IBinder mRemote;
            /**
             * Fallback used when transact returns false. It is shared by every Proxy2 and read
             * through Stub.getDefaultImpl.
             */
            public static IListenerEventManager sDefaultImpl;

            Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override 
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override 
            public Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The write order must match the reads in Stub.onTransact for code 1: flag and
                    // uri, projection, selection, selectionArgs, sortOrder.
                    _data.writeStringArray(projection);
                    _data.writeString(selection);
                    _data.writeStringArray(selectionArgs);
                    _data.writeString(sortOrder);
                    // When transact returns false and a default implementation is set, the same
                    // call is repeated on that implementation. Otherwise the method goes on to
                    // read the reply.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().query(uri, projection, selection, selectionArgs, sortOrder);
                    }
                    // Rethrows any exception the remote side wrote in place of writeNoException;
                    // otherwise it consumes the marker so the result can be read.
                    _reply.readException();
                    // readHashMap needs a class loader to rebuild values whose classes it must
                    // load; Proxy2's own loader is used.
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override 
            public String getType(Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getType(uri);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override 
            public String insert(Uri uri, ContentValues values) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Uses the same flag-then-object scheme as the uri; the stub reads the two
                    // flags in this order.
                    if (values != null) {
                        _data.writeInt(1);
                        values.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().insert(uri, values);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override 
            public int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null selection or selectionArgs is written as is and read back as null by
                    // the stub.
                    _data.writeString(selection);
                    _data.writeStringArray(selectionArgs);
                    if (!this.mRemote.transact(4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().delete(uri, selection, selectionArgs);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override 
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (values != null) {
                        _data.writeInt(1);
                        values.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(selection);
                    _data.writeStringArray(selectionArgs);
                    if (!this.mRemote.transact(5, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().update(uri, values, selection, selectionArgs);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns whatever Proxy2.sDefaultImpl currently holds, or null if nothing has been
         * assigned.
         */
        public static IListenerEventManager getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}

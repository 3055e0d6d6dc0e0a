/*
 * Turns each player command into a numbered binder transaction. A Proxy call writes the interface
 * token and then its arguments into a pooled Parcel, and sends it with flags 0 so the caller waits
 * for the reply. It then reads back an exception marker and any result. Stub.onTransact checks the
 * token, reads the arguments in the same order, calls the service's own method and writes the
 * reply. Both sides depend on the same DESCRIPTOR, the same transaction codes and the same
 * argument order.
 */
package com.melvonix.listenbook;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import diyi.book.bean.ListenBookInfoList;

/**
 * Commands of the listen-book player service (ListenBookService): the book list, playing, seeking, speed and timed close.
 * Written in the form the AIDL tool generates: {@link Stub} is the binder the service side
 * extends, and {@link Stub#asInterface} gives the caller the local object in the same process or a
 * proxy that marshals the calls across processes.
 */
public interface IListenBookAidlInterface extends IInterface {
    /**
     * The callback crosses as a binder that the service can call back through; a null callback is
     * written as a null binder.
     */
    void setListenBookCallback(IListenBookCallbackAidlInterface callback) throws RemoteException;

    /**
     * Null is allowed here: it travels as a 0 marker and nothing else is written for it.
     */
    void setDataList(ListenBookInfoList bookList) throws RemoteException;

    /**
     * The index is sent as it is; neither side of the binder checks it against the list's size.
     */
    void setCurrentIndex(int index) throws RemoteException;

    void play() throws RemoteException;

    /**
     * Both flags travel as ints, 1 for true and 0 for false, and the stub reads any nonzero value
     * as true.
     */
    void resumeAndPause(boolean pause, boolean fromUser) throws RemoteException;

    void next() throws RemoteException;

    void prev() throws RemoteException;

    /**
     * The mode value passes through unchanged; only the implementation gives it meaning.
     */
    void seekTime(int seekMode) throws RemoteException;

    /**
     * Sent and read as a full 64-bit long, so no part of the value is lost on the way.
     */
    void dragTime(long time) throws RemoteException;

    void speed(float speed) throws RemoteException;

    void playMode(int playMode) throws RemoteException;

    /**
     * This and isPlaying are the only methods that return data, each read from the reply after the
     * exception marker.
     */
    long currentPosition() throws RemoteException;

    void release() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * The close mode, like seekMode and playMode, is a plain int that only the implementation
     * interprets.
     */
    void timedClose(int closeMode) throws RemoteException;

    /**
     * Unpacks each incoming transaction into a call of the matching abstract method on the
     * implementing subclass.
     */
    abstract class Stub extends Binder implements IListenBookAidlInterface {
        /**
         * Written first in every request and checked by enforceInterface, and also the key under
         * which the stub registers itself; a different string on one side makes every call fail
         * that check.
         */
        private static final String DESCRIPTOR = "com.melvonix.listenbook.IListenBookAidlInterface";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, which is 1, so
         * setListenBookCallback is 1 and timedClose is 15; onTransact dispatches on them, so
         * renumbering one side only would run the wrong method.
         */
        static final int TRANSACTION_setListenBookCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setDataList = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setCurrentIndex = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_resumeAndPause = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_next = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_prev = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_seekTime = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_dragTime = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_speed = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_playMode = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_currentPosition = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_timedClose = IBinder.FIRST_CALL_TRANSACTION + 14;

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface find this object, so callers in
         * the same process get it directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the stub itself when the binder lives in this process,
         * and otherwise a new Proxy; proxies are not cached, so each call makes another.
         */
        public static IListenBookAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IListenBookAidlInterface) {
                return (IListenBookAidlInterface) local;
            }
            return new Proxy(obj);
        }

        /**
         * The stub is its own binder, so handing it to the system exposes this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's request for the interface name; it is
            // answered before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each case checks the token, reads arguments in the order the Proxy wrote them, calls
            // the method, and only then writes the no-exception marker followed by any result.
            switch (code) {
                case TRANSACTION_setListenBookCallback: {
                    // A request whose token is not DESCRIPTOR makes enforceInterface throw
                    // SecurityException before anything is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is wrapped with the callback interface's own stub helper, so the
                    // service receives the callback interface rather than a raw IBinder.
                    IListenBookCallbackAidlInterface _callback = IListenBookCallbackAidlInterface.Stub.asInterface(data.readStrongBinder());
                    setListenBookCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDataList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is the null marker: 0 gives null without reading more, while
                    // any other value means the list's fields follow and CREATOR rebuilds it.
                    ListenBookInfoList _bookList = data.readInt() != 0 ? ListenBookInfoList.CREATOR.createFromParcel(data) : null;
                    setDataList(_bookList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCurrentIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _index = data.readInt();
                    setCurrentIndex(_index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeAndPause: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in write order, pause first and fromUser second; swapping the order on
                    // one side would swap the flags.
                    boolean _pause = data.readInt() != 0;
                    boolean _fromUser = data.readInt() != 0;
                    resumeAndPause(_pause, _fromUser);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_next: {
                    data.enforceInterface(DESCRIPTOR);
                    next();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prev: {
                    data.enforceInterface(DESCRIPTOR);
                    prev();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _seekMode = data.readInt();
                    seekTime(_seekMode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dragTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong pairs with the Proxy's writeLong; a narrower read would misalign
                    // the parcel.
                    long _time = data.readLong();
                    dragTime(_time);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_speed: {
                    data.enforceInterface(DESCRIPTOR);
                    // readFloat pairs with writeFloat, so the speed arrives bit for bit.
                    float _speed = data.readFloat();
                    speed(_speed);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _playMode = data.readInt();
                    playMode(_playMode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_currentPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after the marker, matching the Proxy, which calls
                    // readException before readLong.
                    long _result = currentPosition();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isPlaying();
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_timedClose: {
                    data.enforceInterface(DESCRIPTOR);
                    int _closeMode = data.readInt();
                    timedClose(_closeMode);
                    reply.writeNoException();
                    return true;
                }
                // Codes outside this interface go to Binder's default handling, which covers the
                // platform's own codes and otherwise returns false.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds only the remote binder; every method obtains two Parcels from the pool and
         * recycles both in finally, even when transact or readException throws.
         */
        private static class Proxy implements IListenBookAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy, so passing this interface on hands
                // over the service's binder itself.
                return remote;
            }

            @Override
            public void setListenBookCallback(IListenBookCallbackAidlInterface callback) throws RemoteException {
                // Each call gets its own Parcels from the pool, so concurrent calls never share or
                // mix their data.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes out as a null binder; otherwise its binder is sent so
                    // the service can call into this process.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes a two-way call: this thread blocks until the service's
                    // onTransact returns.
                    remote.transact(TRANSACTION_setListenBookCallback, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, such as the
                    // SecurityException from a token mismatch; otherwise it consumes the
                    // no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDataList(ListenBookInfoList bookList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Mirrors the stub: 1 and the list's fields for a list, or 0 alone for null.
                    if (bookList != null) { data.writeInt(1); bookList.writeToParcel(data, 0); } else { data.writeInt(0); }
                    remote.transact(TRANSACTION_setDataList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCurrentIndex(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_setCurrentIndex, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_play, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resumeAndPause(boolean pause, boolean fromUser) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // True becomes 1 and false 0; the order, pause then fromUser, has to match the
                    // stub's reads.
                    data.writeInt(pause ? 1 : 0);
                    data.writeInt(fromUser ? 1 : 0);
                    remote.transact(TRANSACTION_resumeAndPause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_next, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void prev() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_prev, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seekTime(int seekMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(seekMode);
                    remote.transact(TRANSACTION_seekTime, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dragTime(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(time);
                    remote.transact(TRANSACTION_dragTime, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void speed(float speed) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(speed);
                    remote.transact(TRANSACTION_speed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playMode(int playMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playMode);
                    remote.transact(TRANSACTION_playMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long currentPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_currentPosition, data, reply, 0);
                    reply.readException();
                    // Returning inside try still runs finally, and the value is read before the
                    // reply is recycled.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_release, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isPlaying, data, reply, 0);
                    reply.readException();
                    // Any nonzero int is true, matching the 1 or 0 the stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void timedClose(int closeMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(closeMode);
                    remote.transact(TRANSACTION_timedClose, data, reply, 0);
                    // Like every void call here, the reply holds only the exception marker.
                    reply.readException();
                } finally {
                    // After recycle the Parcels go back to the pool and are not touched again.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

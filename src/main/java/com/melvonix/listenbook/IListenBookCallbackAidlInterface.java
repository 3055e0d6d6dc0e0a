package com.melvonix.listenbook;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of the listen-book player service, sent to the app side that registered for them.
 * Written in the form the AIDL tool generates: {@link Stub} is the binder the service side
 * extends, and {@link Stub#asInterface} gives the caller the local object in the same process or a
 * proxy that marshals the calls across processes.
 */
public interface IListenBookCallbackAidlInterface extends IInterface {
    void playUpdate(long currentTime, long bufferTime, long totalTime) throws RemoteException;

    void onError() throws RemoteException;

    void onCompleted(int index) throws RemoteException;

    void currentPlayIndex(int currentPlayIndex) throws RemoteException;

    void isPlaying(boolean isPlay) throws RemoteException;

    void reportRateTimeFinish(int finishType, int sectionId, int sectionsCount) throws RemoteException;

    void stopReportTimer() throws RemoteException;

    void startReportTimer() throws RemoteException;

    void playStateChange(boolean playWhenReady, int playbackState) throws RemoteException;

    void timedClose(long timeLeft) throws RemoteException;

    void onPause(boolean paused) throws RemoteException;

    void reportUserListenTime(int sectionId, String sectionName) throws RemoteException;

    void reportReadTime(boolean needTime, int sectionId, String sectionName, boolean isLock) throws RemoteException;

    abstract class Stub extends Binder implements IListenBookCallbackAidlInterface {
        private static final String DESCRIPTOR = "com.melvonix.listenbook.IListenBookCallbackAidlInterface";
        static final int TRANSACTION_playUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCompleted = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_currentPlayIndex = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_reportRateTimeFinish = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_stopReportTimer = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_startReportTimer = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_playStateChange = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_timedClose = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_reportUserListenTime = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_reportReadTime = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IListenBookCallbackAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IListenBookCallbackAidlInterface) {
                return (IListenBookCallbackAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_playUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _currentTime = data.readLong();
                    long _bufferTime = data.readLong();
                    long _totalTime = data.readLong();
                    playUpdate(_currentTime, _bufferTime, _totalTime);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    onError();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    int _index = data.readInt();
                    onCompleted(_index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_currentPlayIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _currentPlayIndex = data.readInt();
                    currentPlayIndex(_currentPlayIndex);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _isPlay = data.readInt() != 0;
                    isPlaying(_isPlay);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportRateTimeFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    int _finishType = data.readInt();
                    int _sectionId = data.readInt();
                    int _sectionsCount = data.readInt();
                    reportRateTimeFinish(_finishType, _sectionId, _sectionsCount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopReportTimer: {
                    data.enforceInterface(DESCRIPTOR);
                    stopReportTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startReportTimer: {
                    data.enforceInterface(DESCRIPTOR);
                    startReportTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _playWhenReady = data.readInt() != 0;
                    int _playbackState = data.readInt();
                    playStateChange(_playWhenReady, _playbackState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_timedClose: {
                    data.enforceInterface(DESCRIPTOR);
                    long _timeLeft = data.readLong();
                    timedClose(_timeLeft);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _paused = data.readInt() != 0;
                    onPause(_paused);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportUserListenTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _sectionId = data.readInt();
                    String _sectionName = data.readString();
                    reportUserListenTime(_sectionId, _sectionName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportReadTime: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _needTime = data.readInt() != 0;
                    int _sectionId = data.readInt();
                    String _sectionName = data.readString();
                    boolean _isLock = data.readInt() != 0;
                    reportReadTime(_needTime, _sectionId, _sectionName, _isLock);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IListenBookCallbackAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void playUpdate(long currentTime, long bufferTime, long totalTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(currentTime);
                    data.writeLong(bufferTime);
                    data.writeLong(totalTime);
                    remote.transact(TRANSACTION_playUpdate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCompleted(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_onCompleted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void currentPlayIndex(int currentPlayIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(currentPlayIndex);
                    remote.transact(TRANSACTION_currentPlayIndex, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void isPlaying(boolean isPlay) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isPlay ? 1 : 0);
                    remote.transact(TRANSACTION_isPlaying, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportRateTimeFinish(int finishType, int sectionId, int sectionsCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(finishType);
                    data.writeInt(sectionId);
                    data.writeInt(sectionsCount);
                    remote.transact(TRANSACTION_reportRateTimeFinish, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopReportTimer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopReportTimer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startReportTimer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_startReportTimer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playStateChange(boolean playWhenReady, int playbackState) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playWhenReady ? 1 : 0);
                    data.writeInt(playbackState);
                    remote.transact(TRANSACTION_playStateChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void timedClose(long timeLeft) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(timeLeft);
                    remote.transact(TRANSACTION_timedClose, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause(boolean paused) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(paused ? 1 : 0);
                    remote.transact(TRANSACTION_onPause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportUserListenTime(int sectionId, String sectionName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sectionId);
                    data.writeString(sectionName);
                    remote.transact(TRANSACTION_reportUserListenTime, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportReadTime(boolean needTime, int sectionId, String sectionName, boolean isLock) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(needTime ? 1 : 0);
                    data.writeInt(sectionId);
                    data.writeString(sectionName);
                    data.writeInt(isLock ? 1 : 0);
                    remote.transact(TRANSACTION_reportReadTime, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

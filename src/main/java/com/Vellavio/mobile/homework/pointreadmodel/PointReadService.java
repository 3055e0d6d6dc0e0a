package com.Vellavio.mobile.homework.pointreadmodel;

import android.os.IBinder;
import android.os.RemoteException;

import com.Vellavio.mobile.homework.pointreadmodel.aidl.PointReadServiceStub;

/**
 * What the point-read screen asks of PointReadAudioPlayService once bound. ServiceStub.fromBinder
 * turns the service's binder (a PointReadServiceStub) into this interface.
 */
public interface PointReadService {

    /** The screen is in front again: the background notification goes. */
    void resume() throws RemoteException;

    /** The screen left the front: the background notification shows. */
    void pause() throws RemoteException;

    /** Stops the voice file at path. */
    boolean playFile(String path) throws RemoteException;

    boolean stopPlayback() throws RemoteException;

    void loadData() throws RemoteException;

    void retryDownload() throws RemoteException;

    /** true: goes on with the paused voice; false: plays the current voice from its start. */
    boolean togglePlayback(boolean playStarted) throws RemoteException;

    void advancePosition(int unitOffset, int pageIndex, int pointIndex, int who) throws RemoteException;

    void startRepeat(int pointIndex) throws RemoteException;

    boolean selectPoint(int pageIndex, int pointIndex) throws RemoteException;

    /** Pauses the voice so that reading starts over. */
    boolean restart() throws RemoteException;

    /** Reports the homework's task sentences as read. */
    void reportProgress() throws RemoteException;

    final class ServiceStub {

        private ServiceStub() {
        }

        public static PointReadService fromBinder(IBinder binder) {
            if (!(binder instanceof PointReadServiceStub)) {
                return null;
            }
            final PointReadServiceStub stub = (PointReadServiceStub) binder;
            return new PointReadService() {
                @Override
                public void resume() throws RemoteException {
                    stub.hidePlayNotification();
                }

                @Override
                public void pause() throws RemoteException {
                    stub.showPlayNotification();
                }

                @Override
                public boolean playFile(String path) throws RemoteException {
                    return stub.stopAudioFile(path);
                }

                @Override
                public boolean stopPlayback() throws RemoteException {
                    return stub.stopAudio();
                }

                @Override
                public void loadData() throws RemoteException {
                    stub.reloadData();
                }

                @Override
                public void retryDownload() throws RemoteException {
                    stub.retryDownload();
                }

                @Override
                public boolean togglePlayback(boolean playStarted) throws RemoteException {
                    return stub.togglePlay(playStarted);
                }

                @Override
                public void advancePosition(int unitOffset, int pageIndex, int pointIndex, int who) throws RemoteException {
                    stub.switchUnit(unitOffset, pageIndex, pointIndex, who);
                }

                @Override
                public void startRepeat(int pointIndex) throws RemoteException {
                    stub.startRepeat(pointIndex);
                }

                @Override
                public boolean selectPoint(int pageIndex, int pointIndex) throws RemoteException {
                    return stub.playPoint(pageIndex, pointIndex);
                }

                @Override
                public boolean restart() throws RemoteException {
                    return stub.pauseAudio();
                }

                @Override
                public void reportProgress() throws RemoteException {
                    stub.finishTaskSentences();
                }
            };
        }
    }
}

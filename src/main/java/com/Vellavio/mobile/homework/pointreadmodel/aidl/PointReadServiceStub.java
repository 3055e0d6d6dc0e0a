/*
 * Abstract binder that the service implements. PointReadService.ServiceStub.fromBinder casts the
 * bound IBinder to this type and forwards each of the interface's methods to exactly one method
 * here. Renaming or changing a method here therefore also means changing that forwarding. The
 * forwarded names differ: playFile goes to stopAudioFile, restart to pauseAudio, and
 * advancePosition to switchUnit.
 */
package com.Vellavio.mobile.homework.pointreadmodel.aidl;

import android.os.Binder;
import android.os.RemoteException;

/**
 * The binder PointReadAudioPlayService hands to the screens that bind it (same process).
 */
public abstract class PointReadServiceStub extends Binder {

    public abstract boolean playPoint(int page, int point) throws RemoteException;

    public abstract boolean stopAudioFile(String path) throws RemoteException;

    public abstract boolean togglePlay(boolean playStarted) throws RemoteException;

    public abstract boolean stopAudio() throws RemoteException;

    public abstract boolean pauseAudio() throws RemoteException;

    public abstract void reloadData() throws RemoteException;

    public abstract void retryDownload() throws RemoteException;

    public abstract void showPlayNotification() throws RemoteException;

    public abstract void hidePlayNotification() throws RemoteException;

    /**
     * Receives advancePosition's unitOffset, pageIndex, pointIndex and who in that order.
     */
    public abstract void switchUnit(int position, int page, int point, int who) throws RemoteException;

    public abstract void finishTaskSentences() throws RemoteException;

    public abstract void startRepeat(int pointIndex) throws RemoteException;
}

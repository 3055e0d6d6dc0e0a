/*
 * Runs a task's doInBackground2 once on a thread pool that the subclass supplies, then delivers
 * progress, the result or cancellation back through one shared Handler. execute moves the status
 * from PENDING to RUNNING, calls onPreExecute on the calling thread, stores the arguments in the
 * worker and hands the FutureTask to getExecutor(). When the future completes, done() wraps the
 * outcome together with this task and posts it, and InternalHandler then calls finish,
 * onProgressUpdate or onCancelled on the handler's thread. An instance can be executed only once.
 */
package com.jalvitia.LDNetDiagnoService;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class LDNetAsyncTaskEx<Params, Progress, Result> {

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_POST_CANCEL = 0x3;
    /**
     * Shared by every task instance; each message carries its owning task, so this one handler can
     * call back any of them.
     */
    private static final InternalHandler sHandler = new InternalHandler();
    /**
     * Written by execute on the caller's thread and by finish on the handler's thread, and read
     * through getStatus; volatile makes each write visible to the other threads.
     */
    private volatile LDNetAsyncTaskEx.Status mStatus;
    private final LDNetAsyncTaskEx.WorkerRunnable<Params, Result> mWorker;
    private final FutureTask mFuture;

    public LDNetAsyncTaskEx() {
        this.mStatus = LDNetAsyncTaskEx.Status.PENDING;
        // The worker reads params only when call runs, so execute must set mWorker.params before
        // the future is submitted.
        this.mWorker = new LDNetAsyncTaskEx.WorkerRunnable<Params, Result>() {
            public Result call() throws Exception {
                return LDNetAsyncTaskEx.this.doInBackground2(this.params);
            }
        };
        this.mFuture = new FutureTask(this.mWorker) {
            protected void done() {
                Object result = null;

                try {
                    // get() does not block here, because done() runs only after the future has
                    // completed.
                    result = this.get();
                } catch (InterruptedException e) {
                    Log.w(this.getClass().getSimpleName(), e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // A cancelled task posts code 3 with a null data array and returns, so finish
                    // and onPostExecute are not reached and the status is never set to FINISHED.
                    LDNetAsyncTaskEx.sHandler.obtainMessage(3, new LDNetAsyncTaskEx.AsyncTaskResult(LDNetAsyncTaskEx.this, (Object[]) null)).sendToTarget();
                    return;
                } catch (Throwable e) {
                }

                // Also reached after an InterruptedException or a swallowed Throwable, with result
                // still null. The varargs constructor wraps the single result in a one-element
                // array, which handleMessage reads as data[0].
                LDNetAsyncTaskEx.sHandler.obtainMessage(1, new LDNetAsyncTaskEx.AsyncTaskResult(LDNetAsyncTaskEx.this, result)).sendToTarget();
            }
        };
    }

    public final LDNetAsyncTaskEx.Status getStatus() {
        return this.mStatus;
    }

    protected abstract Result doInBackground2(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.mFuture.isCancelled();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.mFuture.cancel(mayInterruptIfRunning);
    }

    public final LDNetAsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        // Only a PENDING task may start, so any second call throws, whether the task is still
        // running or already done.
        if (this.mStatus != LDNetAsyncTaskEx.Status.PENDING) {
            switch (this.mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }

        this.mStatus = LDNetAsyncTaskEx.Status.RUNNING;
        this.onPreExecute();
        this.mWorker.params = params;
        ThreadPoolExecutor executor = this.getExecutor();
        // With no executor the task never runs and null is returned, yet the status is already
        // RUNNING, so this instance cannot be executed again.
        if (executor != null) {
            executor.execute(this.mFuture);
            return this;
        } else {
            return null;
        }
    }

    protected final void publishProgress(Progress... values) {
        sHandler.obtainMessage(2, new LDNetAsyncTaskEx.AsyncTaskResult(this, values)).sendToTarget();
    }

    protected void finish(Result result) {
        // isCancelled asks the future, so a result that arrives after cancel reaches onPostExecute
        // as null.
        this.onPostExecute(this.isCancelled() ? null : result);
        this.mStatus = LDNetAsyncTaskEx.Status.FINISHED;
    }

    protected abstract ThreadPoolExecutor getExecutor();

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED;

        private Status() {
        }
    }

    private static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        public void handleMessage(Message msg) {
            LDNetAsyncTaskEx.AsyncTaskResult result = (LDNetAsyncTaskEx.AsyncTaskResult) msg.obj;
            // The literal codes 1, 2 and 3 match MESSAGE_POST_RESULT, MESSAGE_POST_PROGRESS and
            // MESSAGE_POST_CANCEL.
            switch (msg.what) {
                case 1:
                    result.task.finish(result.data[0]);
                    break;
                case 2:
                    result.task.onProgressUpdate(result.data);
                    break;
                case 3:
                    result.task.onCancelled();
            }

        }
    }

    private abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] params;

        private WorkerRunnable() {
        }
    }

    /**
     * Pairs a task with its payload so that the static handler knows which instance to call back.
     */
    private static class AsyncTaskResult<Data> {
        final LDNetAsyncTaskEx task;
        final Data[] data;

        AsyncTaskResult(LDNetAsyncTaskEx task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}

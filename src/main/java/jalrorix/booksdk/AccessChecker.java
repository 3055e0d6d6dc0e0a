package jalrorix.booksdk;

/**
 * Hands the outcome of a paid-content check to its callback: granted runs the content, denied
 * lets the caller show the purchase prompt.
 */
public final class AccessChecker {

    private AccessChecker() {
    }

    /** Calls onAccessGranted when allowed is true, otherwise onAccessDenied. */
    public static void check(boolean allowed, Callback callback) {
        if (callback == null) {
            return;
        }
        if (allowed) {
            callback.onAccessGranted();
        } else {
            callback.onAccessDenied();
        }
    }

    public abstract static class Callback {
        public abstract void onAccessGranted();

        /** Callers that show their own prompt override this; by default a refusal runs nothing. */
        public void onAccessDenied() {
        }
    }
}

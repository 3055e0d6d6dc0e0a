package com.Vellavio.mobile.homework.manager;

/**
 * "Something new" marks of the older screens: a sender posts for an id whether there is something
 * new (New) or not any more (Null), and the registered listeners of that id are told on the main
 * thread. Registry and delivery are EventManager's: an ActionEvent is an EventManager.Event, and
 * EventManager calls onActionEvent and onAction of the listener.
 */
public final class ActionEventManager {

    public enum ActionType {
        New, Null
    }

    public static class ActionEvent extends EventManager.Event {
        /** Hides the int type of EventManager.Event (which holds the id there). */
        public ActionType type;

        public ActionEvent(int id, ActionType type) {
            super(id);
            this.type = type;
        }
    }

    /** A listener; it overrides the method name it uses. */
    public interface ActionListener {
        default void onActionEvent(ActionEvent event) {
        }

        default void onAction(ActionEvent event) {
        }
    }

    private ActionEventManager() {
    }

    public static void register(int id, ActionListener listener) {
        EventManager.register(id, listener);
    }

    public static void unregister(int id, ActionListener listener) {
        EventManager.unregister(id, listener);
    }

    /** Delivers on the main thread: at once when called there, else posted. */
    public static void post(ActionEvent event) {
        EventManager.post(event);
    }

    public static void sendEvent(ActionEvent event) {
        post(event);
    }
}

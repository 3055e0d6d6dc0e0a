/*
 * Stand-in for the Umeng push tag manager's result type (push host, not served).
 */
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status;
        public String msg;
    }
}

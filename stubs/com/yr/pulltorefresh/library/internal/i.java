/*
 * Stand-in for the repackaged pull-to-refresh library's pull modes under their obfuscated name
 * (the repackaged copy is not served): the same modes as the project's
 * com.sybelio.library.pulltorefresh.internal.Mode; mode() gives that Mode.
 */
package com.yr.pulltorefresh.library.internal;

import com.sybelio.library.pulltorefresh.internal.Mode;

public enum i {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    public Mode mode() {
        return Mode.valueOf(name());
    }
}

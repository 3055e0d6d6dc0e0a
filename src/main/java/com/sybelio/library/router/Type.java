package com.sybelio.library.router;

/**
 * Value type of a route parameter; query values are converted to it before they go into the
 * bundle.
 */
public enum Type {
    STRING(String.class),
    INT(int.class),
    LONG(long.class),
    FLOAT(float.class),
    SHORT(short.class),
    DOUBLE(double.class),
    BOOLEAN(boolean.class),
    CHAR(CharSequence.class);

    private final Class<?> mClazz;

    Type(Class<?> clazz) {
        mClazz = clazz;
    }

    public Class<?> getClazz() {
        return mClazz;
    }
}

package com.sybelio.library.router;

import java.io.Serializable;

/**
 * One parameter of a route: name is how it appears in a route URI's query (when it differs from
 * the key), key is its name in the bundle the target receives, type the value type.
 */
public class ParamsItem implements Serializable {

    public final String name;
    public final String key;
    public final Type type;

    public ParamsItem(String key, Type type) {
        this(null, key, type);
    }

    public ParamsItem(String name, String key, Type type) {
        this.name = name;
        this.key = key;
        this.type = type == null ? Type.STRING : type;
    }

    /** The Java type of the value, for calling a method route. */
    public Class<?> getTypeClazz() {
        return type.getClazz();
    }
}

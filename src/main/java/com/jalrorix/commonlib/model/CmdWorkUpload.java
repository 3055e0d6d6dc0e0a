/*
 * Command with an id, a parameters string, a type and an oral_engine name.
 */
package com.jalrorix.commonlib.model;

public class CmdWorkUpload extends BaseCmd {
    public String id;
    public String parameters;
    public String type;
    public String oral_engine;
}

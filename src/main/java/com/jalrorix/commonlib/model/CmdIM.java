/*
 * Command with a recipient identifier, members url, group id and name, and a display name.
 */
package com.jalrorix.commonlib.model;

public class CmdIM extends BaseCmd{
    public String toidentifier;
    public String members_url;
    public String group_id;
    public String group_name;
    public String name;
}

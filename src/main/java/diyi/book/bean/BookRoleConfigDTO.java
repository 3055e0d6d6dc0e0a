/*
 * Maps one book role entry from JSON. SerializedName ties snake_case keys such as head_image and
 * role_description to camelCase fields. Integer fields stay null when their key is absent.
 */
package diyi.book.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookRoleConfigDTO implements Serializable {
    @SerializedName("book_config")
    public Integer bookConfig;
    @SerializedName("description")
    public String description;
    @SerializedName("head_image")
    public String headImage;
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("role")
    public String role;
    @SerializedName("role_description")
    public String roleDescription;
}

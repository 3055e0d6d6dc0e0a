/*
 * Mutable holder for the parameters of one OSS upload: bucket, endpoint, domain, object keys,
 * temporary credentials, the file to upload and an error status code, with a shallow clone.
 */
package jalrorix.commonlib.model;

import java.io.File;

/**
 * 通用Oss的相关参数
 */
public class OssToken implements Cloneable{
    /** oss bucket */
    public String bucketName;
    /** oss endpoint */
    public String endpoint;
    /** oss 域名 */
    public String domain;

    public String objectKey;

    public String originalObjectKey;

    /** oss AccessKeyId */
    public String AccessKeyId;
    /** oss AccessKeySecret */
    public String AccessKeySecret;
    /** oss SecurityToken */
    public String SecurityToken;
    /** oss Expiration */
    public String Expiration;

    public File uploadFile;

    public String oms_cid;
    /** oss任务描述 */
    public String description;
    /** oss错误状态码*/
    public int errcode;

    /**
     * Object.clone copies every field by reference, so a clone shares the same uploadFile File
     * object and strings. The class implements Cloneable, so the declared
     * CloneNotSupportedException is not thrown here.
     */
    @Override
    public OssToken clone() throws CloneNotSupportedException {
        return (OssToken) super.clone();
    }

    @Override
    public String toString() {
        // Lists fields in a fixed order, not in declaration order, and leaves out
        // originalObjectKey and oms_cid.
        return "OssToken{" +
                "errcode=" + errcode +
                ", domain='" + domain + '\'' +
                ", description='" + description + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", Expiration='" + Expiration + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", uploadFile=" + uploadFile +
                '}';
    }
}

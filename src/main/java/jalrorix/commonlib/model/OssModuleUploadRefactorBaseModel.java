/*
 * Plain pair of a network URL and the matching local file path.
 */
package jalrorix.commonlib.model;

public class OssModuleUploadRefactorBaseModel{
    public String netUrl;
    public String localPath;
}

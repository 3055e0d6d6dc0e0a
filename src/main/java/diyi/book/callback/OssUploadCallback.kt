package diyi.book.callback

import jalrorix.commonlib.model.OssModuleUploadRefactorBaseModel

/**
 * oss文件上传后本地后续处理回调
 */
interface OssUploadCallback {
    /**
     * oss文件上传成功
     * @param ossUploadBaseModel oss上传返回结果
     */
    fun ossSendSuccess(ossUploadBaseModel: OssModuleUploadRefactorBaseModel)

    /**
     * oss文件上传失败
     */
    fun ossSendError()
}

package com.brivatix.service.result

/**
 * 文件上传结果
 */
data class UpLoadFileResult(val status:Boolean, val data:String)

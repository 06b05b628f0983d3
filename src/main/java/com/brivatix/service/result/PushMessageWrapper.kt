/*
 * Carries a pushed message's sender, receiver, type and content, all as strings.
 */
package com.brivatix.service.result

data class PushMessageWrapper(val SenderID:String, val ReceiverID:String, val MessageType:String, val Content:String)

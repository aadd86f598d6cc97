package tencent.im.s2c.msgtype0x210.submsgtype0xe8;

import com.tencent.mobileqq.pb.MessageMicro;

import tencent.im.apollo_push_msgInfo;

public final class submsgtype0xe8
{
  public static final class MsgBody extends MessageMicro<MsgBody>
  {
    /**
     * Tag 10 is protobuf field number 1 with wire type 2, a length-delimited nested message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_item" }, new Object[] { null }, MsgBody.class);
    public apollo_push_msgInfo.STPushMsgElem msg_item = new apollo_push_msgInfo.STPushMsgElem();
  }
}

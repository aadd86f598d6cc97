package tencent.im;

import com.tencent.mobileqq.pb.MessageMicro;

public final class apollo_push_msgInfo
{
  /**
   * The push element carried by submsgtype0xe8.MsgBody; its own fields are not known here.
   */
  public static final class STPushMsgElem extends MessageMicro<STPushMsgElem>
  {
  }
}

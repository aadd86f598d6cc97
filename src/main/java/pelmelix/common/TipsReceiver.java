/*
 * A receiver subclass whose onReceive ignores every intent it receives.
 */
package pelmelix.common;

import android.content.Context;
import android.content.Intent;

class TipsReceiver
  extends BaseTMSReceiver
{
  public TipsReceiver() {}
  
  public void onReceive(Context paramContext, Intent paramIntent) {}
}

package pelmelix.common;

import android.content.BroadcastReceiver;

/**
 * Base of the pelmelix broadcast receivers.
 */
public abstract class BaseTMSReceiver
  extends BroadcastReceiver
{
}

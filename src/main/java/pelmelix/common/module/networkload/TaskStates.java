/*
 * Three int codes for a task's state: idle, running and done.
 */
package pelmelix.common.module.networkload;

public class TaskStates
{
  public static final int STATE_DONE = 2;
  public static final int STATE_IDLE = 0;
  public static final int STATE_RUNNING = 1;
}

/*
 * Pairs a timeout value with an action run on an ActionTarget.
 */
package app.async

public class TimedAction(
  public val timeout: Long,
  public val block: (ActionTarget) -> Unit,
)

package app.async

/**
 * Wrapper for a value that is either already computed or produced by a suspending getter.
 * Reading [value] synchronously throws unless the value is already computed.
 */
public sealed interface AsyncValue<out T> {
  /**
   * Returns the value, running the computation if needed. Can only be called from a coroutine.
   */
  public suspend fun await(): T

  /** The value read synchronously; throws an error unless overridden. */
  public val value: T
    get() = error(
      """
        The driver used with SQLDelight is asynchronous, so SQLDelight should be configured for
        asynchronous usage:

        sqldelight {
          databases {
            MyDatabase {
              generateAsync = true
            }
          }
        }
      """.trimIndent(),
    )

  /** Value produced by a suspending getter. */
  @JvmInline
  public value class AsyncGetter<T>(private val getter: suspend () -> T) : AsyncValue<T> {

    /** Runs the getter and returns its result. */
    override suspend fun await(): T = getter.invoke()

    // Shows the getter lambda itself and never runs it. Reading value on this type still hits the
    // default error.
    override fun toString(): String = "AsyncValue(getter=$getter)"
  }

  /**
   * Already computed value.
   *
   * @param value The pre-calculated value.
   */
  @JvmInline
  public value class AsyncLoaded<T>(public override val value: T) : AsyncValue<T> {
    /** Returns the pre-calculated value. */
    override suspend fun await(): T = value

    /**
     * Prints the loaded value rather than the wrapper type name.
     */
    override fun toString(): String = "Value(value=$value)"
  }

  public companion object AsyncUnit {
    /**
     * One shared loaded Unit, so callers with no result need not allocate a wrapper.
     */
    public val unitValue: AsyncLoaded<Unit> = AsyncLoaded(Unit)
  }
}

/*
 * Holds three process-wide coroutine scopes and launch helpers that wrap a callback in a task
 * object and start it immediately. Each helper shown launches in the unconfined scope, so its task
 * begins on the calling thread and stays there until its first suspension.
 */
package app.coroutine;

import app.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineLaunchers {

	public static final CoroutineScope defaultScope;
	public static final CoroutineScope ioScope;
	public static final CoroutineScope unconfinedScope;


	static {
		// Each scope gets its own JobKt.Job call, so the three scopes never share a job.
		defaultScope = CoroutineScopeKt.CoroutineScope( Dispatchers.getDefault().plus( JobKt.Job( null ) ) );
		ioScope = CoroutineScopeKt.CoroutineScope( Dispatchers.getIO().plus( JobKt.Job( null ) ) );
		// Because this parent is a plain Job rather than a supervisor, an exception escaping any
		// coroutine launched here cancels the whole scope, and later launches in it start already
		// cancelled.
		unconfinedScope = CoroutineScopeKt.CoroutineScope( JobKt.Job( null ).plus( Dispatchers.getUnconfined() ) );
	}

    /**
     * Passes delayMillis along with the callback to DelayedLaunchTask; the returned Job lets the
     * caller cancel the task.
     */
    public static Job launchWithDelay( final long delayMillis, final Function1 function1 ) {
        return BuildersKt.launch( unconfinedScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedLaunchTask( delayMillis, function1, null ) );
    }


    public static Job launchTask( final Function1 function1 ) {
        return BuildersKt.launch( unconfinedScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LaunchTask( function1, null ) );
    }


    public static Job launchBackground( final Function1 function1 ) {
        return BuildersKt.launch( unconfinedScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BackgroundLaunchTask( function1, null ) );
    }
}

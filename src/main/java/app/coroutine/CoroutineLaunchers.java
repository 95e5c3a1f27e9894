package app.coroutine;

import app.functions.Function1;
import app.jobs.CoroutineBuilder;
import app.jobs.CoroutineScope;
import app.jobs.CoroutineScopes;
import app.jobs.Job;
import app.jobs.JobFactory;
import app.jobs.MainDispatchers;

public abstract class CoroutineLaunchers {

	public static final CoroutineScope defaultScope;
	public static final CoroutineScope ioScope;
	public static final CoroutineScope unconfinedScope;


	static {
		// Each scope gets its own JobFactory.create call, so the three scopes never share a job.
		defaultScope = CoroutineScopes.scopeOf( MainDispatchers.getDefault().plus( JobFactory.create( null, 1, null ) ) );
		ioScope = CoroutineScopes.scopeOf( MainDispatchers.getIO().plus( JobFactory.create( null, 1, null ) ) );
		unconfinedScope = CoroutineScopes.scopeOf( JobFactory.create( null, 1, null ).plus( MainDispatchers.getUnconfined() ) );
	}

    /**
     * All three launchers run on the unconfined scope; only the wrapped task differs.
     */
    public static Job launchWithDelay( final long delayMillis, final Function1 function1 ) {
        return CoroutineBuilder.launch$default( unconfinedScope, null, null, new DelayedLaunchTask( delayMillis, function1, null ), 3, null );
    }


    public static Job launchTask( final Function1 function1 ) {
        return CoroutineBuilder.launch$default( unconfinedScope, null, null, new LaunchTask( function1, null ), 3, null );
    }


    public static Job launchBackground( final Function1 function1 ) {
        return CoroutineBuilder.launch$default( unconfinedScope, null, null, new BackgroundLaunchTask( function1, null ), 3, null );
    }
}

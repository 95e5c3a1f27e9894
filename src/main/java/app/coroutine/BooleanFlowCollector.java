/*
 * Forwards each Boolean a flow emits to an optional callback and returns at once without
 * suspending.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import app.functions.Function1;
import kotlin.coroutines.jvm.internal.Boxing;

public final class BooleanFlowCollector implements FlowCollector {
	
	public final Function1 callback;
	
	
	public BooleanFlowCollector(final Function1 callback) {
		this.callback = callback;
	}
	
	
	@Override
	public final Object emit( final Object obj, final Continuation continuation ) {
		// Unboxing expects only non-null Booleans; any other value throws here and fails the
		// collection.
		final boolean booleanValue = (Boolean) obj;
		final Function1 function1 = this.callback;
		// A null callback turns every emission into a no-op.
		if ( function1 != null ) {
			function1.invoke(Boxing.boxBoolean(booleanValue));
		}
		return Unit.INSTANCE;
	}
}

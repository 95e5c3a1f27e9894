package app.meta;

import androidx.annotation.RestrictTo;

/**
 * Marker type with no members; only its RestrictTo annotation carries meaning.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker {}

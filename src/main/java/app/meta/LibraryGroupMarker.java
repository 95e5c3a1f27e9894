package app.meta;

import app.annotation.LibraryScope;

/**
 * Marker type with no members; only its LibraryScope annotation carries meaning.
 */
@LibraryScope(LibraryScope.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker {}

/*
 * Empty interface that only carries the media3 NonNullApi annotation.
 */
package media.annotation;

import io.bidmachine.media3.common.util.NonNullApi;

@NonNullApi
public interface NonNullMarker {
}

/*
 * Describes a member for serialization-style reflection: its name, SerialKind, annotations and
 * suspend and inline flags. It also gives per-index parameter data (name, nested descriptor,
 * annotations, optional flag), alongside getArity and indexOfName. DefaultImpls supplies static
 * fallbacks.
 */
package reflect.members;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialKind;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor {
    boolean getIsSuspend();

    @kotlinx.serialization.ExperimentalSerializationApi
    int indexOfName(@NotNull String name);

    @kotlinx.serialization.ExperimentalSerializationApi
    @NotNull
    MemberDescriptor getParameter(int index);

    int getArity();

    @kotlinx.serialization.ExperimentalSerializationApi
    @NotNull
    String getNameAt(int index);

    @kotlinx.serialization.ExperimentalSerializationApi
    @NotNull
    List<Annotation> getAnnotationsAt(int index);

    @NotNull
    List<Annotation> getAnnotations();

    @NotNull
    SerialKind getKind();

    @NotNull
    String getName();

    @kotlinx.serialization.ExperimentalSerializationApi
    boolean isParameterOptional(int index);

    boolean isInline();

    /**
     * Static fallbacks that implementations can call; none of them reads the descriptor passed in,
     * so every member gets the same result.
     */
    final class DefaultImpls {
        @NotNull
        public static List<Annotation> getDefaultAnnotations(@NotNull MemberDescriptor descriptor) {
            // Kotlin's emptyList is read-only, so callers must copy it before adding annotations.
            return CollectionsKt.emptyList();
        }

        // Empty hooks that only carry the marker annotation.
        @kotlinx.serialization.ExperimentalSerializationApi
        public static void onSkip() {
        }

        @kotlinx.serialization.ExperimentalSerializationApi
        public static void onExit() {
        }

        @kotlinx.serialization.ExperimentalSerializationApi
        public static void onReset() {
        }

        @kotlinx.serialization.ExperimentalSerializationApi
        public static void onRelease() {
        }

        /**
         * Both presence checks answer false for every descriptor, so code relying on these
         * defaults never sees varargs or default values.
         */
        public static boolean isVarargPresent(@NotNull MemberDescriptor descriptor) {
            return false;
        }

        public static boolean isDefaultPresent(@NotNull MemberDescriptor descriptor) {
            return false;
        }

        @kotlinx.serialization.ExperimentalSerializationApi
        public static void onEnter() {
        }
    }
}

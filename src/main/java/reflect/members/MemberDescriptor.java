package reflect.members;

import kotlin.collections.CollectionsKt;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Describes a member by name, kind, annotations and position-indexed parameters. The index-based
 * methods take a position in the range 0 to getArity.
 */
public interface MemberDescriptor {
    boolean getIsSuspend();

    @ow.f_2
    int indexOfName(@NotNull String name);

    @ow.f_2
    @NotNull
    MemberDescriptor getParameter(int index);

    int getArity();

    @ow.f_2
    @NotNull
    String getNameAt(int index);

    @ow.f_2
    @NotNull
    List<Annotation> getAnnotationsAt(int index);

    @NotNull
    List<Annotation> getAnnotations();

    @NotNull
    MemberKind getKind();

    @NotNull
    String getName();

    @ow.f_2
    boolean isParameterOptional(int index);

    boolean isInline();

    final class DefaultImpls {
        @NotNull
        public static List<Annotation> getDefaultAnnotations(@NotNull MemberDescriptor descriptor) {
            return CollectionsKt.emptyList();
        }

        // Empty hooks that only carry the marker annotation.
        @ow.f_2
        public static void onSkip() {
        }

        @ow.f_2
        public static void onExit() {
        }

        @ow.f_2
        public static void onReset() {
        }

        @ow.f_2
        public static void onRelease() {
        }

        /**
         * Both presence checks return false for any descriptor.
         */
        public static boolean isVarargPresent(@NotNull MemberDescriptor descriptor) {
            return false;
        }

        public static boolean isDefaultPresent(@NotNull MemberDescriptor descriptor) {
            return false;
        }

        @ow.f_2
        public static void onEnter() {
        }
    }
}

/*
 * Method-only runtime annotation that carries one long value, which reflection can read back from
 * the annotated method.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import meta.MethodAnnotationMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@MethodAnnotationMarker
public @interface MethodLongAnnotation {
    /**
     * There is no default, so each use must supply a constant; values beyond the int range need an
     * L suffix.
     */
    long value();
}

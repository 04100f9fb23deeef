// Stand-in for ACF's @Default: on a method, the handler of the bare command; on a parameter, the
// value used when the argument is left out.
package co.aikar.commands.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Default {

    String value() default "";
}

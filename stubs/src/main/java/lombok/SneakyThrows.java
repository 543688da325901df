// Stand-in for Lombok's @SneakyThrows (served, but its annotation processor would run over the whole
// app for one file): the annotation alone. No processor rewrites the method here, so a method that
// carries it must throw no checked exception itself (the AMap 5.3.1 calls in LBSManager don't).
package lombok;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.SOURCE)
public @interface SneakyThrows {
    Class<? extends Throwable>[] value() default Throwable.class;
}

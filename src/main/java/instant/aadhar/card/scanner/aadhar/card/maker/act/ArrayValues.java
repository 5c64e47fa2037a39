/*
 * A runtime-visible annotation for types that attaches a fixed array of strings, which can be read
 * by reflection on the annotated class.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)

public @interface ArrayValues {
    String[] values();
}

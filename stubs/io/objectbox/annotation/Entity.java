// Stand-in for ObjectBox 2.9's @Entity (marks a class the store keeps; the model itself comes from
// the generated MyObjectBox / *_ classes).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}

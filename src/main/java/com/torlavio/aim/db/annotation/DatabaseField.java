package com.torlavio.aim.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so field metadata can be read by reflection while the program runs.
 */
@Retention(value= RetentionPolicy.RUNTIME)
public @interface DatabaseField {
	boolean id() default false;
    /**
     * A value of -1 means no length was given for the column.
     */
    int length() default -1;
    boolean canBeNull() default true;
    //Returns whether the field should have an index created for it or not.
    boolean isIndex() default false;
    //Returns whether the field should have a unique index created for it or not.
    boolean isUniqueIndex() default false;
}

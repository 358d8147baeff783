/*
 * Runtime-retained annotation naming a model's table, with a primary-key flag that defaults to
 * true.
 */
package com.torlavio.aim.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value= RetentionPolicy.RUNTIME)
public @interface DatabaseTable {
	String name();
	boolean isAutoIncrementPK() default true;

}

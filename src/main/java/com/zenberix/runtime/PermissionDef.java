/*
 * Source-retained marker for permission-name parameters, dropped from compiled classes.
 */
package com.zenberix.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionDef {
}

/*
 * Source-retained annotation; its constants 0 to 3 are compile-time ints inlined where used.
 */
package options;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Option {

    int OPTION_ZERO = 0;
    int OPTION_ONE = 1;
    int OPTION_TWO = 2;
    int OPTION_THREE = 3;
}

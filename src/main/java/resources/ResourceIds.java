/*
 * Holds the numeric resource id named dataBinding, and private constructors keep both classes from
 * being instantiated.
 */
package resources;

public final class ResourceIds {
    private ResourceIds() {
    }

    // --- DataBinding IDs
    public static final class DataBindingIds {
        public static final int dataBinding = 2131362069;

        private DataBindingIds() {
        }
    }

}

/*
 * Holds a fixed view-tree resource ID in a nested holder class, with no instances allowed.
 */
package app.resources.ids;

/**
 * Container for resource IDs.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ViewTreeIds {
        /**
         * Assigned in the static block, so it is not a compile-time constant and isn't inlined
         * into callers.
         */
        public static final int view_tree_view_model_store_owner;

        static {
            view_tree_view_model_store_owner = 2131362772;
        }

        private ViewTreeIds() {
        }
    }
}

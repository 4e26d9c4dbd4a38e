/*
 * Holds one string constant naming a custom permission, nested in a permission class.
 */
package com.evvemex.sam;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.indo_pak.nonveg.jokes.permission.C2D_MESSAGE";
    }
}

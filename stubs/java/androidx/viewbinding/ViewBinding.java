// Stand-in for androidx.viewbinding:viewbinding (not served here): the type every view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the inflated layout. */
    @NonNull
    View getRoot();
}

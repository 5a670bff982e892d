// Stand-in for androidx.appcompat.widget.SearchView: the app reads mOnQueryTextFocusChangeListener,
// which the real class keeps package-private. Only what the app uses.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public View.OnFocusChangeListener mOnQueryTextFocusChangeListener;

    public SearchView(Context context) {
        super(context);
    }
}

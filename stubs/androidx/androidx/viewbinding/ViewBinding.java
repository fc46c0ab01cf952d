// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
// registry reachable here serves: the view bindings of app.binding implement it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}

package unnamed;

import android.view.View;

public interface InsetsListener {
    xg3 onApplyInsets(View v, xg3 insets);
}

// A stand-in for the q.rorbin.badgeview library, written from this project's callers.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

/** A badge view; the app only declares a field of this type and never creates one. */
public class QBadgeView extends View {

    public QBadgeView(Context context) {
        super(context);
    }
}

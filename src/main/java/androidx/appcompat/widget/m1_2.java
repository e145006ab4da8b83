package androidx.appcompat.widget;

import views.StarClickListener;

/**
 * The rate-us dialog's star callback, as RateUsFiveStarsView reads it: the stars view, the host
 * activity, the title and message labels, the animation, the rating helper and the dialog.
 */
public final class m1_2 implements StarClickListener {
    public final Object bb01jk;
    public final Object bb02jk;
    public final Object bb03jk;
    public final Object bb04jk;
    public final Object bb05jk;
    public final Object bb06jk;
    public final Object bb07jk;

    public m1_2(Object starsView, Object activity, Object titleView, Object animationView, Object ratingHelper,
                Object messageView, Object dialog) {
        this.bb01jk = starsView;
        this.bb02jk = activity;
        this.bb03jk = titleView;
        this.bb04jk = animationView;
        this.bb05jk = ratingHelper;
        this.bb06jk = messageView;
        this.bb07jk = dialog;
    }
}

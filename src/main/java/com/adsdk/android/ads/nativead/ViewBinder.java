/*
 * Immutable set of layout and view resource ids used to render a native ad, made through the
 * nested Builder. Each Builder setter stores one id and returns the same builder, so calls chain.
 * build copies all nine values into a new ViewBinder, so later builder changes never reach binders
 * already built. Only ids are held, not views.
 */
package com.adsdk.android.ads.nativead;

/**
 * Ids of the app's native ad layout and of the views inside it that show the ad's parts. An id
 * that is not set is 0.
 */
public class ViewBinder {
    private final int layoutId;
    private final int titleId;
    private final int bodyId;
    private final int iconId;
    private final int mediaId;
    private final int actionId;
    private final int advertiserId;
    private final int optionViewId;
    private final int starRatingViewId;

    /**
     * Private, so instances come only from Builder.build; each field is copied once here and never
     * changes afterwards.
     */
    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        bodyId = builder.bodyId;
        iconId = builder.iconId;
        mediaId = builder.mediaId;
        actionId = builder.actionId;
        advertiserId = builder.advertiserId;
        optionViewId = builder.optionViewId;
        starRatingViewId = builder.starRatingViewId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public int getOptionViewId() {
        return optionViewId;
    }

    public int getStarRatingViewId() {
        return starRatingViewId;
    }

    /**
     * Mutable and reusable: one builder can produce several binders, each a snapshot of the fields
     * when build ran. For example, setTitleId(5).build() followed by setTitleId(7).build() gives
     * two binders whose title ids are 5 and 7.
     */
    public static class Builder {
        private int layoutId;
        private int titleId;
        private int bodyId;
        private int iconId;
        private int mediaId;
        private int actionId;
        private int advertiserId;
        private int optionViewId;
        private int starRatingViewId;

        /**
         * Setters may be called in any order and more than once; the last value set wins.
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setActionId(int actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        public Builder setOptionViewId(int optionViewId) {
            this.optionViewId = optionViewId;
            return this;
        }

        public Builder setStarRatingViewId(int starRatingViewId) {
            this.starRatingViewId = starRatingViewId;
            return this;
        }

        /**
         * No id is required or validated, so any combination builds, even all zeros.
         */
        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}

package common;

import rating.StarRating;

/** State of the rate-us dialog: the stars the user picked last. */
public class RatingDialogHelper {
    public StarRating rating;
}

package views;

/**
 * Receives the star taps of a RateUsFiveStarsView (implemented by the rate dialog's callback).
 */
public interface StarClickListener {
}

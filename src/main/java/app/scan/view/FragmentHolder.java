package app.scan.view;

/**
 * Holds one ScanFragment reference and has no behaviour of its own.
 */
public final class FragmentHolder {
    public final ScanFragment fragment;

    public FragmentHolder(ScanFragment scanFragment) {
        this.fragment = scanFragment;
    }
}

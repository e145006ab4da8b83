// Stand-in for profileinstaller's DiagnosticsCallback result report as DispatchHolder implements it.
package ui;

import java.io.Serializable;

public interface Transformer {
    void onInstallResult(int code, Serializable data);
}

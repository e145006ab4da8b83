/*
 * Provides a standalone lifecycle owner whose constructor moves it to CREATED. Nothing in this
 * class advances it further, so observers bound to it see it as created but never started.
 */
package app.scan.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleHolder implements LifecycleOwner {
  public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  public LifecycleHolder() {
    lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
  }

  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }
}

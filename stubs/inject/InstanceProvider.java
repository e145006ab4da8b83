// Stand-in for a javax.inject-style Provider.
package inject;

public interface InstanceProvider {
    Object get();
}

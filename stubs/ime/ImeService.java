// Stand-in for Compose's platform text input service.
package ime;

public interface ImeService {
}

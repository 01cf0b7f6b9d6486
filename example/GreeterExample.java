/*
 * Shows a hand-written mock of a two-method interface. Each method forwards its name and arguments
 * to mockingOperation and unwraps a scripted throwable from ExpectedException. main scripts the
 * answers first, then calls the mock, and then checks the recorded calls with assertDid, one check
 * meant to fail.
 */
import java.io.IOException;

import com.thoughtworks.turtlemock.Executable;
import com.thoughtworks.turtlemock.internal.BaseMock;
import com.thoughtworks.turtlemock.internal.ExpectedException;

import junit.framework.AssertionFailedError;

/**
 * A hand-written mock of an interface of one's own, scripted with ifCall and checked with assertDid.
 */
public class GreeterExample {

    public static void main(String[] args) {
        GreeterMock mock = new GreeterMock();
        mock.ifCall("greet").willReturn("hello");
        // A second entry for greet answers the second call: greet("Bob", "hey") yields "hey, Bob",
        // because vals[1] is the greeting and vals[0] is the name.
        mock.ifCall("greet").willExecute(new Executable() {
            public Object execute(Object[] vals) {
                return vals[1] + ", " + vals[0];
            }
        });
        // The IOException reaches the caller as the cause of ExpectedException, which read
        // unwraps.
        mock.ifCall("read").willThrow(new IOException("disk full"));

        System.out.println("greet returned: " + mock.greet("Ann", "hi"));
        System.out.println("greet returned: " + mock.greet("Bob", "hey"));
        try {
            mock.read("notes.txt");
        } catch (IOException e) {
            System.out.println("read threw: " + e.getMessage());
        }

        try {
            // The recorded path was "notes.txt", so this check throws and its message is printed.
            mock.assertDid("read").with("other.txt");
        } catch (AssertionFailedError e) {
            System.out.println("failed on purpose: " + e.getMessage());
        }
        mock.assertDid("greet").with("Ann", "hi");
        // then requires read to come right after a greet call, and Bob's greet is followed by
        // read.
        mock.assertDid("greet").then("read");
        System.out.println("assertions passed");
    }

}

interface Greeter {
    String greet(String name, String greeting);

    String read(String path) throws IOException;
}

class GreeterMock extends BaseMock implements Greeter {

    public String greet(String name, String greeting) {
        try {
            return (String) mockingOperation("greet", new Object[] {name, greeting});
        } catch (ExpectedException e) {
            // greet declares no checked exception, so the cause is rethrown as a RuntimeException.
            throw (RuntimeException) e.getCause();
        }
    }

    public String read(String path) throws IOException {
        try {
            return (String) mockingOperation("read", new Object[] {path});
        } catch (ExpectedException e) {
            throw (IOException) e.getCause();
        }
    }

}
